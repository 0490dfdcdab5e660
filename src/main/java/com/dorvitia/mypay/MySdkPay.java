package com.dorvitia.mypay;

import android.content.Context;
import android.content.Intent;

import com.dorvitia.tool.MymmPay;

public class MySdkPay {
	public static MySdkPay instance;
	public Context context;
	public static MySdkPay getInstance(){
		
		if(instance==null){
			instance=new MySdkPay();
		}
		return instance;
	}
	public void init(Context context){
		this.context=context;
		MymmPay.getInstance().init(context);
	}
	public void login(){
		
	}
	/**
	 * Hands the payment straight to the MymmPay singleton, so init must already have passed it a
	 * context.
	 */
	public void pay(com.dorvitia.mypay.PaySuccessInterface paySuccessInterface,Object o){
		MymmPay.getInstance().payAll(paySuccessInterface, o);
	}
	public void onDestroy(){
		MymmPay.getInstance().onDestroy();
	}
	/**
	 * The lifecycle methods below only relay the host Activity's callbacks to MymmPay and hold no
	 * state.
	 */
	public void onStart(){
		MymmPay.getInstance().onStart();
	}
	public void onStop(){
		MymmPay.getInstance().onStop();
	}
	public void onPause(){
		MymmPay.getInstance().onPause();
	}
	public void onResume(){
		MymmPay.getInstance().onResume();
	}
	public void onNewIntentInvoked(Intent in){
		MymmPay.getInstance().onNewIntentInvoked(in);
	}
	public void displayMsg(String msg){
		MymmPay.getInstance().toastShow(msg);
	}
	public void exitGame(){
		MymmPay.getInstance().exitGame();
	}
}
