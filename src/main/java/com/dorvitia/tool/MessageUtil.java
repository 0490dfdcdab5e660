/*
 * Holds app-wide settings in one lazily created shared instance and fills them from three sources:
 * manifest meta-data, the XML config and first-run record helpers, and a remote string fetched
 * through HttpUtil. init stores the context and reads the meta-data. It then either requests the
 * remote string or, if less than 10 seconds have passed since the stored TIME, reuses the cached
 * takeNum value; both paths end in initUm. initUm cuts the string down to one segment, reads
 * two-letter tags followed by digits into flags and limits, and spreads the leading digits over
 * sdkKind and the other one-character switches.
 */
package com.dorvitia.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorvitia.mypay.StringUtil;
import com.dorvitia.mypay.XmlTran;
import com.dorvitia.mypay.XmlTranShop;
import com.dorvitia.tool.core.BaseModelCla;

public class MessageUtil extends BaseModelCla{
	private  int loadType;
	private  boolean logOpen=true;
	public  boolean isDebug=false;
	public  int ADOpen=0;
	public  int GDOpen=0;
	public  String sdkKind="0";
	public  String isStartFailecl="0";
	public  String free="0";
	public String adDefenceOf="0";
	/**
	 * Holds the raw remote string until initUm runs. After initUm returns it is a single digit
	 * from 1 to 9: every failing or out-of-range path falls back to "1".
	 */
	public String Um_Number="1";
	public  int LBKeepTime=0;
	public  float limitMoney=9999;//限制的金额
	public  boolean xslimit=false;
	private  boolean isFirstTime;//是不是第一次运行
	public  String gameId="0";
	private  int cardKind;
	public boolean ipControl=false;
	public Context context;
	private boolean QDMG;
	public	int DXON=0;
	private String DXQD;
	private	boolean ZPOf;
	private int ZS;
	private int libKind;
	private int gameTypeKind;
    private String onlineNumName="";
    private String umKey = "1";
	/**
	 * Read from the LIMUTSX meta-data key. When it is non-zero, initUm resets any sdkKind above it
	 * to "0".
	 */
	public static int limitsx;
	public static MessageUtil  instance;
	public  String canShuPkgName = "";
	/**
	 * Stays -1 until a QZ tag is parsed; the tag also overrides cardKind, which init first takes
	 * from StringUtil.getOperatorType.
	 */
	private int QZCardKind = -1;
	private int GGOpen=0;
	/**
	 * Set at the end of every initUm call, whether parsing succeeded or not. Here it is only read
	 * for logging.
	 */
	private boolean hasTakeN = false;
	
	/**
	 * Creates the shared instance on the first call. setInstance can replace it later, and any
	 * later call returns the replacement.
	 */
	public static MessageUtil getInstance() {
		if (instance == null) {
			instance = new MessageUtil();
		}
		return instance;
	}

	public static void setInstance(MessageUtil instance) {
		MessageUtil.instance = instance;
	}

	/**
	 * Initializes the shared instance rather than this object, so the two differ if this object
	 * was created separately. XmlConfig runs before MessageUtil, and RecordOpreate is initialized
	 * last.
	 */
	public void  dealApplicationHttpMesssage(Context mcontext){
		 Printlog("-------------start__init0-----------");
		XmlConfig.getInstance().init(mcontext);
		MessageUtil.getInstance().init(mcontext);
		RecordOpreate.getInstance().init(mcontext);
	}
	
    public int getADOpen() {
		return ADOpen;
	}

	public String getAdDefenceOf() {
		return adDefenceOf;
	}

	public String getCanShuPkgName() {
		return canShuPkgName;
	}

	public int getCardKind() {
		return cardKind;
	}

	public Context getContext() {
		return context;
	}

	public int getDXON() {
		return DXON;
	}

	public String getDXQD() {
		return DXQD;
	}

	public String getFree() {
		return free;
	}

	public int getGDOpen() {
		return GDOpen;
	}

	public int getGGOpen() {
		return GGOpen;
	}

	public String getGameId() {
		return gameId;
	}

	public int getGameTypeKind() {
		return gameTypeKind;
	}

