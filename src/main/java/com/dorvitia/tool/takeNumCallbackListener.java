package com.dorvitia.tool;

/**
 * Told the online number once the parameter server has answered.
 */
public interface takeNumCallbackListener {
	public void dealNumer(String num);
}
