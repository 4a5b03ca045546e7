package wb.module.iap;

import com.google.daemonservice.MMPayUtils;

import java.util.HashMap;

/**
 * The game's side of a payment: each result map has PayType, PayId, PayCode, TradeId, Reason and
 * ReturnCode.
 */
public interface PayResultListener {
	void onSuccess(HashMap<String, String> result);

	void onFailed(HashMap<String, String> result);

	void onCancel(HashMap<String, String> result);

	void onInitSdk(int payType);

	/**
	 * Receives the switch parameters from the server; CandyGameTest passes them straight into
	 * GameActivity.
	 */
	void onChlSendFinish(MMPayUtils.SwitchParam param);
}
