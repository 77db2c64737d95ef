/*
 * Starts the app as Android would. It asks the package manager for the package's launch intent,
 * loads the activity class that intent names and drives it through create, start and resume under
 * Robolectric. It then prints what came up: the application class, the latest dialog, and the
 * WebView inside that dialog with its last loaded URL and whether a jsbridge interface is
 * attached. Last come the log lines under the two SDK tags.
 */
package com.lannolor.tqpsmart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: builds the manifest's launcher activity as Android does and prints what came up.
 * Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().get();

		System.out.println("Application: " + app.getClass().getName());
		System.out.println("Activity up: " + activity.getClass().getName() + ", finishing=" + activity.isFinishing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("Dialog: " + dialog.getClass().getName() + ", showing=" + dialog.isShowing());
		WebView webView = findWebView(dialog.getWindow().getDecorView());
		System.out.println("WebView loads: " + shadowOf(webView).getLastLoadedUrl()
				+ ", jsbridge attached=" + (shadowOf(webView).getJavascriptInterface("jsbridge") != null));
		System.out.println("Start log:");
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("SuperSDK") || item.tag.equals("DataEye")) {
				System.out.println("  " + item.tag + ": " + item.msg);
			}
		}
	}

	/**
	 * Depth-first search of the view tree. It returns the view itself if it is a WebView,
	 * otherwise the first WebView found among its children in index order, or null when the
	 * subtree has none.
	 */
	static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
