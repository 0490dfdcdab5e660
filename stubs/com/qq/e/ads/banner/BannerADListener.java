// Stand-in for the qq.e ad SDK's banner callback.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
	void onNoAD(AdError error);

	void onADReceiv();

	void onADClosed();

	void onADClicked();

	void onADExposure();

	void onADLeftApplication();

	void onADOpenOverlay();

	void onADCloseOverlay();
}
