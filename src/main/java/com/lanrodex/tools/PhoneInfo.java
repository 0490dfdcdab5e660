package com.lanrodex.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

/**
 * The device's answers for GameNative: network, SIM, location, SMS, memory and contacts.
 */
public class PhoneInfo {
	public static Activity context;

	public static void setContext(Activity activity) {
		context = activity;
	}

	private static NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static ActivityManager.MemoryInfo memory() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		return mi;
	}

	public static boolean getNetWorkIsUsefull() {
		NetworkInfo ni = activeNetwork();
		return ni != null && ni.isConnected();
	}

	/**
	 * Updates are downloaded over Wi-Fi only.
	 */
	public static boolean getNetUpdateUsefull() {
		NetworkInfo ni = activeNetwork();
		return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static String getPhoneNumber() {
		return telephony().getLine1Number();
	}

	public static String getDeviceId() {
		return telephony().getDeviceId();
	}

	public static String getMacId() {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}

	/**
	 * The latest location as lat:lng, "" when there is none.
	 */
	public static String getLocation() {
		if (GameLocation.lastKnownLocation == null) {
			return "";
		}
		return String.format("%.4f", GameLocation.lastKnownLocation.getLatitude())
				+ ":" + String.format("%.4f", GameLocation.lastKnownLocation.getLongitude());
	}

	public static void sendSms(String phone, String sms) {
		SmsManager.getDefault().sendTextMessage(phone, null, sms, null, null);
	}

	/**
	 * In MB.
	 */
	public static int getTotalMemory() {
		return (int) (memory().totalMem / 1024 / 1024);
	}

	/**
	 * In MB.
	 */
	public static int getAvailableMemory() {
		return (int) (memory().availMem / 1024 / 1024);
	}

	/**
	 * Each contact's phone as name:number, joined by ";".
	 */
	public static String getContacts() {
		StringBuilder contacts = new StringBuilder();
		Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				if (contacts.length() > 0) {
					contacts.append(";");
				}
				contacts.append(c.getString(0) + ":" + c.getString(1));
			}
			c.close();
		}
		return contacts.toString();
	}
}
