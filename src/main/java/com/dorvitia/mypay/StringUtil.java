package com.dorvitia.mypay;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.Arrays;

public class StringUtil {
	/**
	 * 1 mobile, 2 unicom, 3 telecom, 0 for any other or no SIM operator.
	 */
	public static int getOperatorType(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operatorNumber = telManager.getSimOperator();
		if (operatorNumber == null) {
			return 0;
		}
		if (operatorNumber.equals("46000") || operatorNumber.equals("46002") || operatorNumber.equals("46007") || operatorNumber.equals("46020")) {
			return 1;
		} else if (operatorNumber.equals("46001") || operatorNumber.equals("46006")) {
			return 2;
		} else if (operatorNumber.equals("46003") || operatorNumber.equals("46005") || operatorNumber.equals("46011")) {
			return 3;
		}
		return 0;
	}

	/**
	 * Whether the assets folder dir ("" for the root) holds a file called name.
	 */
	public static boolean isFileAssetsExists(Context context, String name, String dir) {
		try {
			return Arrays.asList(context.getAssets().list(dir)).contains(name);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
