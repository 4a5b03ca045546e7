package wb.gc.ggbond.bblm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.GCOffers;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.Calendar;
import java.util.TreeSet;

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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import wb.gc.ggbond.bblm.wxapi.WXEntryActivity;
import wb.module.iap.PayHelper;
import wb.gc.ggbond.bblm.wxapi.WXPayEntryActivity;
import wb.test.Device;
import wb.test.Natives;
import wb.test.TestAssets;
import wb.test.TestServer;

/**
 * Runs with shadows that record calls into the native game and WeChat requests in Natives, and
 * with assets a test may replace through TestAssets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TestAssets.class, Natives.PayCall.class, Natives.OffersCall.class, Natives.WeChat.class },
		instrumentedPackages = { "wb.gc", "com.tencent.mm.opensdk.openapi.WXAPIFactory" })
public class GameActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private SplashActivity splash;
	private GameActivity game;

	// Natives and TestAssets keep their records in static fields, so each test clears them first.
	// A fresh Switcher is needed because start() waits for its timeStamp to become nonzero.
	@Before
	public void setUp() {
		TestAssets.clear();
		Natives.calls.clear();
		Natives.wechat.clear();
		MMPayUtils.Switcher = new MMPayUtils.SwitchParam();
		Device.sim("46000");
		// PayHelper comes from getInstance, so it outlives a test; onDestroy is called on it
		// before each one.
		PayHelper.getInstance().onDestroy(app);
	}

	// Purchase keeps its paid flag in a static field; payIapReachesNativeCoinsAndLog sets it, so
	// it is put back here.
	@After
	public void tearDown() {
		mm.purchasesdk.Purchase.setPaid(false);
	}

	/** Starts the app as its launcher does, and waits for the server's switches. */
	private void start() throws InterruptedException {
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Moves the main looper 1.5 s on, by which time the splash has started the game; the game
		// activity is built from that intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		game = Robolectric.buildActivity(GameActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		TestServer.await(() -> MMPayUtils.Switcher.timeStamp != 0);
	}

	private void pay(int id) throws InterruptedException {
		// Pay calls need a gap: payReturnsErrors in PayHelperTest shows that a second call made at
		// once answers -4. Each pay therefore waits 510 ms first.
		Thread.sleep(510);
		PayCall.payIAP(id);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startsThroughSplashIntoTheGame() throws Exception {
		start();
		assertTrue(splash.isFinishing());
		// With the shipped config the splash leaves no view behind; the EGame test expects one.
		assertEquals(0, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
		assertEquals(game, Cocos2dxActivity.getContext());
		assertTrue(GCOffers.getInstance().getReminder().getAddupLoginDays() >= 1);
		// The game gets the switch answer's time segments exactly as sent, plus a day reset.
		assertTrue(Natives.calls.contains("setFreegetSegment(" + MMPayUtils.Switcher.timeSegment + ")"));
		assertTrue(Natives.calls.contains("resetDayParam()"));
	}

	@Test
	public void payIapReachesNativeCoinsAndLog() throws Exception {
		start();
		// Drops the calls made during start(), so the list holds only the two orders.
		Natives.calls.clear();
		pay(1);
		mm.purchasesdk.Purchase.setPaid(true);
		pay(1);
		// The declined order passes -1 to addCoin and result 2 to the log. The paid one passes fee
		// id 1 and result 0. The pay type, 6, is addCoin's second argument and postPayLog's first.
		assertEquals("[addCoin(-1,6), postPayLog(6,30000880000101,200,2,401), addCoin(1,6), "
				+ "postPayLog(6,30000880000101,200,0,102)]", Natives.calls.toString());
		// Only the paid order is counted.
		assertEquals(1, MMPayUtils.getPayTimes(game));
		// Fee id 99 is not in the fee list and gives this toast.
		pay(99);
		assertEquals("该计费点不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownOperatorCannotPay() throws Exception {
		// An empty operator string leaves no payer, and paying gives this toast.
		Device.telephony().setSimOperator("");
		start();
		pay(1);
		assertEquals("暂不支持您手机的运营商计费", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payWxNeedsWeChatAndHandsOnItsReply() throws Exception {
		start();
		// While no package named com.tencent.mm is installed, payWX only shows this toast.
		PayCall.payWX(2);
		ShadowLooper.idleMainLooper();
		assertEquals("您需要先安装微信", ShadowToast.getTextOfLatestToast());
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		assertTrue(OffersCall.checkWxInstall());
		PayCall.payWX(2);
		ShadowLooper.idleMainLooper();
		// The request for fee 2 carries prepayId WX002.
		assertEquals("WX002", ((PayReq) Natives.wechat.get(0)).prepayId);
		WXPayEntryActivity reply = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		Natives.calls.clear();
		// Replies go in the order failed (-1), cancelled (-2), paid (0).
		for (int code : new int[] { -1, -2, 0 }) {
			PayResp resp = new PayResp();
			resp.errCode = code;
			reply.onResp(resp);
		}
		// Failure passes -2 to addCoin with result 1, cancel passes -1 with result 2, and success
		// passes fee id 2 with result 0. The log's last field is the errCode.
		assertEquals("[addCoin(-2,15), postPayLog(15,WX002,400,1,-1), addCoin(-1,15), postPayLog(15,WX002,400,2,-2), "
				+ "addCoin(2,15), postPayLog(15,WX002,400,0,0)]", Natives.calls.toString());
	}

	@Test
	public void addFeeListSkipsUnlistedFeesAndResetsPennyGift() throws Exception {
		// The fee with id -1 is left out of what reaches the game; ids 0 and 3 arrive with their
		// prices.
		TestAssets.put("feedata.xml", "<feedata appid=\"1\" appkey=\"2\"><fee id=\"0\" price=\"1\" code=\"11\"/>"
				+ "<fee id=\"-1\" price=\"300\" code=\"12\"/><fee id=\"3\" price=\"600\" code=\"13\"/></feedata>");
		start();
		Natives.calls.clear();
		PayCall.addFeeList();
		assertEquals("[clearFeeList(), addFeeInfo(0,1), addFeeInfo(3,600), resetPennyGift()]", Natives.calls.toString());
		// After a successful pay, addFeeList no longer ends with resetPennyGift.
		MMPayUtils.onPaySuccess(game);
		PayCall.addFeeList();
		assertEquals("addFeeInfo(3,600)", Natives.calls.get(Natives.calls.size() - 1));
	}

	@Test
	public void offersCallAnswersFromSwitchesPayerAndReminder() throws Exception {
		// The server answers start()'s switch fetch with these key=value lines, and /level with
		// "ok".
		try (TestServer server = new TestServer("/switch", "qpayOnOff=3\nfreeBtn=1\ntimeSegment=12,14;18,20\n"
				+ "activityUrl=http://127.0.0.1:8765/activity\nbonusUrl=http://127.0.0.1:8765/bonus\ngiftDelay=20\n"
				+ "lotteryEnabled=true\nwxredEnabled=true\n", "/level", "ok")) {
			start();
			assertTrue(OffersCall.isFreeBtn() && OffersCall.isLotteryEnabled() && OffersCall.isWxRedEnabled());
			assertFalse(OffersCall.isWxPayEnablded() || OffersCall.isEGame() || OffersCall.isGM() || OffersCall.isExitFromSDK());
			assertEquals("12,14;18,20", OffersCall.getTimeSegment());
			assertEquals(20, OffersCall.getGiftDelay());
			assertEquals(-1, OffersCall.isSoundOn());
			assertTrue(OffersCall.isPeenyGiftResetEnabled());
			assertFalse(OffersCall.isCtrlGiftEnable());
			// With gift control off, flag 4 answers 0 while flag 2 still answers 2.
			assertEquals(0, OffersCall.getGiftCtrlFlag(4));
			assertEquals(2, OffersCall.getGiftCtrlFlag(2));
			assertTrue(OffersCall.getContiousLoginDays() >= 1 && OffersCall.getAddupLoginDays() >= 1);
			OffersCall.openActivityDialog();
			assertEquals("http://127.0.0.1:8765/activity", Device.shownUrl());
			OffersCall.openRankDialog();
			assertEquals(OffersCall.getRankUrl(), Device.shownUrl());
			OffersCall.openDialogWeb("http://127.0.0.1:8765/news");
			assertEquals("http://127.0.0.1:8765/news", Device.shownUrl());
			OffersCall.openUserAgreement();
			assertEquals("file:///android_asset/agreement.html", Device.shownUrl());
			OffersCall.postLevelData(2, 300, 5, 95);
			TestServer.await(() -> server.requests.size() > 1);
			// Request 0 is the switch fetch from start(), so the level post is request 1;
			// TestServer appends its body after a space.
			assertEquals("/level prjid=1001&level=2&score=300&usedCoins=5&leftCoins=95", server.requests.get(1));
			OffersCall.onDestroy();
		}
	}

	@Test
	public void egameShowsItsLogoThenExitsOnlyOnExit() throws Exception {
		// Both EGame flags plus operator 46003 make the splash keep one view, and exit goes
		// through the SDK.
		TestAssets.put("User.config", "<SupportEGame>true</SupportEGame><IsEGame>true</IsEGame>");
		Device.telephony().setSimOperator("46003");
		start();
		assertTrue(splash.isFinishing());
		assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
		assertTrue(OffersCall.isEGame() && OffersCall.isExitFromSDK());
		OffersCall.showExit();
		// Cancelling the exit dialog and opening "more" must not end the game; endGame is counted
		// once below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		OffersCall.showMore();
		OffersCall.showExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the exit click posted before checking.
		ShadowLooper.idleMainLooper();
		assertEquals("endGame()", Natives.calls.get(Natives.calls.size() - 1));
		assertEquals(1, Natives.calls.stream().filter("endGame()"::equals).count());
	}

	private static long at(int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.set(2026, Calendar.MARCH, day, hour, 0, 0);
		// Calendar.set leaves the current milliseconds in place; without this line the trigger
		// times would not compare equal.
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private TreeSet<Long> remindAt(int hour) {
		Natives.calls.clear();
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager alarms = shadowOf(am);
		// Cancels alarms left from start() or an earlier call, so only the ones this answer
		// schedules are returned.
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			am.cancel(a.operation);
		}
		MMPayUtils.SwitchParam p = new MMPayUtils.SwitchParam();
		p.timeStamp = at(3, hour);
		p.timeSegment = "12,14;18,20";
		// Only the 21:00 answer has giftOnOff 1.
		p.giftOnOff = hour == 21 ? 1 : 0;
		// Hands the game a switch answer as if the server had sent it at that hour of day 3.
		game.onChlSendFinish(p);
		TreeSet<Long> starts = new TreeSet<>();
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			starts.add(a.triggerAtTime);
		}
		return starts;
	}

	@Test
	public void switchesResetTheDayAndScheduleReminders() throws Exception {
		start();
		// Last login was at 22:00 the day before, so the first answer falls on a new day.
		Cocos2dxHelper.setStringForKey("loginMills", "" + at(2, 22));
		// At 10:00 both segment starts, 12:00 and 18:00, are still ahead, and the game gets the
		// segments and a day reset.
		assertEquals(new TreeSet<>(java.util.List.of(at(3, 12), at(3, 18))), remindAt(10));
		assertEquals("[setFreegetSegment(12,14;18,20), resetDayParam()]", Natives.calls.toString());
		// At 13:00, inside the first segment, only 18:00 remains; a second answer on the same day
		// sends nothing to the game.
		assertEquals(new TreeSet<>(java.util.List.of(at(3, 18))), remindAt(13));
		assertTrue(Natives.calls.isEmpty());
		// At 21:00, past both segments, the next reminder is 12:00 the next day; giftOnOff 1
		// brings resetPennyGift.
		assertEquals(new TreeSet<>(java.util.List.of(at(4, 12))), remindAt(21));
		assertEquals("[resetPennyGift()]", Natives.calls.toString());
	}

	@Test
	public void weChatShareAndItsReply() throws Exception {
		start();
		OffersCall.sendWeiXinToFriend("http://127.0.0.1:8765/share", "泡泡龙", "一起来玩");
		OffersCall.sendWeiXinMsgToCircle("http://127.0.0.1:8765/share", "泡泡龙", "一起来玩");
		// Scene 0 is the friend share and scene 1 the circle share, in the order of the two calls.
		for (int scene = 0; scene < 2; scene++) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) Natives.wechat.get(scene);
			assertEquals(scene, req.scene);
			assertEquals("泡泡龙", req.message.title);
			assertEquals("http://127.0.0.1:8765/share", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		}
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		// An errCode of -4 shows this toast and closes the entry activity.
		resp.errCode = -4;
		entry.onResp(resp);
		assertEquals("发送被拒绝", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
}
