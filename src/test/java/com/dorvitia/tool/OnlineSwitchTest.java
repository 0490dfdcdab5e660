/*
 * Checks how the app fetches, caches and parses the online number that sets its switches. A local
 * HTTP server answers every path with one fixed body and records each request path in asked, and
 * the app is pointed at it through the ONLINEPARAM_URL meta-data. Tests either start the fetch
 * through MessageUtil and wait on HttpUtil's hasTakeNum, or feed a number straight into initUm
 * through parse. Host.newProcess runs before each start so singletons from an earlier start do not
 * carry over.
 */
package com.dorvitia.tool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dorvitia.mypay.XmlTran;
import com.lanrodex.tools.GameNative;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** The online switches: the number from the parameter server, its cache and its rules. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSwitchTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The server's handler adds to this on its own thread while the test reads it, hence a
	 * copy-on-write list.
	 */
	final List<String> asked = new CopyOnWriteArrayList<String>();
	HttpServer server;

	/** Serves body for every parameter on 127.0.0.1 and points ONLINEPARAM_URL at it. */
	void serve(final String body) throws Exception {
		// Port 0 lets the system pick a free port; the URL below reads the chosen one back from
		// getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			asked.add(ex.getRequestURI().toString());
			byte[] b = body.getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		// Edits the meta-data the app reads from its own package info, so it has to happen before
		// the code under test reads ONLINEPARAM_URL.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("ONLINEPARAM_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stop() {
		if (server != null) server.stop(0);
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Polls up to 500 times, 10 ms apart (about 5 s), then asserts once more so a timeout
		// fails with the condition still false.
		for (int i = 0; i < 500 && !done.call(); i++) Thread.sleep(10);
		assertTrue(done.call());
	}

	@Test
	public void startTakesTheNumberFromTheServer() throws Exception {
		serve("21015SX50GG1AD1GD0\n浙江\n");
		Host.newProcess();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46011");
		MessageUtil.getInstance().dealApplicationHttpMesssage(app);
		await(() -> HttpUtil.getInstance().hasTakeNum);
		MessageUtil m = MessageUtil.getInstance();
		// Exactly one request, for the OFFICIAL parameter with the channel as query, shows the
		// number was fetched and not taken from a cache.
		assertEquals("[/OFFICIAL?channel=OFFICIAL]", asked.toString());
		assertEquals("2/1/1/50.0/1/1/0", m.sdkKind + "/" + m.Um_Number + "/" + m.free + "/" + m.limitMoney + "/"
				+ m.getGGOpen() + "/" + m.ADOpen + "/" + m.GDOpen);
		assertEquals("浙江", HttpUtil.getInstance().getShenFen());
		assertEquals("10086/true/3", m.gameId + "/" + m.getIsFirstTime() + "/" + m.getCardKind());
	}

	void start(int age) {
		Host.newProcess();
		Host.keptNumber("31015\n广东", age);
		MessageUtil.getInstance().dealApplicationHttpMesssage(app);
	}

	@Test
	public void secondStartWithinTenSecondsParsesTheKeptNumber() throws Exception {
		serve("21015");
		// Kept 5 s ago, so it is parsed at once with no request: 31015 with 广东 on the next line
		// gives sdkKind 3 and that province, and asked stays at 0.
		start(5000);
		assertTrue(HttpUtil.getInstance().hasTakeNum);
		assertEquals("3/广东/0", MessageUtil.getInstance().sdkKind + "/" + HttpUtil.getInstance().getShenFen() + "/" + asked.size());
		// At 10 s the kept number is too old, so the app asks the server and takes its 21015,
		// giving sdkKind 2 after exactly one request.
		start(10000);
		await(() -> HttpUtil.getInstance().hasTakeNum);
		assertEquals("2/1", MessageUtil.getInstance().sdkKind + "/" + asked.size());
	}

	@Test
	public void serverDownLeavesTheNumberUntakenAndTheLoadingScreenGoesOn() throws Exception {
		serve("");
		// Stopping the server at once leaves ONLINEPARAM_URL pointing at a closed port, so the
		// request cannot succeed.
		server.stop(0);
		Host.newProcess();
		Activity logo = Robolectric.buildActivity(logoAct.class).setup().get();
		Intent next = Host.drawUntilStarted(logo, 10);
		assertEquals(logoActJkzg.class.getName(), next.getComponent().getClassName());
		assertFalse(HttpUtil.getInstance().hasTakeNum);
		// A failed fetch writes no takeNum into CitiGame.ini.
		assertFalse(app.getSharedPreferences("CitiGame.ini", 0).contains("takeNum"));
	}

	/** sdkKind/Um_Number/limitMoney/cardKind/GL[0]/GL[2] after initUm parses number. */
	String parse(String number) {
		// A fresh instance per call, with LiBaoGL reset too, so fields set by the previous number
		// cannot leak into this one.
		MessageUtil m = new MessageUtil();
		MessageUtil.instance = m;
		m.context = app;
		m.medata();
		WinPayResult.LiBaoGL = new float[3];
		m.Um_Number = number;
		m.initUm();
		return m.sdkKind + "/" + m.Um_Number + "/" + m.limitMoney + "/" + m.getCardKind() + "/"
				+ WinPayResult.LiBaoGL[0] + "/" + WinPayResult.LiBaoGL[2];
	}

	@Test
	public void initUmSelectsTheSegmentAndParsesTheTags() throws Exception {
		Host.newProcess();
		XmlTran.getInstance().init(app);
		// The &-suffix selects a ##-separated segment counted from 0: &2 picks 11015 (sdkKind 1),
		// &1 picks 21b (sdkKind 2); with no suffix the first segment is used, as 31015##21015
		// gives sdkKind 3.
		assertEquals("1/1/10.0/0/0.0/0.0", parse("30000##21015##11015&2"));
		assertEquals("2/1/10.0/0/0.0/0.0", parse("11a##21b&1"));
		assertEquals("0/1/9999.0/0/0.0/0.0", parse("30000##21015&0"));
		assertEquals("3/1/10.0/0/0.0/0.0", parse("31015##21015"));
		// Tags follow the leading digits: QZ2 shows as cardKind 2, and GL35 sets LiBaoGL[2] to 35
		// with LiBaoGL[0] at 32.5.
		assertEquals("2/1/10.0/2/32.5/35.0", parse("21015QZ2GL35"));
		assertEquals("1/3/30.0/0/0.0/0.0", parse("13"));
		assertEquals("0/1/10.0/0/0.0/0.0", parse("41015"));
		// A tag with a non-numeric value, SXab, leaves limitMoney at 9999 rather than the default
		// 10 seen for 41015.
		assertEquals("0/1/9999.0/0/0.0/0.0", parse("21015SXab"));
		// Each tag sets one field, checked together below: SX5 gives limitMoney 5, ZS12 gives 12
		// and DX1 gives DXON 1.
		parse("21015JG03DB1HD1ZS12DX1SX5");
		MessageUtil m = MessageUtil.instance;
		assertEquals("5.0/30/true/true/12/1/0/1/5", m.limitMoney + "/" + m.LBKeepTime + "/" + m.isDebug + "/" + m.isZPOf() + "/"
				+ m.getZS() + "/" + m.DXON + "/" + m.isStartFailecl + "/" + m.free + "/" + m.adDefenceOf);
	}

	@Test
	public void gameLineOnOffHandsTheParameterToJs() throws Exception {
		serve("{\"gift\":\"1\"}");
		Host.launch();
		// The parameter name becomes the request path, and the server's JSON comes back to JS with
		// every double quote written as %.
		GameNative.GameLineOnOff("giftSwitch");
		String js = "androidToJs.GamelineOnOffCallBack(\"{%gift%:%1%}\")";
		await(() -> ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().anyMatch(l -> l.msg.equals(js)));
		assertEquals("/giftSwitch?channel=OFFICIAL", asked.get(asked.size() - 1));
	}
}
