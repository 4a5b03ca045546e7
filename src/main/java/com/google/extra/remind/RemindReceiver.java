package com.google.extra.remind;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts a reminder's text as a notification, and cancels the reminder once its end has passed.
 */
public class RemindReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		long start = intent.getLongExtra(Reminder.EXTRA_START, 0);
		// An intent with no end extra reads 0 and is stopped at once. Past the end, nothing is
		// posted.
		if (System.currentTimeMillis() > intent.getLongExtra(Reminder.EXTRA_END, 0)) {
			// Finds the alarm by the same request code, derived from start, that Reminder used.
			new Reminder(context).stopRepeatRemind(start);
			return;
		}
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(intent.getStringExtra(Reminder.EXTRA_MSG))
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is start in minutes, as in Reminder.requestCode. Each reminder therefore replaces
		// its own earlier notification; for example, start 120000 gives id 2.
		manager.notify((int) (start / 60000), notification);
	}
}
