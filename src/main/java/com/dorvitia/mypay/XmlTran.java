package com.dorvitia.mypay;

import android.content.Context;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The settings in assets/config.xml, one child element of the root per key.
 */
public class XmlTran {
	public static XmlTran instance;
	HashMap<String, String> values = new HashMap<String, String>();

	public static XmlTran getInstance() {
		if (instance == null) {
			instance = new XmlTran();
		}
		return instance;
	}

	public void init(Context context) {
		for (Node node : readElements(context, "config.xml")) {
			values.put(node.getNodeName(), node.getTextContent().trim());
		}
	}

	public String getString(String key) {
		return values.get(key);
	}

	/**
	 * The child elements of the root of an assets XML file, none when it cannot be read.
	 */
	static ArrayList<Node> readElements(Context context, String file) {
		ArrayList<Node> elements = new ArrayList<Node>();
		try {
			InputStream in = context.getAssets().open(file);
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement().getElementsByTagName("*");
			in.close();
			for (int i = 0; i < nodes.getLength(); i++) {
				elements.add(nodes.item(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return elements;
	}
}
