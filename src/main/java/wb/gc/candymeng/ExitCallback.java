package wb.gc.candymeng;

import wb.module.extra.ExitCallBackListener;

/** 退出面板的回调：确认退出时结束原生游戏，取消时继续游戏 */
public class ExitCallback implements ExitCallBackListener {

	@Override
	public void exit() {
		// Ends the game through native code; nothing else is torn down here.
		OffersCall.nativeEndGame();
	}

	@Override
	public void cancel() {
	}
}
