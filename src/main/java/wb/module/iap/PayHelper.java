/*
 * Dispatches in-app payments across several carrier and wallet SDKs. initIAP loads UserConfig, the
 * SIM operator and fee data, then either hands off to GameOpenActivity on a first GM launch or
 * sends the channel id and posts INIT_TAG messages that initialize the payer picked by
 * MMPayUtils.Switcher.qpayOnOff. Payers are built lazily and cached; getPayerByType chooses one
 * from config flags and a type code and records the choice in mFeeType, which lifecycle hooks,
 * gift rules and getPayType read. Play time is summed in the "helper" shared preferences across
 * resume and pause to gate gifts.
 */
package wb.module.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.chinaMobile.MobileAgent;
import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Param;
import com.google.daemonservice.Util;
import com.google.extra.FeeInfo;
import com.google.extra.GCOffers;
import com.google.purchase.mmsms.SmsPay;
import com.unicom.dcLoader.Utils;

import java.util.Set;

import wb.module.extra.ExitCallBackListener;
import wb.module.extra.MDebug;
import wb.module.iap.payer.CTEStorePayer;
import wb.module.iap.payer.EGamePayer;
import wb.module.iap.payer.GmPayer;
import wb.module.iap.payer.MmPayer;
import wb.module.iap.payer.Payer;
import wb.module.iap.payer.QPPayer;
import wb.module.iap.payer.UniWoPayer;
import wb.module.iap.payer.WXPayer;

public class PayHelper {

	/**
	 * Fee type codes stored in mFeeType; getPayerByType also matches its type argument against
	 * them, so 0 (PAY_TYPE_SMS) and 1 (FEE_TYPE_MOBILE) both lead to operator selection.
	 */
	public static final int FEE_TYPE_NEVER = 0;
	public static final int FEE_TYPE_MOBILE = 1;
	public static final int FEE_TYPE_QPAY = 2;
	public static final int FEE_TYPE_GM = 3;
	public static final int FEE_TYPE_UNIWO = 4;
	public static final int FEE_TYPE_CTE = 5;
	public static final int FEE_TYPE_EGAME = 6;
	public static final int FEE_TYPE_MM = 8;
	public static final int FEE_TYPE_NULL = -1;

	/**
	 * Pay type codes; in this class only PAY_TYPE_SMS is compared.
	 */
	public static final int PAY_TYPE_CMGB = 5;
	public static final int PAY_TYPE_SMS = 0;
	public static final int PAY_TYPE_UNION = 7;
	public static final int PAY_TYPE_MM = 6;
	public static final int PAY_TYPE_EGAME = 13;
	public static final int PAY_TYPE_EMP = 8;
	public static final int PAY_TYPE_WX = 15;

	// 初始支付标志
	private static final int INIT_TAG = 1;
	/**
	 * Minimum gap between accepted payIAP calls; a call within 500 ms of the last accepted one
	 * gets -4 and a toast.
	 */
	private static final int _subPayTime = 500;// 毫秒
	/**
	 * Time of the last accepted payIAP call; 0 means none yet, so the first call is never
	 * throttled.
	 */
	private long _prevPayTime;

	/**
	 * Static, so it keeps its value when onDestroy drops INSTANCE; once true, the next initIAP
	 * takes the normal path instead of launching GameOpenActivity again.
	 */
	private static boolean mInited = false; // 是否已经初始化了，目前只针对移GM设计

	/**
	 * Created eagerly; onDestroy sets it to null and getInstance then builds a fresh instance with
	 * no config or payers.
	 */
	private static PayHelper INSTANCE = new PayHelper();

	UserConfig mUserCfg;
	String mOperator;
	/**
	 * Written as a side effect of payer lookups, and set to FEE_TYPE_NULL when getPayerByType
	 * finds no payer.
	 */
	private int mFeeType = FEE_TYPE_NEVER;
	/**
	 * Set only by initIAP when the config contains WX; WXResultActivity reads it through
	 * getWXpayer.
	 */
	private WXPayer wxPayer = null;

