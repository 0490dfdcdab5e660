package com.dorvitia.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dorvitia.mypay.AdAllCallBackListener;
import com.dorvitia.mypay.AdClickCallBack;
import com.dorvitia.mypay.GGADInterface;
import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.mypay.PaySuccessInterface;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.comm.util.AdError;

/**
 * Interstitial and banner ads from the qq.e SDK, driven through GGADInterface. Every show path
 * casts paraContext to Activity, so init must receive an Activity.
 */
public class THIRDADSDKPay implements GGADInterface {
	public String APPID="";
	public String InsertADID="" ;
	public String VideoID="";
	public String BannerID="";
	public boolean canshow;
	String toastStr;
	String toastStrClick;
	public Context applicationContext;
	public Context paraContext;
	public ReceiverHandler rhd=null;
	AdClickCallBack accb;
	AdAllCallBackListener aacbl;
	boolean ShowAdToast;
	long canFreeTake;
	public long lastShowTime;
	public static boolean initOnce;
	long start;
	FrameLayout fl;
	public String[] InsertId;
	boolean spIsReady;
	boolean reloadTried;
	int jgtime;
	public static THIRDADSDKPay instance=null;
	NativeMediaAD videoAd;
	MymmPayInterFace mif;
	int acbValueTime=0;
	InterstitialAD mInterstitialAd;
	String freePaycode;
	String msgcontent;
	public PaySuccessInterface psif;
	String TAG = "THIRDADSDKPay";
	InterstitialAD iad;
	public static THIRDADSDKPay getInstance(){
		if(instance==null){
			instance=new THIRDADSDKPay();
		}
		return instance;
	}
	public void setAdClickCallbackInteface(AdAllCallBackListener aacbl) {
		this.aacbl=aacbl;
		// The default slot 5 reads InsertId[4], so the array needs at least five entries.
		showInsertAd(5);
	}
	@Override
	public void setAdClickCallbackInteface(AdAllCallBackListener aacbl,int id) {
		this.aacbl=aacbl;
		System.out.println("setAdClickCallbackInteface");
		showInsertAd(id);
	}
	@Override
	public void mustInitOnApplicationCreate(Context context) {
	}
	@Override
	public void init(final Context paraContext,MymmPayInterFace mif) {
		this.paraContext=paraContext;
		this.mif=mif;
		rhd=new ReceiverHandler();
		start=System.currentTimeMillis();
		// initOnce is static, so the first preload and the region check run once per process.
		// Later calls still replace paraContext, mif and rhd.
		if(!initOnce){
			loadInsertAd();
			System.out.println("--"+HttpUtil.getInstance().getShenFen());
			// Only when GDOpen is 0: if the province string contains any defenceCity entry, ads
			// are switched off for the rest of the run.
			if(MessageUtil.getInstance().getGDOpen()==0) {
				for(int i=0;i<HttpUtil.getInstance().defenceCity.length;i++) {
					if (HttpUtil.getInstance().getShenFen().indexOf(HttpUtil.getInstance().defenceCity[i]) != -1) {
						MessageUtil.getInstance().setGGOpen(0);//关闭广告
						System.out.println("setGGOpen"+MessageUtil.getInstance().getGGOpen());
						break;
					}
				}
			}
			initOnce=true;
		}
	}
	public void initDemoApplication(Context applicationContext,String mainactivityname,
			String insertADID) {
		this.InsertADID = insertADID;
		Log.i(TAG, "appid"+mainactivityname);
		this.applicationContext=applicationContext;
	}

	public void init(Context paraContext,String APPID,String InsertADID,String VideoID) {
		this.paraContext=paraContext;
		rhd=new ReceiverHandler();
		this.APPID=APPID;
		this.InsertADID=InsertADID;
		this.VideoID=VideoID;
		// Passing null for mif makes toastShow a no-op and skips toPauseGame in
		// showInsertAd(Activity).
		init(paraContext, null);
	}

	public void setAdClickCallbackInteface(AdClickCallBack acb) {
		this.accb=acb;
		if(rhd!=null){
			Message msg = rhd.obtainMessage();
			msg.what=2;
			rhd.sendMessage(msg);
		}
	}
	@Override
	public void setAdClickCallbackInteface(AdClickCallBack accb,int id) {
		this.accb=accb;
		showInsertAd(id);
	}
	public void setFreeTime(String freePaycode,String msgcontent){
		this.freePaycode=freePaycode;
		this.msgcontent=msgcontent;
	}
	@Override
	public void setAdClickCallbackInteface(
			AdClickCallBack accb, boolean ShowAdToast, int jgtime) {
		this.accb=accb;
		this.ShowAdToast=ShowAdToast;
		this.jgtime=jgtime;
		sentShowAd(ShowAdToast);
	}

