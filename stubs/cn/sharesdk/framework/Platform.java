/*
 * Stand-in for ShareSDK's Platform: a sign-in stand-in. Nobody is signed in until a user
 * is put into its PlatformDb, as the user signing in would.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	// the action of showUser, whose answer SuperSDK waits for
	private static final int ACTION_USER_INFOR = 8;

	private String name;
	private PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public boolean isAuthValid() {
		return db.getUserId() != null;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void showUser(String account) {
		if (listener == null) {
			return;
		}
		if (isAuthValid()) {
			listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>(db.values));
		} else {
			listener.onError(this, ACTION_USER_INFOR, new Throwable("nobody is signed in on " + name));
		}
	}

	public void removeAccount(boolean removeCookie) {
		db = new PlatformDb();
	}
}
