// Stand-in for the qq.e ad SDK's interstitial ad: draws nothing; loadAD answers on the main looper.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
	private final String posId;
	private InterstitialADListener listener;
	private boolean destroyed;

	public InterstitialAD(Activity activity, String appId, String posId) {
		this.posId = posId;
	}

	public void setADListener(InterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				InterstitialADListener l = listener;
				if (l == null || destroyed) {
					return;
				}
				if (posId == null || posId.isEmpty()) {
					l.onNoAD(new AdError(5004, "no placement id"));
				} else {
					l.onADReceive();
				}
			}
		});
	}

	/**
	 * show draws nothing here and only fires onADOpened and onADExposure; the qq.e SDK displays
	 * the ad.
	 */
	public void show() {
		InterstitialADListener l = listener;
		if (l != null) {
			l.onADOpened();
			l.onADExposure();
		}
	}

	public void closePopupWindow() {
		InterstitialADListener l = listener;
		if (l != null) {
			l.onADClosed();
		}
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
