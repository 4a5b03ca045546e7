/*
 * Connects purchase requests and fee data to native code. payIAP starts a purchase on the current
 * GameActivity, and addFeeList rebuilds the native fee list from the payer's fee info. The native
 * methods receive purchase results, fee entries and gift or time-segment updates from GameActivity
 * and this class.
 */
package wb.gc.candymeng;

import com.google.extra.FeeInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

import wb.module.iap.PayHelper;
import wb.module.iap.payer.Payer;

public class PayCall {
	
	public static void payIAP(final int feeId){
		// Works only while the Cocos2d-x context is a GameActivity; any other type fails the cast.
		GameActivity gameActivity = (GameActivity) (Cocos2dxActivity.getContext());
		gameActivity.startPay(feeId);
	}
	
	public static native void nativeAddCoin(int feeId,int result);
	
	public static native void nativeAddFeeInfo(int feeId,int minutePrice);
	
	public static native void nativeClearFeeList();

	public static native void nativeSetFreegetSegment(String segment);
	
	public static native void nativeResetPennyGift();
	
//	按顺序添加计费信息
	public static void addFeeList(){
		Payer payer = PayHelper.getInstance().getPayer();
		if(payer != null){
			 // The native list is cleared only when a payer exists; with no payer it keeps its old
			 // entries. Items are added in index order, and any item with ID -1 is skipped.
			 nativeClearFeeList();
			 FeeInfo feeInfo = payer.getFeeInfo();
			 for(int i = 0;i<feeInfo.getFeeNumber();i++){
				 FeeInfo.FeeItem item = feeInfo.getFeeItemByIndex(i);
				 int feeId = item.getID();
				 if(!(feeId == -1)){
					 nativeAddFeeInfo(feeId,item.getPrice());
				 }
			 }
		}
		// Runs with or without a payer, and needs GameActivity.current to have been set by
		// onCreate.
		if(GameActivity.current.isPennyGiftAvailable()){
			nativeResetPennyGift();
		}
	}
}
