package com.dorvitia.tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
	 * Draws the Activity's content frame after frame, as the host's frame loop would, until it
	 * starts another Activity; each frame takes 16 ms of the clock and realMillis of real time.
	 */
	public static Intent drawUntilStarted(Activity activity, long realMillis) throws InterruptedException {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 1000; frame++) {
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

	/** Starts the app at its launcher and goes through to the game; returns the game's Activity. */
	public static AppActivity launch() throws InterruptedException {
		newProcess();
		Activity logo = Robolectric.buildActivity(logoAct.class).setup().get();
		Activity jkzg = Robolectric.buildActivity(logoActJkzg.class, drawUntilStarted(logo, 0)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return Robolectric.buildActivity(AppActivity.class, shadowOf(jkzg).getNextStartedActivity()).setup().get();
	}
}
