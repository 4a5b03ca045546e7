package com.google.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.daemonservice.Defender;
import com.google.daemonservice.Util;
import com.google.purchase.ui.OtherPayDlg;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import wb.test.Device;
import wb.test.TestAssets;
import wb.test.TestServer;

/**
 * TestAssets lets a test replace asset files such as feedata.xml.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestAssets.class)
public class PurchaseTest {
	private Activity activity;
	private final Purchase purchase = Purchase.getInstance();
	private Integer code;
	private HashMap<String, String> result;
	private final OnPurchaseListener listener = new OnPurchaseListener() {
		public void onBeforeDownload() {}
		public void onAfterDownload() {}
		public void onInitFinish(int c) { code = c; }
		public void onBeforeApply() {}
		public void onAfterApply() {}
		public void onQueryFinish(int c, HashMap<String, String> info) {}
		public void onBillingFinish(int c, HashMap<String, String> info) { code = c; result = info; }
	};

	@Before
	public void setUp() {
		// Assets replaced by an earlier test are cleared so init reads the shipped files.
		TestAssets.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Util.context = activity;
		// Purchase is a singleton; without app info init reports 113 instead of 100.
		purchase.setAppInfo("2001", "qpaykey001");
		purchase.init(activity, listener);
		// Init results arrive through the main looper, so it is drained before code is read.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void tearDown() {
		// The fake pay SDKs keep a static paid flag; resetting it keeps one test's payment out of
		// the next.
		PayTask.setPaid(false);
		UPPayAssistEx.setPaid(false);
	}

	/**
	 * With a non-empty IMSI the order opens OtherPayDlg; with an empty one it goes straight to the
	 * web page.
	 */
	private OtherPayDlg orderWithSim() {
		code = null;
		purchase.order(activity, "QP001", "460001234567890", "1001", listener);
		ShadowLooper.idleMainLooper();
		return (OtherPayDlg) ShadowDialog.getLatestDialog();
	}

	/**
	 * Clicks every child of the dialog's root layout whose text matches; each child is cast to
	 * TextView.
	 */
	private static void click(Dialog dialog, String text) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (text.equals(((TextView) layout.getChildAt(i)).getText().toString())) {
				layout.getChildAt(i).performClick();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void initNeedsAppInfo() {
		assertEquals(100, (int) code);
		purchase.setAppInfo(null, null);
		purchase.init(activity, listener);
		ShadowLooper.idleMainLooper();
		assertEquals(113, (int) code);
	}

	@Test
	public void cancellingOtherPayReportsUserCancel() {
		// Cancelling the dialog reports 401 with the pay code in the result.
		orderWithSim().cancel();
		ShadowLooper.idleMainLooper();
		assertEquals(401, (int) code);
		assertEquals("QP001", result.get("Paycode"));
	}

	@Test
	public void alipayAndUnionPayAnswerAsBillingResult() throws Exception {
		// Unpaid Alipay and UnionPay both answer 103 with the fee's code and price; Paymode is 1
		// for Alipay and 2 for UnionPay.
		for (String method : new String[] { "支付宝", "银联" }) {
			click(orderWithSim(), method);
			TestServer.await(() -> code != null);
			assertEquals(103, (int) code);
			assertEquals("QP001", result.get("Paycode"));
			assertEquals("200", result.get("OrderPrice"));
		}
		assertEquals("2", result.get("Paymode"));
		// Once the fake Alipay reports paid, the result turns to 102.
		PayTask.setPaid(true);
		click(orderWithSim(), "支付宝");
		TestServer.await(() -> code != null);
		assertEquals(102, (int) code);
		assertEquals("1", result.get("Paymode"));
	}

	@Test
	public void prepaidCardPostsTheOrder() throws Exception {
		Device.sim("46000");
		try (TestServer server = new TestServer("/yeepay", "<resultCode>1</resultCode><resultMsg>ok</resultMsg>")) {
			// Without card number and password nothing is posted and no result is reported.
			click(orderWithSim(), "充值卡支付");
			// Gives a background post time to reach the server if one were sent.
			Thread.sleep(300);
			assertTrue(server.requests.isEmpty());
			assertNull(code);

			OtherPayDlg dlg = orderWithSim();
			// Children 2 and 3 of the layout are the card number and password fields.
			ViewGroup layout = (ViewGroup) ((ViewGroup) dlg.findViewById(android.R.id.content)).getChildAt(0);
			((EditText) layout.getChildAt(2)).setText("1234567890");
			((EditText) layout.getChildAt(3)).setText("9876");
			click(dlg, "充值卡支付");
			TestServer.await(() -> code != null);
			assertEquals(102, (int) code);
			// The body is Base64; decoded, it ends with amount, card number, password, the SIM's
			// operator (46000 gives SZX) and pay code.
			String sent = server.requests.get(0).substring("/yeepay value=".length());
			assertTrue(new String(Base64.decode(sent, Base64.DEFAULT)).endsWith(
					"&KV=200&KN=1234567890&KP=9876&KD=SZX&UN=QP001"));
		}
	}

	@Test
	public void webPayShowsTheOrderPage() {
		click(orderWithSim(), "网页支付");
		// The order id varies, so the URL is matched by pattern.
		assertTrue(Device.shownUrl().matches("http://127.0.0.1:8765/webpay\\?orderid=\\d+&paycode=QP001&price=200"));
		ShadowDialog.getLatestDialog().dismiss();
		// Dismissing the web page dialog counts as a user cancel.
		ShadowLooper.idleMainLooper();
		assertEquals(401, (int) code);

		// An empty IMSI skips the choice dialog; this URL also carries appid and prjid, and QP005
		// costs 1000.
		purchase.order(activity, "QP005", "", "1001", listener);
		ShadowLooper.idleMainLooper();
		assertTrue(Device.shownUrl().endsWith("&paycode=QP005&price=1000&appid=2001&prjid=1001"));
	}

	@Test
	public void notifyMessagePostsNotice() {
		// The notification text is the Defender's second argument.
		new PurchaseHandler().obtainMessage(PurchaseHandler.PURCHASE_NOTIFY, new Defender("公告", "新关卡上线")).sendToTarget();
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("新关卡上线", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
	}

	@Test
	public void repeatServiceCountsStartsAndStopsWithoutPennyCode() {
		ServiceController<RepeatService> service = Robolectric.buildService(RepeatService.class).create();
		// Each start shows a toast counting runs, and the service keeps running.
		service.startCommand(0, 1);
		service.startCommand(0, 2);
		assertEquals("第2次重复执行！", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();

		// With only fee id 1 in feedata.xml, the first start shows this toast and the service
		// stops itself.
		TestAssets.put("feedata.xml", "<feedata appid=\"1\" appkey=\"2\"><fee id=\"1\" price=\"200\" code=\"9\"/></feedata>");
		service = Robolectric.buildService(RepeatService.class).create();
		service.startCommand(0, 1);
		assertEquals("code dose not exit!", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
