/*
 * Hosts the Cocos2d-x game and connects it to the carrier payment layer. onCreate stores the
 * running instance in current, registers this activity with PayHelper to receive payment
 * callbacks, and sets up GCOffers and WeChatIAP; the lifecycle overrides then forward to
 * PayHelper. A purchase starts at startPay, which hands the fee id to the shared handler. The
 * outcome returns through onSuccess, onFailed or onCancel and reaches native code through
 * notifyNative. onChlSendFinish uses the switch timestamp to detect a day's first login and to
 * schedule free-stamina reminders, and isPennyGiftAvailable reads the pennyGiftMills key that
 * onSuccess writes after pay id 0.
 */
package wb.gc.candymeng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.GCOffers;
import com.google.extra.remind.Reminder;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.util.Calendar;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

import wb.gc.ggbond.bblm.Config;
import wb.gc.ggbond.bblm.WeChatIAP;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.payer.Payer;

public class GameActivity extends Cocos2dxActivity implements PayResultListener{
	/**
	 * One handler is shared by every instance and built once in the static initializer; it gets
	 * message 1 with the toast text as obj from showToast, and message 2 with the fee id as arg1
	 * from startPay.
	 */
	private static Handler handler;
	
	/**
	 * Holds the last created activity, set in onCreate; PayCall.addFeeList reads it, so it is null
	 * until the first onCreate has run.
	 */
	static GameActivity current;

	static {
		// Runs once when the class initializes, before any of its methods, so the native library
		// is loaded before notifyNative or onChlSendFinish reach PayCall's native methods.
		System.loadLibrary("cocos2dcpp");
		handler = new MainHandler();
	}
	
	/** 获取当前时间指定整点的毫秒数 */
	private static long getMillisAtHour(long nowMills,int hour){
		// Uses the default time zone and keeps the date of nowMills: for 14:37 on some day and
		// hour 9 the result is 09:00:00.000 of that same day. The calendar is lenient, so hour 24
		// rolls over to midnight of the next day.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(nowMills);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND,0);
		return calendar.getTimeInMillis();
	}

	/** 通过Handler显示提示 */
	static void showToast(CharSequence text) {
		// Any thread can call this; the text travels as the message object and the handler
		// displays it.
		handler.obtainMessage(1, text).sendToTarget();
	}
	
