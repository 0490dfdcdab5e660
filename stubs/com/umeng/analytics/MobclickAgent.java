// Stand-in for the Umeng analytics SDK's event API: logs each event instead of sending it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId, String label) {
		Log.d("MobclickAgent", "onEvent eventId=" + eventId + " label=" + label);
	}
}
