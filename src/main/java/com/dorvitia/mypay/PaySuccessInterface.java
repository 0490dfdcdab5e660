package com.dorvitia.mypay;

/**
 * Told the outcome of one purchase; the int is the pay id that was asked for.
 */
public interface PaySuccessInterface {
	public void doPaySuccess(int index);

	public void doPayFalse(int msg);

	public void doPayCancel(int msg);
}
