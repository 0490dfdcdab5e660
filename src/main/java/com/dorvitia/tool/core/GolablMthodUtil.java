package com.dorvitia.tool.core;

import android.content.Context;

/**
 * Display size in pixels.
 */
public class GolablMthodUtil {
	public static int getWeidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
