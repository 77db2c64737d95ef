/*
 * Shows a web page in a translucent full-screen dialog. onCreate builds the frame and picks side
 * padding by screen width, then setUpWebView loads the URL into a WebView that exposes the
 * JSBridge singleton as "jsbridge". Caching depends on the online flag and on a one-shot
 * application-wide clear-cache flag. During a "tqp_vg_transact" action, back presses go to the
 * bridge instead of closing the dialog.
 */
package com.lannolor.tqpsmart;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TQPDialog extends Dialog {

	private DialogListener mListener;
	/**
	 * Static, so each dialog's onCreate replaces the shared instance; here it is only built and
	 * given a message.
	 */
	protected static ProgressDialog mSpinner;
	private String mUrl;
	private FrameLayout mContent;
	private WebView mWebView;
	
	private int HORIZONTAL_PADDING_SIZE = 12;
	private int VERTICAL_PADDING_SIZE = 30;
	
	/**
	 * Screen width in pixels at or below which the dialog drops its side padding.
	 */
	private int SMALL_DIMENSION = 320;			
	private boolean online = true;

	Display display = null;

	public TQPDialog(Context context, String url, DialogListener listener, boolean online) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mUrl = url;
		mListener = listener;
		this.online = online;
		_context = context;
	}

	Context _context = null;
	
	static final FrameLayout.LayoutParams FILL =
			new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

	
	/**
	 * Must run after mContent exists, since it appends the container to it; margin pads left and
	 * right, marginTop pads top and bottom.
	 */
	private void setUpWebView(int margin, int marginTop) {
		LinearLayout webViewContainer = new LinearLayout(getContext());
		mWebView = new WebView(getContext());

		mWebView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WebSettings webViewSettings = mWebView.getSettings();	

		webViewSettings.setJavaScriptEnabled(true); 				
		webViewSettings.setLoadsImagesAutomatically(true);		
		webViewSettings.setDomStorageEnabled(true);				
		webViewSettings.setSupportMultipleWindows(false);		
		webViewSettings.setDatabaseEnabled(true);  				
		webViewSettings.setGeolocationEnabled(true);			
		webViewSettings.setDomStorageEnabled(true);
		webViewSettings.setAppCacheEnabled(true);

		TQPLog.d("TqpDialog/setUpWebView_ClearCache(" + TQPSmartApplication.CLEAR_CACHE + ")");
		// The cache is cleared only once, because the flag is reset to false at the end, so later
		// dialogs keep the cache until the flag is set again.
		if (TQPSmartApplication.CLEAR_CACHE == true){
			mWebView.clearCache(true);
			mWebView.clearView();
		}

		TQPLog.d("TqpDialog/setUpWebView_Online(" + online + ")");
		if (online){
			TQPLog.d("TqpDialog/setCacheMode(LOAD_NORMAL)");
			webViewSettings.setCacheMode(WebSettings.LOAD_NORMAL);
		}else{
			TQPLog.d("TqpDialog/setCacheMode(LOAD_CACHE_ELSE_NETWORK)");
			// Offline, the cached copy is used even if stale; the network is tried only when
			// nothing is cached.
			webViewSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// Page scripts reach the shared JSBridge under this name, so any page loaded here can call
		// its public methods.
		mWebView.addJavascriptInterface(JSBridge.getInstance(), "jsbridge");
		mWebView.setWebChromeClient(new TQPWebChromeClient(this));
		mWebView.setWebViewClient(new TQPWebViewClient());
		
		
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.loadUrl(mUrl);
		mWebView.setLayoutParams(FILL);
		mWebView.setBackgroundColor(Color.TRANSPARENT);

		if (TQPSmartActivity.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			// Landscape takes 10 pixels off top and bottom, so the default 30 becomes 20.
			webViewContainer.setPadding(margin, marginTop-10, margin, marginTop-10);
		}else{
			webViewContainer.setPadding(margin, marginTop, margin, marginTop);	
		}
		webViewContainer.addView(mWebView);
		webViewContainer.setBackgroundColor(Color.TRANSPARENT);
		
		mContent.addView(webViewContainer);
		
		TQPSmartApplication.CLEAR_CACHE = false;
	}
	

	@Override
	public void onBackPressed() {
		TQPLog.d("TqpDalog/onBackPressed();");	
		
		if(TQPSmartActivity.getInstance()._currentActionType.equals("tqp_vg_transact")){
			String value = JSBridge.getInstance().getParam("disable_back");
			// getParam returns "false" unless a page stored another disable_back value. Any other
			// value keeps the dialog open and sets the activity flag, while "false" asks the
			// bridge listener to handle "close".
			if(!value.equals("false") && !value.equals(null)){
				TQPSmartActivity.getInstance().DISABLE_BACK_BUTTON = true;
				TQPLog.d("TqpDalog/onBackPressed(); Terms&Conditions cannto be closed");
			}else{
				TQPLog.d("TqpDalog/onBackPressed(); CLOSE COMPONENT");
				JSBridge.getInstance().doAction("close");
			}
		}else{
			super.onBackPressed();
		}	
		// Runs on every branch, including when the back press was blocked.
		mListener.onCancel();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mSpinner = new ProgressDialog(getContext());
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("Loading...");
		
		WindowManager mgr = (WindowManager) TQPSmartActivity.getInstance().getSystemService(Context.WINDOW_SERVICE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		display = mgr.getDefaultDisplay();			
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new FrameLayout(getContext());		
	
		// For example, a 480-pixel-wide screen gets 12 pixels on each side, while a 320-pixel one
		// gets none.
		if (mgr.getDefaultDisplay().getWidth() > SMALL_DIMENSION){ // check if phone is small
			setUpWebView(HORIZONTAL_PADDING_SIZE, VERTICAL_PADDING_SIZE);
		}else{
			setUpWebView(0, VERTICAL_PADDING_SIZE);
		}
		
		mContent.setBackgroundColor(Color.TRANSPARENT);
		addContentView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	@Override
	public boolean onSearchRequested() {
		TQPLog.d("TqpDialog/onSearchRequested();");
		// Returning false stops the search key from opening search over the dialog.
		return false;
	}

}
