package wb.test;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The phone the tests run on: its SIM, and the page of the web dialog on screen. */
public class Device {

	public static ShadowTelephonyManager telephony() {
		return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
	}

	/** A SIM of that operator, whose subscriber id the app may read. */
	public static void sim(String operator) {
		// Granted so the app may read the fixed subscriber id.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		telephony().setSubscriberId("460001234567890");
		telephony().setSimOperator(operator);
	}

	public static String shownUrl() {
		// Expects the latest dialog's content view to hold a WebView as its first child.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}
}
