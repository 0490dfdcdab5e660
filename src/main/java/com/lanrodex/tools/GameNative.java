/*
 * Bridges a Cocos2d-x JavaScript game to Android: script calls the static methods, and results go
 * back as strings passed to Cocos2dxJavascriptJavaBridge.evalString, mostly posted to the GL
 * thread. setContext must run first. It stores the Activity, builds the shared GameHandler and
 * IAPListener, reads channel and version data from the package, and picks payType from the SIM. A
 * purchase enters at oderFinish, which records curPayIndex and maps the game's item index to a
 * payment code for payOffLine. The pay SDK's success, failure or cancel callback then reports back
 * to script, while device queries and lifecycle events are forwarded to PhoneInfo, GameLocation
 * and UpdateApk.
 */
package com.lanrodex.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorvitia.mypay.MySdkPay;
import com.dorvitia.mypay.PayConfig;
import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.viewMore;
import com.dorvitia.tool.newview.GdConfig;
import com.lanrodex.lib.onlineparam.CallbackListener;
import com.lanrodex.lib.onlineparam.GameOnlineParam;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameNative {

	/**
	 * Set only by setContext; moreGame and GameLineOnOff use it, so they need setContext to have
	 * run.
	 */
	public static Activity context = null;
	/**
	 * Created in setContext and shared with IAPListener; showUpdateApkDialog and showCdkEdit post
	 * to it, so they throw NullPointerException if called before setContext.
	 */
	public static GameHandler handler = null;
	public static String gameName = null;
	public static IAPListener mListener = null;
	public static DownloadReceiver download = new DownloadReceiver();
	
	public static final String TAG = "cocos2d-x debug info";
	private static String ProductName;
	
	/**
	 * Filled from the UMENG_CHANNEL manifest meta-data in setContext and sent as the channel
	 * argument to GameOnlineParam.
	 */
	public static String CUR_CHANNEL = "";
	public static int VersionCode = 0;
	public static String VersionName = "";

	
	private static String DESCRIPTOR = "com.umeng.share";
	
	/**
	 * Lets sendGetUrlMsg skip its first call, which onResume makes.
	 */
	public static boolean isFirstBoot = true;


	// 联通
	public static final int PAYTYPE_LIANTONG = 2;
	// 移动
	public static final int PAYTYPE_YIDONG = 1;
	// 电信
	public static final int PAYTYPE_DIANXIN = 3;

	public static final int PAYTYPE_HEGAME = 4;

	/**
	 * Item index of the latest purchase, written by oderFinish and read later by the payOffLine
	 * success callback.
	 */
	static int curPayIndex = 0;

	/**
	 * -1 means the carrier is unknown; otherwise it holds one of the PAYTYPE constants chosen in
	 * setContext.
	 */
	public static int payType = -1;
	
	public static final int JAVACODE = 1;
	public static final int CHANNELCODE = 102;

	public static int getChannelCode() {
		return CHANNELCODE;
	}

	public static int getJavaCode() {
		return JAVACODE;
	}
	
	public static String getGameName()
	{
		return gameName;
	}
	
	public static int getPayType() {
		return payType;
	}
	
	public static void setSmsUrl(String url) {
		
	}

	public static String packDate;
	public static String getPackDate() {
		return packDate;
	}
	
	/**
	 * 检查网络是否可用
	 * @return
	 */
	public static boolean getNetWorkIsUsefull(){
		return PhoneInfo.getNetWorkIsUsefull();
	}
	
	/**
	 * 检查网络是否可用，可以更新
	 * @return
	 */
	public static boolean getNetUpdateUsefull() {
		return PhoneInfo.getNetUpdateUsefull();
	}
	
	/**
	 * 获取手机号码
	 * @return
	 */
	public static String getPhoneNumber()
	{
		return PhoneInfo.getPhoneNumber();
	}
	
	/**
	 * 获取手机
	 * @return
	 */
	public static String getDeviceId()
	{
		return PhoneInfo.getDeviceId();
	}
	
	/**
	 * 获取手机MAC
	 * @return
	 */
	public static String getMacId()
	{
		return PhoneInfo.getMacId();
	}
	
	public static String getCurChannel()
	{
		Log.d(TAG, "getCurChannel == " + CUR_CHANNEL);
		return CUR_CHANNEL;
	}
	
	public static String getVersionName()
	{
		Log.d(TAG, "VersionName == " + VersionName);
		return VersionName;
	}
	
	public static int getVersionCode()
	{
		Log.d(TAG, "VersionCode == " + VersionCode);
		return VersionCode;
	}
	
	public static int getGGOpen()
	{
		return MessageUtil.getInstance().getGGOpen();
	}
	
	/*** 开放给外部调用的函数*/
	/**
	 * 获取经纬度信息
	 */
	public static String getLocation(){
		return PhoneInfo.getLocation();
	}

	/**
	 * 发送短信
	 * @param phone
	 * @param sms
	 */
	public static void sendSmsPhoneNumber(String phone, String sms){
		PhoneInfo.sendSms(phone, sms);
	}

    /**友盟统计****/
    public static void UMengAgent(String event_id,String label,int delay,int u){
        // Only logs; TAG + 1 concatenates to the tag "cocos2d-x debug info1".
        Log.d(TAG + 1, "event_id="+event_id+", label="+label);
    }
    
    public static void showLiBao(int type)
    {
    	System.out.println("getUmNumber" + MymmPay.getInstance().getUmNumber());
    	System.out.println("++++++++libao++++++" + type);
    	// The gift pack and the ad are gated independently, each needing its own value to be at
    	// least 2, so a value of 1 shows neither.
    	if (MymmPay.getInstance().getUmNumber() >= 2) {
    		PayConfig.getInstance().startCount = true;
			PayConfig.getInstance().showLibao(type);
		}
    	
    	if (MessageUtil.getInstance().getGGOpen() >= 2) {
    		GdConfig.getInstance().showAd();
		}
    	
    }
    
    public static void showAdLibao()
    {
    	System.out.println("======showAdLibao=====");
    	MymmPay.getInstance().showAdLibao(0);
    }
    
    public static void willExit() {
        PayConfig.getInstance().exitGame();
    }
    /**
     * Order matters: the helper classes get the Activity before the handler is built, and the
     * handler must exist before IAPListener, which keeps it. IAPListener casts the Activity to
     * AppActivity, so any other Activity type throws ClassCastException.
     */
    public static void setContext(Activity _context){
    	
        context = _context;
        
        GameLocation.setContext(context);
		PhoneInfo.setContext(context);
		UpdateApk.setContext(context);
		
		handler = new GameHandler(context);
		mListener = new IAPListener(context, handler);
		
		  try
	        {
	        	// Only NameNotFoundException is caught, so the manifest needs an application
	        	// meta-data block; a null metaData throws out of setContext.
	        	ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
	    		
	    		CUR_CHANNEL = ai.metaData.getString("UMENG_CHANNEL");
	    		packDate = ai.metaData.getString("PACK_DATE");
	    		gameName = ai.metaData.getString("MYGAME_NAME");
	    		
	        } catch (PackageManager.NameNotFoundException e)
	        {
	        	e.printStackTrace();
	        }
	        
	        Log.d(TAG, "CUR_CHANNEL111==" + CUR_CHANNEL);
	        
	        try {
	        	// If this throws, VersionCode stays 0 and VersionName stays "" from their initial
	        	// values.
	        	PackageInfo pi= context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);  
	        	
	        	VersionCode = pi.versionCode;
	        	VersionName = pi.versionName;
	        	
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        
	        Log.d(TAG, "VersionCode==" + VersionCode);
	        Log.d(TAG, "VersionName==" + VersionName);
	        
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);				
			String imsi = telManager.getSubscriberId();

			String operatorNumber = telManager.getSimOperator();
			
			// An IMSI starts with the SIM's country and network codes, so prefix matching selects
			// the pay type. An unmatched IMSI sets payType to -1 so the operator check below is
			// tried, while a null IMSI leaves payType unchanged.
			if (imsi != null) 
			{
				if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020"))
				{
					payType = PAYTYPE_HEGAME;
				} else if (imsi.startsWith("46001")|| imsi.startsWith("46006")) 
				{
					payType = PAYTYPE_LIANTONG;
				} else if (imsi.startsWith("46003")|| imsi.startsWith("46005") || imsi.startsWith("46011")) 
				{					
					payType = PAYTYPE_DIANXIN;
				} else
				{
					payType = -1;
				}
			}

			// IMSI 无法识别时按 SIM 运营商判断
			if (payType == -1 && operatorNumber != null) {
				if (operatorNumber.equals("46000") || operatorNumber.equals("46002") || operatorNumber.equals("46007") || operatorNumber.equals("46020"))
				{
					payType = PAYTYPE_HEGAME;
				} else if (operatorNumber.equals("46001") || operatorNumber.equals("46006")) 
				{
					payType = PAYTYPE_LIANTONG;
				} else if (operatorNumber.equals("46003") || operatorNumber.equals("46005") || operatorNumber.equals("46011")) 
				{					
					payType = PAYTYPE_DIANXIN;
				}
			}
			
		Log.d(TAG, "GameNative setContext  ok");
    }
    public static void moreGame(){
    	context.startActivity(new Intent(context, viewMore.class));
    }
    
    public static void toPauseGame()
    {
    	
    }
    
    public static void shareSms()
    {
    	
    	Log.d(TAG, "shareSms called ...");
    }

    public static void sendGetUrlMsg() {
    	
        // The first call only clears the flag; each later call posts a Runnable with an empty body
        // to the GL thread.
        if(isFirstBoot){
        	isFirstBoot = false;
        }else {
        	Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                }
            });
		}
    }

    public static void onResume(){
        GameLocation.onResume();
        sendGetUrlMsg();
    }
    
    public static void onDestroy()
    {
    	UpdateApk.onDestroy();
    }
    
    public static void payOffLine(String func) {
 	   // Converts a three-digit code to the SDK item id: "003" parses to 3, minus 1 gives 2, plus
 	   // 19 gives 21. A non-numeric string throws NumberFormatException.
 	   int id = Integer.parseInt(func)-1;
 	   int idd = 19 + id;
 	   MySdkPay.getInstance().pay(new PaySuccessInterface() {
 	      @Override
 	      public void doPaySuccess(int index) {
 	    	  Cocos2dxHelper.runOnGLThread(new Runnable() {
	             @Override
	             public void run() {
	                 // Reports curPayIndex, the game's own item index, not the SDK index passed to
	                 // doPaySuccess. A purchase started before this runs changes which index is
	                 // reported.
	                 Cocos2dxJavascriptJavaBridge.evalString("androidToJs.oderFinish(" + curPayIndex + ",1);" );
	             }
	         });
 	      }
 	      
 	      @Override
 	      public void doPayFalse(int msg) {
 	    	 // Failure and cancel both send the same cancel callback with value 0, so script
 	    	 // cannot tell them apart.
 	    	 CdkCanelCallBack();
 	    	 System.out.println("支付失败");
 	      }

		@Override
		public void doPayCancel(int msg) {
			CdkCanelCallBack();
			System.out.println("支付取消");
		}
 	   }, idd);
 	
    }

    public static void onStart(){
        GameLocation.onStart();
        UpdateApk.onStart();
    }

    public static void onPause(){
        GameLocation.onPause();
    }

	public static void freeDiamond() {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Always grants the fixed amount 10 through the script call.
				Cocos2dxJavascriptJavaBridge.evalString("androidToJs.freeDiamond(" + 10 +")");
			}
		});
	}

	// 这是订单结果
	public static void order(int payindex, int mon, int result) {
		System.out.println("GameShare.PayMoneyFinish(" + payindex+","+mon+");");
		// Unlike the other callbacks, this evaluates script on the calling thread instead of
		// posting to the GL thread.
		Cocos2dxJavascriptJavaBridge.evalString("GameShare.PayMoneyFinish(" + payindex+","+mon+");");
	}
	
	public static void oderFinish(int index, int result) {

		Log.d(TAG, "oderFinish == " + curPayIndex + " " + result);
		
		// Stored before the switch, so an index with no case still becomes curPayIndex without
		// starting a payment.
		curPayIndex = index;

		// Item indices map to payment codes out of order: case 5 uses "006" while case 15 uses
		// "005". Indices 7, 8, 12 to 14 and 16 have no case and start nothing.
		switch (index) {
		case 1:
			ProductName = "\u704f\u5fd5\u555d\u6fa7\u70b4\u5f7a\u7ec0\u714e\u5bd8";
			payOffLine("001");
			break;
			
		case 2:
			ProductName = "\u6fb6\ue044\u5f5c\u9357\u6c2c\uff0b\u9354\u6d9c\u5d18\u7ec0\u714e\u5bd8";
			payOffLine("002");
			break;

		case 3:
			ProductName = "\u69ab\u6b10\u7c2e\u7efe\ue044\u7582\u9498\ufffd";
			payOffLine("003");
			break;
			
		case 4:
			ProductName = "\u93c4\u71bc\u7df3\u6fc9\u65bf\u7611\u9498\ufffd";
			payOffLine("004");
			break;
			
		case 5:
			ProductName = "\u7490\ue15d\u62f12\u6d93\u56ec\u567e\u752f\ufffd";
			payOffLine("006");
			break;

		case 6:
			ProductName = "\u7490\ue15d\u62f115\u6d93\u56ec\u567e\u752f\ufffd";
			payOffLine("007");
			break;
			
		case 9:
			ProductName = "\u7490\ue15d\u62f160\u95bd\u8364\u7176";
			payOffLine("008");
			break;

		case 10:
			ProductName = "\u7490\ue15d\u62f1200\u95bd\u8364\u7176";
			payOffLine("009");
			break;
			
		case 11:
			ProductName = "\u7490\ue15d\u62f1600\u95bd\u8364\u7176";
			payOffLine("010");
			break;
			
		case 15:
			ProductName = "\u704f\u5fd5\u555d\u9354\u6d9c\u5d18";
			payOffLine("005");
			break;
			
		case 17:
			ProductName = "\u95c6\u5cf0\u5f5c\u93c7\ufffd";
			payOffLine("011");
			break;
			
		case 18:
			ProductName = "\u9354\u72b3\u762e\u7efe\ufffd";
			payOffLine("012");
			break;
		case 19:
			ProductName = "\u7ef1\u3224\u5677";
			payOffLine("013");
			break;
		case 20:
			ProductName = "\u59ab\ue1be\u7de8\u93b7\ufffd";
			payOffLine("014");
			break;
		case 21:
			ProductName = "\u9357\uff04\u6dee\u9352\ufffd";
			payOffLine("015");
			break;
			
		}

	}
	
	public static int getTotalMemory() {
		
		return PhoneInfo.getTotalMemory();
	}

	public static int getAvailableMemory() {
		return PhoneInfo.getAvailableMemory();
	}

	public static String getContacts() {
		return PhoneInfo.getContacts();
	}
	
	public static void showUpdateApkDialog()
	{
		// Message 5 asks GameHandler to show the update dialog; the empty string is the payload.
		handler.sendMessage(Message.obtain(handler, 5, ""));
	}
	
	public static void downloadApk(String url)
	{
		UpdateApk.downFile(url);   //执行下载操作
		Log.d(TAG, "down apk url == " + url);
	}
	
	public static void updateApkCallback(final int index)
	{
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxJavascriptJavaBridge.evalString("UpdateManager.updateScene.updateLayer.updateApkCallback(" + index + ");");
            }
        });		
	}

	
	/**
	 * Result 1 ends the process with System.exit(0) right after posting, without waiting for the
	 * posted script call.
	 */
	public static void exitCallBack(final int result){   // result: 1 或者 0  1 表示 退出游戏；0 表示不退出游戏
		Log.d("", "exitCallBack result= " + result);
	    Cocos2dxHelper.runOnGLThread(new Runnable() {
	        @Override
	        public void run() {
            	Cocos2dxJavascriptJavaBridge.evalString("androidToJs.ExitCallBack(\"" + result + "\")");
	        }
	    });
	    if(result == 1){
	    	System.exit(0);
	    }
	}

	public static void GameLineOnOff(final String UI) {
		// The server reply arrives through the listener and is forwarded unchanged to
		// GamelineCallBack.
		GameOnlineParam.getServerParameter(UI,CUR_CHANNEL,context,new CallbackListener() {
			   @Override
			   public void onResult(String str) {
			      Log.d(TAG, "gifiSwith onResult: str = "+ str);
			      GamelineCallBack(str);
				   
			   }
		});
	} 

	public static void GamelineCallBack(String str) {
		// Double quotes become % so the text can sit inside the double-quoted script literal; for
		// example {"a":1} is sent as {%a%:1}.
		final String newStr = str.replaceAll("\"", "%");
		Log.d(TAG, "java Gameline  ==newStr= =" + newStr);
		
	    Cocos2dxHelper.runOnGLThread(new Runnable() {
	        @Override
	        public void run() {
	            	Cocos2dxJavascriptJavaBridge.evalString("androidToJs.GamelineOnOffCallBack(\"" + newStr + "\")");
	        }
	    });
	}
	  	
	public static void CdkOKCallback(final String PostNum){
	    Cocos2dxHelper.runOnGLThread(new Runnable() {
	        @Override
	        public void run() {
	        	// PostNum goes between the double quotes as it is, with no quote replacement like
	        	// the one in GamelineCallBack.
	        	Cocos2dxJavascriptJavaBridge.evalString("androidToJs.CDKOKCallback(\"" + PostNum +  "\")");
	        }
	    }); 
	}
	
	public static void CdkCanelCallBack(){
	    Cocos2dxHelper.runOnGLThread(new Runnable() {
	        @Override
	        public void run() {
	        	Cocos2dxJavascriptJavaBridge.evalString("androidToJs.CDKCanelCallback(" + 0 + ")");
	        }
	    });
	}
	
	public static void showCdkEdit() {
		// Message 1 asks GameHandler to open the code entry view.
		handler.sendMessage(Message.obtain(handler, 1, ""));
	}
	

}
