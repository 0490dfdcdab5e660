package com.dorvitia.mypay;

import android.content.Context;

/**
 * The ad SDK path as the pay helper and GdConfig drive it.
 */
public interface GGADInterface {
	public void applicationInit(Context context);

	public void mustInitOnApplicationCreate(Context context);

	public void init(Context paraContext, MymmPayInterFace mif);

	public void setAdClickCallbackInteface(AdAllCallBackListener aacbl, int id);

	public void setAdClickCallbackInteface(AdClickCallBack accb, int id);

	public void setAdClickCallbackInteface(AdClickCallBack accb, boolean ShowAdToast, int jgtime);

	public void setInsertAdArray(String[] InsertId);

	public void setToastStr(String toastStr, String toastStrClick);

	public boolean canShowAd();

	public boolean setCanShowAd(boolean canshow);

	public void showAd();

	public void sentShowAd(boolean ShowAdToast);

	public void showInsertAd(int id);

	public void showToastWithAd();

	public void showLiBaoWithAd();

	public void toastShow(String toastStr);

	public void pay();

	public void exitGame();

	public void onResume();

	public void onPause();

	public void onDestroy();
}
