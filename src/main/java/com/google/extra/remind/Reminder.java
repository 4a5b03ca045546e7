package com.google.extra.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Repeating reminders posted as notifications, and the player's login days.
 */
public class Reminder {
	static final String EXTRA_MSG = "msg";
	static final String EXTRA_START = "start";
	static final String EXTRA_END = "end";
	/**
	 * 86,400,000 ms.
	 */
	private static final long DAY_MILLS = 24 * 60 * 60 * 1000L;

	private Context mContext;

	public Reminder(Context context) {
		mContext = context;
	}

	/**
	 * Calendar days from prev's day to cur's day, local time.
	 */
	public static int compareDays(long cur, long prev) {
		// Rounding absorbs 23- and 25-hour days at daylight saving changes. 23:59 to 00:01 the
		// next day is 1. The result is negative when cur is earlier.
		return (int) Math.round((dayStart(cur) - dayStart(prev)) / (double) DAY_MILLS);
	}

	private static long dayStart(long mills) {
		// Midnight of mills' day in the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mills);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Posts msg from start every interval until end; one alarm per start time.
	 */
	public void startRepeatRemind(String msg, long start, long end, long interval) {
		// Extras are not part of a PendingIntent's identity, so stopRepeatRemind can match with a
		// bare intent and the same request code.
		Intent intent = new Intent(mContext, RemindReceiver.class);
		intent.putExtra(EXTRA_MSG, msg);
		intent.putExtra(EXTRA_START, start);
		intent.putExtra(EXTRA_END, end);
		AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		// FLAG_UPDATE_CURRENT: two starts in the same minute share one alarm, and the later call's
		// extras and schedule replace the earlier one's.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, start, interval,
				PendingIntent.getBroadcast(mContext, requestCode(start), intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public void stopRepeatRemind(long start) {
		Intent intent = new Intent(mContext, RemindReceiver.class);
		PendingIntent pending = PendingIntent.getBroadcast(mContext, requestCode(start), intent,
				PendingIntent.FLAG_NO_CREATE);
		if (pending != null) {
			((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
			pending.cancel();
		}
	}

	private static int requestCode(long start) {
		// Start in whole minutes, cast to int. For example, 1,700,000,000,000 ms gives 28,333,333.
		return (int) (start / 60000);
	}

	/**
	 * Records a login at now; a second login on the same day changes nothing.
	 */
	public void login(long now) {
		SharedPreferences prefs = prefs();
		long last = prefs.getLong("last", 0);
		int continuous = prefs.getInt("continuous", 0);
		int addup = prefs.getInt("addup", 0);
		int days = compareDays(now, last);
		// last 0 means no login has been recorded yet, so the first call always records.
		if (last != 0 && days == 0) {
			return;
		}
		// A gap of more than one day, or a clock set back, restarts the streak at 1.
		continuous = (last != 0 && days == 1) ? continuous + 1 : 1;
		// addup counts distinct login days, since a same-day call returned earlier.
		prefs.edit().putLong("last", now).putInt("continuous", continuous).putInt("addup", addup + 1).commit();
	}

	public int getContinuousLoginDays() {
		return prefs().getInt("continuous", 0);
	}

	public int getAddupLoginDays() {
		return prefs().getInt("addup", 0);
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences("reminder", Context.MODE_PRIVATE);
	}
}
