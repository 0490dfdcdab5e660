package com.DragonWarrior.org;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvitia.mypay.MySdkPay;
import com.lanrodex.tools.GameNative;
import com.lanrodex.tools.GameTools;

/**
 * The game's Activity. The engine's GL view and its JavaScript are the engine's and are not here;
 * this joins the Java side to the Activity's life.
 */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameNative.setContext(this);
		GameTools.setContext(this);
		MySdkPay.getInstance().init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameNative.onStart();
		MySdkPay.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameNative.onResume();
		GameTools.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameNative.onPause();
		GameTools.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MySdkPay.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GameNative.onDestroy();
		GameTools.onDestory();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MySdkPay.getInstance().onNewIntentInvoked(intent);
	}
}
