/*
 * Robolectric tests of AccountManager after DCAgent.initConfig. They cover the uid made at first
 * start, its activation record in preferences and in a file, logging in with per-account fields
 * kept and restored, and the device and uid ids. Reports are counted from log lines under
 * Logger.TAG, because DCEvent turns each event into one such line.
 */
package com.dataeye.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dataeye.DCAgent;
import com.dataeye.accountdata.AccountInfo;
import com.lannolor.tqpsmart.TQPSmartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * DataEye account tracking: init, accounts and ids.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

	/**
	 * Counts the log lines under Logger.TAG whose message contains the text. Each counted line is
	 * one report.
	 */
	static int reports(String text) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
			if (item.msg.contains(text)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Builds the uid file path from the external app directory when external storage is available,
	 * else the internal one, followed by uidKey.
	 */
	static String uidFile() {
		return (DeviceInfo.isExternalStorageAvailable() ? AccountManager.externalAppDirectory : AccountManager.internalAppDirectory) + AccountManager.uidKey;
	}

	@Test
	public void initMakesUidOnceAndReportsFirstActivation() {
		// Setting up the activity runs init, which makes the 32-character uid and stores
		// activation as "uid|time".
		TQPSmartActivity activity = Robolectric.buildActivity(TQPSmartActivity.class).setup().get();
		String uid = AccountManager.getUid();
		assertEquals(32, uid.length());
		assertTrue(AccountManager.isActivated());
		assertTrue(PrefsStore.getAppString(AppConfig.appKey + "_DC_UID_ActTime", "").startsWith(uid + "|"));
		assertTrue(DeviceInfo.readFromFile(uidFile()).startsWith(uid + "|"));
		assertEquals(1, reports("event=_DESelf_Device_Active"));

		// A second init must keep the same uid and must not report activation again, so the count
		// stays at 1.
		DCAgent.initConfig(activity, AppConfig.appKey, AppConfig.channel);
		assertEquals(uid, AccountManager.getUid());
		assertEquals(1, reports("event=_DESelf_Device_Active"));
	}

	@Test
	public void loginCreatesAccountAndKeepsWhatIsSet() {
		Application app = RuntimeEnvironment.getApplication();
		DCAgent.initConfig(app, "APP", "channel");
		// Logging in to an unknown account marks it as new, keeps its nickname and appends the id
		// plus a comma to the app's account list.
		AccountManager.loginWithExtra("alice", "Alice");
		assertTrue(AccountManager.isNewAccount());
		assertEquals("alice", AccountManager.getAccountId());
		assertEquals("Alice", AccountManager.getCurrentAccount().nickname);
		assertTrue(PrefsStore.getAppString("APP_DC_ACCOUNT_LIST", "").contains("alice,"));
		assertEquals(1, reports("_DES_AccountId=alice"));

		// Each value set while logged in has to survive logout and come back on every later login.
		AccountManager.setNickname("Al");
		AccountManager.setGender(1);
		AccountManager.setAge(30);
		AccountManager.setLevel(7);
		AccountManager.setAccountType(2);
		AccountManager.setRegistTime(1000);
		AccountManager.setRechargeAmount(600);
		AccountManager.logout();
		assertNull(AccountManager.getCurrentAccount());

		// from the app's preferences, then from the account's file alone
		for (int i = 0; i < 2; i++) {
			AccountManager.login("alice");
			AccountInfo account = AccountManager.getCurrentAccount();
			assertEquals("Al", account.nickname);
			assertEquals(1, account.gender);
			assertEquals(30, account.age);
			assertEquals(7, account.level);
			assertEquals(2, account.accountType);
			assertEquals(1000, account.registTime);
			assertEquals(600, account.rechargeAmount);
			// A registration time of 1000 counts as registered, and a recharge amount of 600
			// counts as recharged.
			assertTrue(AccountManager.isCurrentRegistered());
			assertTrue(AccountManager.hasRecharged());
			AccountManager.logout();
			app.getSharedPreferences("DataEye_App", Context.MODE_PRIVATE).edit().clear().commit();
		}
		// Neither re-login of the known account adds another report carrying its id.
		assertEquals(1, reports("_DES_AccountId=alice"));
	}

	@Test
	public void idsAndActivation() {
		Application app = RuntimeEnvironment.getApplication();
		DCAgent.initConfig(app, "APP", "channel");
		// The device id is made once and then returned unchanged. generateDeviceId is the MD5 of
		// the MAC address joined to the device id.
		String deviceId = AccountManager.getOrCreateDeviceId();
		assertEquals(32, deviceId.length());
		assertEquals(deviceId, AccountManager.getOrCreateDeviceId());
		assertEquals(DeviceInfo.md5(DeviceInfo.getMacAddress(app) + DeviceInfo.getDeviceId(app)), AccountManager.generateDeviceId(app));
		assertEquals(32, AccountManager.generateUid(app).length());
		// A null context yields a null uid rather than an exception.
		assertNull(AccountManager.generateUid(null));

		// An activeTime of zero counts as not activated. saveActiveTime(1234) then stores
		// "uid|1234" under the app key plus _DC_UID_ActTime.
		AccountManager.activeTime = 0;
		assertFalse(AccountManager.isActivated());
		AccountManager.saveActiveTime(1234);
		assertTrue(AccountManager.isActivated());
		assertEquals(AccountManager.getUid() + "|1234", PrefsStore.getAppString("APP_DC_UID_ActTime", null));
	}
}
