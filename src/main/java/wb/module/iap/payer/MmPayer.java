/*
 * Bills fee points through the MM purchase SDK. init configures it with the app id and key from
 * feedata.xml, pay checks the code and the IMSI before ordering, and onBillingFinish turns the
 * result code into a success, cancel or failure for the listener stored by pay. The download and
 * apply hooks are left empty.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import wb.module.extra.MDebug;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

public class MmPayer extends Payer implements OnPurchaseListener{
	String mTradeId;

	public MmPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, "feedata.xml");
	}
	@Override
	public void init() {
		if(mContext == null || mInited == true) {
			return;
		}
		// The flag is set before the SDK finishes initializing, so pay can go ahead before
		// onInitFinish arrives.
		mInited = true;
	MDebug.Log("mmFeeInfo::Appid="+mFeeInfo.getmAppId()+",AppKey="+mFeeInfo.getmAppKey());
		Purchase mmPurchase=Purchase.getInstance();
		mmPurchase.setAppInfo(mFeeInfo.getmAppId(), mFeeInfo.getmAppKey(), 1);
		mmPurchase.init(mContext, this);
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_MM;
	}

	@Override
	public int pay(int payid, int payIdCode,PayResultListener listener) {
		int ret = super.pay(payid,payIdCode, listener);
		// Return codes: -1 before init, -2 for a missing or non-digit code, -3 when no IMSI is
		// available, otherwise 0.
		if(mInited == false){
			ret = -1;
			return ret;
		}
		Purchase mmPurchase = Purchase.getInstance();
		String paycode = getPaycode(payid,payIdCode);
		if(paycode == null || paycode.length() <= 0){
			ret = -2;
			return ret;
		}
		// 计费码只能是数字
		for(int i=0; i<paycode.length(); i++){
			int chr = paycode.charAt(i);
			// 48 to 57 are the character codes of '0' to '9', so "3000A" is rejected.
			if(chr<48 ||chr>57){
				ret = -2;
				return ret;
			}
		}
		String imsi = Utils.get_imsi();
		
		if(imsi == null || imsi.length() < 1 )
		{
			ret = -3;
			return ret;
		}
		// The trade id returned here is kept, so a result whose order info lacks TradeID still
		// reports it.
		mTradeId = mmPurchase.order(mContext, paycode, 1, imsi, false, this);
		return ret;
	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onBillingFinish(int code, HashMap orderInfo) {
		MDebug.Log("mm:billing finish, status code = " + 
				code );
		String payCode = "";
		if(orderInfo!=null){		
			if(orderInfo.get("TradeID")!=null) {
				mTradeId = (String)orderInfo.get("TradeID");
			}
			if(orderInfo.get("Paycode")!=null) {
				payCode = (String)orderInfo.get("Paycode");
			}
		}
		if(mTradeId==null){
			mTradeId = "";
		}
		HashMap<String, String> rmap = genarateMap(mTradeId, Purchase.getReason(code), payCode,code+"");
		// Codes 102, 104 and 1001 count as success, 1201, 0 and 401 as cancel, and all others as
		// failure.
		switch(code){
		case 102:		
		case 104:
		case 1001:
			mResultListener.onSuccess(rmap);
			break;
		case 1201:
		case 0:
		case 401:
			mResultListener.onCancel(rmap);
			break;
		default:
			mResultListener.onFailed(rmap);
			break;
		}
	}

	@Override
	public void onInitFinish(int code) {
		mInited = true;
		MDebug.Log("mm:init finish, statuscode="
				+ code + Purchase.getReason(code));
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {
		
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		
	}

}
