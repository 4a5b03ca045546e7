package wb.gc.candymeng;

import android.util.Log;

import com.google.extra.f;
import com.google.extra.h;

import wb.module.operator.OperatorManager;
import wb.module.operator.model.Operator;

/**
 * Static entry points for native code to query operator, config and sharing features.
 */
public class OffersCall {
	
	/** 与支付有关的东西，默认都要进行一次运营商检测 */
	public static 	boolean  	isCtrlGiftEnable(){
		boolean flag =  OperatorManager.getInstance().isCtrlGiftEnable();
		Log.d("sampleGame","isCtrlGiftEnable="+flag);
		return flag;
	}
	
	
	/** 被ctrlGift调用 */
	public static int 	getGiftCtrlFlag(int index){
		int flag = OperatorManager.getInstance().getGiftCtrlFlag(index);
		Log.d("sampleGame","GiftCtrlFlag="+flag);
		return flag;
	}
	
	static native void nativeEndGame();
	
	
	/** 上传关卡数据 */
	public static void postLevelData(int chapter, int state, int time, int score) {
		 h.b().a(chapter,state,time,score);
	}

	/** 是否免费体力，用于控制游戏中的一些免费逻辑, true--返回免费 */
	public static boolean isFreeBtn() {
		// Any value above zero turns on the free logic.
		int Freeswitch = com.google.a.d.a.i;
		if (Freeswitch > 0) {
			return true;
		}
		return false;
	}

	/** sdk控制退出进制，不进行其他分支操作 */
	public static boolean isExitFromSDK() {
		// True when the operator module handles exit itself, either EGame or GM.
		return (OperatorManager.getInstance().isEGame()||OperatorManager.getInstance().isGM());
	}
	
	public static boolean isEGame() {
		return OperatorManager.getInstance().isEGame();
	}
	
	public static boolean isGM() {
		return OperatorManager.getInstance().isGM();
	}

	public static int isSoundOn(){
		return OperatorManager.getInstance().isSoundOn();
	}

	/** 控制打开活动界面 */
	public static void openActivityDialog() {
		String str = com.google.a.d.a.d_3;
		// Null or empty URLs are ignored, so nothing opens when the setting is absent.
		if(str != null && str.length() > 0){
			h.b().c(str);
		}
	}

	/** 控制打开排行界面 */
	public static void openRankDialog() {
		String str = com.google.a.d.a.c;
		if(str != null && str.length() > 0){
			h.b().b(str);
		}
	}
	
	/** 打开网页对话框 */
	public static void openDialogWeb(String url) {
		h.b().a(url);
	}
	
	public static String getTimeSegment( ){
		return com.google.a.d.a.f;
	}
	
	public static String getRankUrl(){
		return com.google.a.d.a.c;
	}
	
	public static String getActivityUrl(){
		return com.google.a.d.a.d_3;
	}
	
	/** 获得礼包间隔时间*/
	public static int getGiftDelay(){
		return com.google.a.d.a.h_2;
	}

	/** 弹出更多游戏面板 */
	public static void showMore() {
		OperatorManager.getInstance().showMore();

	}

	/** 弹出退出面板 */
	public static void showExit() {
		 // The exit panel reports back through ExitCallback.
		 OperatorManager.getInstance().showExit(new ExitCallback());

	}
	
	/** 限时礼包重置是否可用 */
	public static boolean isPeenyGiftResetEnabled(){
		Operator up = OperatorManager.getInstance().getOperator();
		if(up != null){
			f cs = up.getFeeList();
			// A non-empty fee entry 1 is what enables the limited-time gift reset.
			if(cs != null && cs.a(1).length() >0){
				return true;
			}
		}
		return false;
	}
	
	/** 连续登录天数 */
	public static int getContiousLoginDays(){
		h.b();
		com.google.extra.remind.a remindUtil = com.google.extra.remind.a.a();
		return remindUtil.c();
	}
	
	public static void onDestroy() {
		OperatorManager.getInstance().release();
	}
	
	/** 打开用户协议 */
	public static void openUserAgreement() {
		h.b().d();
	}
	
	/** 微信分享*/
	public static void sendWeiXinToFriend(String url,String title ,String description ){
		WeChatIAP.shareToFriend(url, title, description);
	}
	
		/** 微信分享*/
	public static void sendWeiXinMsgToCircle(String url,String title ,String description ){
		WeChatIAP.shareToCircle(url, title, description);
	}
}
