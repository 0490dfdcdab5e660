/*
 * Checks which screen logoAct's loading view leads to under different meta-data, and when that
 * view decides to load the mobile billing library. setUp clears process state, keeps the number 1
 * as if just fetched, and takes the app's mutable meta-data bundle; looping tests call setUp again
 * so each case starts from a cleared process. Meta-data is changed before logoAct is built.
 */
package com.dorvitia.tool.newview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorvitia.tool.Host;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.logoAct;
import com.dorvitia.tool.logoActJkzg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cmgame.billing.api.GameOpenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {
	Application app;
	Bundle metaData;

	@Before
	public void setUp() {
		Host.newProcess();
		// Age 0 makes the kept number fresh, so starting logoAct parses it with no server running.
		Host.keptNumber("1", 0);
		app = RuntimeEnvironment.getApplication();
		metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	Activity startLogo() {
		return Robolectric.buildActivity(logoAct.class).setup().get();
	}

	@Test
	public void loadTypesOneAndTwoDrawToTheAdvisory() throws Exception {
		for (int loadType = 1; loadType <= 2; loadType++) {
			// Called again each round so static state left by the previous load type does not
			// carry over.
			setUp();
			metaData.putInt("LOADTYPE", loadType);
			assertEquals(logoActJkzg.class.getName(),
					Host.drawUntilStarted(startLogo(), 0).getComponent().getClassName());
		}
	}

	@Test
	public void dxAndLtChannelsSwitchAtOnce() {
		for (String channel : new String[] { "DX_TEST", "LT_TEST" }) {
			setUp();
			metaData.putString("UMENG_CHANNEL", channel);
			Activity logo = startLogo();
			// These channels start the advisory without any drawn frame; idling the looper alone
			// is enough.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(logoActJkzg.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void mobileBillingChannelReachesItsStartScreen() throws Exception {
		metaData.putBoolean("QDMG", true);
		assertEquals(GameOpenActivity.class.getName(),
				Host.drawUntilStarted(startLogo(), 0).getComponent().getClassName());
	}

	/** Whether the mobile billing library is to load, with Charge20.xml in the assets. */
	boolean loadsMigu(String channel, String sdkKind, int cardKind) {
		// The flag is static, so it is reset first or it would still hold the previous case's
		// answer.
		logoAct.setLoadMiGu(false);
		loadingView lv = (loadingView) ((ViewGroup) startLogo().findViewById(android.R.id.content)).getChildAt(0);
		lv.onlineNumName = channel;
		lv.cardKind = cardKind;
		MessageUtil.getInstance().setSdkKind(sdkKind);
		// The fields are set on the view directly and the rule run by hand, so only the decision
		// is checked, not the loading flow.
		lv.isloadMiGuso();
		return logoAct.isLoadMiGu();
	}

	@Test
	public void miguLibraryRulesByChannelSdkKindAndOperator() throws Exception {
		// A zip holding assets/Charge20.xml is added as an asset path, so the file is present for
		// every case below.
		File apk = File.createTempFile("charge", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/Charge20.xml"));
		zip.write("<charge/>".getBytes());
		zip.close();
		app.getAssets().addAssetPath(apk.getPath());

		// OFFICIAL loads for sdkKind 0 and 2 but not 1 or 3; SG_TEST and LENOVO_TEST load even
		// with 1; EMPTY and DX_TEST do not.
		assertEquals(true, loadsMigu("OFFICIAL", "0", 0));
		assertEquals(true, loadsMigu("OFFICIAL", "2", 0));
		assertEquals(false, loadsMigu("OFFICIAL", "1", 0));
		assertEquals(true, loadsMigu("SG_TEST", "1", 0));
		assertEquals(true, loadsMigu("LENOVO_TEST", "1", 0));
		assertEquals(false, loadsMigu("OFFICIAL", "3", 0));
		assertEquals(false, loadsMigu("EMPTY", "0", 0));
		assertEquals(false, loadsMigu("DX_TEST", "2", 0));
		assertEquals(true, loadsMigu("OFFICIAL", "0", 1));
		// Once this slot is set, card kind 1 no longer loads, though the same inputs loaded a line
		// earlier.
		MymmPay.getInstance().isloadMiguSo[1] = true;
		assertEquals(false, loadsMigu("OFFICIAL", "0", 1));
	}
}
