/*
 * Logs an account login with the account id and a logout with the uid.
 */
package com.dataeye.account;

public class AccountObserver {

	public void onLogin() {
		Logger.info("Account login : accountId=" + AccountManager.getAccountId());
	}

	public void onLogout() {
		Logger.info("Account logout : uid=" + AccountManager.getUid());
	}
}
