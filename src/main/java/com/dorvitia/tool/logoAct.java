package com.dorvitia.tool;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.dorvitia.tool.newview.loadingView;

/**
 * The launcher: shows the loading screen, which moves on to the next screen by itself.
 */
public class logoAct extends Activity {
	static boolean loadMiGu;

	public static void setLoadMiGu(boolean loadMiGu) {
		logoAct.loadMiGu = loadMiGu;
	}

	public static boolean isLoadMiGu() {
		return loadMiGu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingView lv = new loadingView(this);
		lv.beInit();
		setContentView(lv);
	}
}
