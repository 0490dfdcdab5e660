// Stand-in for the Umeng game analytics SDK: logs each event instead of sending it.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void startLevel(String level) {
		Log.d(TAG, "startLevel level=" + level);
	}

	public static void finishLevel(String level) {
		Log.d(TAG, "finishLevel level=" + level);
	}

	public static void failLevel(String level) {
		Log.d(TAG, "failLevel level=" + level);
	}

	public static void pay(double cash, double coin, int source) {
		Log.d(TAG, "pay cash=" + cash + " coin=" + coin + " source=" + source);
	}

	public static void pay(double cash, String item, int amount, double price, int source) {
		Log.d(TAG, "pay cash=" + cash + " item=" + item + " amount=" + amount + " price=" + price + " source=" + source);
	}

	public static void buy(String item, int amount, double price) {
		Log.d(TAG, "buy item=" + item + " amount=" + amount + " price=" + price);
	}

	public static void use(String item, int amount, double price) {
		Log.d(TAG, "use item=" + item + " amount=" + amount + " price=" + price);
	}
}
