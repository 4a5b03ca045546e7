/*
 * Chooses how the game starts. When PayHelper reports the egame channel, it shows that channel's
 * logo full screen and starts the game after a delay through StartGameTask. Otherwise it opens
 * GameActivity at once and finishes itself.
 */
package wb.gc.candymeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import wb.gc.ggbond.bblm.R;
import wb.module.iap.PayHelper;

public class SplashActivity extends Activity {
	/************ splash 图设置 (begin) ************/
	private int logoRes = R.drawable.kuwo_logo;
	/************ splash 图设置 (end) ************/
	private boolean hasEgameLogo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This single check decides both which logo resource is used and whether a splash is shown
		// at all.
		if (PayHelper.getInstance().isEgame(this)) {
			hasEgameLogo = true;
			logoRes = R.drawable.egame_logo;
		}

		if (!hasEgameLogo) {
			startActivity(new Intent(this, GameActivity.class));
			// Finishing removes the splash from the back stack, so Back from the game does not
			// return here.
			finish();
		} else {
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			FrameLayout layout = new FrameLayout(this);
			layout.setLayoutParams(layoutParams);

			ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setLayoutParams(imageParams);
			image.setBackgroundResource(logoRes);
			layout.addView(image);
			setContentView(layout);
			// StartGameTask runs 1500 ms later on this thread's looper and receives the activity
			// itself.
			new Handler().postDelayed(new StartGameTask(this), 1500L);
		}
	}
	
}
