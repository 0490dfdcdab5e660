package com.dorvitia.tool.core;

import android.content.Context;
import android.content.Intent;

import com.dorvitia.mypay.MymmPayInterFace;

/**
 * A billing SDK path as the pay helper and the loading screen drive it.
 */
public interface BaseSDKPayInterface {
	public void applicationInit(Context applicationContext);

	public void mustInitOnApplicationCreate(Context context);

	public void beforeLoadInit(Context context);

	public void beforeLoadInit(Context context, MymmPayInterFace mymmPayInterface);

	public void init(Context context, MymmPayInterFace mymmPayInterface);

	public void connect(Context context);

	public int getLoginState();

	public boolean isHasLogin();

	public void pay();

	public void exitGame();

	public void toastShow(String toastMsg);

	public void onStart();

	public void onStop();

	public void onPause();

	public void onResume();

	public void onDestroy();

	public void onNewIntentInvoked(Intent in);
}
