package com.google.purchase.mmsms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowTelephonyManager tm = shadowOf(
			(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

	/**
	 * Sets operator and serial on the shadow telephony manager, then maps them.
	 */
	private String operator(String simOperator, String serial) {
		tm.setSimOperator(simOperator);
		tm.setSimSerialNumber(serial);
		return SmsPay.getSimOperator(context);
	}

	@Test
	public void mapsOperatorPrefixes() {
		// Only the five-digit prefix counts, so digits after it are ignored.
		for (String p : new String[] { "46000", "46002", "46007" })
			assertEquals("SZX", operator(p + "1", null));
		for (String p : new String[] { "46001", "46006" })
			assertEquals("UNICOM", operator(p, null));
		for (String p : new String[] { "46003", "46005", "46011" })
			assertEquals("TELECOM", operator(p, null));
	}

	@Test
	public void fallsBackToSimSerial() {
		// With an empty, null or unknown operator the trimmed serial decides: 898600 gives SZX,
		// 898601 UNICOM, 898603 TELECOM.
		assertEquals("SZX", operator("", " 89860012345 "));
		assertEquals("UNICOM", operator("31026", "8986011234"));
		assertEquals("TELECOM", operator(null, "8986031234"));
		// A serial of just the six-digit prefix, or another prefix, gives an empty string.
		assertEquals("", operator("", "898603"));
		assertEquals("", operator("31026", "8944001234"));
	}
}
