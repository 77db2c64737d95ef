/*
 * Robolectric tests of SuperSDK as TQPSmartActivity starts it. They cover app key and channel,
 * sharing platforms, billing init, login and logout, pay results, share, exit, the session report
 * on pause and the Unity entry points. Results are read back from log lines by tag.
 * GameInterface.setPaid switches whether billing answers as paid, and every test that sets it
 * resets it in finally so later tests start unpaid.
 */
package com.dataeye.apptutti.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import cn.cmgame.billing.api.GameInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.dataeye.account.AppConfig;
import com.lannolor.tqpsmart.TQPSmartActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * SuperSDK as the app starts it: DataEye, ShareSDK, CMCC billing and the Unity entry points.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperSDKTest {

	/**
	 * Builds the activity and runs it through setup; starting it is what configures SuperSDK.
	 */
	static Activity start() {
		return Robolectric.buildActivity(TQPSmartActivity.class).setup().get();
	}

	/**
	 * Returns the message of the last log line under the tag that contains the text, or null when
	 * none does.
	 */
	static String lastLog(String tag, String text) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				found = item.msg;
			}
		}
		return found;
	}

	/**
	 * Fills the platform's db with user id 10001, a user name and a token, so SuperSDK finds an
	 * account for it.
	 */
	static Platform signedIn(String platformName) {
		Platform platform = ShareSDK.getPlatform(platformName);
		platform.getDb().put("userId", "10001");
		platform.getDb().put("userName", "player");
		platform.getDb().put("token", "token-10001");
		return platform;
	}

	@Test
	public void startConfiguresDataEyeShareSdkAndCmcc() {
		start();
		assertEquals("TQPSMART_APP", AppConfig.appKey);
		assertEquals("apptutti", AppConfig.channel);
		// Only the configured platform names give a Platform; any other name gives null, and the
		// Unity test relies on that.
		assertNotNull(ShareSDK.getPlatform("SinaWeibo"));
		assertNotNull(ShareSDK.getPlatform("Wechat"));
		assertNull(ShareSDK.getPlatform("Facebook"));
		assertNotNull(lastLog("SuperSDK", "DCCmccSDK initSDK SUCCESS"));
	}

	@Test
	public void channelFromMetaData() {
		// DC_CHANNEL meta-data placed in the package info before start replaces the default
		// channel apptutti.
		Bundle metaData = new Bundle();
		metaData.putString("DC_CHANNEL", "market");
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo.metaData = metaData;
		start();
		assertEquals("market", AppConfig.channel);
	}

	@Test
	public void loginAccountAndLogout() throws Exception {
		start();
		Platform weibo = signedIn("SinaWeibo");
		final List<String> answers = new ArrayList<String>();
		SuperLoginListener listener = new SuperLoginListener() {
			public void onComplete(Platform platform, SuperAccount account) {
				answers.add(account.getJson());
			}

			public void onCancel(Platform platform) {
				answers.add("cancel");
			}

			public void onError(Platform platform, String error) {
				answers.add("error");
			}
		};
		// With the db filled, login answers once and synchronously, with the account as JSON.
		SuperSDK.login(weibo, listener);
		assertEquals(1, answers.size());
		JSONObject json = new JSONObject(answers.get(0));
		assertEquals("10001", json.getString("userId"));
		assertEquals("player", json.getString("userName"));
		assertEquals("token-10001", json.getString("token"));
		assertEquals("10001", SuperSDK.getSuperAccount(weibo).userId);

		// Logout invalidates the auth and forgets the account, so the next login answers onError
		// rather than onCancel.
		SuperSDK.logout(weibo);
		assertFalse(weibo.isAuthValid());
		assertNull(SuperSDK.getSuperAccount(weibo));
		SuperSDK.login(weibo, listener);
		assertEquals("error", answers.get(1));
	}

	@Test
	public void payAnswersPaidOnlyWhenPaid() {
		Activity activity = start();
		final List<String> results = new ArrayList<String>();
		SuperPayListener listener = new SuperPayListener() {
			public void payResult(boolean paySuccess, int payIndex, String info) {
				results.add(paySuccess + ":" + payIndex);
			}
		};
		// When unpaid, the listener gets false together with the requested index.
		SuperSDK.pay(activity, 1, listener);
		assertEquals(Arrays.asList("false:1"), results);
		GameInterface.setPaid(true);
		try {
			// Even while paid, index 2 answers true but index 9 answers false.
			SuperSDK.pay(activity, 2, listener);
			SuperSDK.pay(activity, 9, listener);
		} finally {
			GameInterface.setPaid(false);
		}
		assertEquals(Arrays.asList("false:1", "true:2", "false:9"), results);
		// The last payment report carries currencyAmount=6.0.
		assertTrue(lastLog("DataEye", "event=_DESelf_Payment").contains("currencyAmount=6.0"));
	}

	@Test
	public void shareHandsGameConfigToOnekeyShare() {
		// Sharing logs the title, text, link and image link that SuperSDK hands to the share
		// library.
		SuperSDK.share(start());
		String shared = lastLog("ShareSDK", "share ");
		assertTrue(shared.contains("title=TQPSmart"));
		assertTrue(shared.contains("text=Come and play TQPSmart with me!"));
		assertTrue(shared.contains("url=http://www.example.com/tqpsmart,"));
		assertTrue(shared.contains("imageUrl=http://www.example.com/tqpsmart/icon.png"));
	}

	@Test
	public void exitFinishesActivity() {
		Activity activity = start();
		SuperSDK.exit(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseReportsSession() {
		// No session is reported while the activity runs; pausing reports one that includes its
		// duration.
		ActivityController<TQPSmartActivity> controller = Robolectric.buildActivity(TQPSmartActivity.class).setup();
		assertNull(lastLog("DataEye", "event=_DESelf_Session"));
		controller.pause();
		assertTrue(lastLog("DataEye", "event=_DESelf_Session").contains("duration="));
	}

	@Test
	public void unityEntryPointsAnswerThroughUnitySendMessage() throws Exception {
		Activity activity = start();
		// callForUnity invokes an entry point by name. Login with an unsupported platform sends an
		// error to GameManager's onError.
		UnityExample.callForUnity("loginForUnity", activity, "Facebook", "GameManager");
		assertNotNull(lastLog("Unity", "GameManager.onError(never support platform with name Facebook)"));
		signedIn("Wechat");
		// getAccountInfoForUnity returns the signed-in account as a JSON string.
		assertEquals("10001", new JSONObject((String) UnityExample.callForUnity("getAccountInfoForUnity", "Wechat")).getString("userId"));
		GameInterface.setPaid(true);
		try {
			UnityExample.callForUnity("payForUnity", activity, 1, "GameManager");
		} finally {
			GameInterface.setPaid(false);
		}
		String message = lastLog("Unity", "GameManager.payResult(");
		// The JSON is cut from the first '{' to the last '}' of the message, so the text around it
		// in the log line is ignored.
		JSONObject json = new JSONObject(message.substring(message.indexOf('{'), message.lastIndexOf('}') + 1));
		assertTrue(json.getBoolean("result"));
		assertEquals(1, json.getInt("payIndex"));
	}
}
