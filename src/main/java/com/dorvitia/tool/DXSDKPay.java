package com.dorvitia.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.tool.core.BaseSDKPayInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Telecom payment path built on the EgamePay SDK. It casts the stored context to Activity, so init
 * must receive one.
 */
public class DXSDKPay implements BaseSDKPayInterface {

	private String APPID = "";
	private String PAYID = "";
	public static DXSDKPay instance;
	public Context applicationContext;
	public Context context;
	MymmPayInterFace mymmPayInterface;
	String TID = "";
	public String USER_NAME = "";
	public String LOGIN_RSA_PUBLIC = "";
	public String BUOY_SECRET = "";
	public String PAY_RSA_PRIVATE = "";
	private String session;

	public static DXSDKPay getInstance() {
		if (instance == null) {
			instance = new DXSDKPay();
		}
		return instance;
	}

	private void init() {

	}

	/**
	 * Sorts keys, drops "sign" and null values, and joins them as key=value pairs: {b=2, a=1}
	 * gives "a=1&b=2".
	 */
	public static String getSignData(Map<String, String> params) {
		StringBuffer content = new StringBuffer();
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if (("sign").equals(key)) {
				continue;
			}
			String value = params.get(key);
			if (value != null) {
				content.append((content.length() == 0 ? "" : "&") + key + "=" + value);
			}
		}
		return content.toString();
	}

	private void handleError(String msg) {
		System.out.println(msg);
	}

	@Override
	public void applicationInit(Context applicationContext) {
		System.out.println("");
		this.applicationContext = applicationContext;

	}

	@Override
	public void beforeLoadInit(Context context) {

	}

	@Override
	public void beforeLoadInit(Context context,
			MymmPayInterFace mymmPayInterface) {
		this.context = context;
		this.mymmPayInterface = mymmPayInterface;
		receiverHandler = new ReceiverHandler();
	}

	@Override
	public int getLoginState() {
		return 0;
	}

	public void login() {

	}

	@Override
	public void connect(Context context) {

	}

	@Override
	public void pay() {
		
		// Offset of this purchase in the price table. For example, payId 5 and addPayCode 3 give
		// index 2 and alias "TOOL3".
		int index = mymmPayInterface.getPayId()
				- mymmPayInterface.addPayCode();
		float price = mymmPayInterface.getTmoney()[index];

		// Integer division drops the fraction: 2.5 becomes 250, then "2".
		price = price * 100;
		 int price1 =(int)price;
		 String priceYuan=""+price1/100;
		
		String paycode = index + 1 + "";
		System.out.println("price----------------"+priceYuan);
		System.out.println("paycode----------------TOOL"+paycode);
		
		String billingIndex = "SDKTest,game_"+(new Random().nextInt(65535));
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("toolsAlias", "TOOL"+paycode);
	    EgamePay.pay((Activity)context, params, offLineListener);
	}

	/**
	 * Forwards each SDK outcome to the callback. A failure also shows its numeric code.
	 */
	private EgamePayListener offLineListener = new EgamePayListener() {
		public void payFailed(Map<String, String> params, int errorCode) {
			mymmPayInterface.payResultFalse();
			toastShow("错误代码" + errorCode);

		}

		public void paySuccess(Map<String, String> params) {
			mymmPayInterface.payResultSuccess();
		}

		public void payCancel(Map<String, String> params) {
			mymmPayInterface.payResultCancel();
		}
	};

	public void viewMore() {

		System.out.println("====viewMore===");

		EgamePay.moreGame((Activity) context);
	}

	@Override
	public void exitGame() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EgamePay.exit((Activity) context, new EgameExitListener() {
					@Override
					public void exit() {
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (receiverHandler != null)
									receiverHandler.sendEmptyMessage(1);
							}
						}).start();
					}

					@Override
					public void cancel() {
					}
				});
			}
		});
	}

	/**
	 * Created without a Looper, so it runs on the thread that built it. Message 1 finishes the
	 * Activity.
	 */
	class ReceiverHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				((Activity) context).finish();
			}
		}
	}
	ReceiverHandler receiverHandler ;
	@Override
	public void init(Context context, MymmPayInterFace mymmPayInterface) {
		this.context = context;
		this.mymmPayInterface = mymmPayInterface;
		// EgamePay.init runs once per instance. Later calls only replace the context and callback.
		if (!hasLogin) {
			if(receiverHandler==null){
				receiverHandler = new ReceiverHandler();
			}
			hasLogin = true;
			System.out.println("-------- game  init------------dx1------------");
			EgamePay.init((Activity)context);
			System.out.println("-------- game  init--------------dx----------");
		}
	}

	boolean hasLogin;

	@Override
	public boolean isHasLogin() {
		return false;
	}

	public void displayMsg(final String msg) {
		// A private thread with its own Looper shows the dialog. loop() blocks that thread until
		// the process exits. Needs applicationInit first.
		new Thread() {
			public void run() {
				Looper.prepare();
				AlertDialog.Builder b = new AlertDialog.Builder(applicationContext);
				b.setTitle("程序出错啦:").setMessage(msg).setCancelable(false)
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								System.exit(0);
							}
						});
				AlertDialog ad = b.create();
				ad.setCancelable(false);
				ad.getWindow().setType(
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				ad.show();
				Looper.loop();
			}
		}.start();
	}

	public void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public Context getApplicationContext() {
		return context;
	}

	@Override
	public void mustInitOnApplicationCreate(Context context) {
		

	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onNewIntentInvoked(Intent in) {
		
	}

	/**
	 * Pads i+1 to three digits after TID: i=0 gives "001", i=9 gives "010".
	 */
	public String getBillingIndex(int i) {
		if (i < 9)
			return TID + "0" + "0" + (i + 1);
		else
			return TID + "0" + (i + 1);
	}

	@Override
	public void toastShow(final String toastMsg) {
		mymmPayInterface.toastShow(toastMsg);
	}
		public void toastShow1(final String toastMsg) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
				}
			});
		}

}
