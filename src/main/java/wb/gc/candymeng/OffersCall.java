/*
 * Static entry points that expose payment, switch and offer state, and run actions on a caller's
 * behalf. Most methods read or forward to three shared sources: the PayHelper singleton, the
 * static fields of MMPayUtils.Switcher, and the GCOffers singleton. The two sharing methods
 * forward to WeChatIAP. The class keeps no state of its own, so each result reflects those sources
 * at the moment of the call.
 */
package wb.gc.candymeng;

import android.util.Log;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.FeeInfo;
import com.google.extra.GCOffers;

import wb.gc.ggbond.bblm.WeChatIAP;
import wb.module.iap.PayHelper;
import wb.module.iap.payer.Payer;

public class OffersCall {
	
	/** 与支付有关的东西，默认都要进行一次运营商检测 */
	public static 	boolean  	isCtrlGiftEnable(){
		// Logs each answer under the tag sampleGame before returning it; getGiftCtrlFlag does the
		// same.
		boolean flag =  PayHelper.getInstance().isCtrlGiftEnable();
		Log.d("sampleGame","isCtrlGiftEnable="+flag);
		return flag;
	}
	
	
	/** 被ctrlGift调用 */
	public static int 	getGiftCtrlFlag(int index){
		int flag = PayHelper.getInstance().getGiftCtrlFlag(index);
		Log.d("sampleGame","GiftCtrlFlag="+flag);
		return flag;
	}
	
	static native void nativeEndGame();
	
	
	/** 上传关卡数据 */
	public static void postLevelData(int chapter, int state, int time, int score) {
		 GCOffers.getInstance().postLevelData(chapter,state,time,score);
	}

	/** 是否免费体力，用于控制游戏中的一些免费逻辑, true--返回免费 */
	public static boolean isFreeBtn() {
		int Freeswitch = MMPayUtils.Switcher.freeBtn;
		// Any positive switch value counts as free; zero or a negative value does not.
		if (Freeswitch > 0) {
			return true;
		}
		return false;
	}

	/** sdk控制退出进制，不进行其他分支操作 */
	public static boolean isExitFromSDK() {
		return (PayHelper.getInstance().isEgame()||PayHelper.getInstance().isGM());
	}
	
	public static boolean isEGame() {
		return PayHelper.getInstance().isEgame();
	}
	
	public static boolean isGM() {
		return PayHelper.getInstance().isGM();
	}

	public static int isSoundOn(){
		return PayHelper.getInstance().isSoundOn();
	}

	/** 控制打开活动界面 */
	public static void openActivityDialog() {
		String str = MMPayUtils.Switcher.activityUrl;
		// An unset or empty URL makes this a no-op, so no empty page is opened.
		if(str != null && str.length() > 0){
			GCOffers.getInstance().openActivityWeb(str);
		}
	}

	/** 控制打开排行界面 */
	public static void openRankDialog() {
		String str = MMPayUtils.Switcher.bonusUrl;
		// Applies the same guard as openActivityDialog, here to the bonus URL.
		if(str != null && str.length() > 0){
			GCOffers.getInstance().openBonusWeb(str);
		}
	}
	
	/** 打开网页对话框 */
	public static void openDialogWeb(String url) {
		GCOffers.getInstance().openDialogWebView(url);
	}
	
	public static String getTimeSegment( ){
		return MMPayUtils.Switcher.timeSegment;
	}
	
	public static String getRankUrl(){
		return MMPayUtils.Switcher.bonusUrl;
	}
	
	public static String getActivityUrl(){
		return MMPayUtils.Switcher.activityUrl;
	}
	
	/** 获得礼包间隔时间*/
	public static int getGiftDelay(){
		return MMPayUtils.Switcher.giftDelay;
	}

	/** 弹出更多游戏面板 */
	public static void showMore() {
		PayHelper.getInstance().showMore();

	}

	/** 弹出退出面板 */
	public static void showExit() {
		 // A new ExitCallback is created for each call.
		 PayHelper.getInstance().showExit(new ExitCallback());

	}
	
	/** 限时礼包重置是否可用 */
	public static boolean isPeenyGiftResetEnabled(){
		Payer payer = PayHelper.getInstance().getPayer();
		if(payer != null){
			FeeInfo feeInfo = payer.getFeeInfo();
			// True only when a payer exists, it has fee info, and that info returns a non-empty
			// fee code for price 1. GameActivity.isPennyGiftAvailable checks this first.
			if(feeInfo != null && feeInfo.getFeeCodeByPrice(1).length() >0){
				return true;
			}
		}
		return false;
	}
	
	/** 连续登录天数 */
	public static int getContiousLoginDays(){
		return GCOffers.getInstance().getReminder().getContinuousLoginDays();
	}
	
	public static void onDestroy() {
		// Only saves the login time through PayHelper. It is a plain static method, not an
		// activity lifecycle callback.
		PayHelper.getInstance().saveLoginTime();
	}
	
	/** 打开用户协议 */
	public static void openUserAgreement() {
		GCOffers.getInstance().openUserAgreement();
	}
	
	/** 微信分享*/
	public static void sendWeiXinToFriend(String url,String title ,String description ){
		// Both sharing methods go through WeChatIAP's static instance, which GameActivity.onCreate
		// must have initialized first.
		WeChatIAP.sendWebpageMsgToFriend(url, title, description);
	}
	
		/** 微信分享*/
	public static void sendWeiXinMsgToCircle(String url,String title ,String description ){
		WeChatIAP.sendWebpageMsgToCircle(url, title, description);
	}
}
