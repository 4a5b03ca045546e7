package wb.gc.ggbond.bblm.wxapi;

import wb.module.iap.wx.WXResultActivity;

public class WXPayEntryActivity extends WXResultActivity {
}