	/**
	 * Lazily created payers, reused by every later lookup until the singleton is replaced.
	 */
	Payer mMmPayer;
	Payer mGMPayer;
	Payer mEGamePayer;
	Payer mQpayer;
	Payer mUniWoPayer;
	Payer mCTEStorePayer;

	/**
	 * After onDestroy the rebuilt instance has no UserConfig, so getPayerByType returns null until
	 * initIAP runs again.
	 */
	public static PayHelper getInstance() {
		if (INSTANCE == null)
			INSTANCE = new PayHelper();
		return INSTANCE;
	}

	public int initIAP(Context context) {
		return initIAP(context, null);
	}

	/**
	 * Returns 1 after normal setup and 0 when it only redirected to GameOpenActivity; context is
	 * cast to Activity, so it must be one.
	 */
	public int initIAP(Context context, PayResultListener listener) {
		int result = 0;

		mUserCfg = new UserConfig(context);

		mOperator = SmsPay.getSimOperator(context);
		// Any category on the launching Activity's intent resets mInited, so that start takes the
		// GM hand-off again for a GM config.
		Intent inten = ((Activity) context).getIntent();
		if (inten != null) {
			Set<String> sets = inten.getCategories();
			if (sets != null && sets.size() > 0) {
				mInited = false;
			}
		}

		// First pass for a GM config: start GameOpenActivity and finish this Activity; mInited now
		// being true sends the next call to the else branch.
		if (mUserCfg.isGm() && !mInited) {
			mInited = true;

			Intent intent = new Intent(context, GameOpenActivity.class);
			context.startActivity(intent);

			((Activity) context).finish();

		} else {
			// Payers built later and the UI helpers below use these static contexts, so they are
			// set before any payer is created.
			Util.context = context;
			Param.context = context;
			int prjId = Util.gbmcGetProjectId();
			FeeInfo feeInfo = new FeeInfo();
			feeInfo.loadXmlFile(context, "feedata.xml");
			// When the channel request finishes, the listener is notified and a second INIT_TAG
			// message is posted with qpayOnOff as it stands then, so the handler initializes and
			// reports the payer again.
			MMPayUtils.sendChannelId(context, "" + prjId, feeInfo.getmAppId() == null ? "" : feeInfo.getmAppId(),
					new MMPayUtils.OnChlSendListener() {

						@Override
						public void onChlSendFinish(MMPayUtils.SwitchParam switchParam) {
							if (listener != null) {
								listener.onChlSendFinish(MMPayUtils.Switcher);
							}

							Message msg = new Message();
							msg.what = INIT_TAG;
							msg.arg1 = MMPayUtils.Switcher.qpayOnOff;
							msg.obj = listener;
							mHandler.sendMessage(msg);
						}
					});

			// Posted right away as well, so a payer is initialized from the current qpayOnOff
			// without waiting for the channel request.
			Message msg = new Message();
			msg.what = INIT_TAG;
			msg.arg1 = MMPayUtils.Switcher.qpayOnOff;
			msg.obj = listener;
			mHandler.sendMessage(msg);

			GCOffers.getInstance().init(context);

			// intSdkByType skips mQpayer, so the QPay payer is initialized only here.
			if (mUserCfg.isContainsQP()) {
				if (mQpayer == null)
					mQpayer = new QPPayer(context);
				mQpayer.init();
			}

			// Each initIAP with WX enabled replaces any earlier WXPayer.
			if (mUserCfg.isContainWX()) {
				wxPayer = new WXPayer(context);
				wxPayer.init();
			}
			result = 1;
		}
		return result;
	}

