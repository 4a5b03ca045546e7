/*
 * Runs at process start: it reads UserConfig to decide whether to load the native library and
 * whether to initialize the Unicom payment SDK with a listener that ignores results.
 */
package wb.module.application;

import android.app.Application;

import com.google.purchase.mmsms.SmsPay;
import com.unicom.dcLoader.Utils;

import wb.module.iap.UserConfig;

public class GMApplication extends Application {
	public GMApplication() {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			UserConfig  userConfig = new UserConfig(this);
			// The native library loads when the config supports GM or is marked WO.
			if((userConfig != null && userConfig.isSupportGM()) || userConfig.isWO())
				System.loadLibrary("megjb");
			// Unicom SDK setup runs for WO configs, or when UnionWo is supported and the SIM
			// operator check matches "UNICOM".
			if(userConfig != null && (userConfig.isSupportUnionWo() && SmsPay.getSimOperator(getApplicationContext()) ==  "UNICOM" || userConfig.isWO()))
			{
				Utils.getInstances().initSDK(getApplicationContext(),new Utils.UnipayPayResultListener()
				{
					@Override
					public void PayResult(String code, int flag, int requestCode, String reason)
					{
					}
				});
			}
		} catch (Exception e) {
		}
	}


}
