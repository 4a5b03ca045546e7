package wb.gc.candymeng;

import android.app.Activity;
import android.content.Intent;

/** 闪屏结束后启动游戏，并关闭闪屏 */
public class StartGameTask implements Runnable {
	private final Activity splash;

	public StartGameTask(Activity splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		splash.startActivity(new Intent(splash, GameActivity.class));
		// finish runs after startActivity, so pressing back in the game does not return to the
		// splash.
		splash.finish();
	}
}
