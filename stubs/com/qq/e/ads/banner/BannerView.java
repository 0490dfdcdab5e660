// Stand-in for the qq.e ad SDK's banner view: draws nothing; loadAD answers on the main looper.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
	private final String posId;
	private BannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
		this.posId = posId;
	}

	/**
	 * setRefresh ignores its argument in this stub, whereas the qq.e SDK refreshes the banner at
	 * that interval.
	 */
	public void setRefresh(int seconds) {
	}

	public void setADListener(BannerADListener listener) {
		this.listener = listener;
	}

	public void setShowClose(boolean showClose) {
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BannerADListener l = listener;
				if (l == null) {
					return;
				}
				if (posId == null || posId.isEmpty()) {
					l.onNoAD(new AdError(5004, "no placement id"));
				} else {
					l.onADReceiv();
				}
			}
		});
	}
}
