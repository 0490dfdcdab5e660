package com.dorvitia.mypay;

import com.dorvitia.tool.MymmPay;

/**
 * Pay settings: the gift window, the exit and the limit tiers of config.xml.
 */
public class PayConfig {
	public static PayConfig instance;
	public boolean startCount;

	public static PayConfig getInstance() {
		if (instance == null) {
			instance = new PayConfig();
		}
		return instance;
	}

	public void showLibao(int kind) {
		MymmPay.getInstance().showLiBao(kind);
	}

	public void exitGame() {
		MymmPay.getInstance().exitGame();
	}

	/**
	 * The ten limit tiers of config.xml's limitMoney, comma separated; tier n is for Um_Number n.
	 */
	public float[] getlimitMoney() {
		String[] tiers = XmlTran.getInstance().getString("limitMoney").split(",");
		float[] limitMoney = new float[tiers.length];
		for (int i = 0; i < tiers.length; i++) {
			limitMoney[i] = Float.valueOf(tiers[i].trim());
		}
		return limitMoney;
	}
}
