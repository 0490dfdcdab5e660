package com.dorvitia.tool;

import android.content.Context;

/**
 * Records that the game has run once.
 */
public class RecordOpreate {
	public static RecordOpreate instance;

	public static RecordOpreate getInstance() {
		if (instance == null) {
			instance = new RecordOpreate();
		}
		return instance;
	}

	public boolean isFirstTime(Context context) {
		return !context.getSharedPreferences("CitiGame.ini", Context.MODE_PRIVATE).getBoolean("hasRun", false);
	}

	public void init(Context context) {
		context.getSharedPreferences("CitiGame.ini", Context.MODE_PRIVATE).edit().putBoolean("hasRun", true).commit();
	}
}