	/** 支付结果通知原生 */
	private void notifyNative(final int result){
		// queueEvent runs the native call on the GL thread, not the caller's thread. result is -1
		// from onCancel, -2 from onFailed, and the parsed pay id from onSuccess.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				PayCall.nativeAddCoin(6, result);
			}
		});
	}
	
	/** 支付IAP */
	final void startPay(int feeId){
		Payer payer = PayHelper.getInstance().getPayer();
		// With no payer for this device, the purchase is refused with a toast and no result is
		// ever sent to native code.
		if(payer == null){
			showToast("暂不支持您手机的运营商计费");
		}else{
			handler.obtainMessage(2, feeId,0).sendToTarget();
		}
	}

	@Override
	public final void onChlSendFinish(MMPayUtils.SwitchParam param) {
		long currentMills = param.timeStamp;
		// The stored value defaults to "0" when no login was ever saved. A positive day difference
		// means the first login of a new day.
		long lastLoginMills = Long.parseLong(Cocos2dxHelper.getStringForKey("loginMills", "0"));
		if(Reminder.compareDays(currentMills, lastLoginMills)>0){//今日首次登陆 ，设置免费补体力的时间段
			Log.d("sampleGame","isSameDay=false");
			PayCall.nativeSetFreegetSegment(param.timeSegment);
			Log.d("sampleGame","nativeSetFreegetSeg!");
		}
		// A zero timestamp is not stored, so the previous login time is kept.
		if(currentMills != 0l){
			Cocos2dxHelper.setStringForKey("loginMills", String.valueOf(currentMills));
		}
		// timeSegment must hold two hour pairs in the form start,end;start,end, with one ';'
		// overall, one ',' in each half, and integer hours. For "9,11;18,20" the windows are
		// 09:00-11:00 and 18:00-20:00 on the day of currentMills.
		if(param.timeSegment != null && param.timeSegment.length() >0){
			String segStr = param.timeSegment;
			int commaIndex = segStr.indexOf(';');
			String seg1Str = segStr.substring(0, commaIndex);
			String seg2Str = segStr.substring(commaIndex+1, segStr.length());
			commaIndex = seg1Str.indexOf(',');
			int startHour1 = Integer.parseInt(seg1Str.substring(0, commaIndex));
			int endHour1 = Integer.parseInt(seg1Str.substring(commaIndex+1, seg1Str.length()));
			long start1Mills = getMillisAtHour(currentMills, startHour1);
			long end1Mills = getMillisAtHour(currentMills, endHour1);
			commaIndex = seg2Str.indexOf(',');
			int startHour2 = Integer.parseInt(seg2Str.substring(0,commaIndex));
			int endHour2 = Integer.parseInt(seg2Str.substring(commaIndex+1,seg2Str.length()));
			long start2Mills = getMillisAtHour(currentMills, startHour2);
			long end2Mills = getMillisAtHour(currentMills, endHour2);
		
			
			Reminder remindUtil = GCOffers.getInstance().getReminder();
			
			// Reminders are queued only for windows that have not begun yet; the last argument,
			// 1800*1000 ms, is 30 minutes. At 10:30 with the example above, only the 18:00 window
			// is queued here.
			if(currentMills < start1Mills){
				remindUtil.startRepeatRemind(startHour1+"点到"+endHour1+"点可免费补充体力哦~", start1Mills, end1Mills,1800*1000);
			}
			if(currentMills < start2Mills){
				remindUtil.startRepeatRemind(startHour2+"点到"+endHour2+"点可免费补充体力哦~", start2Mills, end2Mills,1800*1000);
			}
			// 86400*1000 ms is exactly one day, so at 21:00 with the example above this reminder
			// covers 09:00-11:00 of the next day.
			if(currentMills > end2Mills){//第二个时间段结束后启动，设置次日的第一个时间段
				remindUtil.startRepeatRemind(startHour1+"点到"+endHour1+"点可免费补充体力哦~", start1Mills+86400*1000, end1Mills+86400*1000,1800*1000);
			}
			// 在时间段内启动游戏的设启动提示
			if(currentMills > start1Mills&&currentMills<end1Mills){
				remindUtil.stopRepeatRemind(start1Mills);
			}
			if(currentMills > start2Mills&&currentMills<end2Mills){
				remindUtil.stopRepeatRemind(start2Mills);
			}
		}
		// Only the exact value 1 resets the gift; any other value leaves it unchanged.
		if(param.giftOnOff ==1){//重置限时礼包
			PayCall.nativeResetPennyGift();
		}
	}

	@Override
	public final void onCancel(HashMap<String, String> result) {
		Log.d("GGBond",
				"onCancel:payId="+result.get("PayId") + 
				",payCode=" + result.get("PayCode") + 
				",tradeId=" + result.get("TradeId") + 
				",reason=" + result.get("Reason") + 
				",payType=" + result.get("PayType"));
		notifyNative(-1);
	}

	@Override
	public final void onFailed(HashMap<String, String> result) {
		Log.d("GGBond",
				"onFailed:payId="+result.get("PayId") + 
				",payCode=" + result.get("PayCode") + 
				",tradeId=" + result.get("TradeId") + 
				",reason=" + result.get("Reason") + 
				",payType=" + result.get("PayType"));
		notifyNative(-2);
	}

	@Override
	public final void onSuccess(HashMap<String, String> result) {
		String strPayId = result.get("PayId");
		Log.d("GGBond",
				"onSuccess:payId="+strPayId+ 
				",payCode=" + result.get("PayCode") + 
				",tradeId=" + result.get("TradeId") + 
				",reason=" + result.get("Reason") + 
				",payType=" + result.get("PayType"));
		// PayId must be a decimal integer; a missing or non-numeric value throws here, before
		// native code is notified.
		int payId = Integer.parseInt(strPayId);
		notifyNative(payId);
		if(payId == 0){//penniGift付费后重置时间
			long currentMills= System.currentTimeMillis();
			// The stored time is the point from which isPennyGiftAvailable counts days.
			if(currentMills != 0l){
				Cocos2dxHelper.setStringForKey("pennyGiftMills", String.valueOf(currentMills));
			}
		}
	}

	/** 是否可以显示限时礼包 */
	public final boolean isPennyGiftAvailable() {
		// Both conditions must hold: the payer has a price-1 fee code, and at least
		// Config.PennyGiftResetDays days have passed since the stored pennyGiftMills, which
		// defaults to "0" if no penny gift was ever bought.
		if(OffersCall.isPeenyGiftResetEnabled()){
			long lastMills = Long.parseLong(Cocos2dxHelper.getStringForKey("pennyGiftMills", "0"));
			if(Reminder.compareDays(System.currentTimeMillis(), lastMills) >= Config.PennyGiftResetDays){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public final void onInitSdk(int payType) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		// 防止屏幕锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MobClickCppHelper.init(this);//友盟

		// Passes this activity both as the context and as the listener for the payment callbacks
		// overridden here.
		PayHelper.getInstance().initIAP(this, this);//运营商交互
		
		// GCOffers is bound to this activity only once; later creates keep the first context.
		if (GCOffers.getInstance().getContext() == null){
			GCOffers.getInstance().init(this);
		}
		// Runs on every create, even when init was skipped.
		GCOffers.getInstance().doUpdate();
		// WeChatIAP's static send methods depend on the context stored here.
		WeChatIAP.getInstance().init(this);//使用微信需要此初始化
	}


	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each lifecycle step is passed on to PayHelper only after the superclass has handled it;
		// onPause and onResume follow the same order.
		PayHelper.getInstance().onDestroy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayHelper.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayHelper.getInstance().onResume(this);
	}

}
