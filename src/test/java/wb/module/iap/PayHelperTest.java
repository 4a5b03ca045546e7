package wb.module.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.estore.ui.CTEStoreSDKActivity;
import com.google.daemonservice.MMPayUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;
import cn.egame.terminal.paysdk.EgamePay;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import wb.gc.ggbond.bblm.wxapi.WXPayEntryActivity;
import wb.module.application.GMApplication;
import wb.module.extra.ExitCallBackListener;
import wb.test.Device;
import wb.test.TestAssets;
import wb.test.TestServer;

/**
 * Each test starts with no operator, a fresh Switcher and a launcher activity; init() sets the SIM
 * and switch it needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestAssets.class)
public class PayHelperTest {
	private Activity activity;
	private PayHelper helper;
	private String last;
	private HashMap<String, String> map;
	/**
	 * -100 marks that onInitSdk has not been called yet; the payer types in these tests run from 0
	 * to 15.
	 */
	private int initType = -100;
	private boolean switched;
	private final PayResultListener listener = new PayResultListener() {
		public void onSuccess(HashMap<String, String> r) { last = "success"; map = r; }
		public void onFailed(HashMap<String, String> r) { last = "failed"; map = r; }
		public void onCancel(HashMap<String, String> r) { last = "cancel"; map = r; }
		public void onInitSdk(int payType) { initType = payType; }
		public void onChlSendFinish(MMPayUtils.SwitchParam p) { switched = true; }
	};

	@Before
	public void setUp() {
		TestAssets.clear();
		Device.sim("");
		MMPayUtils.Switcher = new MMPayUtils.SwitchParam();
		// The launcher category matters for GM: with IsGM set, initIAP finishes this activity and
		// opens GameOpenActivity.
		activity = Robolectric.buildActivity(Activity.class, new Intent().addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		PayHelper.getInstance().onDestroy(activity);
	}

	@After
	public void tearDown() {
		// Each payer class keeps a static paid flag, and all are set back to unpaid. A class
		// without a static setPaid(boolean) fails the test here.
		for (Class<?> stub : new Class<?>[] { mm.purchasesdk.Purchase.class, GameInterface.class, EgamePay.class,
				com.unicom.dcLoader.Utils.class, CTEStoreSDKActivity.class, PayTask.class }) {
			try {
				stub.getMethod("setPaid", boolean.class).invoke(null, false);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Sets the SIM and qpayOnOff before initIAP, then waits until the switch answer reaches
	 * onChlSendFinish. Returns what initIAP answered.
	 */
	private int init(String sim, int qpayOnOff) throws InterruptedException {
		Device.telephony().setSimOperator(sim);
		MMPayUtils.Switcher.qpayOnOff = qpayOnOff;
		switched = false;
		helper = PayHelper.getInstance();
		int ret = helper.initIAP(activity, listener);
		TestServer.await(() -> switched);
		return ret;
	}

	/**
	 * Waits 510 ms, because a pay made at once after another answers -4 (see payReturnsErrors).
	 * Then waits for a callback.
	 */
	private String pay(int id) throws InterruptedException {
		last = null;
		Thread.sleep(510);
		assertEquals(0, helper.payIAPById(id, listener));
		TestServer.await(() -> last != null);
		return last;
	}

	@Test
	public void initPicksPayerBySimConfigAndSwitch() throws Exception {
		String[] sims = { "46000", "46003", "46001", "46000", "46000", "46000" };
		// A switch of 0 picks the payer by SIM (6, 13 and 7 for the three operators); a nonzero
		// switch picks its own payer over the SIM.
		int[] switches = { 0, 0, 0, PayHelper.FEE_TYPE_GM, PayHelper.FEE_TYPE_CTE, PayHelper.FEE_TYPE_QPAY };
		int[] types = { 6, 13, 7, 5, 8, 0 };
		for (int i = 0; i < sims.length; i++) {
			assertEquals(1, init(sims[i], switches[i]));
			assertEquals(types[i], initType);
			assertEquals(types[i], helper.getPayType());
		}
	}

	@Test
	public void smsPayersAnswerDeclinedThenPaid() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GMApplication);
		Object[][] cases = { { "46000", 0, "30000880000101", "401" }, { "46000", 3, "001", "3" },
				{ "46003", 0, "TOOL1", "" }, { "46001", 0, "901001", "3" } };
		for (Object[] c : cases) {
			Device.telephony().setSimOperator((String) c[0]);
			// The application is created again after each SIM change, before init.
			RuntimeEnvironment.getApplication().onCreate();
			init((String) c[0], (Integer) c[1]);
			// Every payer declines by default, reported as cancel with its own PayCode and
			// ReturnCode; TradeId and Reason are present too.
			assertEquals("cancel", pay(1));
			assertEquals(c[2], map.get("PayCode"));
			assertEquals(c[3], map.get("ReturnCode"));
			assertEquals("1", map.get("PayId"));
			assertEquals("" + helper.getPayType(), map.get("PayType"));
			assertTrue(map.containsKey("TradeId") && map.containsKey("Reason"));
		}
		mm.purchasesdk.Purchase.setPaid(true);
		GameInterface.setPaid(true);
		EgamePay.setPaid(true);
		com.unicom.dcLoader.Utils.setPaid(true);
		// With every payer set to paid, the same four setups succeed.
		for (Object[] c : cases) {
			init((String) c[0], (Integer) c[1]);
			assertEquals("success", pay(2));
			assertEquals("2", map.get("PayId"));
		}
	}

	@Test
	public void eStorePaysThroughItsActivityResult() throws Exception {
		init("46003", PayHelper.FEE_TYPE_CTE);
		for (boolean paid : new boolean[] { false, true }) {
			CTEStoreSDKActivity.setPaid(paid);
			Thread.sleep(510);
			assertEquals(0, helper.payIAPById(3, listener));
			// The order opens the store activity with the fee's code and price; the store's result
			// intent goes back through onActivityResult.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals("CTE003", started.getStringExtra("appcode"));
			assertEquals("6", started.getStringExtra("price"));
			Activity store = Robolectric.buildActivity(CTEStoreSDKActivity.class, started).setup().get();
			helper.onActivityResult(0, Activity.RESULT_OK, shadowOf(store).getResultIntent());
			assertEquals(paid ? "success" : "cancel", last);
			assertEquals("8", map.get("PayType"));
		}
		last = null;
		// A cancelled result with no data is reported as cancel.
		helper.onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertEquals("cancel", last);
	}

	@Test
	public void qpayAndWeChatPay() throws Exception {
		init("46000", PayHelper.FEE_TYPE_QPAY);
		assertEquals(0, helper.payIAPById(4, listener));
		ShadowLooper.idleMainLooper();
		// Cancelling the payment dialog reports cancel with the fee's QP code.
		ShadowDialog.getLatestDialog().cancel();
		TestServer.await(() -> last != null);
		assertEquals("cancel", last);
		assertEquals("QP004", map.get("PayCode"));

		PayTask.setPaid(true);
		last = null;
		Thread.sleep(510);
		helper.payIAPById(4, listener);
		ShadowLooper.idleMainLooper();
		// The first option in the dialog's layout pays; the result reports PayType 1, not the 0
		// that init picked.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
		TestServer.await(() -> last != null);
		assertEquals("success", last);
		assertEquals("1", map.get("PayType"));

		assertEquals(0, helper.payByWX(5, listener));
		WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		// errCode 0 is success, -2 cancel and -1 failure; PayCode and PayType 15 stay the same
		// each time.
		int[] codes = { 0, -2, -1 };
		String[] results = { "success", "cancel", "failed" };
		for (int i = 0; i < codes.length; i++) {
			PayResp resp = new PayResp();
			resp.errCode = codes[i];
			wx.onResp(resp);
			assertEquals(results[i], last);
			assertEquals("WX005", map.get("PayCode"));
			assertEquals("15", map.get("PayType"));
		}
	}

	@Test
	public void payReturnsErrors() throws Exception {
		Device.telephony().setSimOperator("46000");
		helper = PayHelper.getInstance();
		helper.initIAP(activity, listener);
		// Before the switches arrive a pay answers -1, and a second call made at once answers -4.
		assertEquals(-1, helper.payIAPById(1, listener));
		assertEquals(-4, helper.payIAPById(1, listener));
		TestServer.await(() -> switched);
		Thread.sleep(510);
		// An id outside the fee list answers -2.
		assertEquals(-2, helper.payIAPById(99, listener));
		init("", 0);
		Thread.sleep(510);
		// A SIM with no operator answers -3.
		assertEquals(-3, helper.payIAPById(1, listener));
	}

	@Test
	public void giftControlFollowsPlayTime() throws Exception {
		init("46000", 0);
		helper.onResume(activity);
		assertEquals(false, helper.isCtrlGiftEnable());
		assertEquals(0, helper.getGiftCtrlFlag(4));
		assertEquals(2, helper.getGiftCtrlFlag(2));
		SharedPreferences prefs = activity.getSharedPreferences("helper", Context.MODE_PRIVATE);
		// Key k2 of the "helper" preferences is put 200000 ms (200 s) back and taken in by pause
		// and resume.
		prefs.edit().putLong("k2", System.currentTimeMillis() - 200000).commit();
		helper.onPause(activity);
		helper.onResume(activity);
		assertTrue(helper.isCtrlGiftEnable());
		assertEquals(4, helper.getGiftCtrlFlag(4));
		// Flags follow giftSequence by 1-based position: with "7,6,0", flag 2 is 6 and flag 3 is
		// 0.
		MMPayUtils.Switcher.giftSequence = "7,6,0";
		assertEquals(6, helper.getGiftCtrlFlag(2));
		assertEquals(0, helper.getGiftCtrlFlag(3));
		// With k2 200 s back, a giftDelay of 300 turns gift control off and 100 turns it on.
		MMPayUtils.Switcher.giftDelay = 300;
		assertEquals(false, helper.isCtrlGiftEnable());
		MMPayUtils.Switcher.giftDelay = 100;
		assertTrue(helper.isCtrlGiftEnable());

		TestAssets.put("User.config", "<SupportEGame>true</SupportEGame><IsEGame>true</IsEGame>");
		init("46003", 0);
		// For EGame a negative delay and an empty sequence keep control off, and flag 2 answers 8.
		MMPayUtils.Switcher.giftDelay = -1;
		MMPayUtils.Switcher.giftSequence = "";
		assertEquals(false, helper.isCtrlGiftEnable());
		assertEquals(8, helper.getGiftCtrlFlag(2));
	}

	@Test
	public void gameBaseOpensFirstThenExitsAndShowsMore() throws Exception {
		TestAssets.put("User.config", "<SupportGM>true</SupportGM><IsGM>true</IsGM>");
		// With GM configured, init on the launcher activity answers 0 and finishes it. It starts
		// GameOpenActivity, which then starts GameActivity.
		assertEquals(0, init("46000", 0));
		assertTrue(activity.isFinishing());
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameOpenActivity.class.getName(), open.getComponent().getClassName());
		Activity gm = Robolectric.buildActivity(GameOpenActivity.class, open).setup().get();
		assertEquals("wb.gc.ggbond.bblm.GameActivity", shadowOf(gm).getNextStartedActivity().getComponent().getClassName());
		// A new activity without the launcher category; init answers 1 here.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(1, init("46000", 0));
		// isSoundOn is 1 with GM; with EGame below it is -1.
		assertEquals(1, helper.isSoundOn());
		checkExitAndMore();

		TestAssets.put("User.config", "<SupportEGame>true</SupportEGame><IsEGame>true</IsEGame>");
		init("46003", 0);
		assertEquals(-1, helper.isSoundOn());
		checkExitAndMore();
	}

	private void checkExitAndMore() {
		final StringBuilder said = new StringBuilder();
		ExitCallBackListener exit = new ExitCallBackListener() {
			public void exit() { said.append("exit,"); }
			public void cancel() { said.append("cancel,"); }
		};
		// showExit answers 1; the positive button must call exit and the negative cancel, in that
		// order.
		assertEquals(1, helper.showExit(exit));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		helper.showExit(exit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs what the clicks posted before the callbacks are checked.
		ShadowLooper.idleMainLooper();
		assertEquals("exit,cancel,", said.toString());
		helper.showMore();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
