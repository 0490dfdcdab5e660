/*
 * Forwards game analytics to the Umeng SDK and lifecycle events to MySdkPay. setContext must come
 * first, because it stores the Activity that MobclickAgent.onEvent needs and initialises
 * UMGameAgent before any level, pay, buy or use call. Each analytics method logs its arguments
 * under GameNative.TAG before making the SDK call.
 */
package com.lanrodex.tools;

import android.app.Activity;
import android.util.Log;

import com.dorvitia.mypay.MySdkPay;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class GameTools {
	public static Activity context = null;
	
	public static String gameid = "123456";
	
	public static void setContext(Activity _context){
        context = _context;
        // Passes the Activity just stored, so the field and the SDK are initialised together from
        // the same object.
        UMGameAgent.init(GameTools.context);
    }
	
	public static void onDestory()
	{
		// The lifecycle methods pass pause, resume and destroy to the payment SDK singleton, which
		// gets no such signal otherwise.
		MySdkPay.getInstance().onDestroy();
	}

	public static void clickAgentOnEvent(String eventid, String label) {
		
		Log.d(GameNative.TAG, "event_id=" + eventid + ", label="
				+ label);
		MobclickAgent.onEvent(context, eventid, label);

	}

	public static void clickAgentStartLevel(String str) {
		
		Log.d(GameNative.TAG, "UMGameAgent.startLevel,level=" + str);
		UMGameAgent.startLevel(str);
	}

	public static void clickAgentFinishLevel(String str) {
		
		Log.d(GameNative.TAG, "UMGameAgent.finishLevel,level=" + str);
		UMGameAgent.finishLevel(str);
	}

	public static void clickAgentFailLevel(String str) {
		
		Log.d(GameNative.TAG, "UMGameAgent.failLevel,level=" + str);
		UMGameAgent.failLevel(str);
	}
	
	public static void onPause() {
		MySdkPay.getInstance().onPause();
	}
	
	public static void onResume() {
		MySdkPay.getInstance().onResume();
	}
	
	public static void clickAgentGamePay(float cash, float coin, int source){

		Log.d(GameNative.TAG, "UMGameAgent.GamePay=" + cash + ",coin==" + coin + ",source==" + source);
		UMGameAgent.pay(cash, coin, source);
	}
	
	public static void clickAgentGamePay2(float cash, int source1, int coin, float price, int source2){

		Log.d(GameNative.TAG, "UMGameAgent.GamePay=" + cash + ",item==" + source1 + ",number==" + coin + ",source==" + source2);
		// The item number becomes a string by concatenation, so a source1 of 7 is sent as "7";
		// coin is the count and price the unit price.
		UMGameAgent.pay(cash, source1 + "", coin, price, source2);
	}
	
	public static void clickAgentGameBuy(String item, int bnum, float price){
		
		Log.d(GameNative.TAG, "UMGameAgent.GameBuy=" + item + ",bnum==" + bnum + ",price==" + price);
		UMGameAgent.buy(item, bnum, price);
	}

	public static void clickAgentGameUse(String item, int anum, float price){

		Log.d(GameNative.TAG, "UMGameAgent.GameBuy=" + item + ",bnum==" + anum + ",price==" + price);
		UMGameAgent.use(item, anum, price);
	}
	
	public static void clickResVer(String resVerName) {

	}
	
	public static void TDOnEvent(String eventid, String eventLabel){
		
	}
	
	public static void TDsetResVerName(String resVerName){

	}
}
