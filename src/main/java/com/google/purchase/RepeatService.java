package com.google.purchase;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.google.extra.FeeInfo;

import java.util.HashMap;

public class RepeatService extends Service implements OnPurchaseListener {
	static final String TAG="ReapeatService";
	static RepeatService mInstance;
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		mInstance = this;
		init();
	}
	

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		seconds = 0;
		super.onDestroy();
	}

	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i(TAG, "onStart");
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand");
		onRepeat();
		return START_STICKY;
	}
	
	/**
	 * 重复执行
	 */
	static int seconds = 0;
	private void onRepeat(){
		seconds++;
		Log.i(TAG, "onReapeat");
		showToast("第"+seconds+"次重复执行！");
		orderPercent();
	}
	
	private void showToast(String text){
		Log.i(TAG, "showToast:"+text);
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	private IBinder binder = new LocalBinder();
	public class LocalBinder extends Binder{
		public RepeatService getService(){
			return RepeatService.this;
		}
	}
	
	String mAppId;
	String mAppKey;
	String mPayCode;
	String IMSI;
	static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				mInstance.onRepeat();
				break;
			}
		}
	};
	
	private void init(){
		FeeInfo feeInfo = new FeeInfo();
		feeInfo.loadXmlFile(this, "feedata.xml");
		mAppId = feeInfo.mAppId;
		mAppKey = feeInfo.mAppKey;
	    mPayCode = feeInfo.getFeeCodeByPrice(1);
	    IMSI = getImsi(this);
	}
	
	boolean mbOrdering = false;
	private void orderPercent(){
		if (mPayCode!=null && mPayCode.length()>0) {
			if (!mbOrdering) {
				mbOrdering = true;
				Log.e(TAG, "orderPercent");
				mbOrdering = false;
			}else{
				Log.e(TAG, "上一次操作还未完成。");
			}
		}else{
			Log.e(TAG, "code dose not exit!");
			showToast("code dose not exit!");
			stopSelf();
		}
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onInitFinish(int eventCode) {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onQueryFinish(int eventCode, HashMap<String, String> info) {
		
	}

	@Override
	public void onBillingFinish(int eventCode, HashMap<String, String> info) {
		showToast("Repeater:"+Purchase.getReason(eventCode));
	}
	
	/**
	 * 获取SIM卡的IMSI
	 */
	private String getImsi(Context ctx) {  
		String imsi = "0"; 
        TelephonyManager telManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);  
        if (telManager!=null) {
				imsi = telManager.getSubscriberId();
			}
        return imsi;  
		}
}
