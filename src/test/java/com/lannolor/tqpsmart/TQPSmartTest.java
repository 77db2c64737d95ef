/*
 * Robolectric tests of the started TQPSmartActivity. They cover its dialog and web view with the
 * bridge, the back key in and out of a transaction, fallbacks to predefined pages on load errors,
 * link handling, the spinner and loading timeout, JS alerts and the install referrer broadcast.
 * Each test clears the static JSBridge first, and the web view is looked up in the latest dialog's
 * window.
 */
package com.lannolor.tqpsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * TQPSmart: the app's start, the back key, page loading, alerts and the install referrer.
 */
@RunWith(RobolectricTestRunner.class)
public class TQPSmartTest {

	@Before
	public void newBridge() throws Exception {
		// Sets the private static _jsBridge to null by reflection, so no bridge state carries from
		// one test to the next.
		Field bridge = JSBridge.class.getDeclaredField("_jsBridge");
		bridge.setAccessible(true);
		bridge.set(null, null);
	}

	/**
	 * The optional action extra chooses which page the dialog loads first.
	 */
	static TQPSmartActivity start(String action) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TQPSmartActivity.class);
		if (action != null) {
			intent.putExtra("action", action);
		}
		return Robolectric.buildActivity(TQPSmartActivity.class, intent).setup().get();
	}

	/**
	 * Finds the WebView in the view tree of the latest dialog.
	 */
	static WebView webView() {
		return Launcher.findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void startShowsDialogLoadingMainPageWithBridge() {
		start(null);
		assertTrue(RuntimeEnvironment.getApplication() instanceof TQPSmartApplication);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TQPDialog);
		assertTrue(dialog.isShowing());
		// Without an action the main page loads, and the bridge is exposed to JavaScript under the
		// name "jsbridge".
		assertEquals(TQPSmartActivity.URL_PREDEFINED_MAIN_PAGE_DIALOG, shadowOf(webView()).getLastLoadedUrl());
		assertSame(JSBridge.getInstance(), shadowOf(webView()).getJavascriptInterface("jsbridge"));
	}

	@Test
	public void transactionStartLoadsTransactionPage() {
		start("tqp_vg_transact");
		assertEquals(TQPSmartActivity.URL_PREDEFINED_TRANSACTION_DIALOG, shadowOf(webView()).getLastLoadedUrl());
	}

	@Test
	public void backOutsideTransactionClosesDialogAndActivity() {
		TQPSmartActivity activity = start(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Outside a transaction, back closes the dialog and finishes the activity.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backInTransactionFollowsDisableBack() {
		TQPSmartActivity activity = start("tqp_vg_transact");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// In a transaction, disable_back=true makes back do nothing. The activity's
		// DISABLE_BACK_BUTTON field stays false, so the bridge value is what decides.
		JSBridge.getInstance().setParam("disable_back", "true");
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(activity.DISABLE_BACK_BUTTON);

		JSBridge.getInstance().setParam("disable_back", "false");
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failingPagesFallBackToPredefinedPages() {
		start(null);
		WebView view = webView();
		WebViewClient client = shadowOf(view).getWebViewClient();
		// Each failing URL maps to a predefined page by its name: advert, main, transact,
		// transact-ok and transact-error each go to their own page, and any other URL goes to the
		// error page.
		String[][] fallbacks = {
				{ "http://tqp/advert.html", TQPSmartActivity.URL_PREDEFINED_ADVERTISEMENT_DIALOG },
				{ "http://tqp/main.html", TQPSmartActivity.URL_PREDEFINED_MAIN_PAGE_DIALOG },
				{ "http://tqp/transact.html", TQPSmartActivity.URL_PREDEFINED_TRANSACTION_DIALOG },
				{ "http://tqp/transact-ok.html", TQPSmartActivity.URL_PREDEFINED_TRANSACTION_OK_DIALOG },
				{ "http://tqp/transact-error.html", TQPSmartActivity.URL_PREDEFINED_TRANSACTION_ERROR_DIALOG },
				{ "http://tqp/news.html", TQPSmartActivity.URL_PREDEFINED_ERROR_DIALOG } };
		for (String[] fallback : fallbacks) {
			client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", fallback[0]);
			assertEquals(fallback[1], shadowOf(view).getLastLoadedUrl());
		}
	}

	@Test
	public void linksSpinnerAndLoadingTimeout() throws Exception {
		start(null);
		WebView view = webView();
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.shouldOverrideUrlLoading(view, "score://level1");
		assertEquals(TQPSmartActivity.URL_PREDEFINED_TRANSACTION_DIALOG, shadowOf(view).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(view, "mailto:a@b.c");
		client.shouldOverrideUrlLoading(view, "tel:123");
		client.shouldOverrideUrlLoading(view, "geo:0,0");
		assertEquals(TQPSmartActivity.URL_PREDEFINED_TRANSACTION_DIALOG, shadowOf(view).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(view, "http://tqp/offers.html");
		assertEquals("http://tqp/offers.html", shadowOf(view).getLastLoadedUrl());

		client.onPageStarted(view, "http://tqp/offers.html", null);
		// The spinner shows from page start until page finish.
		assertTrue(TQPDialog.mSpinner.isShowing());
		client.onPageFinished(view, "http://tqp/offers.html");
		assertFalse(TQPDialog.mSpinner.isShowing());

		// a later page that doesn't finish in time falls back, on the UI thread
		TQPSmartActivity.ADVERT_LOADING_TIMEOUT = 500;
		// The timeout is cut to 500 ms and restored in finally, because it is a static shared with
		// other tests.
		try {
			client.onPageStarted(view, "http://tqp/advert.html", null);
			shadowOf(Looper.getMainLooper()).idle();
			// Waits up to about 5 seconds (500 × 10 ms) for the timer to post to the main looper.
			// The task has not run yet, so the last URL is still the offers page.
			for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
				Thread.sleep(10);
			}
		} finally {
			TQPSmartActivity.ADVERT_LOADING_TIMEOUT = 30000;
		}
		assertEquals("http://tqp/offers.html", shadowOf(view).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		// Running the posted task loads the predefined advertisement page.
		assertEquals(TQPSmartActivity.URL_PREDEFINED_ADVERTISEMENT_DIALOG, shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void alertShowsDialogWhoseOkConfirms() {
		start(null);
		WebView view = webView();
		final boolean[] confirmed = { false };
		JsResult result = new JsResult(new JsResult.ResultReceiver() {
			public void onJsResultComplete(JsResult jsResult) {
				confirmed[0] = jsResult.getResult();
			}
		});
		// onJsAlert returns true and shows its own alert dialog with the message; pressing OK
		// confirms the JsResult.
		assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, "file:///main.html", "Hello", result));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Hello", shadowOf(alert).getMessage());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dismissal and confirmation from the click run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		assertTrue(confirmed[0]);
	}

	@Test
	public void installReferrerKeepsSid() {
		Context app = RuntimeEnvironment.getApplication();
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
		// The whole referrer string is stored under SID, while the bridge's sid is only the
		// tqm_sid value.
		referrer.putExtra("referrer", "utm_source=play&tqm_sid=SID42");
		app.sendBroadcast(referrer);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=play&tqm_sid=SID42", app.getSharedPreferences("tqm_sid_prefs", Context.MODE_PRIVATE).getString("SID", null));
		assertEquals("SID42", JSBridge.getInstance().getParamImpl("sid"));
	}
}
