package com.dorvitia.tool;

import android.content.Context;

import com.dorvitia.mypay.XmlTran;

/**
 * Sets up the XML configuration of assets/config.xml.
 */
public class XmlConfig {
	public static XmlConfig instance;

	public static XmlConfig getInstance() {
		if (instance == null) {
			instance = new XmlConfig();
		}
		return instance;
	}

	public void init(Context context) {
		XmlTran.getInstance().init(context);
	}
}
