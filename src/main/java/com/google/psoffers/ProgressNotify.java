package com.google.psoffers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.daemonservice.Defender;

/**
 * Shows a notice in the notification bar.
 */
public class ProgressNotify {
	private Context mContext;

	public ProgressNotify(Context context) {
		mContext = context;
	}

	public void Notify(Defender info) {
		// The title comes from info, not from the app label as in RemindReceiver.
		Notification notification = new Notification.Builder(mContext)
				.setSmallIcon(mContext.getApplicationInfo().icon)
				.setContentTitle(info.title)
				.setContentText(info.text)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reposting the same Defender object replaces its notification; a new object adds another
		// one.
		manager.notify(info.hashCode(), notification);
	}
}