	/**
	 * SDK pause hooks follow the config: EGame before WO, and MobileAgent only when MM is
	 * supported and the last chosen fee type is MM or MOBILE; the session time is then added to
	 * the total.
	 */
	public void onPause(Context context) {
		if (mUserCfg != null) {
			if (mUserCfg.isEGame()) {
				EgameAgent.onPause(context);
			} else if (mUserCfg.isWO()) {
				Utils.getInstances().onPause(context);
			}
			if ((getFeeType() == FEE_TYPE_MM || getFeeType() == FEE_TYPE_MOBILE) && mUserCfg.isSupportMM()) {
				MobileAgent.onPause(context);
			}
		}
		saveLoginTime(context);
	}

	/**
	 * Adds the current session to "k3" through Util.context, not the passed context, then restarts
	 * the session clock in "k2" and returns the total in milliseconds; 0 when context is null.
	 */
	public long getTotalTime(Context context) {
		long subTime = 0;
		if (context != null) {
			saveLoginTime();
			context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit()
					.putLong("k2", System.currentTimeMillis()).commit();
			subTime = context.getSharedPreferences("helper", Context.MODE_PRIVATE).getLong("k3", 0);
		}
		return subTime;
	}

	/**
	 * Adds now minus the "k2" start to the "k3" total; for example k2 = 1000, now = 61000 and k3 =
	 * 5000 give k3 = 65000. A missing k2 defaults to now and adds nothing, as does a clock earlier
	 * than k2. k2 is left as is; onResume and getTotalTime move it.
	 */
	public void saveLoginTime(Context context) {
		if (context != null) {
			long prevTime = context.getSharedPreferences("helper", Context.MODE_PRIVATE)
					.getLong("k2", System.currentTimeMillis());
			long currenttime = System.currentTimeMillis();
			long subTime = context.getSharedPreferences("helper", Context.MODE_PRIVATE).getLong("k3", 0);
			if (currenttime > prevTime) {
				subTime += currenttime - prevTime;
				context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit().putLong("k3", subTime).commit();
			}
		}
	}

	public void saveLoginTime() {
		saveLoginTime(Util.context);
	}

	/**
	 * Resume hooks mirror onPause; the "k2" stamp starts a new session even when mUserCfg is null.
	 */
	public void onResume(Context context) {
		if (mUserCfg != null) {
			if (mUserCfg.isEGame()) {
				EgameAgent.onResume(context);
			} else if (mUserCfg.isWO()) {
				Utils.getInstances().onResume(context);
			}
			if ((getFeeType() == FEE_TYPE_MM || getFeeType() == FEE_TYPE_MOBILE) && mUserCfg.isSupportMM()) {
				MobileAgent.onResume(context);
			}
		}
		context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit().putLong("k2", System.currentTimeMillis())
				.commit();
	}

	/**
	 * Adds the session to the total and drops the singleton; mInited keeps its value.
	 */
	public void onDestroy(Context context) {
		saveLoginTime(context);
		INSTANCE = null;
	}

	/**
	 * Only a CTEStorePayer chosen by qpayOnOff gets the result; the lookup also updates mFeeType.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		int type = MMPayUtils.Switcher.qpayOnOff;
		Payer payer = getPayerByType(type);
		if (payer != null && payer instanceof CTEStorePayer) {
			((CTEStorePayer) payer).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * flag 0 here and 1 in payIAPById are passed unchanged to Payer.pay; both use qpayOnOff as the
	 * pay type.
	 */
	public int payIAP(int id, PayResultListener listener) {
		return payIAP(id, 0, MMPayUtils.Switcher.qpayOnOff, listener);
	}

	public int payIAPById(int id, PayResultListener listener) {
		return payIAP(id, 1, MMPayUtils.Switcher.qpayOnOff, listener);
	}

	public WXPayer getWXpayer() {
		return wxPayer;
	}

	/**
	 * Skips throttling and type selection; returns -1 when WX is not configured or initIAP has not
	 * built the payer.
	 */
	public int payByWX(int id, PayResultListener listener) {
		int result = -1;
		if (mUserCfg.isContainWX() && wxPayer != null) {
			result = wxPayer.pay(id, 1, listener);
		}
		return result;
	}

