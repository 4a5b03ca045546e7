package wb.gc.candymeng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import wb.module.iap.PayHelper;

/**
 * Handles GameActivity's messages on the main thread: 1 shows obj as a toast, 2 pays fee id arg1.
 */
public class MainHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// GameActivity.current must be set, and obj must be a CharSequence or the cast throws.
			Toast.makeText(GameActivity.current, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 2:
			int ret = PayHelper.getInstance().payIAPById(msg.arg1, GameActivity.current);
			Log.d("PayCall", "ret=" + ret);
			// -1 not initialised, -2 unknown pay point, -3 unsupported operator
			if (ret == -1) {
				GameActivity.showToast("初始化未完成");
			} else if (ret == -2) {
				GameActivity.showToast("该计费点不存在");
			} else if (ret == -3) {
				GameActivity.showToast("抱歉，暂时不支持此手机运营商的计费服务");
			}
			break;
		}
	}
}