	public boolean getIsFirstTime(){
		return isFirstTime;
    }
	
	public String getIsStartFailecl() {
		return isStartFailecl;
	}

	public int getLBKeepTime() {
		return LBKeepTime;
	}

	public int getLibKind() {
		return libKind;
	}
	
	public float getLimitMoney() {
		return limitMoney;
	}
	
	public int getLoadType() {
		return loadType;
	}

	public String getOnlineNumName() {
		return onlineNumName;
	}
	
	public int getQZKind(){
		return QZCardKind;
	}

	public String getSdkKind() {
		return sdkKind;
	}

	public String getUmKey() {
		return umKey;
	}
	
	//前导数字的个数（空串返回1）
   	public int getUmNumeLen(String strs){
   		String [] tmps = {"0","1","2","3","4","5","6","7","8","9"};
   		int j = 0;
   		for(int i=0;i<strs.length();i++){
   			boolean sign = false;
   			j = i;
   			String ts = strs.substring(i, i+1);
   			for(int y=0;y<tmps.length;y++){
   				if(ts.equals(tmps[y])){
   					sign = true;break;
   				}
   			}
   			
   			if(!sign)return j;
   			
   		}
   		
   		j += 1;
   		return j;
   		
   	}
   	

	public String getUm_Number() {
		return Um_Number;
	}

	public String getUmnumber() {
		return Um_Number;
	}

	public int getZS() {
		return ZS;
	}

	public void init(Context context){
		Printlog("00000000000000000");
		// The context must be stored before medata runs, because medata reads the package manager
		// through it.
		this.context=context;
		medata();
		// XmlTran must be initialized before gameId is read from it below.
		XmlTran.getInstance().init(this.context);
		XmlTranShop.getInstance().init(this.context);
		isFirstTime=RecordOpreate.getInstance().isFirstTime(context);
		cardKind = StringUtil.getOperatorType(this.context);
		gameId=XmlTran.getInstance().getString("gameId");
		
		//更新数据
		SharedPreferences sp = context.getSharedPreferences("CitiGame.ini",
				Context.MODE_PRIVATE);
		long time = sp.getLong("TIME", 0);
		long ctime = System.currentTimeMillis();
		// Within 10 seconds of the stored TIME the cached result is reused instead of a new
		// request. With no TIME stored the default of 0 makes the gap large, so the first run
		// always requests.
		if(ctime - time >= 10 * 1000){
				Printlog("重新请求数据");
	    		//初始化
				HttpUtil.getInstance().init(this.context, new takeNumCallbackListener() {
			        @Override
			        public void dealNumer(String num) {
			        	// This sets the field on the enclosing object, but the next line parses
			        	// the shared instance; they match only when this object is the shared
			        	// instance.
			        	Um_Number = num;
			            Printlog("请求数据成功");

			            MessageUtil.getInstance().initUm();
			        }
			    });
    	}else{
    		Printlog("时间未到，使用上次请求数据");
            Um_Number = sp.getString("takeNum", "1");
    		
            // Marks the value as already fetched so HttpUtil treats the cached value as taken.
            HttpUtil.getInstance().hasTakeNum = true;//之前便拿过了
            MessageUtil.getInstance().initUm();
    	}
    	
	}
	
