/*
 * Drives SuperSDK's Unity entry points by name through reflection, on an activity started under
 * Robolectric, the way the engine would. The test initializes first and tries a login before any
 * user exists. It then puts a user into the platform's store, logs in again and queries account
 * info. After that it tries a second platform, pays, logs out and exits. Finally it prints every
 * message logged under the Unity tag.
 */
package com.dataeye.apptutti.supersdk;

import android.app.Activity;

import cn.sharesdk.framework.ShareSDK;

import com.lannolor.tqpsmart.TQPSmartActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity engine's part: calls SuperSDK's *ForUnity entry points by name on the
 * started activity and prints what came back through UnitySendMessage.
 * Run with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	/**
	 * Invokes the first declared method with this name on a null receiver, so only static methods
	 * work. setAccessible lets non-public ones be called, and with overloads the match depends on
	 * reflection order.
	 */
	static Object callForUnity(String name, Object... args) throws Exception {
		for (Method method : SuperSDK.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void play() throws Exception {
		Activity activity = Robolectric.buildActivity(TQPSmartActivity.class).setup().get();
		callForUnity("initForUnity", activity);
		callForUnity("loginForUnity", activity, "SinaWeibo", "GameManager");
		// the user signs in on SinaWeibo
		ShareSDK.getPlatform("SinaWeibo").getDb().put("userId", "10001");
		ShareSDK.getPlatform("SinaWeibo").getDb().put("userName", "player");
		ShareSDK.getPlatform("SinaWeibo").getDb().put("token", "token-10001");
		callForUnity("loginForUnity", activity, "SinaWeibo", "GameManager");
		System.out.println("getAccountInfoForUnity: " + callForUnity("getAccountInfoForUnity", "SinaWeibo"));
		callForUnity("loginForUnity", activity, "Facebook", "GameManager");
		callForUnity("payForUnity", activity, 1, "GameManager");
		callForUnity("logoutForUnity", "SinaWeibo");
		System.out.println("after logoutForUnity: " + callForUnity("getAccountInfoForUnity", "SinaWeibo"));
		callForUnity("exitForUnity", activity);
		System.out.println("after exitForUnity, activity finishing=" + activity.isFinishing());
		System.out.println("UnitySendMessage received:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("  " + item.msg);
		}
	}
}
