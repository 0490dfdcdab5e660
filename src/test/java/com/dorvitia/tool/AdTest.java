package com.dorvitia.tool;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.DragonWarrior.org.AppActivity;
import com.dorvitia.mypay.*;
import com.dorvitia.tool.core.ui.MyImageButton;
import com.dorvitia.tool.newview.*;
import com.lanrodex.tools.GameNative;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import cn.egame.terminal.paysdk.EgamePay;

/** Ads and the gift window; app code runs on Robolectric's clock; display 1080x2340. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi", instrumentedPackages = "com.dorvitia")
public class AdTest {
	static THIRDADSDKPay t() { return THIRDADSDKPay.getInstance(); }
	static MessageUtil mu() { return MessageUtil.getInstance(); }
	static MymmPay mp() { return MymmPay.getInstance(); }
	static void idle(int s) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s)); }
	static long log(String s) { return ShadowLog.getLogsForTag("THIRDADSDKPay").stream().filter(l -> l.msg.contains(s)).count(); }
	static long shown() { return log("onADOpened"); }
	static int dialogs() { return ShadowDialog.getShownDialogs().size(); }

	/** Starts the game with this parameter-server answer kept from a moment ago. */
	static AppActivity go(String answer) throws Exception {
		AppActivity a = Host.launch(answer);
		idle(0);
		return a;
	}

	static AppActivity go(int um, int gg) throws Exception { return go("0" + um + "000GG" + gg + "GD0\n浙江"); }

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static InterstitialADListener sdk() throws Exception { return (InterstitialADListener) field(t().iad, "listener"); }

	/** Launches with GGOpen gg; returns the ad timer startAD started. */
	static Thread timer(int gg) throws Exception {
		Set<Thread> old = new HashSet<>(Thread.getAllStackTraces().keySet());
		go(1, gg);
		for (int i = 0; i < 500; i++, Thread.sleep(2))
			for (Thread th : Thread.getAllStackTraces().keySet())
				for (StackTraceElement e : th.getStackTrace())
					if (!old.contains(th) && e.getClassName().startsWith(GdConfig.class.getName())) return th;
		return null;
	}

	/** GGOpen 1: ends the timer's long wait; returns the timer once its first ad shows. */
	static Thread runTimer() throws Exception {
		Thread th = timer(1);
		assertEquals(0, shown());
		th.interrupt();
		assertEquals(1, ads(1));
		return th;
	}

	/** Slot-1 ads shown, waiting a bounded time for n. */
	static long ads(long n) throws Exception {
		for (int i = 0; i < 300 && log("+id+AD_PLACEMENT_ID_1") < n; i++) { Thread.sleep(10); idle(0); }
		return log("+id+AD_PLACEMENT_ID_1");
	}

	/** Moves the clock on s seconds, one at a time, each seen by the ad timer. */
	static void secs(int s) throws Exception {
		for (int i = 0; i <= s; i++) {
			for (int w = 0; w < 500 && (long) field(GdConfig.instance, "ggStat") != SystemClock.uptimeMillis(); w++) Thread.sleep(2);
			if (i < s) idle(1);
		}
	}

	static String lp() {
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) t().fl.getLayoutParams();
		return p.width + "x" + p.height + " g" + p.gravity + " l" + p.leftMargin + " t" + p.topMargin;
	}

	static void touch(adWidowView v, int action, float x, float y) { v.dispatchTouchEvent(obtain(0, 0, action, x, y, 0)); }

	static class Rec implements AdClickCallBack, AdAllCallBackListener {
		String s = "";
		public void adOnclick() { s += "click "; }
		public void onFalseOrClick() { s += "false "; }
		public void onAdReady() { s += "ready "; }
		public void onAdFailed(String m) { s += "failed "; }
		public void onAdClick() { s += "click "; }
		public void onAdClose() { s += "close "; }
	}

	@Test
	public void adSdkSetUp() throws Exception {
		go(1, 2);
		assertEquals("dragonwarrior-ad-app insert-default video-default banner-default", t().APPID + " " + t().InsertADID + " " + t().VideoID + " " + t().BannerID);
		assertTrue(t().spIsReady);
		assertEquals("insert-default", field(t().iad, "posId"));
	}

	@Test
	public void slotInterstitial() throws Exception {
		go(1, 0);
		Rec r = new Rec();
		t().setAdClickCallbackInteface((AdAllCallBackListener) r, 3);
		idle(0);
		assertEquals(1, log("+id+AD_PLACEMENT_ID_3"));
		assertEquals(1, shown());
		t().iad.closePopupWindow();
		idle(0);
		assertEquals("ready close ", r.s);
		assertEquals("insert-default", field(t().iad, "posId"));
	}

	@Test
	public void bannerAtTheBottom() throws Exception {
		AppActivity a = go(1, 0);
		t().showBannerAd();
		idle(0);
		assertSame(a.findViewById(android.R.id.content), t().fl.getParent());
		assertTrue(t().fl.getChildAt(0) instanceof BannerView);
		assertEquals(1, log("-banner-"));
	}

	@Test
	public void adTimerAndFailedOrCancelledPays() throws Exception {
		Thread th = runTimer();
		secs(120);
		assertEquals(2, ads(2));
		mp().onDestroy();
		th.join(5000);
		assertFalse(th.isAlive());
		GameNative.oderFinish(1, 0);
		EgamePay.setTestAnswer(EgamePay.ANSWER_CANCELLED);
		GameNative.oderFinish(1, 0);
		assertEquals(4, ads(4));
	}

	@Test
	public void giftWindow() throws Exception {
		go(2, 0);
		GameNative.showLiBao(1);
		idle(0);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		adWidowView v = (adWidowView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, v.buttons.size());
		MyImageButton close = v.buttons.get(1);
		touch(v, ACTION_UP, close.btrect.centerX(), close.btrect.centerY());
		assertFalse(d.isShowing());
	}

	@Test
	public void handlerShowsOnlyWhileGGOpenIsOn() throws Exception {
		go(1, 0);
		t().setToastStr("ad", null);
		t().showAd();
		t().sentShowAd();
		t().showToastWithAd();
		GdConfig.getInstance().doPayFalse(1);
		GdConfig.getInstance().doPayCancel(1);
		idle(0);
		assertEquals(0, shown());
		mu().setGGOpen(1);
		t().showAd();
		t().sentShowAd();
		t().showToastWithAd();
		t().setAdClickCallbackInteface(new Rec(), true, 30);
		idle(0);
		assertEquals(4, shown());
		assertEquals("ad", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachCallbackHearsOneOutcome() throws Exception {
		go(1, 0);
		Rec a = new Rec(), b = new Rec(), c = new Rec(), d = new Rec();
		t().setAdClickCallbackInteface((AdAllCallBackListener) a, 1);
		idle(0);
		sdk().onADClicked();
		idle(0);
		assertTrue(t().spIsReady);
		t().setAdClickCallbackInteface((AdClickCallBack) b, 2);
		idle(0);
		sdk().onADClicked();
		t().setAdClickCallbackInteface((AdClickCallBack) c, 2);
		idle(0);
		t().iad.closePopupWindow();
		t().setInsertAdArray(new String[] { "" });
		t().setAdClickCallbackInteface((AdAllCallBackListener) d, 1);
		idle(1);
		assertEquals(1, log("onErrorAd"));
		idle(5);
		assertEquals(2, log("onErrorAd"));
		assertEquals("ready click |click |false |failed ", a.s + "|" + b.s + "|" + c.s + "|" + d.s);
	}

	@Test
	public void defenceCityOnlyWithGDOpenZero() throws Exception {
		AppActivity a = go("01000GG2GD0\n北京");
		assertEquals(0, mu().getGGOpen());
		mu().setGGOpen(2);
		t().init(a, mp());
		THIRDADSDKPay.initOnce = false;
		mu().setGDOpen(1);
		t().init(a, mp());
		THIRDADSDKPay.initOnce = false;
		mu().setGDOpen(0);
		HttpUtil.getInstance().getTakeUmenNum("1\n浙江");
		t().init(a, mp());
		assertEquals(2, mu().getGGOpen());
	}

	@Test
	public void bannerGeometry() throws Exception {
		go(1, 0);
		t().showBannerAd();
		String p = lp();
		t().showBannerAd(40, 100);
		assertEquals("648x334 g80 l216 t0|648x334 g48 l40 t100", p + "|" + lp());
	}

	@Test
	public void giftWindowNeedsUmTwoAdNeedsGGTwo() throws Exception {
		go(1, 2);
		GameNative.showLiBao(1);
		idle(0);
		assertEquals(0, dialogs());
		assertEquals(1, shown());
		mu().setUm_Number("2");
		mu().setGGOpen(1);
		GameNative.showLiBao(1);
		idle(0);
		assertEquals(1, dialogs());
		assertEquals(1, shown());
		mu().setUm_Number("1");
		GameNative.showAdLibao();
		t().showLiBaoWithAd();
		idle(0);
		assertEquals(3, dialogs());
	}

	@Test
	public void buttonHitsItsScaledRectOnRelease() throws Exception {
		adWidowView v = new adWidowView(go(1, 0), null, 0);
		MyImageButton close = v.buttons.get(1);
		float sh = 2340 / 1280f;
		assertEquals(840, close.btrect.left, .01);
		assertEquals(360 * sh, close.btrect.top, .01);
		assertEquals(120, close.btrect.width(), 1);
		assertEquals(80 * sh, close.btrect.height(), 1);
		StringBuilder sb = new StringBuilder();
		for (MyImageButton b : v.buttons) b.setOnClickListen(() -> sb.append(v.buttons.indexOf(b) + " "));
		close.setOnClickPositionListener((x, y) -> sb.append(x + "," + y + " "));
		touch(v, ACTION_DOWN, 900, 700);
		touch(v, ACTION_UP, 900, 700);
		touch(v, ACTION_UP, 10, 10);
		close.setVisiable(false);
		touch(v, ACTION_UP, 900, 700);
		close.setVisiable(true);
		close.setPosition(0, 0);
		touch(v, ACTION_UP, 10, 10);
		assertEquals("0 1 900,700 0 1 10,10 ", sb.toString());
	}

	@Test
	public void adTimerCountsUnpausedSecondsAndStopsOnPay() throws Exception {
		Thread th = runTimer();
		mp().onPause();
		secs(130);
		assertEquals(1, ads(1));
		mp().onResume();
		secs(119);
		assertEquals(1, ads(1));
		secs(1);
		assertEquals(2, ads(2));
		mp().hasPay = true;
		th.join(5000);
		assertFalse(th.isAlive());
		th = timer(2);
		th.join(10000);
		assertFalse(th.isAlive());
		assertEquals(2, ads(2));
	}
}
