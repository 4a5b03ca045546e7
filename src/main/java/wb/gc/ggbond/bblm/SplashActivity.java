/*
 * Decides at launch whether to show a logo splash before the game. Only an egame build, as
 * reported by PayHelper, sets bNeedSplash; otherwise GameActivity starts at once. On both paths
 * the splash activity finishes after starting the game, so Back does not return to it.
 */
package wb.gc.ggbond.bblm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import wb.module.iap.PayHelper;

public class SplashActivity extends Activity {
	/**
	 * The egame branch in onCreate assigns this same drawable, so every splash that is shown uses
	 * the egame logo.
	 */
	int DrawbleSplash = R.drawable.egame_logo;
	boolean bNeedSplash = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isEgame = PayHelper.getInstance().isEgame(this);
		if(isEgame)
		{
			bNeedSplash = true;
			DrawbleSplash=R.drawable.egame_logo;
		}		
		if(!bNeedSplash)
		{
			startActivity(new Intent(SplashActivity.this, GameActivity.class));
			// Finishing right after startActivity removes the splash from the back stack before
			// any view is set.
			finish();
		}
		else
		{
			ViewGroup.LayoutParams framelayout_params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);		
			FrameLayout framelayout=new FrameLayout(this);		
			framelayout.setLayoutParams(framelayout_params);
			   		
			ViewGroup.LayoutParams image_layout_params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);		
			ImageView image=new ImageView(this);		
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);		
			image.setLayoutParams(image_layout_params);		
			// The drawable is set as the view's background, so it is stretched to the view's
			// bounds; the FIT_CENTER scale type only affects foreground image content, which is
			// never set.
			image.setBackgroundResource(DrawbleSplash);		
			framelayout.addView(image);		
			setContentView(framelayout);	
	
			// show the splash image for 1.5 seconds, then start the game
			Handler handler = new Handler();
			// The Handler is created on the UI thread inside onCreate, so the delayed runnable
			// also runs on that thread.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(SplashActivity.this,
							GameActivity.class));
					finish();
				}
			}, 1500L);
		}
	}
}
