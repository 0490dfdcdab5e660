/*
 * The splash and loading screen shown before the game starts. The constructor reads channel
 * configuration, loads and scales assets, and may switch activity at once for some channels.
 * Otherwise onDraw redraws itself every frame through invalidate. It first shows an update check,
 * then waits for the network number or 8 s, and then advances loadNum by one per frame. Along the
 * way it decides at step 10 whether to use the Migu billing path, loads its native library at step
 * 40, and calls changeAct at step 99 to start the next activity.
 */
package com.dorvitia.tool.newview;

import java.io.File;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitia.mypay.AppSecondEntryUpdate;
import com.dorvitia.mypay.StringUtil;
import com.dorvitia.tool.HttpUtil;
import com.dorvitia.tool.ImageUtil;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.core.GolablMthodUtil;
import com.dorvitia.tool.logoAct;
import com.dorvitia.tool.logoActJkzg;

/**
 * 加载界面进入游戏界面
 */
public class loadingView extends View {
	/**
	 * Set when load.jpg exists in assets; all status text is drawn only when this is true.
	 */
	boolean hasBG;
	long staTime;
	long jcwttime;
	int hwLoginStep;
	int libKind;
	String sdkKind = "0";
	String onlineNumName = "";
	int waitTime, waitTime1;
	boolean isFirstTime;
	Context context;
	int width, height;
	Bitmap load0, load1, loadzg, sign, loginBit, loadbg;
	Bitmap bar1, bar2;
	RectF login;
	/**
	 * Progress counter, increased by 1 per drawLoading call up to co (100).
	 */
	float loadNum;
	int co = 100;// 加载栏参数
	int HwTimeControl;
	int loadType = 0;// 界面UI:0:已有ui 1:第二套Ui
	float textsize;
	int cardKind;
	boolean initU = false;

	public loadingView(Context context) {
		super(context);
		this.context = context;
		isFirstTime = MessageUtil.getInstance().getIsFirstTime();
		jcwttime = staTime = System.currentTimeMillis();
		width = GolablMthodUtil.getWeidth(context);
		height = GolablMthodUtil.getHeight(context);
		AppSecondEntryUpdate.getInstance().init(context);// 检测二次更新资源
		MessageUtil.getInstance().dealApplicationHttpMesssage(context);
		getMetaData();
		cardKind = StringUtil.getOperatorType(context);
		int scaleMinO;
		if (width < height) {
			scaleMinO = width;
		} else {
			scaleMinO = height;
		}
		// Scales UI images to the shorter screen side relative to 480 px; for example, a 720×1280
		// screen gives 720/480 = 1.5.
		float scaleUI = scaleMinO / (float) 480;
		load0 = ImageUtil.getImageFromAssetsFile(context, "extendUiImage"
				+ File.separator + "load.jpg");
		load0 = ImageUtil.imgMatix(load0, width, height);

		if (StringUtil.isFileAssetsExists(context, "login.png", "extendUiImage")) {
			loginBit = ImageUtil.getImageFromAssetsFile(context, "extendUiImage"
					+ File.separator + "login.png");
			loginBit = ImageUtil.imgMatixBili(loginBit, scaleUI);
			int cx = width / 2;
			int cy = height * 2 / 3;
			login = new RectF(cx - loginBit.getWidth() / 2, cy
					- loginBit.getHeight() / 2, cx + loginBit.getWidth() / 2, cy
					+ loginBit.getHeight() / 2);
		}

		// loadType already holds the configured value here, because getMetaData ran above and
		// overwrote the field's default of 0.
		if (loadType == 0) {
			bar1 = ImageUtil.getImageFromAssetsFile(context, "extendUiImage"
					+ File.separator + "bar1.png");
			bar2 = ImageUtil.getImageFromAssetsFile(context, "extendUiImage"
					+ File.separator + "bar2.png");
			bar1 = ImageUtil.imgMatixBili(bar1, scaleUI);
			bar2 = ImageUtil.imgMatixBili(bar2, scaleUI);
		}
		if (loadType == 1) {
			load1 = ImageUtil.getImageFromAssetsFile(context, "extendUiImage"
					+ File.separator + "load1.jpg");
			loadzg = ImageUtil.getImageFromAssetsFile(context, "extendUiImage"
					+ File.separator + "loadzg.png");
			sign = ImageUtil.getImageFromAssetsFile(context, "extendUiImage"
					+ File.separator + "sign.png");
			load1 = ImageUtil.imgMatixBili(load1, scaleUI);
			loadzg = ImageUtil.imgMatixBili(loadzg, scaleUI);
			sign = ImageUtil.imgMatixBili(sign, scaleUI);
		}
		if (StringUtil.isFileAssetsExists(context, "load.jpg", "extendUiImage")) {
			hasBG = true;
		}
		// Integer division: a shorter side of 720 gives 36, and 730 would also give 36.
		textsize = scaleMinO / 20;
		if (loadType == 3) {
			logoAct.setLoadMiGu(true);// 默认加载
			System.loadLibrary("megjb");
			changeAct();
		} else {
			// DX and LT channels skip the loading screen and switch activity straight away; the
			// return also skips the AZ check below.
			if (onlineNumName.startsWith("DX")) {
				changeAct();
				return;
			}
			if (onlineNumName.startsWith("LT")) {
				changeAct();
				return;
			}

			if (onlineNumName.startsWith("AZ")) {
				System.out.println("skdkind+++++++++++++++++" + sdkKind);
				if (!sdkKind.equals("0"))
					HwTimeControl = 3 * 60;
			}

		}
	}

