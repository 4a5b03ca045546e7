package wb.gc.candymeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.GCOffers;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.time.Duration;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import wb.module.iap.PayHelper;
import wb.test.Device;
import wb.test.Natives;
import wb.test.TestAssets;
import wb.test.TestServer;

/**
 * The shadows replace native game calls, the pay SDK and WeChat; instrumentedPackages lets them
 * reach wb.gc classes and WXAPIFactory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TestAssets.class, Natives.CandyPay.class, Natives.CandyOffers.class, Natives.WeChat.class },
		instrumentedPackages = { "wb.gc", "com.tencent.mm.opensdk.openapi.WXAPIFactory" })
public class CandyGameTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private SplashActivity splash;
	private GameActivity game;

	@Before
	public void setUp() {
		// Assets, recorded calls, WeChat requests, switches and the PayHelper singleton are static
		// and outlive a test, so each is reset here.
		TestAssets.clear();
		Natives.calls.clear();
		Natives.wechat.clear();
		MMPayUtils.Switcher = new MMPayUtils.SwitchParam();
		// 46000 is a supported operator, so payments go through unless a test changes it.
		Device.sim("46000");
		PayHelper.getInstance().onDestroy(app);
	}

	@After
	public void tearDown() {
		mm.purchasesdk.Purchase.setPaid(false);
	}

	/** Starts this version's splash by an explicit intent, as nothing routes to it. */
	private void start() throws InterruptedException {
		splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
		// 1.5 seconds of looper time lets the splash start GameActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		game = Robolectric.buildActivity(GameActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		// Waits for the switch fetch to set timeStamp, then drops native calls made during
		// startup.
		TestServer.await(() -> MMPayUtils.Switcher.timeStamp != 0);
		Natives.calls.clear();
	}

	private void pay(int feeId) throws InterruptedException {
		// Keeps back-to-back payments at least 510 ms apart.
		Thread.sleep(510);
		PayCall.payIAP(feeId);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startsThroughSplashIntoTheGame() throws Exception {
		start();
		assertTrue(splash.isFinishing());
		assertEquals(GameActivity.class.getName(), game.getComponentName().getClassName());
		assertEquals(game, Cocos2dxActivity.getContext());
		assertEquals(game, GameActivity.current);
		assertTrue(GCOffers.getInstance().getReminder().getAddupLoginDays() >= 1);
		assertTrue(Cocos2dxHelper.getStringForKey("loginMills", "0").length() > 1);
	}

	@Test
	public void payIapReachesNativeCoinsAndPennyGiftTime() throws Exception {
		start();
		// The unpaid attempt reaches native code with -1, the paid one with 0, and paying fee 0
		// uses up the penny gift.
		pay(1);
		mm.purchasesdk.Purchase.setPaid(true);
		pay(0);
		assertEquals("[addCoin(6,-1), addCoin(6,0)]", Natives.calls.toString());
		assertFalse(game.isPennyGiftAvailable());
		// An unknown fee id shows a toast instead of paying.
		pay(99);
		assertEquals("该计费点不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownOperatorCannotPay() throws Exception {
		// An empty SIM operator is unsupported, so payment stops with a toast.
		Device.telephony().setSimOperator("");
		start();
		pay(1);
		assertEquals("暂不支持您手机的运营商计费", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addFeeListOffersPennyGiftEvery16Days() throws Exception {
		start();
		// the game reads Robolectric's clock
		Cocos2dxHelper.setStringForKey("pennyGiftMills", "" + (ShadowSystem.currentTimeMillis() - 15 * 86400000L));
		PayCall.addFeeList();
		// The list is cleared first, then sent as id and price pairs.
		assertEquals("[clearFeeList(), addFeeInfo(0,1), addFeeInfo(1,200), addFeeInfo(2,400), addFeeInfo(3,600), "
				+ "addFeeInfo(4,800), addFeeInfo(5,1000)]", Natives.calls.toString());
		// The penny gift resets once its last purchase is 16 days old, not at 15.
		Cocos2dxHelper.setStringForKey("pennyGiftMills", "" + (ShadowSystem.currentTimeMillis() - 16 * 86400000L));
		PayCall.addFeeList();
		assertEquals("resetPennyGift()", Natives.calls.get(Natives.calls.size() - 1));

		// A fee file without fee 0 turns off both the penny reset and the penny gift.
		TestAssets.put("feedata.xml", "<feedata appid=\"1\" appkey=\"2\"><fee id=\"3\" price=\"600\" code=\"13\"/></feedata>");
		// PayHelper is a singleton, so it is torn down for the restart to read the new file.
		PayHelper.getInstance().onDestroy(app);
		start();
		assertFalse(OffersCall.isPeenyGiftResetEnabled() || game.isPennyGiftAvailable());
	}

	@Test
	public void offersCallAnswersFromSwitchesAndPayer() throws Exception {
		try (TestServer server = new TestServer("/switch", "freeBtn=1\ntimeSegment=12,14;18,20\ngiftDelay=20\n"
				+ "activityUrl=http://127.0.0.1:8765/activity\nbonusUrl=http://127.0.0.1:8765/bonus\n", "/level", "ok")) {
			start();
			assertTrue(OffersCall.isFreeBtn() && OffersCall.isPeenyGiftResetEnabled());
			assertFalse(OffersCall.isEGame() || OffersCall.isGM() || OffersCall.isExitFromSDK() || OffersCall.isCtrlGiftEnable());
			assertEquals("12,14;18,20", OffersCall.getTimeSegment());
			assertEquals(20, OffersCall.getGiftDelay());
			assertEquals(-1, OffersCall.isSoundOn());
			assertEquals(2, OffersCall.getGiftCtrlFlag(2));
			assertTrue(OffersCall.getContiousLoginDays() >= 1);
			OffersCall.openActivityDialog();
			assertEquals(OffersCall.getActivityUrl(), Device.shownUrl());
			OffersCall.openRankDialog();
			assertEquals(OffersCall.getRankUrl(), Device.shownUrl());
			OffersCall.openDialogWeb("http://127.0.0.1:8765/news");
			assertEquals("http://127.0.0.1:8765/news", Device.shownUrl());
			OffersCall.openUserAgreement();
			assertEquals("file:///android_asset/agreement.html", Device.shownUrl());
			OffersCall.postLevelData(4, 1, 90, 2500);
			// The first request is the switch fetch, so the level post is the second.
			TestServer.await(() -> server.requests.size() > 1);
			assertEquals("/level prjid=1001&level=4&score=1&usedCoins=90&leftCoins=2500", server.requests.get(1));
			OffersCall.onDestroy();
			OffersCall.sendWeiXinToFriend("http://127.0.0.1:8765/share", "糖果", "一起来玩");
			// Friend sharing uses WeChat scene 0 (session), circle sharing scene 1 (timeline).
			assertEquals(0, ((SendMessageToWX.Req) Natives.wechat.get(0)).scene);
			OffersCall.sendWeiXinMsgToCircle("http://127.0.0.1:8765/share", "糖果", "一起来玩");
			assertEquals(1, ((SendMessageToWX.Req) Natives.wechat.get(1)).scene);
		}
	}

	@Test
	public void egameShowsItsLogoThenExitsOnlyOnExit() throws Exception {
		// EGame config on a 46003 SIM shows a single logo view and routes exit through the SDK
		// dialog.
		TestAssets.put("User.config", "<SupportEGame>true</SupportEGame><IsEGame>true</IsEGame>");
		Device.telephony().setSimOperator("46003");
		start();
		assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
		assertTrue(splash.isFinishing() && OffersCall.isExitFromSDK());
		OffersCall.showExit();
		// The negative button and showMore end nothing; only the positive button calls endGame.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		OffersCall.showMore();
		OffersCall.showExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("[endGame()]", Natives.calls.toString());
	}

	@Test
	public void switchesSetTheDaysSegmentAndReminders() throws Exception {
		start();
		Calendar c = Calendar.getInstance();
		c.set(2026, Calendar.MARCH, 3, 10, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Last login is 12 hours before the server time, i.e. 22:00 the previous day, so this is a
		// new day.
		Cocos2dxHelper.setStringForKey("loginMills", "" + (c.getTimeInMillis() - 12 * 3600000L));
		MMPayUtils.SwitchParam p = new MMPayUtils.SwitchParam();
		p.timeStamp = c.getTimeInMillis();
		p.timeSegment = "12,14;18,20";
		p.giftOnOff = 1;
		game.onChlSendFinish(p);
		// The segment goes to native code and, with giftOnOff 1, the penny gift resets.
		assertEquals("[setFreegetSegment(12,14;18,20), resetPennyGift()]", Natives.calls.toString());
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// One alarm per segment; the earliest fires at 12:00, two hours after the 10:00 server
		// time.
		assertEquals(2, shadowOf(am).getScheduledAlarms().size());
		assertEquals(c.getTimeInMillis() + 2 * 3600000L, shadowOf(am).getNextScheduledAlarm().triggerAtTime);
		Natives.calls.clear();
		// An hour later on the same day with giftOnOff 0, neither the segment nor a reset is sent
		// again.
		p.timeStamp += 3600000L;
		p.giftOnOff = 0;
		game.onChlSendFinish(p);
		assertTrue(Natives.calls.isEmpty());
	}
}
