/*
 * Hosts the Cocos2d-x game and connects it to the payment, analytics and offers libraries.
 * onCreate stores the instance in mGame and initialises PayHelper with this activity as its
 * PayResultListener; the lifecycle callbacks are forwarded to PayHelper. Pay results return
 * through onSuccess, onFailed and onCancel, which queue a coin code to native code on the GL
 * thread and log the payment. Purchase requests and toasts go through the static mHandler.
 * onChlSendFinish uses the server's switch parameters to reset daily state and schedule repeating
 * reminders.
 */
package wb.gc.ggbond.bblm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.Debug;
import com.google.extra.GCOffers;
import com.google.extra.remind.Reminder;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.util.Calendar;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.payer.Payer;

public class GameActivity extends Cocos2dxActivity implements PayResultListener  {
    static {
        // Loaded when the class initialises, before any native method such as those on PayCall can
        // be called.
        System.loadLibrary("cocos2dcpp");
    }
    /**
     * Result codes passed to nativePostPayLog as the payment outcome.
     */
    final int RESULT_OK = 0;
    final int RESULT_FAILED = 1;
    final int RESULT_CANCLE = 2;
    final static String TAG = "GGBond";
    
    /**
     * Set in onCreate; mHandler and its toasts use it, so a message handled before onCreate would
     * get null.
     */
    static GameActivity mGame;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mGame = this;
        gameInit();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // use stencil or alpha
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0 ,16, 8);

        return glSurfaceView;
    }
    private void addCoin(final int param,final int paytype){
        // queueEvent runs the callback on the GL thread, where the native game code executes.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                PayCall.nativeAddCoin(param, paytype);
            }
        });
    }
    private void postPayInfo(HashMap<String,String> map,int result){
        // Integer.parseInt throws NumberFormatException when PayId or PayType is missing, which
        // stops the method before nativePostPayLog.
        int payId= Integer.parseInt(map.get("PayId"));
        String payCode = map.get("PayCode");
        String tradeId = map.get("TradeId");
        String reason = map.get("Reason");
        String retCode = map.get("ReturnCode");
        int payType= Integer.parseInt(map.get("PayType"));
        int price = PayHelper.getInstance().getPayer().getFeeInfo().getFeeItemByID(payId).getPrice();
        
        Log.d(TAG,"postPayInfo:payId="+payId+",payCode="+payCode+",tradeId="+tradeId+",reason="+reason+",payType="+payType+",returnCode=="+retCode);
        PayCall.nativePostPayLog(payType,payCode,price,result,retCode);
    }
    
	private void gameInit(){
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        MobClickCppHelper.init(this);//友盟分析
        PayHelper.getInstance().initIAP(this, this);//初始化聚合支付
        // Skips init when GCOffers already holds a context.
        if (GCOffers.getInstance().getContext() == null) {
            GCOffers.getInstance().init(this);
        }
        GCOffers.getInstance().doUpdate();//更新参数和墙
        WeChatIAP.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayHelper.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayHelper.getInstance().onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayHelper.getInstance().onDestroy(this);
    }

	/**
	 * -1 tells native code the payment was cancelled; onFailed sends -2 and onSuccess sends the
	 * item's PayId.
	 */
	@Override
	public void onCancel(HashMap<String, String> result) {
		int paytype= Integer.parseInt(result.get("PayType"));
        addCoin(-1,paytype);
        postPayInfo(result, RESULT_CANCLE);
	}

	@Override
	public void onFailed(HashMap<String, String> result) {
		int paytype= Integer.parseInt(result.get("PayType"));
        addCoin(-2,paytype);
        postPayInfo(result,RESULT_FAILED);
	}

	@Override
	public void onSuccess(HashMap<String, String> result) {
        int payId= Integer.parseInt(result.get("PayId"));
        int paytype= Integer.parseInt(result.get("PayType"));
        addCoin(payId, paytype);
        postPayInfo(result,RESULT_OK);
        MMPayUtils.onPaySuccess(this);
	}	
	
	/**
	 * Because it is static, it binds to the looper of the thread that initialises GameActivity.
	 * what 1 shows msg.obj as a toast, and what 2 starts a purchase with arg1 as the item id and
	 * arg2 as the method.
	 */
	final static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
            case 1:
                Toast.makeText(mGame, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 2:
            	{
            		int id,method;
            		id = msg.arg1;
            		method = msg.arg2;
            		int ret;
            		// Method 0 uses the default payer and any other value uses the WeChat payer;
            		// return codes -1 to -3 become toasts, and any other result is only logged.
            		if(method ==0)
						ret = PayHelper.getInstance().payIAPById(id, mGame);
            		else 
            			ret = PayHelper.getInstance().getWXpayer().pay(id, 1, mGame);
					Log.d("PayCall", "ret=" + ret);
					if (ret == -1) {
						mGame.showToast("初始化未完成");
					} else if (ret == -2) {
						mGame.showToast("该计费点不存在");
					}
					else if(ret==-3){
						mGame.showToast("抱歉，暂时不支持此手机运营商的计费服务");
					}
				}
                break;
            }
        }
    };




    @Override
    public void onInitSdk(int payType) {
    }
    
    
    /**
     * Posts through mHandler, so callers on other threads can ask for a toast.
     */
    void showToast(CharSequence text){
        mHandler.obtainMessage(1, text).sendToTarget();
    }
    /**
     * byWeChat true means WeChat pay, which requires WeChat to be installed. Even then a null
     * default payer aborts first.
     */
    void payOrder(int id,boolean byWeChat){
    	Payer payer = PayHelper.getInstance().getPayer();
    	if(payer==null){
    		showToast("暂不支持您手机的运营商计费");
    	}
    	else{
    		int way = 0;
    		if(byWeChat){
    			if(!OffersCall.checkWxInstall()){
    				showToast("您需要先安装微信");
    				return;
    			}
    			way =1;
    		}
    		// arg1 carries the item id and arg2 the way: 0 for the default payer, 1 for WeChat.
    		mHandler.obtainMessage(2, id, way).sendToTarget();
    	}
    }

    private void recordLoginMills(long mills){
        // A zero timestamp is not stored, so the previous login time is kept.
        if(0 != mills){
            Cocos2dxHelper.setStringForKey("loginMills", String.valueOf(mills));
        }
    }

    
    private long getLoginMills(){
        // Defaults to "0" on first run; a stored non-numeric value would make parseLong throw.
        String strMills =  Cocos2dxHelper.getStringForKey("loginMills","0");
        return Long.parseLong(strMills);
    }
    /**
     * Returns the same calendar day at hour:00:00.000, e.g. 15:42 with hour 12 gives 12:00 that
     * day; Calendar is lenient, so hour 24 rolls over to the next midnight.
     */
    private long converseMills(long srcMills,int hour){
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(srcMills);
        calender.set(Calendar.HOUR_OF_DAY,hour);
        calender.set(Calendar.MINUTE, 0);
        calender.set(Calendar.SECOND, 0);
        calender.set(Calendar.MILLISECOND, 0);
        
        return calender.getTimeInMillis();
    }
    @Override
    public void onChlSendFinish(MMPayUtils.SwitchParam param) {
        long curMills = param.timeStamp;
        
        long preMills = getLoginMills();
		// A positive day difference from the stored login means a new day, so native code resets
		// the free-get segment and the daily parameters.
		int days = Reminder.compareDays(curMills,preMills);
		if (days > 0) {
			Debug.Log("isSameDay=false");
			PayCall.nativeSetFreegetSegment(param.timeSegment);
			PayCall.nativeResetDayParam();
		}
        // Stored after the comparison, so the next callback compares against this timestamp.
        recordLoginMills(curMills);

        if (param.timeSegment != null && param.timeSegment.length()>0) {
            // The reminder repeats every 30 minutes, which is 1,800,000 ms.
            setRepeatRemind(curMills, 30 * 60 * 1000, param.timeSegment);
        }
        
        if(param.giftOnOff == 1){
            PayCall.nativeResetPennyGift();
        }
    }
    private void setRepeatRemind(long curMills, long interval, String timeSegment) {
    	
        // Expects "h1,h2;h3,h4"; a missing ';' or ',' makes indexOf return -1, and substring then
        // throws.
        int sep = timeSegment.indexOf(';');
        String seg1 = timeSegment.substring(0, sep);
        String seg2 = timeSegment.substring(sep+1,timeSegment.length());
        
        sep = seg1.indexOf(',');
        int startHour1 = Integer.parseInt(seg1.substring(0,sep));
        int endHour1 = Integer.parseInt(seg1.substring(sep+1,seg1.length()));
    	long startMills1 = converseMills(curMills, startHour1);
    	long endMills1 = converseMills(curMills, endHour1);
    	
        sep = seg2.indexOf(',');
        int startHour2 = Integer.parseInt(seg2.substring(0,sep));
        int endHour2 = Integer.parseInt(seg2.substring(sep+1, seg2.length()));
    	long startMills2 = converseMills(curMills, startHour2);
    	long endMills2 = converseMills(curMills, endHour2);
    	
    	Reminder reminder = GCOffers.getInstance().getReminder();
    	// E.g. with "12,14;18,20" at 13:00, the second window is scheduled and the first window's
    	// reminder is stopped. At 21:00 only tomorrow's first window is scheduled, by adding
    	// 86,400,000 ms.
    	if (curMills < startMills1) {
    		String msg = startHour1+"点到"+endHour1+"点可免费补充体力哦~";

			reminder.startRepeatRemind(msg, startMills1, endMills1, interval);
		}
    	if (curMills < startMills2) {
            String msg = startHour2+"点到"+endHour2+"点可免费补充体力哦~";
			reminder.startRepeatRemind(msg, startMills2, endMills2, interval);
		}
    	if (curMills > endMills2) {
    		long dayMills = 24*60*60*1000;
            String msg = startHour1+"点到"+endHour1+"点可免费补充体力哦~";
			reminder.startRepeatRemind(msg, startMills1+dayMills, endMills1+dayMills, interval);
		}
  	    
    	// The comparisons are strict, so a timestamp exactly at a window's start or end matches
    	// neither the scheduling nor the stopping check for that window.
    	if (curMills > startMills1 && curMills < endMills1) {
			reminder.stopRepeatRemind(startMills1);
		}
    	if (curMills > startMills2 && curMills < endMills2) {
			reminder.stopRepeatRemind(startMills2);
		}
	}
}
