package com.lanrodex.tools;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts and stops the APK download service.
 */
public class UpdateApk {
	public static Activity context;

	public static void setContext(Activity activity) {
		context = activity;
	}

	public static void onStart() {
	}

	/**
	 * Downloads url under its last path segment.
	 */
	public static void downFile(String url) {
		DownloadReceiver.URL = url;
		DownloadReceiver.apkName = url.substring(url.lastIndexOf('/') + 1);
		Intent intent = new Intent(context, DownloadReceiver.class);
		intent.putExtra("URL", DownloadReceiver.URL);
		intent.putExtra("apkName", DownloadReceiver.apkName);
		context.startService(intent);
	}

	public static void onDestroy() {
		context.stopService(new Intent(context, DownloadReceiver.class));
	}
}
