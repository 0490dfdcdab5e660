// Stand-in for the maker's online-parameter library: fetches one parameter over HTTP from the
// URL in the manifest meta-data ONLINEPARAM_URL; any failure answers "".
package com.lanrodex.lib.onlineparam;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class GameOnlineParam {
	private static final int TIMEOUT_MS = 5000;

	public static void getServerParameter(final String key, final String channel, final Context context,
			final CallbackListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				try {
					result = fetch(key, channel, context);
				} catch (Exception e) {
					System.out.println("GameOnlineParam: fetch failed: " + e);
					result = "";
				}
				if (listener != null) {
					listener.onResult(result);
				}
			}
		}).start();
	}

	private static String fetch(String key, String channel, Context context) throws Exception {
		Bundle metaData = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		String base = metaData == null ? null : metaData.getString("ONLINEPARAM_URL");
		if (base == null || base.isEmpty()) {
			System.out.println("GameOnlineParam: no ONLINEPARAM_URL set");
			return "";
		}
		String ch = channel == null ? "" : channel;
		URL url = new URL(base + key + "?channel=" + URLEncoder.encode(ch, "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				System.out.println("GameOnlineParam: HTTP " + conn.getResponseCode());
				return "";
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
			if (body.endsWith("\n")) {
				body = body.substring(0, body.length() - 1);
			}
			return body;
		} finally {
			conn.disconnect();
		}
	}
}
