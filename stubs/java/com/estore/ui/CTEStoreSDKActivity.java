// Stand-in for the China Telecom e-store pay screen, a billing service that is not rebuilt here:
// it finishes at once with "resultCode" 3 (cancelled) in its result, unless a test's own call
// makes it pay (setPaid(true), resultCode 0).
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {
	private static boolean paid = false;

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("resultCode", paid ? 0 : 3));
		finish();
	}
}
