/*
 * Holds the state shared by the billing channels: the fee table that each subclass constructor
 * loads, the pay id and listener of the current request, and a billing flag. Each subclass pay
 * calls this pay first, and the channel then reports its outcome through genarateMap, which builds
 * the result map and clears the flag.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;

import java.util.HashMap;

import wb.module.iap.PayResultListener;

public abstract class Payer {
	int mPayId;
	PayResultListener mResultListener;
	boolean mInited =false;
	boolean mBilling = false;	
	FeeInfo mFeeInfo;
	Context mContext;
	 

	public Payer(Context context){
		mContext = context;
	}
	
	/**
	 * Records the request and marks billing as in progress; subclasses replace the 0 with negative
	 * codes when they reject the request.
	 */
	public int pay(int payid, int payIdCode, PayResultListener listener) {
		mPayId = payid;
		mResultListener = listener;
		mBilling = true;
		return 0;
	}
	
	public abstract int payType();
	
	public abstract void init();

	public int getId(){
		return mPayId;
	}
	
	public PayResultListener getListener(){
		return mResultListener;
	}
	
	public boolean getBilling(){
		return mBilling;
	}
	
	/**
	 * Prices of all non-null fee items, each followed by a comma: prices 100 and 200 give
	 * "100,200,".
	 */
	public String getFeePoints(){
		String strPoints = "";
		if (mFeeInfo != null) {
			for (int index = 0; index < mFeeInfo.getFeeNumber(); index++) {
				if (mFeeInfo.getFeeItemByIndex(index) != null) {
					strPoints += mFeeInfo.getFeeItemByIndex(index).getPrice() + ",";
				}
			}
		}
		return strPoints;
	}
	
	public String getFeePointsID(){
		String strPoints = "";
		if (mFeeInfo != null) {
			for (int index = 0; index < mFeeInfo.getFeeNumber(); index++) {
				if (mFeeInfo.getFeeItemByIndex(index) != null) {
					strPoints += mFeeInfo.getFeeItemByIndex(index).getID() + ",";
				}
			}
		}
		return strPoints;
	}
	
	protected String getPaycode(int payid,int ispayId)
	{
		String payCode ="";
		
		FeeInfo.FeeItem item = getFeeItem(payid,ispayId);
		if (item != null) {
			payCode = item.getCode();
		}
		
		return payCode;
	}
	
	/**
	 * ispayId 1 means payid is a fee point ID; otherwise payid is used as an index when it is
	 * non-negative and not above the fee count, and null is returned when neither lookup applies.
	 */
	protected FeeInfo.FeeItem getFeeItem(int payid,int ispayId)
	{
		FeeInfo.FeeItem item = null;
		if (ispayId == 1) {//传递进来的payid是计费点ID
			item = mFeeInfo.getFeeItemByID(payid);
		} else if (payid <= mFeeInfo.getFeeNumber() && payid >= 0) {
			item = mFeeInfo.getFeeItemByIndex(payid);
		}
		
		return item;
	}
	
	public FeeInfo getFeeInfo(){
		return mFeeInfo;
	}
	
	/**
	 * Returns the index of the first item whose price equals point, or -1.
	 */
	public int getIndexByPrice(int point) {
		int index = -1;
		for (int i = 0; i < mFeeInfo.getFeeNumber(); i++) {
	        if (mFeeInfo.getFeeItemByIndex(i) == null) {
	        	continue;
	        }
	        if (point == mFeeInfo.getFeeItemByIndex(i).getPrice()) {
	        	index = i;
	        	break;
	        }
		}
		return index;
	}
	
	/**
	 * Null arguments become empty strings, PayType and PayId come from payType() and the current
	 * request, and building the map clears mBilling.
	 */
	public HashMap<String, String> genarateMap(String tradeid, String reason, 
			String payCode, String codeResult){
		HashMap<String, String> rmap = new HashMap<String, String>();
		String szTradeId = "";
		String szReason = "";
		String szPayCode = "";
		String szCodeResult = "";
		rmap.put("PayType",payType()+"");
		rmap.put("PayId", mPayId + "");
		if (reason == null) {
			reason = "";
		}
		if (payCode == null) {
			payCode = "";
		}
		if (codeResult == null) {
			codeResult = "";
		}
		szTradeId = tradeid==null?"":tradeid;
		szReason = reason;
		szPayCode = payCode;
		szCodeResult = codeResult;
		
		rmap.put("TradeId", szTradeId);
		rmap.put("Reason", szReason);
		rmap.put("PayCode", szPayCode);
		rmap.put("ReturnCode", szCodeResult);
		mBilling = false;
		return rmap;
	}
}
