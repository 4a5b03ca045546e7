/*
 * Shares a web link to WeChat through the WeChat Open SDK and reports the outcome as a toast. One
 * lazily created instance holds the context set by init and the IWXAPI rebuilt on each send. The
 * two static send methods build a webpage message with the app icon as a PNG thumbnail and pass it
 * to sendMessage, which picks the chat session or the timeline. onResp turns the SDK's error code
 * into a toast.
 */
package wb.gc.ggbond.bblm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatIAP implements IWXAPIEventHandler, View.OnClickListener {
	private static WeChatIAP instance = null;
	/**
	 * Set by init and used for the API, the icon resource and the toasts.
	 */
	private Context context = null;
	/**
	 * Replaced with a new IWXAPI on every send, before sendMessage uses it.
	 */
	private IWXAPI api;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static WeChatIAP getInstance() {
		if (instance == null)
			instance = new WeChatIAP();
		return instance;
	}

	public final void init(Context context) {
		this.context = context;
	}

	/** 分享一个外链到微信 */
	public static final void sendWebpageMsgToFriend(String url, String title,
			String description) {
		// Uses the static field directly, so getInstance and init must have run first, or
		// this throws a NullPointerException.
		WeChatIAP instance = WeChatIAP.instance;
		instance.api = WXAPIFactory.createWXAPI(instance.context,
				"YOUR_WECHAT_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(
				webpage);
		message.title = title;
		message.description = description;
		message.thumbData = toPngBytes(
				BitmapFactory.decodeResource(instance.context.getResources(),
						R.drawable.icon), true);
		// true sends to a chat session; sendWebpageMsgToCircle passes false, which gives the timeline.
		instance.sendMessage(true,
				message);
	}

	private void sendMessage(boolean toSession,
			WXMediaMessage message) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp keeps transaction strings distinct for sends made in different
		// milliseconds.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		this.api.sendReq(req);
	}

	private static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100,
				stream);
		// The bitmap is recycled once compressed, so the caller must not use it afterwards.
		bitmap.recycle();
		byte[] bytes = stream.toByteArray();
		try {
			stream.close();
			return bytes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	@Override
	public final void onResp(BaseResp resp) {
		String s = "发送返回";
		// Any code other than these three shows the generic text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			s = "发送被拒绝";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			s = "发送取消";
			break;
		case BaseResp.ErrCode.ERR_OK:
			s = "发送成功";
			break;
		}
		// A toast is shown for every response, including the generic fallback text.
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onReq(BaseReq req) {
	}

	@Override
	public void onClick(View view) {

	}

	/** 分享一个外链到朋友圈 */
	public static final void sendWebpageMsgToCircle(String url, String title,
			String description) {
		// Follows the same steps as sendWebpageMsgToFriend; only the scene passed to sendMessage
		// differs.
		WeChatIAP instance = WeChatIAP.instance;
		instance.api = WXAPIFactory.createWXAPI(instance.context,
				"YOUR_WECHAT_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(
				webpage);
		message.title = title;
		message.description = description;
		message.thumbData = toPngBytes(
				BitmapFactory.decodeResource(instance.context.getResources(),
						R.drawable.icon), true);
		instance.sendMessage(false,
				message);
	}

}
