package com.dorvitia.mypay;

import android.content.Context;

import org.w3c.dom.Node;

import java.util.ArrayList;

/**
 * The prices in assets/shop.xml, one child element per pay point, TOOL1 first.
 */
public class XmlTranShop {
	public static XmlTranShop instance;
	float[] tmoney = new float[0];

	public static XmlTranShop getInstance() {
		if (instance == null) {
			instance = new XmlTranShop();
		}
		return instance;
	}

	public void init(Context context) {
		ArrayList<Node> tools = XmlTran.readElements(context, "shop.xml");
		tmoney = new float[tools.size()];
		for (int i = 0; i < tmoney.length; i++) {
			tmoney[i] = Float.valueOf(tools.get(i).getTextContent().trim());
		}
	}

	public float[] getTmoney() {
		return tmoney;
	}
}
