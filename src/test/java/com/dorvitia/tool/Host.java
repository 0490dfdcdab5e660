package com.dorvitia.tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.DragonWarrior.org.AppActivity;
import com.dorvitia.mypay.AppSecondEntryUpdate;
import com.dorvitia.mypay.MySdkPay;
import com.dorvitia.mypay.PayConfig;
import com.dorvitia.mypay.XmlTran;
import com.dorvitia.mypay.XmlTranShop;
import com.dorvitia.tool.newview.GdConfig;
import com.lanrodex.tools.GameLocation;
import com.lanrodex.tools.GameNative;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.egame.terminal.paysdk.EgamePay;

import java.time.Duration;

/**
 * The Android host's part for the tests: a fresh process (the app's static state cleared), the
 * loading screen drawn frame after frame, and each Activity the app starts built with its Intent.
 */
public class Host {

	/** Clears the static state that a new process would not have. */
	public static void newProcess() {
		MessageUtil.instance = null;
		MessageUtil.limitsx = 0;
		MymmPay.instance = null;
		DXSDKPay.instance = null;
		THIRDADSDKPay.instance = null;
		THIRDADSDKPay.initOnce = false;
		HttpUtil.instance = null;
		RecordOpreate.instance = null;
		XmlConfig.instance = null;
		GdConfig.instance = null;
		MySdkPay.instance = null;
		PayConfig.instance = null;
		XmlTran.instance = null;
		XmlTranShop.instance = null;
		AppSecondEntryUpdate.instance = null;
		logoAct.setLoadMiGu(false);
		GameNative.payType = -1;
		GameNative.isFirstBoot = true;
		GameNative.CUR_CHANNEL = "";
		GameNative.VersionName = "";
		GameLocation.lastKnownLocation = null;
		WinPayResult.LiBaoGL = new float[3];
		EgamePay.setTestAnswer(EgamePay.ANSWER_FAILED);
	}

	/**
	 * An earlier start kept the online number age ms ago (the app reads the real clock); within
	 * 10 s this start parses it without a request.
	 */
	public static void keptNumber(String number, long age) {
		RuntimeEnvironment.getApplication().getSharedPreferences("CitiGame.ini", Context.MODE_PRIVATE).edit()
				.putString("takeNum", number).putLong("TIME", System.currentTimeMillis() - age).commit();
	}

	/**
	 * Draws the Activity's content frame after frame, as the host's frame loop would, until it
	 * starts another Activity (30 s at most); each frame takes 16 ms of the looper's clock and
	 * realMillis of real time.
	 */
	public static Intent drawUntilStarted(Activity activity, long realMillis) throws InterruptedException {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			view.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(realMillis);
		}
		return null;
	}

	/**
	 * Starts the app at its launcher, with the online number "1" kept by an earlier start, and
	 * goes through to the game; returns the game's Activity.
	 */
	public static AppActivity launch() throws InterruptedException {
		return launch("1");
	}

	public static AppActivity launch(String keptNumber) throws InterruptedException {
		newProcess();
		keptNumber(keptNumber, 0);
		Activity logo = Robolectric.buildActivity(logoAct.class).setup().get();
		Activity jkzg = Robolectric.buildActivity(logoActJkzg.class, drawUntilStarted(logo, 0)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return Robolectric.buildActivity(AppActivity.class, shadowOf(jkzg).getNextStartedActivity()).setup().get();
	}
}