	/**
	 * Returns -4 when throttled, -3 when no payer matches payType, otherwise the payer's own
	 * result. The time is stored before the lookup, so even a -3 call blocks others for 500 ms.
	 * Example: calls at t=1000 and t=1300 make the second return -4 without updating the time; a
	 * call at t=1600 proceeds.
	 */
	public int payIAP(int id, int flag, int payType, PayResultListener listener) {
		int result = 0;
		if (_prevPayTime != 0) {
			if (System.currentTimeMillis() - _prevPayTime < _subPayTime) {
				showToast("已有支付请求发送，不能重复支付！");
				return -4;
			}
		}

		_prevPayTime = System.currentTimeMillis();

		Payer payer = getPayerByType(payType);
		if (payer != null)
			result = payer.pay(id, flag, listener);
		else {
			result = -3;
		}

		return result;
	}

	/**
	 * Called by mHandler for each INIT_TAG message.
	 */
	public void intSdkByType(int type) {
		Payer payer = getPayerByType(type);
		if (payer != null && payer != mQpayer)
			payer.init();
	}

	/**
	 * Uses the payer chosen by qpayOnOff, then the QPay payer, then an empty string.
	 */
	public String getFeePoints() {
		int type = MMPayUtils.Switcher.qpayOnOff;
		Payer payer = getPayerByType(type);
		if (payer != null)
			return payer.getFeePoints();
		return (mQpayer != null) ? mQpayer.getFeePoints() : "";
	}

	public String getFeePointsID() {
		int type = MMPayUtils.Switcher.qpayOnOff;
		Payer payer = getPayerByType(type);
		if (payer != null)
			return payer.getFeePointsID();
		return (mQpayer != null) ? mQpayer.getFeePointsID() : "";
	}

	/**
	 * -1 when no payer matches qpayOnOff.
	 */
	public int getIndexByPrice(int price) {
		int type = MMPayUtils.Switcher.qpayOnOff;
		Payer payer = getPayerByType(type);
		if (payer != null)
			return payer.getIndexByPrice(price);
		return -1;
	}

	/**
	 * Picks a payer from the SIM operator set in initIAP. "SZX" with both MM and GM supported uses
	 * fee priority: 1 for MM, 2 for GM, 0 to decide by mmid, any other value for none; with one
	 * supported it takes that one. "TELECOM" prefers EGame over CTE, and "UNICOM" uses UniWo. Any
	 * other operator returns null and leaves mFeeType as it was.
	 */
	private Payer getOperatorsPayer() {
		Payer payer = null;

		if (mOperator.equals("SZX")) {
			if (mUserCfg.isSupportMM() && mUserCfg.isSupportGM()) {
				if (mUserCfg.getFeePriority() == 1) {
					if (mMmPayer == null)
						mMmPayer = new MmPayer(Util.context);
					payer = mMmPayer;
					mFeeType = FEE_TYPE_MM;
				} else if (mUserCfg.getFeePriority() == 2) {
					if (mGMPayer == null)
						mGMPayer = new GmPayer(Util.context);
					payer = mGMPayer;
					mFeeType = FEE_TYPE_GM;
				} else if (mUserCfg.getFeePriority() == 0) {
					// The mmid is cut to its first 8 characters before parsing: an empty or zero
					// value picks MM and any other number picks GM, so "1234567890" becomes
					// 12345678 and picks GM.
					String str_mmid = com.google.extra.platform.Utils.get_mmid();
					long t_mmid = 0;
					if (!str_mmid.equals("")) {
						if (str_mmid.length() > 8) {
							str_mmid = str_mmid.substring(0, 8);
						}
						t_mmid = Long.parseLong(str_mmid);
					}

					if (t_mmid == 0 || str_mmid.equals("")) {
						if (mMmPayer == null)
							mMmPayer = new MmPayer(Util.context);
						payer = mMmPayer;
						mFeeType = FEE_TYPE_MM;
					} else {
						if (mGMPayer == null)
							mGMPayer = new GmPayer(Util.context);
						payer = mGMPayer;
						mFeeType = FEE_TYPE_GM;
					}

				}
			} else if (mUserCfg.isSupportMM()) {
				if (mMmPayer == null)
					mMmPayer = new MmPayer(Util.context);
				payer = mMmPayer;
				mFeeType = FEE_TYPE_MM;
			} else if (mUserCfg.isSupportGM()) {
				if (mGMPayer == null)
					mGMPayer = new GmPayer(Util.context);
				payer = mGMPayer;
				mFeeType = FEE_TYPE_GM;
			} else {
				mFeeType = FEE_TYPE_NULL;
			}
		} else if (mOperator.equals("TELECOM")) {
			if (mUserCfg.isSupportCTE() || mUserCfg.isSupportEGame()) {
				if (mUserCfg.isSupportEGame()) {
					if (mEGamePayer == null)
						mEGamePayer = new EGamePayer(Util.context);

					payer = mEGamePayer;
					mFeeType = FEE_TYPE_EGAME;
				} else {
					if (mCTEStorePayer == null)
						mCTEStorePayer = new CTEStorePayer(Util.context);
					payer = mCTEStorePayer;
					mFeeType = FEE_TYPE_CTE;
				}
			} else
				mFeeType = FEE_TYPE_NULL;
		} else if (mOperator.equals("UNICOM")) {
			if (mUserCfg.isSupportUnionWo()) {
				if (mUniWoPayer == null)
					mUniWoPayer = new UniWoPayer(Util.context);
				payer = mUniWoPayer;
				mFeeType = FEE_TYPE_UNIWO;
			} else {
				mFeeType = FEE_TYPE_NULL;
			}
		}

		return payer;
	}

