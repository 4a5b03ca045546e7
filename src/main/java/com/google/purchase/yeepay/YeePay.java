/*
 * Sends a payment request over HTTP and reports the outcome to Purchase. orderByYee checks six
 * YeePayConfig fields, Base64-encodes the config string and hands it to pay. pay posts it on a new
 * thread through httpPost, and the reply bytes go to mHandler. mHandler parses the reply's tags
 * and sends a PURCHASE_RET message carrying the order's JSON. The caller and the worker thread
 * share mbPaying, which blocks a second request until the first one finishes.
 */
package com.google.purchase.yeepay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;
import com.google.purchase.PurchaseHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class YeePay
{

	static String TAG = "YeePay";
	Activity activity;
	/**
	 * orderByYee sets this before pay checks mbPaying, so a call rejected as busy still replaces
	 * the order that mHandler will report for the running request.
	 */
	OrderInfo mOrderInfo;
	private ProgressDialog mProgress = null; 
	/**
	 * True while a request thread runs; pay refuses new requests until that thread clears it.
	 */
	boolean mbPaying = false;
	public YeePay(Activity act)
	{
		activity = act;
		
	}
	
	
	
	
	public void orderByYee(Activity act, OrderInfo orderinfo)
	{
		mOrderInfo = orderinfo;	
		if (!checkInfo())
		{
			return ;
		}
		String strsign ;
		try
		{	
			String name = YeePayConfig.getConfigString();
			strsign = Base64.encodeToString(name.getBytes(),Base64.DEFAULT);
			// The decoded copy is used only in the log below; the request sends strsign.
			String strdecode = new String(Base64.decode(strsign,Base64.DEFAULT));
			Log.v(TAG, "value=" + strsign);
			Log.v(TAG, "value=" + strdecode);
			String info = "value="+strsign;
			pay(YeePayConfig.REQUEST_URL, info);
		}catch(Exception e){
		}
	}
	
	private boolean checkInfo()
	{
		String D = YeePayConfig.D;
		String KV = YeePayConfig.KV;
		String KN = YeePayConfig.KN;
		String KP = YeePayConfig.KP;
		String KD = YeePayConfig.KD;
		String UN = YeePayConfig.UN;

		
		// All six fields must be non-null and non-empty, otherwise orderByYee returns without
		// sending anything.
		return D != null && D.length()  > 0
			   && KV != null && KV.length()  > 0
			   && KN != null && KN.length()  > 0
			   && KP != null && KP.length()  > 0
			   && KD != null && KD.length()  > 0
			   && UN != null && UN.length()  > 0;
	}

	
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs YeePay,
	 * so both cases run on that thread, including their toasts.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			int payMode = mOrderInfo.getPaymode();
			String orderId = mOrderInfo.getOrderId();
			String jsonString = PurchaseConfig.getOrderJsonString(orderId, orderId, mOrderInfo.getPrice() + "", payMode, mOrderInfo.getPaycode());
			switch (msg.what)
			{

			case 0:
			{
				byte[] ret = (byte[])msg.obj;
				String result = "";
				if (ret != null)
				{
					result = new String(ret);
				}
				int success = -1;
				String resultMsg = "";
				if (result != null)
				{
					// Only the exact substring <resultCode>1</resultCode> counts as success; a
					// null reply from httpPost becomes an empty string and counts as failure.
					success = result.indexOf("<resultCode>1</resultCode>");
					int start = result.indexOf("<resultMsg>");
					int end = result.indexOf("</resultMsg>");
					// Both tags must be present and in order, e.g. a start of 10 gives text from
					// index 21 up to end; a missing closing tag leaves resultMsg empty.
					if (start > -1 && end >= start + "<resultMsg>".length())
					{
						resultMsg = result.substring(start + "<resultMsg>".length() , end);
					}
				}
				// retmsg reports the result to Purchase: 102 when paid, 103 otherwise.
				Message retmsg = new Message();
				retmsg.what = PurchaseHandler.PURCHASE_RET;
				retmsg.obj = jsonString;
				retmsg.arg1 = success > -1 ? 102 : 103;
				Purchase.getInstance().sendPurchaseMessage(resultMsg, retmsg);
				if (success > -1)
				{
					Toast.makeText(activity, "提交成功，1-10分钟到账，客服电话：0000 - 00000000", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(activity, "请求失败，请检查网络", Toast.LENGTH_LONG).show();
				}				
			}
				break;			
			// Reached only when the worker thread's code throws an exception that httpPost does
			// not catch, since httpPost catches I/O errors itself and returns null; arg1 0 marks
			// this case.
			case 1:					
				Message retmsg1 = new Message();
				retmsg1.what = PurchaseHandler.PURCHASE_RET;
				retmsg1.obj = jsonString;
				retmsg1.arg1 = 0;
				Purchase.getInstance().sendPurchaseMessage("支付异常",retmsg1);
				break;			
			default:
				break;
			}
			
		}
	};
	
	void closeProgress() {
		try {
			if (mProgress!=null) {
				mProgress.dismiss();
				mProgress = null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public byte[] httpPost(String posturl, byte[] postdata)
	{
		byte[] result  = null;
		try
		{
			boolean interceptFlag = false;
			URL url = new URL(posturl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Sets a three-minute connect timeout; no read timeout is set, so a stalled response
			// keeps the worker thread waiting.
			conn.setConnectTimeout(180000);

			// HTTP头
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			conn.setDoOutput(true);
			conn.setDoInput(true);

			conn.connect();
			OutputStream out =  conn.getOutputStream();

			byte[]params = postdata;

			out.write(params);			
			out.flush();
			out.close();

			InputStream is = conn.getInputStream();
			byte[] buf = new byte[4096];
			int numread ;
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(arrayOutputStream);
			// read returns -1 at the end of the stream, which ends the loop; the whole body is
			// collected in memory.
			while( (numread = is.read(buf)) > 0)
			{
				dataOutputStream.write(buf, 0, numread);
				if (interceptFlag)
				{
					break;
				}
			}
			result = arrayOutputStream.toByteArray();
			dataOutputStream.close();
			is.close();
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// Null when the URL is malformed or any I/O step fails; the exception is only printed.
		return result;
	}

	private boolean pay(final String strUrl, final String strOrderInfo)
	{
		// Returns false without sending while an earlier request is still in flight.
		if (mbPaying)
		{
			return false;
		}
		mbPaying = true;
		
		Log.v(TAG, strUrl + "?" + strOrderInfo);
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					byte[] ret = httpPost(strUrl, strOrderInfo.getBytes());				
					Message msg = new Message();
					msg.what = 0;
					msg.obj = ret;
					mHandler.sendMessage(msg);
				}catch(Exception e)
				{
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 1;
					msg.obj = e.toString();
					mHandler.sendMessage(msg);
				}
				// Cleared only after the result message is queued, on both the success path and
				// the exception path.
				mbPaying = false;
			}
		}).start();

		return true;
	}

	
	public String checkResultCode(String result)
	{
		String key = "<resultCode>";
		int start = result.indexOf(key);
		if (start > -1)
		{
			start += key.length();
			int end = result.indexOf("</resultCode>");
			if (end > -1)
			{
				// E.g. for "<resultCode>1</resultCode>", start moves from 0 to 12 and end is 13,
				// which returns "1"; the method returns null if either tag is missing.
				return result.substring(start,end);
			}
		}
		return null;		
	}
}
