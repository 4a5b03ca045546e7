/*
 * Routes purchase requests from native game code to the running GameActivity, and fills the native
 * fee list from the current payer's fee info. addFeeList clears the native list and then re-adds
 * each valid item, so the native side mirrors the payer's items rather than accumulating them
 * across calls.
 */
package wb.gc.ggbond.bblm;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.FeeInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

import wb.module.iap.PayHelper;
import wb.module.iap.payer.Payer;

public class PayCall {

	// both entry points go through payOrder; the flag selects WeChat pay
	public static void payIAP(int id) {
		// The cast requires the Cocos2dx context to be a GameActivity; any other activity throws
		// ClassCastException here.
		GameActivity game = (GameActivity)Cocos2dxActivity.getContext();
		game.payOrder(id, false);
	}
	public static void payWX(int id) {
		GameActivity game = (GameActivity)Cocos2dxActivity.getContext();
		game.payOrder(id, true);
	} 
	
    public static native void nativeAddFeeInfo(int id,int price);
    public static native void nativeClearFeeList();
    public static native void nativeResetPennyGift();
    public static native void nativeResetDayParam();

    public static void addFeeList()
    {
    	Payer payer = PayHelper.getInstance().getPayer();
    	// With no payer, the native fee list is neither cleared nor refilled and keeps its
    	// previous contents.
    	if(payer != null){
    		nativeClearFeeList();
    		FeeInfo feeinfo=payer.getFeeInfo();
    		for(int i=0;i< feeinfo.getFeeNumber();i++)
    		{
    			FeeInfo.FeeItem item=feeinfo.getFeeItemByIndex(i);
    			int id=item.getID();
    			// Items whose id is -1 are skipped, so they never reach the native list.
    			if(id!=-1)nativeAddFeeInfo(id,item.getPrice());
    		}
    	}
    	// This check runs whether or not a payer exists: the penny gift is reset only while
    	// recorded pay times are zero.
    	if (MMPayUtils.getPayTimes(GameActivity.mGame) == 0) {
    		nativeResetPennyGift();
    	}
    }
    public static native void nativeSetFreegetSegment(String sign);
    
	public static native void nativeAddCoin(int coin, int type);
	public static native void nativePostPayLog(int payType, String payCode, int paidRmb, int result, String tradeId);

}
