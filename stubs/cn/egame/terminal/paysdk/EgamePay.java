// Stand-in for the Telecom (Egame) billing SDK: nothing is charged; billing answers unpaid
// unless a test has chosen another answer with setTestAnswer.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Map;

public class EgamePay {
	public static final int ANSWER_FAILED = 0;
	public static final int ANSWER_PAID = 1;
	public static final int ANSWER_CANCELLED = 2;

	/** Error code passed to payFailed. */
	public static final int FAILED_CODE = -1;

	private static int testAnswer = ANSWER_FAILED;

	/** For tests only: ANSWER_PAID, ANSWER_FAILED (the default) or ANSWER_CANCELLED. */
	public static void setTestAnswer(int answer) {
		testAnswer = answer;
	}

	public static void init(Activity activity) {
		System.out.println("EgamePay stand-in: init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		System.out.println("EgamePay stand-in: pay " + params);
		if (listener == null) {
			return;
		}
		if (testAnswer == ANSWER_PAID) {
			listener.paySuccess(params);
		} else if (testAnswer == ANSWER_CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, FAILED_CODE);
		}
	}

	public static void moreGame(Activity activity) {
		System.out.println("EgamePay stand-in: more-games page asked for");
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				})
				.show();
	}
}
