package com.dorvitia.mypay;

import android.content.Context;

/**
 * The resource update check of the loading screen. The project holds no resource update, so the
 * check ends as soon as it starts.
 */
public class AppSecondEntryUpdate {
	public static AppSecondEntryUpdate instance;
	boolean updateEnd;

	public static AppSecondEntryUpdate getInstance() {
		if (instance == null) {
			instance = new AppSecondEntryUpdate();
		}
		return instance;
	}

	public void init(Context context) {
		updateEnd = true;
	}

	/**
	 * True once the update check has ended.
	 */
	public boolean update() {
		return updateEnd;
	}
}