	/**
	 * WO and EgameUni configs ignore the type. Otherwise 0 or 1 goes to operator selection, and 2,
	 * 3, 4, 5, 6 and 8 return their payer if the config supports it. Any other value, or an
	 * unsupported one, sets FEE_TYPE_NULL and returns null, so every call can change mFeeType.
	 */
	private Payer getPayerByType(int type) {
		if (mUserCfg != null) {
			if (mUserCfg.isWO()) {
				if (mUniWoPayer == null)
					mUniWoPayer = new UniWoPayer(Util.context);
				mFeeType = FEE_TYPE_UNIWO;
				return mUniWoPayer;
			} else if (mUserCfg.isEgameUni()) {
				if (mEGamePayer == null)
					mEGamePayer = new EGamePayer(Util.context);
				mFeeType = FEE_TYPE_EGAME;
				return mEGamePayer;
			} else if (type == PAY_TYPE_SMS || type == FEE_TYPE_MOBILE) {
				return getOperatorsPayer();
			} else if (type == FEE_TYPE_QPAY) {
				// mQpayer is created only in initIAP, so this returns it as set there.
				if (mUserCfg.isContainsQP()) {
					mFeeType = FEE_TYPE_QPAY;
					return mQpayer;
				}
			} else if (type == FEE_TYPE_MM) { // MM sdk
				if (mUserCfg.isSupportMM()) {
					if (mMmPayer == null)
						mMmPayer = new MmPayer(Util.context);
					mFeeType = FEE_TYPE_MM;
					return mMmPayer;
				}
			} else if (type == FEE_TYPE_GM) {
				if (mUserCfg.isSupportGM()) {
					if (mGMPayer == null)
						mGMPayer = new GmPayer(Util.context);
					mFeeType = FEE_TYPE_GM;
					return mGMPayer;
				}
			} else if (type == FEE_TYPE_UNIWO) {
				if (mUserCfg.isSupportUnionWo()) {
					if (mUniWoPayer == null)
						mUniWoPayer = new UniWoPayer(Util.context);
					mFeeType = FEE_TYPE_UNIWO;
					return mUniWoPayer;
				}
			} else if (type == FEE_TYPE_CTE) {
				if (mUserCfg.isSupportCTE()) {
					if (mCTEStorePayer == null)
						mCTEStorePayer = new CTEStorePayer(Util.context);
					mFeeType = FEE_TYPE_CTE;
					return mCTEStorePayer;
				}
			} else if (type == FEE_TYPE_EGAME) {
				if (mUserCfg.isSupportEGame()) {
					if (mEGamePayer == null)
						mEGamePayer = new EGamePayer(Util.context);
					mFeeType = FEE_TYPE_EGAME;
					return mEGamePayer;
				}
			}
		}
		mFeeType = FEE_TYPE_NULL;
		return null;
	}

