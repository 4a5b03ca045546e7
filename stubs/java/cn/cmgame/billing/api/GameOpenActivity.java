// Stand-in for the China Mobile game base SDK's opening activity: it starts the game's activity,
// the class named by the string resource g_class_name.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameOpenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int id = getResources().getIdentifier("g_class_name", "string", getPackageName());
		startActivity(new Intent().setClassName(this, getString(id)));
		finish();
	}
}
