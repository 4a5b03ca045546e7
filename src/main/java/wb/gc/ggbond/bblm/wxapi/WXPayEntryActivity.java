/*
 * Routes WeChat payment callbacks in this package to WXResultActivity's shared handling.
 */
package wb.gc.ggbond.bblm.wxapi;

import wb.module.extra.WXResultActivity;

public class WXPayEntryActivity extends WXResultActivity {
}
