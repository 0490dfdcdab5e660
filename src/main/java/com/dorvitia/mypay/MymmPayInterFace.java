package com.dorvitia.mypay;

/**
 * What a billing SDK path asks of the pay helper: the current pay id, the price table and where
 * the result goes.
 */
public interface MymmPayInterFace {
	public int getPayId();

	public int addPayCode();

	public float[] getTmoney();

	public void payResultSuccess();

	public void payResultFalse();

	public void payResultCancel();

	public void toastShow(String toastMsg);
}
