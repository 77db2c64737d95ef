/*
 * Stand-in for CMCC's billing SDK (cn.cmgame.billing.api.GameInterface). A billing stand-in:
 * doBilling answers unpaid, unless a test's own call to setPaid has set it to answer paid.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String resultMessage, Object obj);
	}

	private static boolean paid = false;

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void initializeApp(Activity activity) {
		Log.d("CMCC", "initializeApp " + activity.getPackageName());
	}

	public static void exit(Activity activity) {
		Log.d("CMCC", "exit");
		activity.finish();
	}

	public static void doBilling(Activity activity, boolean repeated, boolean useSms, String payCode, String cpParam, IPayCallback callback) {
		Log.d("CMCC", "doBilling payCode=" + payCode + ", paid=" + paid);
		if (paid) {
			callback.onResult(1, "paid", null);
		} else {
			callback.onResult(0, "unpaid", null);
		}
	}
}
