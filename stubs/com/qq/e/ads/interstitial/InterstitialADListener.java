// Stand-in for the qq.e ad SDK's interstitial callback.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public interface InterstitialADListener {
	void onNoAD(AdError error);

	void onADReceive();

	void onADOpened();

	void onADClicked();

	void onADLeftApplication();

	void onADClosed();

	void onADExposure();
}
