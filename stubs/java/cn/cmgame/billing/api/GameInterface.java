// Stand-in for the China Mobile game base SDK ("GM"), a billing service that is not rebuilt here:
// it answers every order unpaid (cancelled), unless a test's own call makes it pay (setPaid(true)).
// Its exit and more-games panels are plain dialogs.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_FAILED = 2;
	public static final int RESULT_CANCEL = 3;

	private static boolean paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object result);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					callback.onResult(RESULT_SUCCESS, billingIndex, "购买道具：[" + billingIndex + "] 成功！");
				} else {
					callback.onResult(RESULT_CANCEL, billingIndex, "购买道具：[" + billingIndex + "] 取消！");
				}
			}
		});
	}

	public static void viewMoreGames(Context context) {
		new AlertDialog.Builder(context).setTitle("更多游戏").setPositiveButton("确定", null).show();
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setTitle("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static boolean isMusicEnabled() {
		return true;
	}
}
