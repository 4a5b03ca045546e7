package com.google.purchase.yeepay;

import com.google.daemonservice.Util;

/**
 * A prepaid phone card order, as YeePay posts it.
 */
public class YeePayConfig {
	/** order id */
	public static String D = "";
	/** amount, in fen */
	public static String KV = "";
	/** card number */
	public static String KN = "";
	/** card password */
	public static String KP = "";
	/** card type: the card's operator, SZX, UNICOM or TELECOM */
	public static String KD = "";
	/** the fee point's paycode */
	public static String UN = "";

	/**
	 * Built once when the class loads, so Util.context must already be set. Later changes to the
	 * meta-data are not seen.
	 */
	public static String REQUEST_URL = Util.gbmcGetServer() + "yeepay";

	public static String getConfigString() {
		// For example, order id 1 at 200 fen starts "D=1&KV=200&".
		return "D=" + D + "&KV=" + KV + "&KN=" + KN + "&KP=" + KP + "&KD=" + KD + "&UN=" + UN;
	}
}