	public void initUm(){
		Printlog("数据处理");
		//处理获取到的数据
		try {
            Printlog("======hasTakeNum=="+HttpUtil.getInstance().hasTakeNum);
            Printlog("======hasTakeN=="+hasTakeN);
            Printlog("======Um_Number=="+Um_Number);
            // Any exception from here on, such as a non-digit after a tag reaching
            // Integer.valueOf, is handled by the catch below, which leaves sdkKind "0" and
            // Um_Number "1".
            Um_Number= HttpUtil.getInstance().getTakeUmenNum(Um_Number);
			Printlog("---takeNum-----转换------Um_Number------："+Um_Number);
            Um_Number = Um_Number.replace(" ","");
            // The text after "&" picks one "##"-separated segment of the text before it. For
            // "A##B##C&1" the result is "B". A suffix of "2" with fewer than three segments, or
            // any suffix other than 0, 1 or 2, keeps the whole prefix, which the next step then
            // cuts at its first "##".
            int ylindex = Um_Number.indexOf("&");
            if(ylindex != -1){
            	String zxSdkKind = Um_Number.substring(ylindex+1,Um_Number.length());
            	Printlog("---------------zxSdkKind------"+zxSdkKind);
            	
            	Um_Number = Um_Number.substring(0,ylindex);
            	String ums [] = Um_Number.split("##");
            	if(zxSdkKind.equals("2")){
            		if(ums.length > 2){
            			Um_Number = ums[2];
            		}
            	}else if(zxSdkKind.equals("1")){
          		if(ums.length > 1){
        			Um_Number = ums[1];
        		}
            	}else if(zxSdkKind.equals("0")){
            		Um_Number = "0";
            	}
            	
            }
            
            int ftyyindex = Um_Number.indexOf("##");
            if(ftyyindex != -1){
            	Um_Number = Um_Number.substring(0,ftyyindex);
            }
          Printlog("---------------dealUm_Number------："+Um_Number);
            // Tags are only looked for in strings longer than 5 characters. Each tag reads a fixed
            // number of characters right after its first occurrence: one for DB, AD, GD, HD, GG,
            // QZ and DX, and two for JG, ZS and GL.
            if(Um_Number.length() > 5){
				//解析限制金额
	            int index = Um_Number.indexOf("SX");
	            if(index != -1){
	            	
	            	// The amount takes two digits when more than three characters follow the tag,
	            	// and otherwise everything after it. With "31201SX5", index is 5 and one
	            	// character follows, so limitMoney becomes 5.
	            	if(Um_Number.length() - (index+2) > 3){
	            		limitMoney = Integer.valueOf(Um_Number.substring(index+2, index+4));
	            	}else{
	            		limitMoney = Integer.valueOf(Um_Number.substring(index+2, Um_Number.length()));
	            	}
	            	
	            	Printlog(index+",limitMoney:"+limitMoney);
	            	// Marks the amount as set here, which stops the server-side limit below from
	            	// replacing it.
	            	xslimit=true;
	            }
	            index = Um_Number.indexOf("JG");
	            if(index != -1){
	            	// The two digits are multiplied by ten, so "JG03" gives 30.
	            	LBKeepTime = Integer.valueOf(Um_Number.substring(index+2, index+4))*10;
					Printlog(index+",LBKeepTime:"+LBKeepTime);
	            }
				//分析DB
	            index = Um_Number.indexOf("DB");
	            if(index != -1){
	            	int ib = Integer.valueOf(Um_Number.substring(index+2, index+3));
					Printlog(index+",isDebug:"+ib);
					// Only 0 and 1 change isDebug; any other digit leaves the previous value.
					if(ib==0){
						isDebug=false;	
					}else if(ib==1){
						isDebug=true;	
					}
	            }
				//AD解析
	            index = Um_Number.indexOf("AD");
	            if(index != -1){
	            	ADOpen=  Integer.valueOf(Um_Number.substring(index+2, index+3));
					Printlog(index+",ADOpen:"+ADOpen);
	            }
					//GD解析
	            index = Um_Number.indexOf("GD");
	            if(index != -1){
	            	GDOpen = Integer.valueOf(Um_Number.substring(index+2, index+3));
					Printlog(index+",GDOpen:"+GDOpen);
	            }
	            
	            index = Um_Number.indexOf("HD");
	            if(index != -1){
	            	int hdi = Integer.valueOf(Um_Number.substring(index+2, index+3));
					// Any digit other than 0 turns ZPOf on.
					if(hdi==0){
						ZPOf=false;	
					}else{
						ZPOf=true;	
					}
	            }
	            index = Um_Number.indexOf("GG");
	            if(index != -1){
	            	GGOpen = Integer.valueOf(Um_Number.substring(index+2, index+3));
					Printlog(index+",GGOpen:"+GGOpen);
	            }
	            index = Um_Number.indexOf("ZS");
	            if(index != -1){
	            	ZS = Integer.valueOf(Um_Number.substring(index+2, index+4));
					Printlog(index+",ZS:"+ZS);
	            }
	            
	            index = Um_Number.indexOf("QZ");
	            if(index != -1){
	            	QZCardKind = Integer.valueOf(Um_Number.substring(index+2, index+3));
	            	cardKind = QZCardKind ;
					Printlog(index+",QZCardKind:"+QZCardKind);
	            }
	            
	            index = Um_Number.indexOf("DX");
	            if(index != -1){
	            	DXON = Integer.valueOf(Um_Number.substring(index+2, index+3));
					Printlog(index+",DX:"+DXON);
	            }
	            
	            index = Um_Number.indexOf("GL");
	            if(index != -1){
	            	// The three LiBaoGL slots always add up to 100.
	            	int wgl = Integer.valueOf(Um_Number.substring(index+2, index+4));
	            	// For example, wgl 35 gives slots 0 and 1 32.5 each and slot 2 35.
	            	float xcz = (100-wgl)/2f;
	            	WinPayResult.LiBaoGL[0] = xcz;
	            	WinPayResult.LiBaoGL[2] = wgl;
	            	WinPayResult.LiBaoGL[1] = xcz;
					Printlog(index+",LiBaoGL30:"+WinPayResult.LiBaoGL[2]);
	            }
            }
            int umlen=getUmNumeLen(Um_Number);
            Printlog("---------------umlen------"+umlen);
        	String txstr=Um_Number;
            // The leading digits are handed out by position: 0 to sdkKind, 1 to Um_Number, then 2,
            // 3 and 4 to isStartFailecl, free and adDefenceOf. "21001" gives sdkKind "2",
            // Um_Number "1", isStartFailecl "0", free "0" and adDefenceOf "1". With only one
            // leading digit the string is kept unchanged.
            if(umlen>1){
            	sdkKind=txstr.substring(0,1);
            	Um_Number=txstr.substring(1,2);
            }if(umlen>2){
            	isStartFailecl=txstr.substring(2,3);
            }
            if(umlen>3){
            	free=txstr.substring(3,4);
            }if(umlen>4){
            	adDefenceOf=txstr.substring(4,5);
            }
            
            // poti keeps its parsed value even when Um_Number is reset. A "0" leaves poti at 0 and
            // skips the server limit, while a non-numeric string leaves poti at 1.
            int poti = 1;
            if(isNumeric(Um_Number)){
            	poti = Integer.valueOf(Um_Number);
            	if(poti > 10 || poti <= 0){
            		Um_Number="1";
            	}
            }else{
            	Um_Number="1";
            }
//只有在没有客户中心设限的情况下才取服务器的金额
            if(!xslimit && poti > 0){
            	float[] mau= null ;
            	if(MymmPay.getInstance().pcfmi == null){
            	}else{
            		mau = MymmPay.getInstance().pcfmi.getlimitMoney();
            	}
            	if(mau != null){
						if(poti-1 < mau.length){
            				limitMoney = mau[poti-1];
            			}else{
            				limitMoney = 9999;
            			}
            	}
            }
            Printlog("====freee======"+free);
            Printlog("limitsx========="+limitsx);
            // When the cap applies, sdkKind "3" with limitsx 2 becomes "0", and Um_Number is reset
            // to "1".
            if(limitsx != 0 && Integer.valueOf(sdkKind) > limitsx){
				sdkKind = "0";
				Um_Number = "1";
        	}
        } catch (Exception e) {
            e.printStackTrace();
            sdkKind="0";
            Um_Number="1";
        }
		hasTakeN = true;
    }
		