	//需要在展示广告前先设置参数时间和计费代码
	public void setAdClickCallbackInteface(AdClickCallBack accb,int jgtime,String freePaycode){
		this.acbValueTime=jgtime;
		this.freePaycode=freePaycode;
		this.accb=accb;
		MymmPay.getInstance().setCodeFreeTime(freePaycode,jgtime);
	}
	public void setPaySuccessInterface(PaySuccessInterface psif){
		this.psif=psif;
	}


	@Override
	public boolean canShowAd() {
		return this.canshow;
	}
	class ReceiverHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// With GGOpen at 0 every show message is dropped without any callback.
			if(MessageUtil.getInstance().getGGOpen()!=0){
				switch (msg.what) {
				case 1:
					showInsertAd((Activity)paraContext);
					if(MessageUtil.getInstance().getGDOpen()==1){
						toastShow("广告展示");
					}
					break;

				case 2:
					showShipinAd((Activity)paraContext);
					if(MessageUtil.getInstance().getGDOpen()==1){
						toastShow("广告展示");
					}
					break;
				}
			}
		}
	}
	@Override
	public void showAd() {
		sentShowAd();

	}
	public void sentShowAd(){
		if(rhd!=null){
			Message msg = rhd.obtainMessage();
			msg.what=1;
			rhd.sendMessage(msg);
		}
	}
	@Override
	public void sentShowAd(boolean ShowAdToast) {
		if(rhd!=null){
			this.ShowAdToast=ShowAdToast;
			Message msg = rhd.obtainMessage();
			msg.what=1;
			rhd.sendMessage(msg);
		}
	}
	@Override
	public boolean setCanShowAd(boolean canshow) {
		this.canshow=canshow;
		return canshow;
	}

	@Override
	public void toastShow(String toastStr) {
		if(mif!=null){
			mif.toastShow(toastStr);
		}
	}

	@Override
	public void onResume() {

		loadInsertAd();

	}

	@Override
	public void onPause() {

	}

	@Override
	public void showToastWithAd() {
		sentShowAd(true);

	}
	@Override
	public void showLiBaoWithAd() {
		MymmPay.getInstance().showLiBao(1);

	}
	@Override
	public void onDestroy() {


	}
	public void waitShowToast(){
		if(ShowAdToast){
			// The click text appears 5 seconds after the click. ShowAdToast is cleared at once, so
			// one request gives at most one such toast.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if(toastStrClick!=null&&mif!=null){
						mif.toastShow(toastStrClick);
					}
				}
			}).start();

			ShowAdToast=false;
		}
	}

	@Override
	public void exitGame() {
	}



	////设定插屏广告id数组，在showinsertad（1-n）
	@Override
	public void setInsertAdArray(String[] InsertId) {
		this.InsertId = InsertId;
	}

	public void loadInsertAd(){
		spIsReady=false;
		reloadTried=false;
		System.out.println("load insertad"+InsertADID);
		// 创建插屏广告实例
		iad=new InterstitialAD((Activity)paraContext, APPID, InsertADID);
		// 设置广告监听者
		iad.setADListener(new InterstitialADListener() {
			@Override
			public void onNoAD(AdError error) {
				Log.i(TAG, "-------------------onErrorAd errorCode:"+error.getErrorCode()+", message:"+error.getErrorMsg());
				if(accb!=null){
					accb.onFalseOrClick();
					// Clearing accb after one callback makes each callback object hear exactly one
					// outcome: click, failure or close.
					accb=null;
				}
				spIsReady=false;
				// 如果广告没有加载成功，我们将尝试再一次加载广告
				if(!reloadTried) {
					reloadTried = true;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							iad.loadAD();
						}
					}, 2000);
				}
			}
			@Override
			public void onADReceive() {
                spIsReady=true;
				Log.i(TAG, "-----------------onADReceive");
			}

			@Override
			public void onADOpened() {
				Log.i(TAG, "-----------------onADOpened");
			}
			@Override
			public void onADClicked() {
				Log.i(TAG, "-----------------onClickAd");
				if(accb!=null){
					accb.adOnclick();
					waitShowToast();
					accb=null;
				}
			}

			@Override
			public void onADLeftApplication() {
				Log.i(TAG, "-----------------onADLeftApplication");
			}

			@Override
			public void onADClosed() {
				Log.i(TAG, "-----------------onADClosed");
				if(accb!=null){
					accb.onFalseOrClick();
					accb=null;
				}
				// Reloading on close keeps spIsReady pointing at a fresh ad for the next
				// showInsertAd(Activity).
				loadInsertAd();
			}

			@Override
			public void onADExposure() {
				Log.i(TAG, "-----------------onADClosed");

			}
		});
		iad.loadAD();  // 调用loadAD方法便可开始加载广告
	}

	@Override
	public void showInsertAd(final int id) {
		if(MessageUtil.getInstance().getGDOpen()==1){
			toastShow("展示广告："+id);
		}
		// Records when the show was requested, before the ad has loaded.
		lastShowTime=System.currentTimeMillis();
		((Activity)paraContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Slots are 1-based: id must be 1..InsertId.length, and setInsertAdArray must have
				// run first, or this line throws.
				String inId=InsertId[id-1];
				Log.i(TAG, "++++++++++++++++loadInsertAd+id+"+inId);

				spIsReady=false;
				reloadTried=false;
				System.out.println("load insertad"+inId);
				final InterstitialAD ad=iad=new InterstitialAD((Activity)paraContext,APPID, inId);
				iad.setADListener(new InterstitialADListener() {
					@Override
					public void onNoAD(AdError error) {
						Log.i(TAG, "-------------------onErrorAd errorCode:"+error.getErrorCode()+", message:"+error.getErrorMsg());
						if(aacbl!=null){
							aacbl.onAdFailed(error.getErrorMsg());
							aacbl=null;
						}
						if(accb!=null){
							accb.onFalseOrClick();
							accb=null;
						}
						spIsReady=false;
						// 如果广告没有加载成功，我们将尝试再一次加载广告
						if(!reloadTried) {
							reloadTried = true;
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									iad.loadAD();
								}
							}, 2000);
						}
					}
					@Override
					public void onADReceive() {
                        if(aacbl!=null){
                            aacbl.onAdReady();
                        }
                        spIsReady=true;
						Log.i(TAG, "-----------------onADReceive");
						// Unlike loadInsertAd, which only preloads, the slot path shows the ad as
						// soon as it arrives.
						iad.show();
					}

					@Override
					public void onADOpened() {
						Log.i(TAG, "-----------------onADOpened");
					}
					@Override
					public void onADClicked() {
						Log.i(TAG, "-----------------onClickAd");
						if(accb!=null){
							accb.adOnclick();
							waitShowToast();
							accb=null;
						}
						if(aacbl!=null){
							aacbl.onAdClick();
							aacbl=null;
							// When aacbl is set, a click also closes and destroys this
							// interstitial.
							ad.closePopupWindow();
							ad.destroy();
						}
					}

					@Override
					public void onADLeftApplication() {
						Log.i(TAG, "-----------------onADLeftApplication");
					}

					@Override
					public void onADClosed() {
						Log.i(TAG, "-----------------onADClosed");
						if(aacbl!=null){
							aacbl.onAdClose();
							aacbl=null;
						}
						if(accb!=null){
							accb.onFalseOrClick();
							accb=null;
						}
						// After a slot ad closes, the default InsertADID ad is preloaded, not the
						// slot id.
						loadInsertAd();
					}

					@Override
					public void onADExposure() {
						Log.i(TAG, "-----------------onADClosed");

					}
				});
				iad.loadAD();  // 调用loadAD方法便可开始加载广告

			}
		});

	}
	public void showInsertAd(Activity a) {
		if(a!=null){
			if(spIsReady){
				if(mif!=null){
					MymmPay.getInstance().toPauseGame();
				}
				if(iad!=null){
					iad.show();
				}
				if(ShowAdToast&&toastStr!=null){
					toastShow(toastStr);
				}
			}else {
				loadInsertAd();
			}
		}
	}

	@Override
	public void pay() {
	}

	public void loadVideo(){
		loadInsertAd();
	}
	public void showShipinAd(Activity a) {
		if(a!=null){
			Log.i(TAG, "VideoID========"+VideoID);
			showInsertAd(a);
		}
	}
	public void displayMsg(String creater) {
		toastShow(creater);
	}
	@Override
	public void setToastStr(String toastStr,String toastStrClick) {
		this.toastStr=toastStr;
		this.toastStrClick=toastStrClick;
	}

	@Override
	public void applicationInit(Context context) {
		this.applicationContext=context;
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Missing keys give null, and a manifest with no meta-data at all makes metaData null.
			// Only NameNotFoundException is caught.
			APPID=appInfo.metaData.getString("APPID");
			InsertADID=appInfo.metaData.getString("InsertADID");
			VideoID=appInfo.metaData.getString("VideoID");
			BannerID=appInfo.metaData.getString("BannerID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void showBannerAd(){
		reloadTried=false;
		if(MessageUtil.getInstance().getGDOpen()==1){
			toastShow("展示banner广告：");
		}
		int height = ((Activity)paraContext).getWindowManager().getDefaultDisplay().getHeight();
		int width = ((Activity)paraContext).getWindowManager().getDefaultDisplay().getWidth();
		// Each call adds a new container to the content view; the previous one stays on screen.
		fl=new FrameLayout(paraContext);
		// Banner box is 60% of display width and 1/7 of height, e.g. 1080x1920 gives 648x274.
		FrameLayout.LayoutParams frameListLayout = new FrameLayout.LayoutParams(width*3/5, height/7);
		frameListLayout.gravity=Gravity.BOTTOM;
		// A 20% left margin beside the 60% width centres the banner when screenWidth equals the
		// display width, e.g. 1080 gives 216.
		frameListLayout.leftMargin=(int) (MymmPay.getInstance().screenWidth*5.0f/25.0f);
		fl.setLayoutParams(frameListLayout);
		((Activity)paraContext).addContentView(fl, frameListLayout);
		// 创建Banner广告组件
		final BannerView bv = new BannerView((Activity)paraContext, ADSize.BANNER, APPID, BannerID);
		// The SDK rotates the banner creative every 30 seconds.
		bv.setRefresh(30);
		/* 发起广告请求，收到广告数据后会展示数据   */
		bv.setADListener(new BannerADListener() {

			@Override
			public void onNoAD(AdError error) {
				Log.i(TAG, "-------------------onErrorAd errorCode:"+error.getErrorCode()+", message:"+error.getErrorMsg());
				if(!reloadTried){
					reloadTried=true;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							bv.loadAD();

						}
					}, 2000);
				}
			}

			@Override
			public void onADReceiv() {
				Log.i(TAG, "---------banner--------onADReceive");
			}


			@Override
			public void onADClosed() {
			}

			@Override
			public void onADClicked() {

			}

			@Override
			public void onADExposure() {

			}

			@Override
			public void onADLeftApplication() {

			}

			@Override
			public void onADOpenOverlay() {

			}

			@Override
			public void onADCloseOverlay() {

			}
		});
		bv.setShowClose(true);
		bv.loadAD();
		fl.addView(bv);
	}
	public void showBannerAd(int left,int top){
		reloadTried=false;
		int height = ((Activity)paraContext).getWindowManager().getDefaultDisplay().getHeight();
		int width = ((Activity)paraContext).getWindowManager().getDefaultDisplay().getWidth();
		fl=new FrameLayout(paraContext);
		FrameLayout.LayoutParams frameListLayout = new FrameLayout.LayoutParams(width*3/5, height/7);
		// Unlike showBannerAd(), this places the banner from the top at the caller's left and top
		// pixel offsets.
		frameListLayout.gravity=Gravity.TOP;
		frameListLayout.leftMargin=left;
		frameListLayout.topMargin=top;
		fl.setLayoutParams(frameListLayout);
		((Activity)paraContext).addContentView(fl, frameListLayout);
		// 创建Banner广告组件
		final BannerView bv = new BannerView((Activity)paraContext, ADSize.BANNER, APPID, BannerID);
		bv.setRefresh(30);
		/* 发起广告请求，收到广告数据后会展示数据   */
		bv.setADListener(new BannerADListener() {

			@Override
			public void onNoAD(AdError error) {
				Log.i(TAG, "-------------------onErrorAd errorCode:"+error.getErrorCode()+", message:"+error.getErrorMsg());
				if(!reloadTried){
					reloadTried=true;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							bv.loadAD();

						}
					}, 2000);
				}
			}

			@Override
			public void onADReceiv() {
				Log.i(TAG, "---------banner--------onADReceive");
			}


			@Override
			public void onADClosed() {
			}

			@Override
			public void onADClicked() {

			}

			@Override
			public void onADExposure() {

			}

			@Override
			public void onADLeftApplication() {

			}

			@Override
			public void onADOpenOverlay() {

			}

			@Override
			public void onADCloseOverlay() {

			}
		});
		bv.setShowClose(true);
		bv.loadAD();
		fl.addView(bv);
	}
}
