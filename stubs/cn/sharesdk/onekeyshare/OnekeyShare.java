/*
 * Stand-in for ShareSDK's OnekeyShare: show logs what would be shared.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private String siteUrl;
	private boolean silent;
	private boolean sso = true;

	public void disableSSOWhenAuthorize() {
		sso = false;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * No panel opens and nothing is shared, unlike ShareSDK's OnekeyShare, which shows a share
	 * menu here.
	 */
	public void show(Context context) {
		Log.d("ShareSDK", "share title=" + title + ", titleUrl=" + titleUrl + ", text=" + text + ", imageUrl=" + imageUrl
				+ ", url=" + url + ", siteUrl=" + siteUrl + ", silent=" + silent + ", sso=" + sso);
	}
}
