package com.lannolor.tqpsmart;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

class TQPWebViewClient extends WebViewClient {
	/**
	 * Read once, when the client is created, so the spinner is shared with TQPDialog as it stood
	 * at that moment.
	 */
	private ProgressDialog mSpinner = TQPDialog.mSpinner;
	/**
	 * Captured at construction; later changes to the activity's action type do not reach this
	 * client.
	 */
	String currentAction = TQPSmartActivity.getInstance()._currentActionType;
	boolean timeout = true;
	/**
	 * Each onPageStarted raises this by one. Example: load 1 starts, then load 2 starts before the
	 * timeout, so load 1's watchdog sees 1 != 2 and does nothing.
	 */
	int loads = 0;
	long startTime;
	long elapsedTime;

	public TQPWebViewClient() {
	}

	/**
	 * Joins lines with no separators, so a body of "a" and "b" on two lines comes back as "ab".
	 */
	private String readHtml(String url) {
		String res = "";
		BufferedReader in = null;
		try {
			URL myUrl = new URL(url);
			in = new BufferedReader(new InputStreamReader(myUrl.openStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null)
				res += inputLine;
		} catch (MalformedURLException e2) {
			// whatever was read so far is returned
		} catch (IOException e2) {
			// whatever was read so far is returned
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		TQPLog.d("TQPWebViewClient/onLoadResource(" + view.toString() + ", "
				+ url + ");");
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		elapsedTime = System.currentTimeMillis() - startTime;
		TQPLog.d("Elapsed TIME : " + elapsedTime + " ms");

		// Background actions never show the spinner, so they leave it untouched here.
		if (currentAction != "run_in_background"
				&& mSpinner.isShowing())
			mSpinner.dismiss();
		// Clearing the flag makes a still-sleeping watchdog for this load do nothing.
		timeout = false;
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			Bitmap favicon) {
		TQPLog.d("onPageStarted: " + url);
		super.onPageStarted(view, url, favicon);
		startTime = System.currentTimeMillis();
		timeout = true;
		// Kept final so the watchdog closure keeps this load's number even after later loads
		// change loads.
		final int load = ++loads;

		if (!TQPSmartActivity.DOWNLOAD_INTENT_RUNNING
				&& (currentAction != "run_in_background")
				&& TQPSmartActivity.getInstance().getApplicationContext() != null)
			mSpinner.show();

		Thread loadingCheck = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The same advert timeout, in milliseconds, applies to every page this client
					// loads.
					Thread.sleep(TQPSmartActivity.ADVERT_LOADING_TIMEOUT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// checked and answered on the UI thread, where the page loads
				view.post(new Runnable() {
					@Override
					public void run() {
						if (timeout && load == loads) {
							TQPLog
									.d("TQPWebViewClient/timeout - no server response");
							onReceivedError(view, 404, "No server response", url);
						}
					}
				});
			}
		});
		loadingCheck.start();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		TQPLog.d("TQPWebViewClient/onReceivedError(" + view.toString() + ", "
				+ errorCode + ", " + description + ", " + failingUrl + ");");
		// The first page name found in the URL picks the fallback; any other URL gets the generic
		// error page.
		if (failingUrl.contains("advert.html")) {
			view
					.loadUrl(TQPSmartActivity.URL_PREDEFINED_ADVERTISEMENT_DIALOG);
		} else if (failingUrl.contains("main.html")) {
			view.loadUrl(TQPSmartActivity.URL_PREDEFINED_MAIN_PAGE_DIALOG);
		} else if (failingUrl.contains("transact.html")) {
			view.loadUrl(TQPSmartActivity.URL_PREDEFINED_TRANSACTION_DIALOG);
		} else if (failingUrl.contains("transact-error.html")) {
			view
					.loadUrl(TQPSmartActivity.URL_PREDEFINED_TRANSACTION_ERROR_DIALOG);
		} else if (failingUrl.contains("transact-ok.html")) {
			view.loadUrl(TQPSmartActivity.URL_PREDEFINED_TRANSACTION_OK_DIALOG);
		} else {
			view.loadUrl(TQPSmartActivity.URL_PREDEFINED_ERROR_DIALOG);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		TQPLog.d("TQPWebViewClient/shouldOverrideUrlLoading(" + view + ", "
				+ url + ");");
		if (url.contains("score://")) {
			view.loadUrl("file:///android_asset/smartAppAssets/transact.html");
		} else if (url.contains("mailto:") || url.contains("tel:")
				|| url.contains("geo:")) {
			TQPLog.d("Mailto, tel and geo locked!");
		} else
			view.loadUrl(url);

		// Returning true tells the WebView the client handled the URL, so navigation happens only
		// through the loadUrl calls above.
		return true;
	}
}
