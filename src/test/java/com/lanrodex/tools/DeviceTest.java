/*
 * Checks the device answers GameNative and GameTools give the game, each read from Robolectric's
 * shadow services that the test sets first. It covers network state, phone and memory figures,
 * contacts and SMS, the pay type from IMSI and SIM operator, location providers across pause and
 * resume, analytics logged by tag, the more-games page, a JS callback and object serialization.
 * Most tests call Host.launch first and then change shadows on the game Activity's services.
 */
package com.lanrodex.tools;

import static android.content.Context.*;
import static com.dorvitia.tool.ByteObjdetTranSlate.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.location.*;
import android.net.*;
import android.net.wifi.*;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.telephony.*;

import com.DragonWarrior.org.AppActivity;
import com.dorvitia.tool.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

import java.io.*;

/** Device answers from Robolectric's shadows (mobile data by default); more games seen in the billing stand-in's stdout. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	/**
	 * Joins every message logged under the tag, one per line, so a whole sequence is compared in
	 * one assert.
	 */
	static String logs(String tag) {
		String s = "";
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) s += i.msg + "\n";
		return s;
	}

	static Location at(String p, double lat, double lng) {
		Location l = new Location(p);
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	@Test
	public void deviceInformation() throws Exception {
		AppActivity a = Host.launch();
		ShadowTelephonyManager t = shadowOf((TelephonyManager) a.getSystemService(TELEPHONY_SERVICE));
		t.setLine1Number("138");
		t.setDeviceId("86001");
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) a.getSystemService(CONNECTIVITY_SERVICE));
		// With Robolectric's default mobile data the network counts as usable but not for updates;
		// the next lines show updates need Wi-Fi, and no active network makes it unusable.
		assertTrue(GameNative.getNetWorkIsUsefull());
		assertFalse(GameNative.getNetUpdateUsefull());
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(GameNative.getNetUpdateUsefull());
		cm.setActiveNetworkInfo(null);
		assertFalse(GameNative.getNetWorkIsUsefull());
		WifiInfo w = ShadowWifiInfo.newInstance();
		shadowOf(w).setMacAddress("0a:1b");
		shadowOf((WifiManager) a.getApplicationContext().getSystemService(WIFI_SERVICE)).setConnectionInfo(w);
		ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
		// Byte counts: shifting by 20 multiplies by 1048576, so the getters are expected to report
		// 2048 and 512 in megabytes.
		m.totalMem = 2048L << 20;
		m.availMem = 512L << 20;
		shadowOf((ActivityManager) a.getSystemService(ACTIVITY_SERVICE)).setMemoryInfo(m);
		RoboCursor c = new RoboCursor();
		// Rows of name and number; getContacts joins each as name:number with ; between rows.
		c.setResults(new Object[][] { { "Ann", "111" }, { "Bob", "222" } });
		shadowOf(a.getContentResolver()).setCursor(Phone.CONTENT_URI, c);
		GameNative.sendSmsPhoneNumber("10086", "hi");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();

		assertEquals("10086:hi", sms.getDestinationAddress() + ":" + sms.getText());
		assertEquals("138", GameNative.getPhoneNumber());
		assertEquals("86001", GameNative.getDeviceId());
		assertEquals("0a:1b", GameNative.getMacId());
		assertEquals(2048, GameNative.getTotalMemory());
		assertEquals(512, GameNative.getAvailableMemory());
		assertEquals("Ann:111;Bob:222", GameNative.getContacts());
		assertEquals("OFFICIAL 1.0 1 2026-12-17 DragonWarrior", GameNative.getCurChannel() + " " + GameNative.getVersionName()
				+ " " + GameNative.getVersionCode() + " " + GameNative.getPackDate() + " " + GameNative.getGameName());
	}

	@Test
	public void payTypeFromImsiThenSimOperator() throws Exception {
		AppActivity a = Host.launch();
		ShadowTelephonyManager t = shadowOf((TelephonyManager) a.getSystemService(TELEPHONY_SERVICE));
		// Each row is IMSI, SIM operator and expected pay type; in the last three rows the IMSI
		// (31026 or null) leaves the result to the operator, which gives 2 for 46006, 3 for 46011
		// and -1 when it is 31026 as well.
		for (String[] k : new String[][] { { "46001", "46003", "2" }, { "46007", "46001", "4" },
				{ "31026", "46006", "2" }, { "31026", "31026", "-1" }, { null, "46011", "3" } }) {
			t.setSubscriberId(k[0]);
			t.setSimOperator(k[1]);
			// Called again after each change so GameNative reads the new IMSI and operator before
			// getPayType.
			GameNative.setContext(a);
			assertEquals(k[1], Integer.parseInt(k[2]), GameNative.getPayType());
		}
	}

	@Test
	public void locationFollowsTheActivity() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The allowed providers and last fix are set before launch so the first getLocation reads
		// them; coordinates come back to four places, 31.23456 as 31.2346.
		Settings.Secure.putString(app.getContentResolver(), "location_providers_allowed", "gps");
		ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(LOCATION_SERVICE));
		lm.setLastKnownLocation("gps", at("gps", 31.23456, 121.47371));
		Host.launch();
		assertEquals("31.2346:121.4737", GameNative.getLocation());
		GameNative.onPause();
		// onPause removes every update listener; after onResume a simulated fix reaches the game
		// once the looper runs.
		assertEquals(0, lm.getLocationUpdateListeners().size());
		GameNative.onResume();
		lm.simulateLocation(at("gps", 39.9, 116.4));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("39.9000:116.4000", GameNative.getLocation());
	}

	@Test
	public void providerChoice() throws Exception {
		AppActivity a = Host.launch();
		ShadowLocationManager lm = shadowOf((LocationManager) a.getSystemService(LOCATION_SERVICE));
		lm.setLastKnownLocation("gps", at("gps", 1, 2));
		lm.setLastKnownLocation("network", at("network", 3, 4));
		// Each row is allowed providers, provider expected to hold a listener, and expected
		// location; the first listed provider is used, and in the network,gps row the gps fix is
		// removed first so 3.0000:4.0000 can come only from network.
		for (String[] k : new String[][] { { "gps", "gps", "1.0000:2.0000" }, { "network", "network", "3.0000:4.0000" },
				{ "gps,network", "gps", "1.0000:2.0000" }, { "network,gps", "network", "3.0000:4.0000" } }) {
			if (k[0].startsWith("network,")) lm.setLastKnownLocation("gps", null);
			Settings.Secure.putString(a.getContentResolver(), "location_providers_allowed", k[0]);
			// Pause then start re-register under the new setting; a count of 1 shows the earlier
			// listener did not stay.
			GameNative.onPause();
			GameNative.onStart();
			assertEquals(k[0], k[2], GameNative.getLocation());
			assertEquals(k[0], 1, lm.getLocationUpdateListeners(k[1]).size());
		}
		GameNative.onPause();
		// With no active network, onStart registers no listener for any provider.
		shadowOf((ConnectivityManager) a.getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		GameNative.onStart();
		assertEquals(0, lm.getLocationUpdateListeners().size());
	}

	@Test
	public void analyticsAndPayLifecycle() throws Exception {
		Host.launch();
		GameTools.clickAgentOnEvent("e", "l");
		GameTools.clickAgentStartLevel("1");
		GameTools.clickAgentFinishLevel("2");
		GameTools.clickAgentFailLevel("3");
		GameTools.clickAgentGamePay(6f, 60f, 5);
		GameTools.clickAgentGamePay2(2f, 7, 3, 0.5f, 5);
		GameTools.clickAgentGameBuy("s", 2, 1.5f);
		GameTools.clickAgentGameUse("p", 1, 0.25f);
		// The two tags' logs are joined one after the other, not interleaved, so the order checked
		// is the order within each tag.
		assertEquals("onEvent eventId=e label=l\ninit\nstartLevel level=1\nfinishLevel level=2\nfailLevel level=3\n"
				+ "pay cash=6.0 coin=60.0 source=5\npay cash=2.0 item=7 amount=3 price=0.5 source=5\n"
				+ "buy item=s amount=2 price=1.5\nuse item=p amount=1 price=0.25\n", logs("MobclickAgent") + logs("UMGameAgent"));
		GameTools.onPause();
		assertTrue(MymmPay.getInstance().homePause);
		GameTools.onResume();
		assertFalse(MymmPay.getInstance().homePause);
		GameTools.onDestory();
		assertFalse(MymmPay.getInstance().isRuning());
	}

	@Test
	public void moreGamesPage() throws Exception {
		AppActivity a = Host.launch();
		GameNative.moreGame();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(viewMore.class.getName(), next.getComponent().getClassName());
		// Stdout is swapped for a buffer and restored in finally, so a failure cannot leave
		// System.out redirected for later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try {
			Robolectric.buildActivity(viewMore.class, next).setup();
			DXSDKPay.getInstance().viewMore();
		} finally {
			System.setOut(out);
		}
		// Three pieces mean the phrase was printed twice, once while building viewMore and once by
		// DXSDKPay.viewMore, given text follows its last occurrence.
		assertEquals(3, b.toString().split("more-games page").length);
	}

	@Test
	public void freeDiamondTellsJs() throws Exception {
		Host.launch();
		GameNative.freeDiamond();
		assertEquals("androidToJs.freeDiamond(10)\n", logs("Cocos2dxJavascriptJavaBridge"));
	}

	@Test
	public void objectBytesRoundTrip() {
		Object v = java.util.List.of("a", "b");
		// A list survives the round trip; an object that cannot be serialized gives null on the
		// way in, and two bytes that are no serialized stream give null on the way out.
		assertEquals(v, ByteToObject(ObjectToByte(v)));
		assertNull(ObjectToByte(new Object()));
		assertNull(ByteToObject(new byte[] { 1, 2 }));
	}
}
