package com.google.purchase.cmgbpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.purchase.OrderInfo;
import com.google.purchase.alipay.BaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CmgbPay {
	
	static String TAG = "CmgbPay";
	private static ProgressDialog mProgress = null;
	OrderInfo mOrderInfo;
	Handler mPurchaseHandler;
	Activity activity;
	public CmgbPay(Activity act,Handler handler) {
		activity = act;
		mPurchaseHandler = handler;
	}
	
	public void orderByCmgb(Activity act,OrderInfo orderinfo,String mobile,String signcode){
		mOrderInfo = orderinfo;
		CmgbPayConfig.D = ""+mOrderInfo.getOrderId();
		CmgbPayConfig.V = ""+mOrderInfo.getPrice();
		CmgbPayConfig.P = ""+mobile;
		CmgbPayConfig.S = ""+signcode;
        try {
			String orderInfo = CmgbPayConfig.getOrderInfo();
			String strsign = Base64.encodeToString(orderInfo.getBytes(), Base64.DEFAULT);
			String info = "value="+strsign;
			boolean bRet = pay(CmgbPayConfig.REQUEST_URL, info);
			if (bRet) {
				closeProgress();
				if (signcode.length()>0) {
					mProgress = BaseHelper.showProgress(act, null, "正在支付", false, true);
				}else{
					mProgress = BaseHelper.showProgress(act, null, "正在获取验证码", false, true);
				}
			}
		} catch (Exception e) {
		}
	}
	
	static void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	boolean mbPaying = false;
	/**
	 * request to post
	 * @param posturl
	 * @param postdata
	 * @return
	 */
	public byte[] httpPost(String posturl,byte[] postdata){
        byte[] result =null;
        try {
        	boolean interceptFlag = false;
				URL url=new URL(posturl);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
		        conn.setConnectTimeout(180*1000);
		        conn.setRequestProperty("accept", "*/*");
		        conn.setRequestProperty("connection", "Keep-Alive");
		        conn.setDoOutput(true);
		        conn.setDoInput(true);
            conn.connect();
            OutputStream out = conn.getOutputStream();
            byte[] params=postdata;
            out.write(params);
            out.flush();
            out.close();
            conn.getContentLength();
            InputStream is = conn.getInputStream();
            int count =0;
            byte[] tmp = new byte[4096];
            ByteArrayOutputStream  bops = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(bops);
            while (true) {
            	int numread = is.read(tmp);
            	count += numread;
            	if(numread <= 0)
            		break;
            	dataOutputStream.write(tmp, 0, numread);
            	if(interceptFlag)
            		break;// 退出循环
            	
            }
            result = bops.toByteArray();
            dataOutputStream.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        return result;
    } 
    
    private Handler mHandler = new Handler() {
	     public void handleMessage(Message msg) {
	    	 closeProgress();
	         switch (msg.what) {
	         case 0:
	        	 byte[] retByte = (byte[]) msg.obj;
	        	 String result = "";
	        	 if (retByte!=null) {
	        		 result = new String(retByte);
				}
	        	 int success = result.indexOf("<resultCode>0</resultCode>");
				Message retmsg = new Message();
				retmsg.what = 9;
				retmsg.arg2 = 0;//操作条目的默认值。
				retmsg.obj = mOrderInfo;
				if (success>-1) {
					retmsg.arg1 = 5;//计费结果
					mOrderInfo.setPrice(Integer.parseInt(CmgbPayConfig.V));
					mOrderInfo.setPartner(CmgbPayConfig.D);
					mOrderInfo.setPaymode(5);
				}else{
					retmsg.arg1 = -1;//计费结果
				}
	        	 mPurchaseHandler.sendMessage(retmsg);
				break;
	         default:
	        	 //发生异常
	        	 break;
	         }
	     }
    };
    
	private String getResultValue(String result,String startstr,String endstr){
		int start = result.indexOf(startstr);
		if (start>-1) {
			start = start + startstr.length();
			int end = result.indexOf(endstr);
			if (end>-1) {
				String strValue = result.substring(start, end);
				return strValue;
			}
		}
		return null;
	 
	}
    /**
	 * request to post cmgbpay
	 * @param strUrl
	 * @param strOrderInfo
	 * @return
	 */
	public boolean pay(final String strUrl,final String strOrderInfo){
		if (mbPaying) {
			return false;
		}
		mbPaying = true;
		//异步请求网络，防止阻塞主线程出现错误
		Log.v(TAG, strUrl);
		new Thread(new Runnable() {
        public void run() {
            try{
            	byte[] ret = httpPost(strUrl,strOrderInfo.getBytes());
		        Message msg = new Message();
		        msg.what = 0;
		        msg.obj = ret;
		        mHandler.sendMessage(msg);
            }catch(Exception e){
            	e.printStackTrace();
            	Message msg = new Message();
            	msg.what = 1;
            	msg.obj = e.toString();
            	mHandler.sendMessage(msg);
            }
            mbPaying = false;
          }
       }).start();
		return true;
	}   
}