	/**
	 * 游戏初始化，用于传递一些上下文
	 */
	public void beInit() {
		System.out.println("=========beforeLoadInit=========");
		MymmPay.getInstance().beforeLoadInit(context);
	}

	/**
	 * 转场
	 */
	public void changeAct() {
		// Posting with no delay queues the switch on the current thread's looper instead of
		// starting an activity from inside the constructor or draw pass. The context must be an
		// Activity for the finish cast, and HW channels keep this activity alive.
		if (logoAct.isLoadMiGu()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Class migu_class = null;
					try {
						migu_class = Class
								.forName("cn.cmgame.billing.api.GameOpenActivity");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}

					Intent intent = new Intent(context, migu_class);
					context.startActivity(intent);

					if (!onlineNumName.startsWith("HW")) {
						((Activity) context).finish();
					}

				}
			}, 0);

		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(context, logoActJkzg.class);
					context.startActivity(intent);
					if (!onlineNumName.startsWith("HW")) {
						((Activity) context).finish();
					}
				}
			}, 0);
		}
	}

	/**
	 * 推进加载进度并绘制加载界面
	 */
	public void drawLoading(Canvas canvas, Paint paint1) {
		// On the first frame loadNum goes from 0 to 1 here and then to 2 below, so the first
		// progress shown is 2.
		if (loadNum == 0) {
			System.out.println("sdkkind-----------" + sdkKind);
			loadNum++;
		}
		if (loadNum < co) {
			loadNum++;
		}
		if (loadNum == 10) {
			isloadMiGuso();
		}

		if (loadNum == 40) {
			System.out.println("libKind-------------" + libKind);
			System.out.println("sdkKind-------------" + sdkKind);
			if (logoAct.isLoadMiGu()) {
				System.out.println("libKind-------加载咪咕so------");
				System.loadLibrary("megjb");
			}

		} else {
			// This runs once: loadNum moves from 98 to 99 on one frame, then reaches 100 and stays
			// there, so the equality never holds again.
			if (loadNum == co - 1) {
				changeAct();
			}
		}

		ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint1);
		if (loadType == 0) {
			loadDraw(canvas, paint1);
		} else if (loadType == 1) {
			loadDraw1(canvas, paint1);
		} else if (loadType == 2) {
			loadDraw2(canvas, paint1);
		}
	}

	/**
	 * 获取配置
	 */
	public void getMetaData() {
		loadType = MessageUtil.getInstance().getLoadType();

		libKind = MessageUtil.getInstance().getLibKind();
		onlineNumName = MessageUtil.getInstance().getOnlineNumName();
	}

	public void initUm() {
		MymmPay.getInstance().initApplication();
		sdkKind = MessageUtil.getInstance().sdkKind;
	}

	public void isloadMiGuso() {
		if (MessageUtil.getInstance().isQDMG()) {
			logoAct.setLoadMiGu(true);
			System.out.println("loadmigu");
		} else {
		
			// EMPTY, DX and LT never enable Migu here. Among the rest, sdkKind 0 and 2 always try
			// to enable it, and sdkKind 1 tries only for SG or LENOVO channels.
			if (!(onlineNumName.equals("EMPTY")
					|| onlineNumName.startsWith("DX") || onlineNumName
						.startsWith("LT"))) {
				String kd = MessageUtil.getInstance().getSdkKind();
				if (kd.equals("0")) {
					loadMiguSo();
				} else if (kd.equals("1")) {
					if (onlineNumName.startsWith("SG")) {
						loadMiguSo();
					}
					System.out.println("onlineNumName==========="
							+ onlineNumName);
					if (onlineNumName.startsWith("LENOVO")) {
						loadMiguSo();
					}
				} else if (kd.equals("2")) {
					loadMiguSo();
				}
			}
		}
	}

	public void loadDraw(Canvas canvas, Paint paint1) {
		ImageUtil.DrawBitmap(bar1, (width)
				/ 2 - ImageUtil.getBitmapWidth(bar1) / 2, (getHeight()) * 2 / 3,
				canvas, paint1);
		// The fill width is proportional to progress; for example, loadNum 50 with a 300 px bar2
		// gives a 150 px crop.
		int w = (int) (loadNum * ImageUtil.getBitmapWidth(bar2) / co);
		Bitmap bar;
		bar = ImageUtil.createBitmap(bar2, 0, 0, w,
				ImageUtil.getBitmapHight(bar2));
		ImageUtil
				.DrawBitmap(bar,
						(width) / 2
								- ImageUtil.getBitmapWidth(bar2) / 2,
						(getHeight()) * 2 / 3, canvas, paint1);
		// loadNum is a float, so 37 of 100 is shown as 37.0%.
		String str = "正在加载初始化资源..." + loadNum * 100 / co + "%";
		if (loadNum >= co) {
			str = "资源加载完毕正在启动游戏...";
		}
		if (hasBG) {
			int sww = (int) paint1.measureText(str);
			canvas.drawText(str, width / 2 - sww / 2, (getHeight()) * 2
					/ 3 + ImageUtil.getBitmapHight(bar2) + textsize, paint1);
		}
	}

	public void loadDraw1(Canvas canvas, Paint paint1) {
		ImageUtil.DrawBitmap(load1, (width)
				/ 2 - (load1.getWidth() / 2), (height) * 2 / 5 - (load1.getHeight() / 2),
				canvas, paint1);
		
		
		ImageUtil.DrawBitmap(sign, (width)
				/ 2 - (sign.getWidth() / 2), (height) * 2 / 5 + (load1.getHeight()/2)+sign.getHeight(),
				canvas, paint1);
		ImageUtil.DrawBitmap(loadzg, (width)- (loadzg.getWidth()),(height)-loadzg.getHeight(),
				canvas, paint1);
	}

	public void loadDraw2(Canvas canvas, Paint paint1) {
		paint1.setTextSize(textsize);

		paint1.setColor(Color.GRAY);
		canvas.drawRect(0, (getHeight()) * 39 / 40, (width), (getHeight())
				* 39 / 40 + 10, paint1);

		paint1.setColor(Color.YELLOW);// 画进度条
		// The bar spans the full screen width at 100; for example, loadNum 25 on a 720 px screen
		// fills 180 px.
		float w = loadNum * (width) / co;
		canvas.drawRect(0, (getHeight()) * 39 / 40, w,
				(getHeight()) * 39 / 40 + 10, paint1);
	}

	public void loadMiguSo() {
		if (StringUtil.isFileAssetsExists(context, "Charge20.xml", "")) {
			// Requires the Charge20.xml asset. Operator type 0 always enables Migu, and other
			// types enable it only while MymmPay's per-operator flag is false.
			if (cardKind == 0) {
				logoAct.setLoadMiGu(true);
			} else {
				System.out.println("MymmPay.getInstance().isloadMiguSo[cardKind]==========="+MymmPay.getInstance().isloadMiguSo[cardKind]);
				if (!MymmPay.getInstance().isloadMiguSo[cardKind]) {
					logoAct.setLoadMiGu(true);
				}
			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint1 = new Paint();
		paint1.setTextSize(textsize);
		paint1.setColor(Color.WHITE);
		// Three phases: update check, then waiting for the number or 8 s, then loading. jcwttime
		// is stamped on every update-check frame, so the 8 s counts from when the check finished,
		// or from the view's creation when the check is already done on the first frame.
		if (!(AppSecondEntryUpdate.getInstance().update())) {
			ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint1);
			String str = "正在检测更新中，请稍后...";
			int sww = (int) paint1.measureText(str);
			if (hasBG) {
				canvas.drawText(str, width / 2 - sww / 2, (getHeight()) * 2
						/ 3 + ImageUtil.getBitmapHight(bar2) + textsize,
						paint1);
			}
			jcwttime=System.currentTimeMillis();
		} else if (HttpUtil.getInstance().hasTakeNum
				|| System.currentTimeMillis()-jcwttime>=8000) {
			// initUm runs once and is what fills sdkKind from MessageUtil; before this, sdkKind is
			// still "0".
			if (!initU) {
				initUm();
				initU = true;
			}

			if (onlineNumName.startsWith("HW")) {
				// sdkKind must be a numeric string here, or Integer.valueOf throws.
				if (Integer.valueOf(sdkKind) >= 1) {
					// hwLoginStep makes the connect call happen only on the first frame of this
					// phase.
					if (hwLoginStep == 0) {
						hwLoginStep = 1;
						MymmPay.getInstance().otherbspi.connect(context);
					}
					ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint1);
					// login and loginBit exist only when login.png is in assets, so HW channels
					// with sdkKind at least 1 depend on that file.
					canvas.drawBitmap(loginBit, login.left, login.top, paint1);
					if (MymmPay.getInstance().otherbspi.getLoginState() == 1
							&& MymmPay.getInstance().otherbspi.isHasLogin()) {
						// Loading progress advances only while the SDK reports a login state of 1
						// and a completed login; until then only the login button is drawn.
						drawLoading(canvas, paint1);
					}
				} else {
					drawLoading(canvas, paint1);
				}

		} else {
			drawLoading(canvas, paint1);
		}
		}else {
			ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint1);
			String str = "正在检测网络，请稍后...";
			int sww = (int) paint1.measureText(str);
			if (hasBG) {
				canvas.drawText(str, width / 2 - sww / 2, (getHeight()) * 2
						/ 3 + ImageUtil.getBitmapHight(bar2) + textsize, paint1);
			}
		}
		// Requesting another draw every frame is what keeps the phases and loadNum moving.
		invalidate();
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float tx = event.getX(), ty = event.getY();
		if (onlineNumName.startsWith("HW")) {
			System.out.println("ontouchenvent------login");
			// A tap inside the login button's rectangle starts the SDK login, but only when
			// sdkKind is not "0".
			if (login.contains(tx, ty)) {
				System.out.println("ontouchenvent------sdkKind:" + sdkKind);
				if (!sdkKind.equals("0")) {
					System.out.println("hw------login");
					MymmPay.getInstance().otherbspi.beforeLoadInit(context);

				}
			}
		}
		return super.onTouchEvent(event);
	}

}
