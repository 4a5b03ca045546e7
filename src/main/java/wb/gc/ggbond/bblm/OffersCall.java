/*
 * A static facade that exposes payment, offers, WeChat and server switch state as simple values
 * and actions. It reads MMPayUtils.Switcher fields directly and delegates the rest to the
 * PayHelper and GCOffers singletons. Its single native method, nativeEndGame, is reached only
 * through the exit dialog's exit callback.
 */
package wb.gc.ggbond.bblm;

import android.content.pm.PackageInfo;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.Debug;
import com.google.extra.FeeInfo;
import com.google.extra.GCOffers;

import wb.module.extra.ExitCallBackListener;
import wb.module.iap.PayHelper;
import wb.module.iap.payer.Payer;

public class OffersCall {
    /**
     * Must resolve from a loaded native library; otherwise calling it throws UnsatisfiedLinkError.
     */
    private native static void nativeEndGame();

    public static int isSoundOn() {
        return PayHelper.getInstance().isSoundOn();
    }

    public static void openDialogWeb(String url){
        GCOffers.getInstance().openDialogWebView(url);
    }

    public static void showMore(){
        PayHelper.getInstance().showMore();
    }

    public static void sendWeiXinToFriend(String url,String title,String content){
        WeChatIAP.sendWebpageMsgToFriend(url, title, content);
    }

    public static void sendWeiXinMsgToCircle(String url,String title,String content){
        WeChatIAP.sendWebpageMsgToCircle(url, title, content);
    }

    public static boolean isEGame(){
        return PayHelper.getInstance().isEgame();
    }

    public static boolean isGM(){
        return PayHelper.getInstance().isGM();
    }

    public static boolean isFreeBtn() {
        // Any positive freeBtn value enables the free button.
        return MMPayUtils.Switcher.freeBtn > 0;
    }

    /**
     * Derived from the eGame and GM flags in PayHelper, not from Config.ExitFromSDK.
     */
    public static boolean isExitFromSDK() {
        return PayHelper.getInstance().isEgame() || PayHelper.getInstance().isGM();
    }

    public static void showExit()
    {
        PayHelper.getInstance().showExit(new ExitCallBackListener() {
            @Override
            public void exit() {
                nativeEndGame();
            }

            // Cancelling leaves the game running; nothing is sent to native code.
            @Override
            public void cancel() {

            }
        });

    }

    public static String getTimeSegment(){
        return MMPayUtils.Switcher.timeSegment;
    }

    public static String getActivityUrl(){
        return MMPayUtils.Switcher.activityUrl;
    }

    public static String getRankUrl(){
        return MMPayUtils.Switcher.bonusUrl;
    }

    public static int getGiftCtrlFlag(int id){
        int flag = PayHelper.getInstance().getGiftCtrlFlag(id);
        // Logs the flag and returns it unchanged.
        Debug.Log("GiftCtrlFlag=" + flag);
        return flag;
    }

    public static int getContiousLoginDays(){
        return GCOffers.getInstance().getReminder().getContinuousLoginDays();
    }

    public static int getAddupLoginDays(){
        return GCOffers.getInstance().getReminder().getAddupLoginDays();
    }

    public static void openActivityDialog(){
        String url = MMPayUtils.Switcher.activityUrl;
        // A null or empty URL opens nothing; openRankDialog applies the same rule to bonusUrl.
        if(url!= null && url.length()>0){
            GCOffers.getInstance().openActivityWeb(url);
        }
    }


    public static void openRankDialog(){
        String url = MMPayUtils.Switcher.bonusUrl;
        if(url!= null && url.length()>0){
            GCOffers.getInstance().openBonusWeb(url);
        }
    }


    public static void openUserAgreement(){
        GCOffers.getInstance().openUserAgreement();
    }

    public static void postLevelData(int level, int score, int usedCoins, int leftCoins)
    {
        GCOffers.getInstance().postLevelData(level, score, usedCoins, leftCoins);
    }

    public static int getGiftDelay(){
        return MMPayUtils.Switcher.giftDelay;
    }

    public static boolean isCtrlGiftEnable() {
        return PayHelper.getInstance().isCtrlGiftEnable();
    }

    /**
     * Only saves the login time through PayHelper; it is a static method, not an Activity
     * lifecycle override.
     */
    public  static void onDestroy(){
        PayHelper.getInstance().saveLoginTime();
    }

    /**
     * True only for the GM fee type with a payer whose fee info has item 0 or item 1000.
     */
    public static boolean isPeenyGiftResetEnabled(){
        boolean ret = false;
        int feetype = PayHelper.getInstance().getFeeType();
        if(feetype == PayHelper.FEE_TYPE_GM) {
        	Payer pay = PayHelper.getInstance().getPayer();
        	if (pay != null) {
        		FeeInfo finfo = pay.getFeeInfo();
        		// A null result from getFeeItemByID means the item is absent; either id being
        		// present is enough.
        		if (finfo != null && (finfo.getFeeItemByID(0)!=null || finfo.getFeeItemByID(1000)!=null)) 
        			ret = true;
        	}
        }
        return ret;
    }
        
    public static boolean checkWxInstall(){
    	boolean ret = false;
    	try {
    		// getPackageInfo throws NameNotFoundException when the package is not installed; that
    		// is caught here, so ret stays false.
    		PackageInfo packageInfo = GameActivity.getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
			if (packageInfo != null) {
				ret =true;
			}
    	}
    	catch (Exception e) {
    		e.printStackTrace();
		}
    	return ret;
    }
    /**
     * The switch flags below are returned exactly as MMPayUtils.Switcher holds them, with no payer
     * checks.
     */
    public static boolean isLotteryEnabled(){
  		return MMPayUtils.Switcher.lotteryEnabled;
  	}
  	
    public static boolean isWxPayEnablded(){
  		return MMPayUtils.Switcher.wxpayEnabled;
  	}
  	 
    public static boolean isWxRedEnabled(){
  		return MMPayUtils.Switcher.wxredEnabled;
  	}

}
