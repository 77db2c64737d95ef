/*
 * Keeps the device uid, its activation time and the current account as static state, persisted
 * both in preferences and in plain files under external or internal storage. init must run first:
 * it builds the directory paths that every file read and write appends to, then reads or creates
 * the "uid|actTime" record and picks a current account. login, ensureAccount and the setters
 * change currentAccount and write it back through saveAccount, which stores the Codec-encoded
 * serialization under an md5 of the account id. First device activation and account creation are
 * reported as DCEvent events, after which SessionState's pending-report flag is cleared.
 */
package com.dataeye.account;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.DCEvent;
import com.dataeye.accountdata.AccountInfo;
import com.dataeye.protocol.AccountReader;
import com.dataeye.codec.Codec;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountManager {

	/**
	 * Directory paths ending in a separator; they stay empty until init calls initDirectories.
	 */
	public static String deidDirectory = "";
	public static String packageDirectory = "";
	public static String externalAppDirectory = "";
	public static String internalAppDirectory = "";
	public static String accountDirectory = "";
	public static String externalAccountDirectory = "";
	public static String internalAccountDirectory = "";
	/**
	 * File names appended to the app-key and DEID directories for the uid record and the fallback
	 * device id.
	 */
	public static String uidKey = "uid";
	public static String oidKey = "oid";
	/**
	 * Both are parsed from the "uid|actTime" record; an activeTime of 0 means the device is not
	 * yet activated, as isActivated checks.
	 */
	public static String currentUid = "";
	public static int activeTime = 0;
	/**
	 * Set to 1 for the default or a freshly built account, otherwise to the number of entries in
	 * the stored account list.
	 */
	public static int accountCount = 0;
	private static AccountInfo currentAccount = null;
	public static AccountObserver accountObserver = new AccountObserver();

	/**
	 * Rewrites the record as "currentUid|activeTime" in the app-prefixed preference and in the uid
	 * file, so the next init reads it back; for example, uid "ab12" with 1500 is stored as
	 * "ab12|1500".
	 */
	public static void saveActiveTime(int activeTime) {
		StringBuilder sb = new StringBuilder();
		sb.append(AccountManager.currentUid).append("|").append(activeTime);
		PrefsStore.putAppString(AppConfig.appKey + "_" + "DC_UID_ActTime", sb.toString());
		persistUid(sb.toString());
		AccountManager.activeTime = activeTime;
	}

	/**
	 * initDirectories must come before readActiveInfo, because persistUid writes into the paths it
	 * builds. readActiveInfo takes its context from SessionState, not from the argument.
	 */
	public static void init(Context context) {
		initDirectories(context);
		boolean bGenDEID = isFirstActivation();
		String[] actInfo = readActiveInfo();
		AccountManager.currentUid = actInfo[0];
		// The record must hold a "|" followed by an integer, otherwise this line throws.
		AccountManager.activeTime = Integer.valueOf(actInfo[1]);
		// Mode 1 uses the device uid itself as the account id through ensureAccount; any other
		// mode logs in the fixed default account.
		if (SessionState.accountMode == 1) {
			AccountManager.ensureAccount();
		} else {
			AccountManager.login("_DESelf_DEFAULT_ACCOUNTID");
		}

		// 1.APP首次激活
		if (!AccountManager.isActivated()) {
			Logger.info("New Device Actived : " + "uid=" + AccountManager.currentUid + "; actTime= " + AccountManager.activeTime);
			SessionState.setPendingReport(true);
		}

		// 2.未记录有效激活时间时上报设备激活
		if (bGenDEID) {
			// bGenDEID is true when no preference record existed or its time part was "0"; the
			// event carries whatever time readActiveInfo returned.
			reportDeviceActive(context, AccountManager.activeTime);
			SessionState.setPendingReport(false);
		}
	}

	/**
	 * Sends a newly generated uid, not currentUid, together with the mac, up to two SIM IMEIs and
	 * the advertising id. imei2 is filled only when exactly two IMEIs are listed, and empty IMEIs
	 * are left out. mac and adrId are always put, and because of the + "" a null value becomes the
	 * text "null".
	 */
	private static void reportDeviceActive(Context context, int activeTime) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("actTime", activeTime + "");
		params.put("uid", generateUid(context));
		String mac = DeviceInfo.getMacAddress(context);
		List<String> imeis = SimInfo.getSimImeis(context);
		String imei1 = "", imei2 = "";
		if (imeis != null && imeis.size() > 0) {
			imei1 += imeis.get(0);
		}
		if (imeis != null && imeis.size() == 2) {
			imei2 += imeis.get(1);
		}
		String adrId = DeviceInfo.getAdvertisingId(context);
		params.put("mac", mac + "");
		if (!TextUtils.isEmpty(imei1)) {
			params.put("imei1", imei1 + "");
		}
		if (!TextUtils.isEmpty(imei2)) {
			params.put("imei2", imei2 + "");
		}
		params.put("adrId", adrId + "");
		DCEvent.onEvent("_DESelf_Device_Active", params);
	}

	public static void login(String accountId) {
		loginWithExtra(accountId, "");
	}

	/**
	 * The default id gets an unsaved in-memory account and skips the account list, the creation
	 * report and the observer. Any other id is loaded, or created with newAccount true, then
	 * saved, recorded in the list and announced to a new observer. In both branches a non-empty
	 * extra replaces the nickname.
	 */
	public static void loginWithExtra(String accountId, String extra) {
		if (!TextUtils.isEmpty(accountId) && accountId.equals("_DESelf_DEFAULT_ACCOUNTID")) {
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.accountId = accountId;
			AccountManager.currentAccount = accountInfo;
			AccountManager.currentAccount.newAccount = false;
			if (!TextUtils.isEmpty(extra)) {
				AccountManager.currentAccount.nickname = extra;
			}
			AccountManager.accountCount = 1;
		} else {
			AccountManager.currentAccount = AccountManager.loadAccount(accountId);
			if (AccountManager.currentAccount == null) {
				AccountManager.currentAccount = new AccountInfo();
				AccountManager.currentAccount.accountId = accountId;
				if (!TextUtils.isEmpty(extra)) {
					AccountManager.currentAccount.nickname = extra;
				}
				AccountManager.currentAccount.newAccount = true;
				AccountManager.saveAccount(currentAccount);
			} else {
				if (!TextUtils.isEmpty(extra)) {
					AccountManager.currentAccount.nickname = extra;
				}
				AccountManager.saveAccount(currentAccount);
			}
			AccountManager.recordAccountList(accountId);
			// Nothing here sets registTime, so an account whose stored registTime is still 0 sends
			// a create event on each login until setRegistTime stores a nonzero value.
			if (isCurrentRegistered() == false) {
				Logger.info("New Account Registed : " + "accountId= " + AccountManager.currentAccount.accountId + ", regist time:" + AccountManager.currentAccount.registTime);
				AccountManager.reportAccountCreate(AccountManager.currentAccount);
				SessionState.setPendingReport(false);
			}

			// A fresh observer replaces the old one before onLogin; logout instead reuses whatever
			// instance is held.
			if (accountObserver != null) {
				accountObserver = new AccountObserver();
				accountObserver.onLogin();
			}
		}
	}

	public static boolean isActivated() {
		return AccountManager.activeTime != 0;
	}

	public static boolean isRegisteredAccount(AccountInfo accoutInfo) {
		return accoutInfo.registTime != 0 && !accoutInfo.accountId.equals("_DESelf_DEFAULT_ACCOUNTID");
	}

	public static String getUid() {
		return AccountManager.currentUid;
	}

	/**
	 * Hashes the mac followed by the device id when either one is not a placeholder; for example,
	 * an all-zero mac with a real device id still hashes both together. Only when both are empty
	 * or placeholders does it fall back to the random id kept in the oid file.
	 */
	public static String generateDeviceId(Context context) {
		String mac = DeviceInfo.getMacAddress(context);
		String imei2 = DeviceInfo.getDeviceId(context);
		if (TextUtils.isEmpty(imei2))
			imei2 = DeviceInfo.getDeviceId(context);
		String result;
		if ((!TextUtils.isEmpty(mac) && !"00:00:00:00:00:00".equals(mac)) || (!TextUtils.isEmpty(imei2) && !"000000000000000".equals(imei2) && !"0".equals(imei2))) {
			StringBuilder sb = new StringBuilder();
			sb.append(mac).append(imei2);
			result = DeviceInfo.md5(sb.toString());
		} else {
			result = getOrCreateDeviceId();
		}
		return result;
	}

	public static void setAccountType(int accountType) {
		if (AccountManager.currentAccount == null)
			return;
		AccountManager.currentAccount.accountType = accountType;
		AccountManager.saveAccount(AccountManager.currentAccount);
	}

	/**
	 * Writes to whichever preference key already holds the account: the unprefixed DC_ACCOUNT_ key
	 * if it is present, else the app-key-prefixed one. It then mirrors the same encoded text into
	 * a file named by the md5 id, external or internal by storage availability.
	 */
	public static void saveAccount(AccountInfo accountInfo) {
		String accountId = encodeAccountId(accountInfo.accountId);
		String account = PrefsStore.getString("DC_ACCOUNT_" + accountId, "");
		String encodeStr = Codec.encode(accountInfo.serialize());
		if (!TextUtils.isEmpty(account)) {
			PrefsStore.putString("DC_ACCOUNT_" + accountId, encodeStr);
		} else {
			PrefsStore.putAppString(AppConfig.appKey + "_" + "DC_ACCOUNT_" + accountId, encodeStr);
		}

		if (DeviceInfo.isExternalStorageAvailable()) {
			DeviceInfo.writeToFile(externalAccountDirectory + accountId, encodeStr);
		} else {
			DeviceInfo.writeToFile(internalAccountDirectory + accountId, encodeStr);
		}
	}

	public static void setNickname(String nickname) {
		if (AccountManager.currentAccount == null)
			return;
		AccountManager.currentAccount.nickname = nickname;
		AccountManager.saveAccount(AccountManager.currentAccount);
	}

	/**
	 * Reads the unprefixed preference, then the app-prefixed one, and falls back to files only
	 * when both are empty. A stored value that fails to decode or parse yields null without trying
	 * the files, and login then treats the id as a new account.
	 */
	private static AccountInfo loadAccount(String accountId) {
		String encodedId = encodeAccountId(accountId);
		AccountInfo accountInfo = null;
		String account = PrefsStore.getString("DC_ACCOUNT_" + encodedId, "");
		if (TextUtils.isEmpty(account)) {
			account = PrefsStore.getAppString(AppConfig.appKey + "_" + "DC_ACCOUNT_" + encodedId, "");
		}
		if (!TextUtils.isEmpty(account)) {
			try {
				byte[] accountByte = Codec.decode(account);
				accountInfo = new AccountInfo();
				accountInfo.readFrom(new AccountReader(accountByte));
			} catch (Throwable e) {
				accountInfo = null;
			}
		} else {
			accountInfo = AccountManager.loadAccountFromFile(accountId);
		}

		return accountInfo;
	}

	/**
	 * Joins the mac, up to two IMEIs and the advertising id with "-", then returns the md5. Each
	 * missing part is replaced by currentTimeMillis plus a random 0–999 suffix, and the piece
	 * standing in for the mac gets no trailing "-". With no mac, no IMEIs and no ad id the feed is
	 * three time-random pieces, so each call gives a different result.
	 */
	public static String generateUid(Context context) {
		String md5Result;
		if (context == null) {
			md5Result = null;
		} else {
			String mac = DeviceInfo.getMacAddress(context);
			List<String> simImeis = SimInfo.getSimImeis(context);
			String imei1 = "", imei2 = "";
			if (simImeis != null && simImeis.size() > 0) {
				imei1 = simImeis.get(0);
			}
			if (simImeis != null && simImeis.size() == 2) {
				imei2 = simImeis.get(1);
			}
			String androidId = DeviceInfo.getAdvertisingId(context);
			StringBuilder builder = new StringBuilder();
			if (isEmptyMac(mac)) {
				builder.append(System.currentTimeMillis() + String.valueOf(new Random().nextInt(1000)));
			} else {
				builder.append(mac).append("-");
			}
			if (!isEmptyImei(imei1)) {
				builder.append(imei1).append("-");
			}
			if (!isEmptyImei(imei2)) {
				builder.append(imei2).append("-");
			}
			if (isEmptyImei(imei1) && isEmptyImei(imei2)) {
				builder.append(System.currentTimeMillis() + String.valueOf(new Random().nextInt(1000))).append("-");
			}
			if (TextUtils.isEmpty(androidId)) {
				builder.append(System.currentTimeMillis() + String.valueOf(new Random().nextInt(1000)));
			} else {
				builder.append(androidId);
			}
			md5Result = DeviceInfo.md5(builder.toString());
			Logger.debug("generateUIDForGAV2 uid feed=" + builder + ", md5=" + md5Result);
		}
		return md5Result;
	}

	public static void setGender(int gender) {
		if (AccountManager.currentAccount == null)
			return;
		AccountManager.currentAccount.gender = gender;
		AccountManager.saveAccount(AccountManager.currentAccount);
	}

	/**
	 * Age is sent only when it is zero or above, so a negative age leaves the key out. createTime
	 * is the current time, not registTime.
	 */
	private static void reportAccountCreate(AccountInfo accountInfo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("_DES_AccountId", accountInfo.accountId);
		params.put("createTime", DeviceInfo.getCurrentTime() + "");
		params.put("type", accountInfo.accountType + "");
		params.put("gender", accountInfo.gender + "");
		if (accountInfo.age >= 0)
			params.put("age", accountInfo.age + "");
		DCEvent.onEvent("_DESelf_Account_Create", params);
	}

	public static boolean isNewAccount() {
		return AccountManager.currentAccount != null ? AccountManager.currentAccount.newAccount : false;
	}

	public static void setAge(int age) {
		if (AccountManager.currentAccount == null)
			return;
		AccountManager.currentAccount.age = age;
		AccountManager.saveAccount(AccountManager.currentAccount);
	}

	/**
	 * The package, account and DEID paths follow storage availability, while both external and
	 * internal app-key paths are always built and the writers later choose one. The paths embed
	 * AppConfig.appKey, which therefore has to be set before init. packageDirectory and
	 * accountDirectory are not created here.
	 */
	private static void initDirectories(Context context) {
		String pkgName = context.getApplicationContext().getPackageName();
		if (DeviceInfo.isExternalStorageAvailable()) {
			AccountManager.packageDirectory = DeviceInfo.getExternalStoragePath(context) + File.separator + ".SystemService" + File.separator + pkgName + File.separator;
			AccountManager.accountDirectory = DeviceInfo.getExternalStoragePath(context) + File.separator + pkgName + File.separator + ".account" + File.separator;
			AccountManager.deidDirectory = DeviceInfo.getExternalStoragePath(context) + File.separator + ".SystemService" + File.separator + "DEID" + File.separator + pkgName + File.separator;
		} else {
			AccountManager.packageDirectory = DeviceInfo.getInternalStoragePath(context) + File.separator + ".SystemService" + File.separator + pkgName + File.separator;
			AccountManager.accountDirectory = DeviceInfo.getInternalStoragePath(context) + File.separator + pkgName + File.separator + ".account" + File.separator;
			AccountManager.deidDirectory = DeviceInfo.getInternalStoragePath(context) + File.separator + ".SystemService" + File.separator + "DEID" + File.separator + pkgName + File.separator;
		}

		DeviceInfo.ensureDirectory(AccountManager.deidDirectory);

		externalAppDirectory = DeviceInfo.getExternalStoragePath(context) + File.separator + ".SystemService" + File.separator + AppConfig.appKey + File.separator;
		DeviceInfo.ensureDirectory(externalAppDirectory);
		externalAccountDirectory = DeviceInfo.getExternalStoragePath(context) + File.separator + ".SystemService" + File.separator + AppConfig.appKey
				+ File.separator + ".account" + File.separator;
		DeviceInfo.ensureDirectory(externalAccountDirectory);
		internalAppDirectory = DeviceInfo.getInternalStoragePath(context) + File.separator + ".SystemService" + File.separator + AppConfig.appKey
				+ File.separator;
		DeviceInfo.ensureDirectory(internalAppDirectory);
		internalAccountDirectory = DeviceInfo.getInternalStoragePath(context) + File.separator + ".SystemService" + File.separator + AppConfig.appKey
				+ File.separator + ".account" + File.separator;
		DeviceInfo.ensureDirectory(internalAccountDirectory);
	}

	/**
	 * The list is stored as "id1,id2," with a trailing comma, and prefixing a comma lets indexOf
	 * match whole entries. For example, searching ",a,bc," for ",b," finds nothing, so "b" is
	 * appended. split drops the trailing empty piece, so "a,bc,b," counts 3.
	 */
	private static void recordAccountList(String accountId) {
		String result = PrefsStore.getAppString(AppConfig.appKey + "_" + "DC_ACCOUNT_LIST", "");
		if (TextUtils.isEmpty(result) || ("," + result).indexOf("," + accountId + ",") < 0) {
			result += accountId + ",";
			PrefsStore.putAppString(AppConfig.appKey + "_" + "DC_ACCOUNT_LIST", result);
		}

		AccountManager.accountCount = result.split(",").length;
	}

	/**
	 * Requires a non-null currentAccount; ensureAccount and login always set one before calling
	 * this.
	 */
	public static boolean isCurrentRegistered() {
		return AccountManager.currentAccount.registTime != 0 && !AccountManager.currentAccount.accountId.equals("_DESelf_DEFAULT_ACCOUNTID");
	}

	/**
	 * Preference keys and file names use this md5, never the raw id.
	 */
	private static String encodeAccountId(String accountId) {
		return DeviceInfo.md5(accountId);
	}

	public static void setLevel(int level) {
		if (AccountManager.currentAccount == null)
			return;
		AccountManager.currentAccount.level = level;
		AccountManager.saveAccount(AccountManager.currentAccount);
	}

	/**
	 * Requires a non-null currentAccount.
	 */
	public static boolean hasRecharged() {
		return AccountManager.currentAccount.rechargeAmount != 0;
	}

	/**
	 * After logout this falls back to the device uid.
	 */
	public static String getAccountId() {
		return AccountManager.currentAccount != null ? AccountManager.currentAccount.accountId : AccountManager.getUid();
	}

	public static void setRegistTime(int registTime) {
		if (AccountManager.currentAccount == null)
			return;
		AccountManager.currentAccount.registTime = registTime;
		AccountManager.saveAccount(AccountManager.currentAccount);
	}

	/**
	 * Writes only to the app-key directory, while readUidFromFile checks packageDirectory first.
	 */
	private static void persistUid(String content) {
		// save to storages
		if (DeviceInfo.isExternalStorageAvailable()) {
			DeviceInfo.writeToFile(externalAppDirectory + AccountManager.uidKey, content);
		} else {
			DeviceInfo.writeToFile(internalAppDirectory + AccountManager.uidKey, content);
		}

	}

	public static AccountInfo getCurrentAccount() {
		return AccountManager.currentAccount;
	}

	private static String readUidFromFile() {
		String result = DeviceInfo.readFromFile(packageDirectory + AccountManager.uidKey);
		if (TextUtils.isEmpty(result)) {
			if (DeviceInfo.isExternalStorageAvailable()) {
				result = DeviceInfo.readFromFile(externalAppDirectory + AccountManager.uidKey);
			} else {
				result = DeviceInfo.readFromFile(internalAppDirectory + AccountManager.uidKey);
			}
		}
		return result;
	}

	private static String readOidFromFile() {
		return DeviceInfo.readFromFile(deidDirectory + AccountManager.oidKey);
	}

	/**
	 * Tries accountDirectory first, which saveAccount never writes to, then the app-key account
	 * directory chosen by storage availability. A decode or parse failure returns null.
	 */
	private static AccountInfo loadAccountFromFile(String accountId) {
		AccountInfo accountInfo = null;

		String content = DeviceInfo.readFromFile(AccountManager.accountDirectory + AccountManager.encodeAccountId(accountId));
		if (TextUtils.isEmpty(content)) {
			if (DeviceInfo.isExternalStorageAvailable()) {
				content = DeviceInfo.readFromFile(externalAccountDirectory + encodeAccountId(accountId));
			} else {
				content = DeviceInfo.readFromFile(internalAccountDirectory + encodeAccountId(accountId));
			}
		}

		if (!TextUtils.isEmpty(content)) {
			try {
				byte[] bytes = Codec.decode(content);
				accountInfo = new AccountInfo();
				accountInfo.readFrom(new AccountReader(bytes));
			} catch (Throwable e) {
				accountInfo = null;
			}
		}

		return accountInfo;
	}

	public static void setRechargeAmount(int rechargeAmount) {
		if (AccountManager.currentAccount == null)
			return;
		AccountManager.currentAccount.rechargeAmount = rechargeAmount;
		AccountManager.saveAccount(AccountManager.currentAccount);
	}

	/**
	 * Uses the device uid as the account id. An account built here has newAccount false and,
	 * unlike one made in login, is not saved or added to the account list.
	 */
	public static void ensureAccount() {
		if (AccountManager.currentAccount == null) {
			AccountManager.currentAccount = AccountManager.loadAccount(getUid());
			if (AccountManager.currentAccount == null) {
				AccountManager.currentAccount = new AccountInfo();
				AccountManager.currentAccount.accountId = getUid();
				AccountManager.currentAccount.newAccount = false;
				AccountManager.accountCount = 1;
			}
		}
		if (isCurrentRegistered() == false) {
			Logger.info("New Account Registed : " + "accountId= " + AccountManager.currentAccount.accountId + ", regist time:" + AccountManager.currentAccount.registTime);
			AccountManager.reportAccountCreate(AccountManager.currentAccount);
			SessionState.setPendingReport(false);
		}

		if (accountObserver != null) {
			accountObserver = new AccountObserver();
			accountObserver.onLogin();
		}
	}

	private static void saveOid(String oid) {
		DeviceInfo.writeToFile(deidDirectory + AccountManager.oidKey, oid);
	}

	/**
	 * Clears the account but keeps the same observer instance; getAccountId then returns the uid.
	 */
	public static void logout() {
		AccountManager.currentAccount = null;
		if (null != accountObserver) {
			accountObserver.onLogout();
		}
	}

	private static boolean isEmptyImei(String imei) {
		return TextUtils.isEmpty(imei) || "000000000000000".equals(imei) || "0".equals(imei);
	}

	/**
	 * Created only once and stored in the DEID directory, so later calls return the same id for as
	 * long as that file survives.
	 */
	public static String getOrCreateDeviceId() {
		String result = readOidFromFile();
		if (TextUtils.isEmpty(result)) {
			String randomValue = String.valueOf(new Random().nextInt(1000));
			result = System.currentTimeMillis() + randomValue;
			result = DeviceInfo.md5(result);
			saveOid(result);
		}
		return result;
	}

	private static boolean isEmptyMac(String mac) {
		return TextUtils.isEmpty(mac) || "00:00:00:00:00:00".equals(mac);
	}

	/**
	 * True when neither preference holds a record or its time part is exactly "0"; for example,
	 * "ab|0" gives true and "ab|1500" gives false. A record without "|" gives false. When the
	 * unprefixed key holds a value, the app-prefixed key is not consulted.
	 */
	private static boolean isFirstActivation() {
		String tempresult = PrefsStore.getString("DC_UID_ActTime", null);
		if (TextUtils.isEmpty(tempresult)) {
			tempresult = PrefsStore.getAppString(AppConfig.appKey + "_" + "DC_UID_ActTime", null);
			if (TextUtils.isEmpty(tempresult))
				return true;
		}
		String[] acStrings = tempresult.split("\\|");
		if (acStrings == null || acStrings.length < 2)
			return false;
		String actTimeStr = acStrings[1];
		if (actTimeStr != null && actTimeStr.equals("0")) {
			return true;
		}
		return false;
	}

	/**
	 * Looks in the unprefixed preference, then the app-prefixed preference, then the uid files,
	 * and creates "deviceId|0" when all of them are empty. A preference hit is copied to the uid
	 * file, and a file hit or a new record is copied to the app-prefixed preference, so a later
	 * init finds it earlier in the chain.
	 */
	private static String[] readActiveInfo() {
		String result = PrefsStore.getString("DC_UID_ActTime", null);
		if (!TextUtils.isEmpty(result)) {
			persistUid(result);
		} else {
			result = PrefsStore.getAppString(AppConfig.appKey + "_" + "DC_UID_ActTime", null);
			if (TextUtils.isEmpty(result)) {
				result = AccountManager.readUidFromFile();
				if (TextUtils.isEmpty(result)) {
					String deviceUid = generateDeviceId(SessionState.getContext());
					StringBuilder sb = new StringBuilder();
					sb.append(deviceUid).append("|0");
					result = sb.toString();
					persistUid(result);
				}
				PrefsStore.putAppString(AppConfig.appKey + "_" + "DC_UID_ActTime", result);
			} else {
				persistUid(result);
			}
		}
		return result.split("\\|");
	}
}
