/*
 * Downloads an APK in the background and then opens the system installer for it. A start command
 * fills the static apkName and URL from the intent extras, and a MessageThread then calls
 * backDownload once. backDownload either queues a DownloadManager request, whose completion
 * receiver hands the file to installApk, or opens the URL in a browser.
 */
package com.lanrodex.tools;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

public class DownloadReceiver extends Service {
	/**
	 * Static, so the completion receiver reads this same value to rebuild the saved file's path.
	 */
	public static String apkName = "";
	public static String URL = "";
	private MessageThread messageThread = null;

	static DownloadManager manager;

	public void CallDefaultBrowser(String url) {
		Log.d("cocos2d-x debug info", "call browser ... ");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		GameNative.context.startActivity(intent);
	}

	/**
	 * DownloadManager exists only from GINGERBREAD on, so below that level the browser handles the
	 * download instead.
	 */
	public void backDownload(String url, String apkName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			manager = (DownloadManager) GameNative.context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request down = new DownloadManager.Request(
					Uri.parse(url));
			down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI); // 设置允许使用的网络类型，这里是移动网络和wifi都可以
			down.setAllowedOverRoaming(false); // 禁止漫游

			// The file lands in the public Downloads folder under apkName, which is the path the
			// receiver later rebuilds.
			down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
			manager.enqueue(down);
			GameNative.context.registerReceiver(receiver, new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		} else {
			CallDefaultBrowser(url);
		}
	}

	public void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// The new-task flag lets the installer start even when the context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GameNative.context.startActivity(intent);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				File file = new File(Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
						apkName);
				// Unregistering before installing means later completion broadcasts are no longer
				// handled by this registration.
				GameNative.context.unregisterReceiver(this);
				installApk(file);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("cocos2d-x debug info", "IBinder ..." );
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if(intent != null){
			apkName = intent.getStringExtra("apkName");
			URL = intent.getStringExtra("URL");
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default onStartCommand calls onStart, so apkName and URL are filled from the extras
		// before the thread below reads them.
		int result = super.onStartCommand(intent, flags, startId);
		messageThread = new MessageThread();
		messageThread.isRunning = true;
		messageThread.start();
		Log.i("cocos2d-x debug info", "startCommand........");
		return result;
	}

	class MessageThread extends Thread {
		public boolean isRunning = true;

		public void run() {
			// isRunning is cleared right after the first backDownload, so the loop body runs once.
			// The 10-second sleep only delays the thread's exit, and an interrupt during it still
			// ends the loop.
			while (isRunning) {
				try {
					backDownload(URL, apkName);
					isRunning = false;
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
