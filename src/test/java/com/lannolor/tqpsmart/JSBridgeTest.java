/*
 * Robolectric tests of JSBridge's setParam and getParam on a started app. They cover plain
 * settings and their XML, session id rotation, locale and connection state, mcc and mnc from the
 * network operator, decoding with a secret key, billing goods and the usid store. Each test first
 * clears the static bridge through TQPSmartTest.newBridge, so no values leak in from earlier
 * tests.
 */
package com.lannolor.tqpsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import net.iharder.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * TQPSmart: JSBridge as the pages use it, on the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

	/**
	 * Holds two goods: one with every field and one with only an id, which must still parse.
	 */
	static final String GOODS = "[{\"id\":\"gold\",\"levelId\":\"1\",\"tariff\":\"1.99\",\"currency\":\"EUR\",\"quantity\":\"100\","
			+ "\"additionalTaxInfo\":\"VAT\",\"appName\":\"TQP\",\"appShortDesc\":\"Gold\",\"appDesc\":\"MO\"},{\"id\":\"gem\"}]";

	private TQPSmartActivity activity;
	private JSBridge bridge;

	@Before
	public void startApp() throws Exception {
		// Resets the static bridge before starting, so this test's bridge is the one the started
		// activity uses.
		new TQPSmartTest().newBridge();
		activity = TQPSmartTest.start(null);
		bridge = JSBridge.getInstance();
	}

	@Test
	public void settingsSharedValuesAndSessionIds() {
		bridge.setParam("version", "1.2");
		bridge.setParam("score", "10");
		assertEquals("1.2", bridge.getParam("version"));
		assertEquals("10", bridge.getParam("score"));
		// Keys that were never set read their defaults: disable_back gives "false" and usid gives
		// an empty string.
		assertEquals("false", bridge.getParam("disable_back"));
		assertEquals("", bridge.getParam("usid"));
		// Only version appears inside the settings XML; score is shared but is not a setting.
		assertTrue(bridge.configXMLToString().contains("<settings><version>1.2</version></settings>"));
		bridge.setParam("version", "1<2 & 3");
		// Setting values are XML-escaped, so < and & come out as &lt; and &amp;.
		assertTrue(bridge.configXMLToString().contains("<version>1&lt;2 &amp; 3</version>"));
		bridge.clearJSBridgeData();
		// clearJSBridgeData drops the shared values, so score reads null again.
		assertNull(bridge.getParam("score"));

		// The first sid stays as sid, while skey always holds the latest one: S1 then S2 leaves
		// sid S1 and skey S2.
		bridge.setParam("sid", "S1");
		assertEquals("S1", bridge.getParam("skey"));
		bridge.setParam("sid", "S2");
		assertEquals("S1", bridge.getParam("sid"));
		assertEquals("S2", bridge.getParam("skey"));
	}

	@Test
	public void localeAndConnectionState() {
		assertEquals(Locale.getDefault().toString(), bridge.getParam("locale"));
		// Connection state follows the active network; with none it reads "false".
		assertEquals("true", bridge.getParam("connectionstate"));
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals("false", bridge.getParam("connectionstate"));
	}

	@Test
	public void mccAndMncFromNetworkOperator() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A set mcc holds until the network operator is known. Then the operator's first three
		// digits give the mcc and the rest give the mnc, so 46000 gives 460 and 00 and 310260
		// gives 310 and 260. Country reads the same as mcc.
		bridge.setParam("mcc", "262");
		assertEquals("262", bridge.getParam("mcc"));
		shadowOf(telephony).setNetworkOperator("46000");
		assertEquals("460", bridge.getParam("mcc"));
		assertEquals("00", bridge.getParam("mnc"));
		bridge.setParam("billing", GOODS);
		assertEquals("460", bridge.getParam("country"));
		assertEquals(GOODS, bridge.getParam("billing"));
		shadowOf(telephony).setNetworkOperator("310260");
		assertEquals("310", bridge.getParam("mcc"));
		assertEquals("260", bridge.getParam("mnc"));
		// After the operator moves to another mcc, billing reads null.
		assertNull(bridge.getParam("billing"));
	}

	@Test
	public void decodeWithSecretKey() throws Exception {
		// Encrypts text with AES under a hex key and Base64-encodes it. setParam("decode") must
		// return the plain text under that key and "decryptionFault" under another key.
		String key = "000102030405060708090a0b0c0d0e0f";
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Utils.toByte(key), "AES"));
		String payload = Base64.encodeBytes(cipher.doFinal("level 7 unlocked".getBytes("UTF-8")));
		bridge.setParam("secretkey", key);
		assertEquals("level 7 unlocked", bridge.setParam("decode", payload));
		bridge.setParam("secretkey", "0fcbe43a4a730a4ac6326f793beae681");
		assertEquals("decryptionFault", bridge.setParam("decode", payload));
	}

	@Test
	public void billingKeepsAndSavesGoods() {
		// Billing JSON becomes VirtualGoods on the application and is also saved raw in the
		// tqpsmart_rms store. appName is read back as the shortcode.
		bridge.setParam("billing", GOODS);
		Vector<VirtualGood> goods = TQPSmartApplication.getInstance()._virtualGoods;
		assertEquals(2, goods.size());
		assertEquals("gold", goods.get(0).getId());
		assertEquals("1", goods.get(0).getLevelId());
		assertEquals("1.99", goods.get(0).getTariff());
		assertEquals("100", goods.get(0).getQuantity());
		assertEquals("TQP", goods.get(0).getShortcode());
		assertEquals("gem", goods.get(1).getId());
		assertEquals(GOODS, Utils.getInstance().readFromLocalMemory("billing", "tqpsmart_rms"));

		// Malformed JSON leaves no goods and logs a line naming parseVirtualGoodsJSON.
		bridge.setParam("billing", "[{\"id\":");
		assertEquals(0, TQPSmartApplication.getInstance()._virtualGoods.size());
		assertTrue(ShadowLog.getLogsForTag(TQPLog.TAG).get(0).msg.contains("parseVirtualGoodsJSON"));
	}

	@Test
	public void usidSavedUserSavedOnceAndStorageCleared() {
		// With USER_SAVED reset, the first usid is written to tqpsmart_rms and sets USER_SAVED.
		// Later usids reach only the bridge's own storage.
		TQPSmartApplication.USER_SAVED = false;
		bridge.setParam("usid", "u1");
		bridge.setParam("usid", "u2");
		assertEquals("u2", bridge.getParam("usid"));
		assertEquals("u2", bridge.loadFromStorage("usid"));
		assertEquals("u1", Utils.getInstance().readFromLocalMemory("usid", "tqpsmart_rms"));
		assertTrue(TQPSmartApplication.USER_SAVED);

		// clearStorage empties the bridge's storage and the usid saved in tqpsmart_rms.
		bridge.clearStorage();
		assertNull(bridge.loadFromStorage("usid"));
		assertNull(Utils.getInstance().readFromLocalMemory("usid", "tqpsmart_rms"));
	}
}
