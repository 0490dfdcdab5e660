package com.dorvitia.mypay;

/**
 * Handed in by the game; hears one outcome of an interstitial: a click, or a failure or close.
 */
public interface AdClickCallBack {
	public void adOnclick();

	public void onFalseOrClick();
}
