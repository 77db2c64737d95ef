/*
 * Logs page console output and shows JavaScript alerts in a native dialog. One builder, made from
 * the activity or dialog context, is reused for every alert, and alert holds the most recently
 * created dialog.
 */
package com.lannolor.tqpsmart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TQPWebChromeClient extends WebChromeClient {

    private AlertDialog.Builder builder;
    private AlertDialog alert;
    private Activity _activity;

	public TQPWebChromeClient(Activity activity) {
		super();
		_activity = activity;
		builder = new AlertDialog.Builder(activity);
	}
	
	public TQPWebChromeClient(Dialog dialog) {
		super();
		builder = new AlertDialog.Builder(dialog.getContext());
	}
  
    
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID)	{
		super.onConsoleMessage(message, lineNumber, sourceID);
		// Each console line is written twice, at debug and info level, under its own tag and
		// without the isLoggable check.
		Log.d("TQPJSConsole", 	message + " -- From line " + lineNumber + " of " + sourceID);
		Log.i("TQPJSConsole", 	message + " -- From line " + lineNumber + " of " + sourceID);  
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		
		TQPLog.d("TQPWebChromeClient/onJsAlert(" + view.toString() + ", " + url + ", " + message + ", " + result.toString() + ");");
		TQPLog.i("TQPWebChromeClient/onJsAlert(" + view.toString() + ", " + url + ", " + message + ", " + result.toString() + ");");
	
		builder.setMessage(message)
		.setTitle("JavaScript Alert")
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				// The page script waits until Ok calls result.confirm(); since the dialog is not
				// cancelable, this button is the only way out.
				if(alert.isShowing() && alert != null)
				{
					alert.dismiss();
					result.confirm();
				}
				
			}
		});
		
		alert = builder.create();
		alert.show();
		
		// Returning true tells the WebView the alert is handled here, so it shows none of its own.
		return true;
	}
	
}
