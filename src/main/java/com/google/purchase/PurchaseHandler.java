package com.google.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.daemonservice.Defender;
import com.google.psoffers.ProgressNotify;
import com.google.purchase.alipay.AlixPay;
import com.google.purchase.events.EventController;
import com.google.purchase.ui.OtherPayDlg;
import com.google.purchase.uppay.UpPay;
import com.google.purchase.web.WebPay;
import com.google.purchase.yeepay.YeePay;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHandler extends Handler{
	public static final int PURCHASE_USER_RET = 2;
	public static final int PURCHASE_NOTIFY = 11;
	public static final int PURCHASE_RET = 160;
	public static final int PURCHASE_INIT = 176;
    public static final int PURCHASE_AFTER_DOWNLOAD = 192;
    public static final int PURCHASE_THIRD_ORDER = 208;
    public static final int PURCHASE_WEB_ORDER = 224;//web充值
    public static final int PURCHASE_WEB_ORDER_ALONE = 225;//web充值
    public static final int PURCHASE_SMS_ORDER_RET = 240;
    public static final int PURCHASE_SMS_ORDER_ING = 241;
    ProgressDialog mProgressDialog = null;
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case PURCHASE_INIT://初始化消息
				int ret = msg.arg1;
				if (ret==0) {
					EventController.getInstance().fireInitFinishEvent(100);
				}else{
					EventController.getInstance().fireInitFinishEvent(113);
				}
				break;
			case PURCHASE_SMS_ORDER_ING:
				showProgress();
				break;
			case PURCHASE_USER_RET://用户划过消息，直接返回。
				dismissProgress();
				OrderInfo userOrder = (OrderInfo) msg.obj;
				
				HashMap<String, String> userret = new HashMap<String, String>();
				userret.put("OrderId", ""+userOrder.getOrderId());
				userret.put("Paycode", userOrder.getPaycode());
				userret.put("TradeID", "");
				userret.put("Paymode", "0");
				EventController.getInstance().fireBillingFinishEvent(401,userret);
				break;
			case PURCHASE_RET://点数消耗返回消息
				int retorder = msg.arg1;
				dismissProgress();
				String strParam = (String) msg.obj;
				HashMap<String, String> result = parseResult(strParam);
				EventController.getInstance().fireBillingFinishEvent(retorder,result);
				break;
			case PURCHASE_NOTIFY://显示消息
				Defender info = (Defender) msg.obj;
				ProgressNotify notif = new ProgressNotify(Purchase.mPushContext);
				notif.Notify(info);
				break;
			
			case PURCHASE_WEB_ORDER://网页计费，web充值。
				OrderInfo orderweb = (OrderInfo) msg.obj;
				Activity actWeb = (Activity) Purchase.getInstance().getPurchaseContext();
				WebPay webPay = new WebPay();
				webPay.orderByWeb(actWeb, orderweb);
				break;
			case PURCHASE_WEB_ORDER_ALONE:
				OrderInfo orderwebalone = (OrderInfo) msg.obj;
				Activity actWebAlone = (Activity) Purchase.getInstance().getPurchaseContext();
				WebPay webPayalone = new WebPay();
				String strAppId = Purchase.getInstance().getAppId();
				String prjId = Purchase.getInstance().getPrjId();
				webPayalone.orderByWebAlone(actWebAlone, orderwebalone,strAppId,prjId);
				break;
			case PURCHASE_THIRD_ORDER://第三方计费
				int paymode = msg.arg1;
				OrderInfo orderInfo = (OrderInfo) msg.obj;
				Context context = Purchase.getInstance().getPurchaseContext();
				if (context!=null) {
					Activity act = (Activity) context;
					AlixPay alixPay;
					UpPay upPay;
					YeePay yeePay;
					switch (paymode) {
						case OtherPayDlg.PAYMODE_ALIPAY://支付宝
							alixPay = new AlixPay(act);
							alixPay.orderByALIX(act,orderInfo);
							break;
						case OtherPayDlg.PAYMODE_UNION://银联
							upPay = new UpPay(act);
							upPay.orderByUp(act,orderInfo);
							break;
						case OtherPayDlg.PAYMODE_YEEPAY://易宝
							yeePay = new YeePay(act);
							yeePay.orderByYee(act,orderInfo);
							break;
					}
				}
				break;
				
			case PURCHASE_SMS_ORDER_RET://显示其他支付方式选择框
				dismissProgress();
				OrderInfo smsorderInfo = (OrderInfo) msg.obj;
				Activity smsact = (Activity) Purchase.getInstance().getPurchaseContext();
				if (smsorderInfo==null) {
					Log.e("test", "orderinfo==null");
					return;
				}
				if (smsact==null) {
					Log.e("test", "act==null");
					return;
				}
				OtherPayDlg other = new OtherPayDlg(smsact,this,smsorderInfo);
				other.show();
				break;
		}
	}

	/**
	 * 解析返回的JSON消息。
	 * @param strParam
	 * @return
	 */
	public HashMap<String,String> parseResult(String strParam){
		String OrderId = "";
		String Paymode = "";
		String Price = "";
		String TradeID = "";
		String Paycode = "";
		try {
			JSONObject jsonParam = new JSONObject(strParam);
			OrderId = String.valueOf(jsonParam.get("OrderId"));
			Price = String.valueOf(jsonParam.get("OrderPrice"));
			Paymode = String.valueOf(jsonParam.get("Paymode"));
			TradeID = String.valueOf(jsonParam.get("TradeID"));
			Paycode = String.valueOf(jsonParam.get("Paycode"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String,String> hashParam = new HashMap<String,String>();
		hashParam.put("OrderId", OrderId);
		hashParam.put("TradeID",TradeID);
		hashParam.put("OrderPrice", Price);
		hashParam.put("Paymode",Paymode);
		hashParam.put("Paycode", Paycode);
		return hashParam;
	}

	void showProgress() {
		Context context = Purchase.getInstance().getContext();
		if (context!=null && mProgressDialog==null) {
			mProgressDialog= new ProgressDialog(context);
			mProgressDialog.setMessage("请稍候...");
			mProgressDialog.show();
		}
	}
	void dismissProgress() {
		if (mProgressDialog!=null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
