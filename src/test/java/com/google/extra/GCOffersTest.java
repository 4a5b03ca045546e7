package com.google.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.daemonservice.Util;
import com.google.extra.remind.Reminder;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import wb.test.Device;
import wb.test.TestServer;

@RunWith(RobolectricTestRunner.class)
public class GCOffersTest {
	private static final long HOUR = 3600000L;
	private Activity activity;
	private GCOffers offers = GCOffers.getInstance();

	@Before
	public void setUp() {
		// Util.context is static and read by other classes, so it is pointed at each test's new
		// activity before init.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Util.context = activity;
		offers.init(activity);
	}

	@Test
	public void webEntriesShowTheirPageInADialog() {
		offers.openDialogWebView("http://127.0.0.1:8765/a");
		assertEquals("http://127.0.0.1:8765/a", Device.shownUrl());
		offers.openActivityWeb("http://127.0.0.1:8765/activity");
		assertEquals("http://127.0.0.1:8765/activity", Device.shownUrl());
		offers.openBonusWeb("http://127.0.0.1:8765/bonus");
		assertEquals("http://127.0.0.1:8765/bonus", Device.shownUrl());
		offers.openUserAgreement();
		// The agreement is a bundled asset page, not a network URL.
		assertEquals("file:///android_asset/agreement.html", Device.shownUrl());
	}

	@Test
	public void postsLevelData() throws Exception {
		try (TestServer server = new TestServer("/level", "ok")) {
			offers.postLevelData(3, 1200, 40, 60);
			TestServer.await(() -> !server.requests.isEmpty());
			// Fields follow the argument order of postLevelData, with prjid first.
			assertEquals("/level prjid=1001&level=3&score=1200&usedCoins=40&leftCoins=60", server.requests.get(0));
		}
	}

	@Test
	public void countsLoginDays() {
		Reminder reminder = offers.getReminder();
		offers.doUpdate();
		// A second update on the same day adds nothing.
		offers.doUpdate();
		assertEquals(1, reminder.getContinuousLoginDays());
		assertEquals(1, reminder.getAddupLoginDays());
		// A login yesterday extends the streak; a three-day gap resets the streak to 1 while the
		// total still grows.
		setLastLogin(-1);
		offers.doUpdate();
		assertEquals(2, reminder.getContinuousLoginDays());
		assertEquals(2, reminder.getAddupLoginDays());
		setLastLogin(-3);
		offers.doUpdate();
		assertEquals(1, reminder.getContinuousLoginDays());
		assertEquals(3, reminder.getAddupLoginDays());
	}

	/**
	 * Moves the stored last-login time by whole days so day counting can be tested without
	 * waiting.
	 */
	private void setLastLogin(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		activity.getSharedPreferences("reminder", Context.MODE_PRIVATE).edit()
				.putLong("last", c.getTimeInMillis()).commit();
	}

	@Test
	public void comparesCalendarDays() {
		Calendar c = Calendar.getInstance();
		c.set(2026, Calendar.MARCH, 3, 23, 59);
		long lateEvening = c.getTimeInMillis();
		// Days are compared by calendar date, not 24-hour spans: two minutes past 23:59 is the
		// next day (1), 20 hours earlier on the same date is 0, and 48 hours back is -2.
		assertEquals(1, Reminder.compareDays(lateEvening + 2 * 60000, lateEvening));
		assertEquals(0, Reminder.compareDays(lateEvening, lateEvening - 20 * HOUR));
		assertEquals(-2, Reminder.compareDays(lateEvening - 48 * HOUR, lateEvening));
	}

	@Test
	public void repeatingReminderPostsUntilItsEnd() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		long now = System.currentTimeMillis();
		// Start is a minute in the past, end an hour ahead, repeat every 30 minutes; the alarm
		// keeps the past start as its first trigger.
		offers.getReminder().startRepeatRemind("12点到14点可免费补充体力哦~", now - 60000, now + HOUR, 30 * 60000);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(now - 60000, alarm.getTriggerAtMs());
		assertEquals(30 * 60000, alarm.getIntervalMs());
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		Notification posted = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("12点到14点可免费补充体力哦~", shadowOf(posted).getContentText());

		// Stopping with the same start time removes the alarm, so the start time identifies the
		// reminder.
		offers.getReminder().stopRepeatRemind(now - 60000);
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// Firing a reminder whose end has already passed removes its alarm, and the manager still
		// holds only one notification afterwards.
		offers.getReminder().startRepeatRemind("18点到20点可免费补充体力哦~", now - 2 * HOUR, now - HOUR, 30 * 60000);
		alarms.getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(1, shadowOf(nm).size());
	}
}