	public boolean isDebug() {
		return isDebug;
	}

	public boolean isIpControl() {
		return ipControl;
	}

	public boolean isLogOpen() {
		return logOpen;
	}
	
	/**
	 * Empty input returns false. Otherwise every character must pass Character.isDigit, which also
	 * accepts non-ASCII digits.
	 */
	public boolean isNumeric(String str)
	{
		boolean numeric = true;
		if(!str.equals(""))
		{ for (int i = 0; i < str.length(); i++)
		{
			if (!Character.isDigit(str.charAt(i)))
			{
					numeric =  false;
					break;
			} else {
				numeric = true;
			}
		}
	}else
	{
		numeric = false;	
	}
			return numeric;
	}
	public boolean isQDMG() {
		return QDMG;
	}

	public boolean isXslimit() {
		return xslimit;
	}

	public boolean isZPOf() {
		return ZPOf;
	}
	
	//读取meta-data
	public  void medata(){
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			loadType=applicationInfo.metaData.getInt("LOADTYPE");
			logOpen=applicationInfo.metaData.getBoolean("LOG");
			int CHAN=applicationInfo.metaData.getInt("EGAME_CHANNEL");
			// DXQD is only set for a non-zero channel; otherwise it keeps its earlier value, which
			// is null before any setter call.
			if(CHAN !=0){
				DXQD=CHAN+"";
			}
			QDMG=applicationInfo.metaData.getBoolean("QDMG");
			limitsx=applicationInfo.metaData.getInt("LIMUTSX");
            onlineNumName=applicationInfo.metaData.getString("UMENG_CHANNEL");
            canShuPkgName = applicationInfo.metaData.getString("PKGNAME");
            umKey = applicationInfo.metaData.getString("UMENG_APPKEY");
            if(onlineNumName == null)onlineNumName = "";
            if(canShuPkgName == null)canShuPkgName = "";
            if(umKey == null)umKey = "1";
            libKind = applicationInfo.metaData.getInt("LIB_KIND");
            gameTypeKind = applicationInfo.metaData.getInt("GAME_TYPE");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
   @Override
	public void onRealse() {
		super.onRealse();
	}

	public void setADOpen(int aDOpen) {
		ADOpen = aDOpen;
	}

	public void setAdDefenceOf(String adDefenceOf) {
		this.adDefenceOf = adDefenceOf;
	}

	public void setCanShuPkgName(String canShuPkgName) {
		this.canShuPkgName = canShuPkgName;
	}

	public void setCardKind(int cardKind) {
		this.cardKind = cardKind;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setDXON(int dXON) {
		DXON = dXON;
	}

	public void setDXQD(String dXQD) {
		DXQD = dXQD;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public void setFirstTime(boolean isFirstTime){
		this.isFirstTime=isFirstTime;
    }

	public void setFree(String free) {
		this.free = free;
	}

	public void setGDOpen(int gDOpen) {
		GDOpen = gDOpen;
	}
	
	public void setGGOpen(int gGOpen) {
		GGOpen = gGOpen;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	
	public void setGameTypeKind(int gameTypeKind) {
		this.gameTypeKind = gameTypeKind;
	}

	public void setIpControl(boolean ipControl) {
		this.ipControl = ipControl;
	}

	public void setIsFirstTime(boolean isFirstTime) {
		this.isFirstTime = isFirstTime;
	}

	public void setIsStartFailecl(String isStartFailecl) {
		this.isStartFailecl = isStartFailecl;
	}

	public void setLBKeepTime(int lBKeepTime) {
		LBKeepTime = lBKeepTime;
	}

	public void setLibKind(int libKind) {
		this.libKind = libKind;
	}

	public void setLimitMoney(float limitMoney) {
		this.limitMoney = limitMoney;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	//设置打开或者关闭log
	public void setLogOpen(boolean logOpen) {
		this.logOpen=logOpen;
	}
	
	public void setOnlineNumName(String onlineNumName) {
		this.onlineNumName = onlineNumName;
	}

	public void setQDMG(boolean qDMG) {
		QDMG = qDMG;
	}
	
	public void setQZKind(int QZKind){
		this.QZCardKind = QZKind;
	}

	public void setSdkKind(String sdkKind) {
		this.sdkKind = sdkKind;
	}

	public void setUmKey(String umKey) {
		this.umKey = umKey;
	}
	
	public void setUm_Number(String um_Number) {
		this.Um_Number = um_Number;
	}

	public void setXslimit(boolean xslimit) {
		this.xslimit = xslimit;
	}

	public void setZPOf(boolean zPOf) {
		ZPOf = zPOf;
	}
	
	public void setZS(int zS) {
		this.ZS = zS;
	}
	
	
}