	/**
	 * True after initIAP launched GameOpenActivity, until a launch intent with categories resets
	 * it.
	 */
	public boolean isGMPay() {
		return mInited;
	}

	/**
	 * Builds a new UserConfig from context, so it works before initIAP.
	 */
	public boolean isEgame(Context context) {
		UserConfig userConfig = new UserConfig(context);
		return (userConfig != null) ? userConfig.isEGame() : false;
	}

	public boolean isEgame() {
		return (mUserCfg != null) ? mUserCfg.isEGame() : false;
	}

	public boolean isGM(Context context) {
		UserConfig userConfig = new UserConfig(context);
		return (userConfig != null) ? userConfig.isGm() : false;
	}

	public boolean isGM() {
		return (mUserCfg != null) ? mUserCfg.isGm() : false;
	}

	public boolean isWO() {
		return (mUserCfg != null) ? mUserCfg.isWO() : false;
	}

	/**
	 * True only for configs that are neither WO nor EGame and whose last chosen fee type is MM, GM
	 * or MOBILE; needs mUserCfg from initIAP.
	 */
	public boolean isOneCentEnable() {
		return !(mUserCfg.isWO() || mUserCfg.isEGame())
				&& (getFeeType() == PayHelper.FEE_TYPE_MM || getFeeType() == PayHelper.FEE_TYPE_GM
						|| getFeeType() == PayHelper.FEE_TYPE_MOBILE);
	}

	/**
	 * The stored fee type goes back in as a type code, e.g. 8 returns the MM payer; a payer must
	 * have been found by an earlier lookup.
	 */
	public int getPayType() {
		Payer payer = getPayerByType(getFeeType());
		return payer.payType();
	}

	public int getFeeType() {
		return mFeeType;
	}

	public Payer getPayer() {
		return getPayerByType(getFeeType());
	}

	/**
	 * Total play time is the stored "k3" plus the session since "k2". When giftDelay is -1, EGame
	 * or WO give false, UNIWO, GM, MOBILE and MM fee types need more than 180000 ms, and others
	 * give false. Otherwise giftDelay counts seconds: 60 needs more than 60000 ms.
	 */
	public boolean isCtrlGiftEnable() {
		int giftDelayFlag = 0;
		long prevTime = Util.context.getSharedPreferences("helper", Context.MODE_PRIVATE)
				.getLong("k2", System.currentTimeMillis());
		long currenttime = System.currentTimeMillis();
		long subTime = Util.context.getSharedPreferences("helper", Context.MODE_PRIVATE)
				.getLong("k3", 0);
		subTime += (currenttime - prevTime);

		MDebug.Log("isCtrlGiftEnable ---  subTime = " + subTime + "   feeType = " + getFeeType());
		if (MMPayUtils.Switcher.giftDelay == -1) {
			if (getFeeType() == FEE_TYPE_EGAME || mUserCfg.isWO()) {
				return false;
			} else if (getFeeType() == FEE_TYPE_UNIWO || getFeeType() == FEE_TYPE_GM
					|| getFeeType() == FEE_TYPE_MOBILE || getFeeType() == FEE_TYPE_MM) {
				return subTime > 180000L ? true : false;
			}
		} else {
			giftDelayFlag = subTime > MMPayUtils.Switcher.giftDelay * 1000 ? 1 : 0;
		}

		return (giftDelayFlag == 1) ? true : false;
	}

