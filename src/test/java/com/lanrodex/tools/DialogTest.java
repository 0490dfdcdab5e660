/*
 * Checks the dialogs the game opens through GameNative and its handler, and what each button sends
 * back to JS. Each test launches the game, opens a dialog by a GameNative call or a handler
 * message, idles the main looper so it shows, then clicks through ShadowAlertDialog and reads the
 * last line logged under the JS bridge tag. Beyond dialogs it covers finishing the game on exit,
 * the APK download through DownloadReceiver to an install Intent, and the pay toasts.
 */
package com.lanrodex.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.DragonWarrior.org.AppActivity;
import com.dorvitia.mypay.MySdkPay;
import com.dorvitia.tool.DXSDKPay;
import com.dorvitia.tool.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The dialogs the JS and the billing SDK open, the exit, the CDK and the APK update. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the latest AlertDialog and returns the last script JS got. */
	static String click(int button) {
		// performClick runs the button's listener, and the idle after it lets any posted work
		// reach the bridge log before it is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
		List<ShadowLog.LogItem> js = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
		// Null when nothing has been logged yet, which is how the empty CDK case is told apart.
		return js.isEmpty() ? null : js.get(js.size() - 1).msg;
	}

	/** Presses the visible button of the latest AlertDialog that shows this word, as a user would. */
	static String press(String word) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only positive and negative buttons are searched and a hidden one with the same text is
		// skipped; when none matches, the returned text names the word so the failing assert shows
		// it.
		for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE })
			if (d.getButton(b).getVisibility() == View.VISIBLE && d.getButton(b).getText().toString().equals(word)) return click(b);
		return "no visible " + word;
	}

	static void send(int what, String obj) {
		// Message.obtain targets the handler with the what code and text; idling delivers it
		// before send returns.
		GameNative.handler.sendMessage(Message.obtain(GameNative.handler, what, obj));
		idle();
	}

	@Test
	public void exitDialogsAnswerJsAndTheSdkExitFinishes() throws Exception {
		AppActivity game = Host.launch();
		send(GameHandler.EXITGAME, "bye");
		// Negative on the exit dialog answers 0 to JS.
		assertEquals("androidToJs.ExitCallBack(\"0\")", click(AlertDialog.BUTTON_NEGATIVE));

		GameNative.willExit();
		click(AlertDialog.BUTTON_NEGATIVE);
		// The sleep and idle give any delayed finish time to arrive, so isFinishing false shows
		// cancel kept the game running.
		Thread.sleep(50);
		idle();
		assertFalse(game.isFinishing());
		GameNative.willExit();
		click(AlertDialog.BUTTON_POSITIVE);
		// The finish does not arrive at once, so the looper is idled in a loop for up to 2 s.
		for (int i = 0; i < 200 && !game.isFinishing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(game.isFinishing());
	}

	@Test
	public void cdkSendsLowerCaseTextNothingWhenEmptyAndCancel() throws Exception {
		Host.launch();
		GameNative.showCdkEdit();
		idle();
		// Confirming an empty field sends nothing to JS.
		assertNull(click(AlertDialog.BUTTON_POSITIVE));
		GameNative.showCdkEdit();
		idle();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("AbC9");
		// The text is lower-cased before it is sent: AbC9 becomes abc9.
		assertEquals("androidToJs.CDKOKCallback(\"abc9\")", click(AlertDialog.BUTTON_POSITIVE));
		GameNative.showCdkEdit();
		idle();
		assertEquals("androidToJs.CDKCanelCallback(0)", click(AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void updateDialogAnswersJsAndTheApkIsDownloadedThenInstalled() throws Exception {
		AppActivity game = Host.launch();
		String cb = "UpdateManager.updateScene.updateLayer.updateApkCallback(";
		GameNative.showUpdateApkDialog();
		idle();
		assertEquals(cb + "1);", press("更新"));
		GameNative.showUpdateApkDialog();
		idle();
		assertEquals(cb + "0);", press("取消"));

		// The URL is only compared with the request DownloadReceiver enqueues.
		String url = "http://127.0.0.1:9/apk/dw2.apk";
		GameNative.downloadApk(url);
		Intent start = shadowOf(game.getApplication()).getNextStartedService();
		assertEquals(DownloadReceiver.class.getName(), start.getComponent().getClassName());
		// Robolectric does not run a started service by itself, so it is built and started by hand
		// from the recorded Intent.
		Robolectric.buildService(DownloadReceiver.class, start).create().startCommand(0, 1);
		ShadowDownloadManager dm = shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE));
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// The completion receiver is not registered at once, so this waits up to 2 s for it before
		// sending the broadcast.
		for (int i = 0; i < 200 && !shadowOf(game.getApplication()).hasReceiverForIntent(done); i++) {
			Thread.sleep(10);
		}
		assertEquals(url, shadowOf(dm.getRequest(0)).getUri().toString());
		game.sendBroadcast(done);
		idle();
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install Intent points at the same file the request downloads to, with the
		// package-archive MIME type.
		assertEquals(shadowOf(dm.getRequest(0)).getDestination(), install.getData());
		assertEquals("dw2.apk", install.getData().getLastPathSegment());

		GameNative.onDestroy();
		// onDestroy stops the download service that downloadApk started.
		assertEquals(start.getComponent(), shadowOf(game.getApplication()).getNextStoppedService().getComponent());
	}

	@Test
	public void payMessagesToastAndDisplayMsgShowsTheErrorDialog() throws Exception {
		Host.launch();
		send(GameHandler.BUY_OK, "");
		// BUY_OK and BUY_FAIL show different toasts; PAY_FAIL shows the same text as BUY_FAIL, and
		// the reset before it makes sure that toast is a new one.
		assertEquals("\u7490\ue15d\u62f1\u93b4\u612c\u59db", ShadowToast.getTextOfLatestToast());
		send(GameHandler.BUY_FAIL, "");
		assertEquals("\u7490\ue15d\u62f1\u6fb6\u8fab\u89e6", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		send(GameHandler.PAY_FAIL, "");
		assertEquals("\u7490\ue15d\u62f1\u6fb6\u8fab\u89e6", ShadowToast.getTextOfLatestToast());
		// displayMsg on MySdkPay shows the given text as a toast once the looper runs.
		MySdkPay.getInstance().displayMsg("no sim");
		idle();
		assertEquals("no sim", ShadowToast.getTextOfLatestToast());

		DXSDKPay.getInstance().displayMsg("crashed");
		// The dialog appears asynchronously, so this polls up to 2 s for it.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(10);
		}
		Dialog d = ShadowDialog.getLatestDialog();
		// its thread loops until the process ends: end it after show() with the test
		Handler h = ReflectionHelpers.getField(d, "mHandler");
		// Posting quit through the dialog's own handler makes it run on that thread's looper; join
		// bounds the wait at 2 s so a stuck thread cannot hang the test.
		h.post(() -> Looper.myLooper().quit());
		h.getLooper().getThread().join(2000);
		assertTrue(d.isShowing());
		assertEquals("crashed", shadowOf((AlertDialog) d).getMessage());
	}
}
