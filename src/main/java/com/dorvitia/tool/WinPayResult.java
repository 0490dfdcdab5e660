package com.dorvitia.tool;

public class WinPayResult {
	// 礼包三档的概率
	public static float[] LiBaoGL = new float[3];
}
