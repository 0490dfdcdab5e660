/*
 * Holds a pending purchase index between order and sendOrder. order stores the index and posts
 * message 3 to the shared GameHandler, and sendOrder later completes that purchase through
 * GameNative.oderFinish with result 1.
 */
package com.lanrodex.tools;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.DragonWarrior.org.AppActivity;

public class IAPListener
{
	private final String TAG = GameNative.TAG;

	/**
	 * Static, so each new instance replaces both for all instances; GameNative.setContext builds
	 * one on every call.
	 */
	public static AppActivity context;
	public static GameHandler iapHandler;
	int curPayIndex;
	boolean initResult;

	public IAPListener(Context _context, GameHandler handler)
	{
		context = (AppActivity) _context;
		iapHandler = handler;
		Log.d(TAG, "pay type is == " + GameNative.payType);
	}
	
	public void order(int curPayIndex, int mon)
	{
		this.curPayIndex = curPayIndex;
		Log.d(TAG, "order = context.payType" + GameNative.payType);
		iapHandler.sendMessage(Message.obtain(iapHandler, 3, "" + this.curPayIndex));
	}
	
	public void sendOrder(String xmlAnalyse)
	{
		Log.d(TAG, "sendOrder   context.payType = " + GameNative.payType);

		// Uses the index saved by the last order call.
		GameNative.oderFinish(curPayIndex, 1);
	}

	
}
