package com.google.daemonservice;

/**
 * A notice to show in the notification bar.
 */
public class Defender {
	public String title;
	public String text;

	/**
	 * hashCode is not overridden, so ProgressNotify gives each instance its own notification id,
	 * even when two instances have the same text.
	 */
	public Defender(String title, String text) {
		this.title = title;
		this.text = text;
	}
}
