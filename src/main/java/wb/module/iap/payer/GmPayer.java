/*
 * Bills fee points through the game billing interface: init must run before pay, which looks up
 * the item's code, pads the cp code and starts billing with this object as callback. onResult then
 * reports the outcome to the listener stored by pay.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

public class GmPayer extends Payer implements GameInterface.IPayCallback {
    String mTradeId;

    public GmPayer(Context context) {
        super(context);
        mFeeInfo = new FeeInfo();
        mFeeInfo.loadXmlFile(mContext, "feedata_cmgame.xml");
    }

    @Override
    public void init() {
        if (mContext == null || mInited == true) {
            return;
        }
        GameInterface.initializeApp((Activity) mContext);
        mInited = true;
    }

    @Override
    public int payType() {
        return PayHelper.PAY_TYPE_CMGB;
    }

    @Override
    public int pay(int payid, int payIdCode, PayResultListener listener) {

        int ret = super.pay(payid, payIdCode, listener);
        // Returns -1 before init and -2 when no code is configured.
        if (mInited == false) {
            ret = -1;
            return ret;
        }
        String paycode = this.getPaycode(payid, payIdCode);
        if (paycode == null || paycode.length() <= 0) {
            ret = -2;
            return ret;
        }
        String cpCode = Utils.get_mmid();
        // 左侧补零到16位
        String str_title = "";
        // Zeros go on the left until the cp code is 16 characters, so "12345" gets 11 zeros; a
        // code of 16 or more characters is used unchanged.
        for (int i = 0; i < 16 - cpCode.length(); i++) {
            str_title += "0";
        }
        cpCode = str_title + cpCode;
        GameInterface.doBilling(mContext, true, true, paycode, cpCode, this);

        return ret;
    }

    @Override
    public void onResult(int resultCode, String billingIndex, Object result) {
        HashMap<String, String> rmap = genarateMap("", result.toString(), billingIndex,
                resultCode + "");
        // 1 reports success and 2 failure; any other code is treated as a cancel. billingIndex is
        // reported as the PayCode.
        switch (resultCode) {
            case 1:
                mResultListener.onSuccess(rmap);
                break;
            case 2:
                mResultListener.onFailed(rmap);
                break;
            default:
                mResultListener.onCancel(rmap);
                break;

        }
    }

}
