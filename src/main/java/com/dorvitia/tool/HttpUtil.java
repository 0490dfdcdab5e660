package com.dorvitia.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrodex.lib.onlineparam.CallbackListener;
import com.lanrodex.lib.onlineparam.GameOnlineParam;

/**
 * Takes the online number from the parameter server. Its answer is the number on the first line
 * and the player's province on the second.
 */
public class HttpUtil {
	public static HttpUtil instance;
	public boolean hasTakeNum;
	// 广告不开放的省份
	public String[] defenceCity = { "北京", "上海", "广东" };
	String shenFen = "";

	public static HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	/**
	 * An empty answer (the request failed) is not taken, and the loading screen stops waiting
	 * after its own time-out.
	 */
	public void init(final Context context, final takeNumCallbackListener tncl) {
		String onlineNumName = MessageUtil.getInstance().getOnlineNumName();
		GameOnlineParam.getServerParameter(onlineNumName, onlineNumName, context, new CallbackListener() {
			@Override
			public void onResult(String str) {
				System.out.println("takeNum======" + str);
				if (str == null || str.equals("")) {
					return;
				}
				SharedPreferences sp = context.getSharedPreferences("CitiGame.ini", Context.MODE_PRIVATE);
				sp.edit().putString("takeNum", str).putLong("TIME", System.currentTimeMillis()).commit();
				tncl.dealNumer(str);
				hasTakeNum = true;
			}
		});
	}

	/**
	 * The number from an answer; also keeps the province from its second line.
	 */
	public String getTakeUmenNum(String answer) {
		String[] lines = answer.split("\n");
		shenFen = lines.length > 1 ? lines[1].trim() : "";
		return lines[0].trim();
	}

	public String getShenFen() {
		return shenFen;
	}
}
