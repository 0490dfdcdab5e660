package com.dorvitia.tool.core;

/**
 * Shared base of the helper models: logging and release.
 */
public class BaseModelCla {
	public void Printlog(String msg) {
		System.out.println(msg);
	}

	public void onRealse() {
	}
}
