package com.dorvitia.mypay;

/**
 * Handed in by the game; hears every step of a slot interstitial.
 */
public interface AdAllCallBackListener {
	public void onAdReady();

	public void onAdFailed(String msg);

	public void onAdClick();

	public void onAdClose();
}