	/**
	 * The flag comes from the switcher's gift sequence at index id - 1, then the config's, and ids
	 * 3 and 5 default to "0". When gifts are enabled or id is 2, a found flag is parsed; with
	 * none, EGame with id 2 gives 8 and any other case gives id, so id 4 gives 4. With gifts
	 * disabled and any other id the result is 0.
	 */
	public int getGiftCtrlFlag(int id) {
		int ret = 0;
		boolean giftDelayFlag = isCtrlGiftEnable();
		String flag;
		String sequence = MMPayUtils.Switcher.giftSequence;
		flag = MMPayUtils.Switcher.contentOfIndex(sequence, ',', id - 1);
		if (flag == null || flag.equals("")) {
			flag = MMPayUtils.Switcher.contentOfIndex(mUserCfg.getGiftSequence(), ',', id - 1);
		}

		if ((flag == null || flag.equals("")) && (id == 3 || id == 5)) {
			flag = "0";
		}

		if ((giftDelayFlag) || id == 2) {
			if (flag != null && !flag.equals("")) {
				ret = Integer.parseInt(flag);
			} else {
				if (getFeeType() == PayHelper.FEE_TYPE_EGAME && id == 2) {
					ret = 8;
				} else {
					ret = id;
				}
			}

		} else {
			ret = 0;
		}

		return ret;
	}

	/**
	 * Runs on the UI thread of Util.context, which must be an Activity; EGame comes before GM, and
	 * other configs do nothing.
	 */
	public void showMore() {
		if (Util.context != null) {
			((Activity) Util.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isEgame()) {
						EgamePay.moreGame((Activity) Util.context);
					} else if (isGM()) {
						GameInterface.viewMoreGames(Util.context);
					}
				}
			});
		}
	}

	/**
	 * Returns 1 once the exit prompt is scheduled, without waiting for the choice, and 0 when
	 * Util.context is null. Configs that are neither EGame nor GM show nothing and never call
	 * exitCallBack.
	 */
	public int showExit(final ExitCallBackListener exitCallBack) {
		int result = 0;
		if (Util.context == null) {
			result = 0;
		} else {
			((Activity) Util.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isEgame()) {
						EgamePay.exit((Activity) Util.context, new EgameExitListener() {
							@Override
							public void exit() {
								exitCallBack.exit();
							}

							@Override
							public void cancel() {
								exitCallBack.cancel();
							}

						});
					} else if (isGM()) {
						GameInterface.exit(Util.context, new GameInterface.GameExitCallback() {
							public void onConfirmExit() {
								exitCallBack.exit();
							}

							public void onCancelExit() {
								exitCallBack.cancel();
							}
						});
					}
				}
			});

			result = 1;
		}

		return result;
	}

	/**
	 * 1 or 0 from the GM SDK's music setting, -1 for any config that is not GM.
	 */
	public int isSoundOn() {
		int ret = -1;

		if (isGM()) {
			if (GameInterface.isMusicEnabled()) {
				ret = 1;
			} else {
				ret = 0;
			}
		}
		return ret;
	}

	/**
	 * Skipped when Util.context or str is null; the toast is posted to the UI thread of
	 * Util.context.
	 */
	private void showToast(final String str) {
		if (Util.context != null && str != null) {
			((Activity) Util.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Util.context, str, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Static handler bound to the Looper of the thread that loads the class. For INIT_TAG it
	 * initializes the payer for arg1 through the current singleton and, when a listener came with
	 * the message, reports that payer's payType through onInitSdk.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == INIT_TAG) {
				PayHelper.getInstance().intSdkByType(msg.arg1);
				if (msg.obj != null) {
					Payer payer = PayHelper.getInstance().getPayerByType(msg.arg1);

					// Nothing is reported when no payer matches arg1.
					if (payer == null || msg.obj == null)
						return;

					((PayResultListener) msg.obj).onInitSdk(payer.payType());
				}
			}

		}
	};

}
