/*
 * A lazily created singleton that drives interstitial ads. startAD registers five placement IDs
 * and starts a background thread. That thread waits 3 s or 300 s depending on the region ad code
 * and, for code 1, shows an ad and then shows another after every 120 counted seconds. The loop
 * ends when the pay manager stops running or reports a payment. As a payment callback, it shows an
 * interstitial on failure or cancel when ads are configured.
 */
package com.dorvitia.tool.newview;

import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.THIRDADSDKPay;

/**
 * 一些动态配置，关于广告方面、有人付钱方面等。
 */
public class GdConfig implements PaySuccessInterface {
	public static GdConfig instance;
	int ggjgmin;
	/**
	 * Counts whole seconds of non-paused time since the last interstitial; it is reset to 0 when
	 * it reaches 120.
	 */
	int ggjg; // 插屏广告计数
	long ggStat; // 上次计数的时间
	public static final int ITEM_TYPE_MISSILE = 2;  // item类型

	public static GdConfig getInstance() {
		if (instance == null) {
			instance = new GdConfig();
		}
		return instance;
	}

	public void showAd() {// 显示广告
		if (MymmPay.getInstance().ggadif != null) {
			MymmPay.getInstance().ggadif.showAd();
		}
	}

	public void startAD() {
		System.out.println("startAD");
		String ids[] = { "AD_PLACEMENT_ID_1" ,"AD_PLACEMENT_ID_2" ,"AD_PLACEMENT_ID_3" ,"AD_PLACEMENT_ID_4", "AD_PLACEMENT_ID_5"};
		THIRDADSDKPay.getInstance().setInsertAdArray(ids); 
		new Thread(new Runnable() {
			@Override
			public void run() {
				int gameAdCode = MessageUtil.getInstance().getGGOpen(); // 判断地区配置的广告行为。
				int t = 300;
				// Codes 2 and above wait only 3 s, but only code 1 goes on to show ads in this
				// thread.
				if (gameAdCode >= 2) {
					t = 3;
				}
				try {
					Thread.sleep(t * 1000); // 等待3或300秒后开始拉起广告
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (gameAdCode == 1) { // 插屏广告
					THIRDADSDKPay.getInstance().showInsertAd(1); // 显示插屏广告，传入进来的参数是ID的索引。
					ggStat = System.currentTimeMillis();
					while (MymmPay.getInstance().isRuning()) {
						// 用户付过钱后就停止广告行为。
						if (gameAdCode == 1
								&& MymmPay.getInstance().hasPay) {
							break;
						}
						// The loop polls without sleeping. Once at least 1000 ms have passed, it
						// re-stamps ggStat whether or not the app is paused, so paused seconds are
						// dropped rather than counted later.
						long c = System.currentTimeMillis() - ggStat;
						if (c >= 1000) {
							if (!MymmPay.getInstance().homePause) {
								ggjg++;
							}
							ggStat = System.currentTimeMillis();
							System.out.println("ggjg+" + ggjg);
							// 60 * 2 ticks is 120 counted seconds, about two minutes of foreground
							// time between ads.
							if (ggjg == 60 * 2) { // 显示广告
								ggjg = 0;
								THIRDADSDKPay.getInstance().showInsertAd(1);
							}
						}
					}
				}
			}
		}).start();
	}

	// 适用于计费点付钱成功
	@Override
	public void doPaySuccess(int index) {
	}

	// 计费点付钱失败时使用。
	@Override
	public void doPayFalse(int msg) {
		// 如果地区配置了广告，显示插屏广告
		if (MymmPay.getInstance().ggadif != null && (MessageUtil.getInstance().getGGOpen() >= 1)) {
			MymmPay.getInstance().ggadif.showInsertAd(1);
		}
	}

	@Override
	public void doPayCancel(int msg) {
		// 如果地区配置了广告，显示插屏广告
		if (MymmPay.getInstance().ggadif != null && (MessageUtil.getInstance().getGGOpen() >= 1)) {
			MymmPay.getInstance().ggadif.showInsertAd(1);
		}
	}
}
