package wb.test;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test shadows: what reaches the native game, and what is sent to WeChat, as text. */
public class Natives {
	/**
	 * Static, so they outlast a test; tests clear them in setUp.
	 */
	public static final List<String> calls = new ArrayList<>();
	public static final List<BaseReq> wechat = new ArrayList<>();

	/**
	 * Writes "name(a,b)" with commas and no spaces, the form the tests compare against.
	 */
	static void add(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i > 0 ? "," : "").append(args[i]);
		}
		calls.add(call.append(')').toString());
	}

	/**
	 * Replaces these methods so each call is recorded as text instead of reaching the game.
	 */
	@Implements(wb.gc.ggbond.bblm.PayCall.class)
	public static class PayCall {
		@Implementation protected static void nativeAddFeeInfo(int id, int price) { add("addFeeInfo", id, price); }
		@Implementation protected static void nativeClearFeeList() { add("clearFeeList"); }
		@Implementation protected static void nativeResetPennyGift() { add("resetPennyGift"); }
		@Implementation protected static void nativeResetDayParam() { add("resetDayParam"); }
		@Implementation protected static void nativeSetFreegetSegment(String s) { add("setFreegetSegment", s); }
		@Implementation protected static void nativeAddCoin(int coin, int type) { add("addCoin", coin, type); }
		@Implementation protected static void nativePostPayLog(int payType, String payCode, int paidRmb, int result,
				String tradeId) { add("postPayLog", payType, payCode, paidRmb, result, tradeId); }
	}

	@Implements(wb.gc.ggbond.bblm.OffersCall.class)
	public static class OffersCall {
		@Implementation protected static void nativeEndGame() { add("endGame"); }
	}

	@Implements(wb.gc.candymeng.PayCall.class)
	public static class CandyPay {
		@Implementation protected static void nativeAddCoin(int feeId, int result) { add("addCoin", feeId, result); }
		@Implementation protected static void nativeAddFeeInfo(int id, int price) { add("addFeeInfo", id, price); }
		@Implementation protected static void nativeClearFeeList() { add("clearFeeList"); }
		@Implementation protected static void nativeSetFreegetSegment(String s) { add("setFreegetSegment", s); }
		@Implementation protected static void nativeResetPennyGift() { add("resetPennyGift"); }
	}

	@Implements(wb.gc.candymeng.OffersCall.class)
	public static class CandyOffers {
		@Implementation protected static void nativeEndGame() { add("endGame"); }
	}

	/** WeChat's API as the app gets it, recording each request (the app itself is not here). */
	@Implements(WXAPIFactory.class)
	public static class WeChat {
		/**
		 * The three-argument form ignores checkSignature and returns the same recording API.
		 */
		@Implementation
		protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
			return createWXAPI(context, appId);
		}

		@Implementation
		protected static IWXAPI createWXAPI(Context context, String appId) {
			// Every call returns true from boolean methods and null from the others. Only
			// sendReq's request is kept, in call order.
			return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] { IWXAPI.class },
					(proxy, method, args) -> {
						if (method.getName().equals("sendReq")) {
							wechat.add((BaseReq) args[0]);
						}
						return method.getReturnType() == boolean.class ? (Object) true : null;
					});
		}
	}
}
