/*
 * Drives one start from the launcher to the game and checks what the game reads at the end. The
 * test clears static state, sets the SIM operator, draws logoAct until it starts the advisory
 * Activity, and builds that from its Intent. It then moves the main looper on so the advisory
 * starts the game, builds the game from that Intent, and checks channel, version and pay type.
 * Each step needs the Intent from the step before, so the order cannot change.
 */
package com.dorvitia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.DragonWarrior.org.AppActivity;
import com.lanrodex.tools.GameNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start as the Android host does it: logoAct's loading screen drawn frame after frame, each
 * Activity that the app starts built with its Intent, and the clock moved on where the app waits.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Prints the channel, version and pay type under a screen name, so the console shows how they
	 * stand after each step; it asserts nothing.
	 */
	static void screen(String name) {
		System.out.println("screen: " + name + "  channel=" + GameNative.getCurChannel() + " version="
				+ GameNative.getVersionName() + " payType=" + GameNative.getPayType());
	}

	@Test
	public void logoActLeadsThroughTheAdvisoryToTheGame() throws Exception {
		Host.newProcess();
		Context app = RuntimeEnvironment.getApplication();
		// Set after newProcess and before logoAct is built; the final assertion expects
		// PAYTYPE_DIANXIN with this operator code in place.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");

		Activity logo = Robolectric.buildActivity(logoAct.class).setup().get();
		screen("logoAct");
		Intent advisory = Host.drawUntilStarted(logo, 16);
		assertNotNull("the loading screen never moved on", advisory);
		assertEquals(logoActJkzg.class.getName(), advisory.getComponent().getClassName());

		Activity jkzg = Robolectric.buildActivity(logoActJkzg.class, advisory).setup().get();
		screen("logoActJkzg");
		// The advisory starts the game only once the looper's clock moves; two seconds are enough
		// for the next started Activity to be the game.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent game = shadowOf(jkzg).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());

		Robolectric.buildActivity(AppActivity.class, game).setup();
		screen("AppActivity");
		assertEquals("OFFICIAL", GameNative.getCurChannel());
		assertEquals("1.0", GameNative.getVersionName());
		assertEquals(GameNative.PAYTYPE_DIANXIN, GameNative.getPayType());
	}
}
