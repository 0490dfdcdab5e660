package com.dorvitia.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.dorvitia.mypay.GGADInterface;
import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.mypay.PayConfig;
import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.mypay.XmlTranShop;
import com.dorvitia.tool.core.BaseSDKPayInterface;
import com.dorvitia.tool.core.GolablMthodUtil;
import com.dorvitia.tool.newview.GdConfig;
import com.dorvitia.tool.newview.adWidowView;
import com.lanrodex.tools.GameNative;

/**
 * Joins the game to the billing path (otherbspi) and the ad path (ggadif), and hands each pay
 * result back to the game's callback.
 */
public class MymmPay implements MymmPayInterFace {
	public static MymmPay instance;
	public GGADInterface ggadif = THIRDADSDKPay.getInstance();
	public BaseSDKPayInterface otherbspi = DXSDKPay.getInstance();
	public PayConfig pcfmi = PayConfig.getInstance();
	public boolean hasPay;
	public boolean homePause;
	public int screenWidth;
	// 按运营商类型（0 其他，1 移动，2 联通，3 电信）
	public boolean[] isloadMiguSo = new boolean[4];
	Context context;
	PaySuccessInterface paySuccessInterface;
	Object payId;
	boolean runing;
	String freePaycode;
	int freeTime;

	public static MymmPay getInstance() {
		if (instance == null) {
			instance = new MymmPay();
		}
		return instance;
	}

	public void beforeLoadInit(Context context) {
		this.context = context;
		otherbspi.beforeLoadInit(context, this);
	}

	public void initApplication() {
		otherbspi.applicationInit(context);
		ggadif.applicationInit(context);
	}

	public void init(Context context) {
		this.context = context;
		screenWidth = GolablMthodUtil.getWeidth(context);
		runing = true;
		otherbspi.init(context, this);
		ggadif.init(context, this);
		GdConfig.getInstance().startAD();
	}

	public boolean isRuning() {
		return runing;
	}

	public void payAll(PaySuccessInterface paySuccessInterface, Object payId) {
		this.paySuccessInterface = paySuccessInterface;
		this.payId = payId;
		otherbspi.pay();
	}

	@Override
	public int getPayId() {
		return (Integer) payId;
	}

	/**
	 * The offset GameNative.payOffLine adds to a product code, so "001" pays TOOL1.
	 */
	@Override
	public int addPayCode() {
		return 19;
	}

	@Override
	public float[] getTmoney() {
		return XmlTranShop.getInstance().getTmoney();
	}

	@Override
	public void payResultSuccess() {
		hasPay = true;
		paySuccessInterface.doPaySuccess(getPayId());
	}

	@Override
	public void payResultFalse() {
		paySuccessInterface.doPayFalse(getPayId());
		GdConfig.getInstance().doPayFalse(getPayId());
	}

	@Override
	public void payResultCancel() {
		paySuccessInterface.doPayCancel(getPayId());
		GdConfig.getInstance().doPayCancel(getPayId());
	}

	@Override
	public void toastShow(String toastMsg) {
		DXSDKPay.getInstance().toastShow1(toastMsg);
	}

	public void exitGame() {
		otherbspi.exitGame();
	}

	public void toPauseGame() {
		GameNative.toPauseGame();
	}

	public void setCodeFreeTime(String freePaycode, int freeTime) {
		this.freePaycode = freePaycode;
		this.freeTime = freeTime;
	}

	public int getUmNumber() {
		return Integer.valueOf(MessageUtil.getInstance().getUm_Number());
	}

	public void showLiBao(final int kind) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.setContentView(new adWidowView(context, dialog, kind));
				dialog.show();
			}
		});
	}

	public void showAdLibao(int kind) {
		showLiBao(kind);
	}

	public void onStart() {
		otherbspi.onStart();
	}

	public void onStop() {
		otherbspi.onStop();
	}

	public void onPause() {
		homePause = true;
		otherbspi.onPause();
		ggadif.onPause();
	}

	public void onResume() {
		homePause = false;
		otherbspi.onResume();
		ggadif.onResume();
	}

	public void onDestroy() {
		runing = false;
		otherbspi.onDestroy();
		ggadif.onDestroy();
	}

	public void onNewIntentInvoked(Intent in) {
		otherbspi.onNewIntentInvoked(in);
	}
}
