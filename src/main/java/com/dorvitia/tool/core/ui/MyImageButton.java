/*
 * A tappable bitmap element for the canvas UI. Each constructor takes a bitmap or loads one from
 * assets, then rescales it with the static scale factors of MyCanvasView, so those fields must be
 * set before any button is built. flushRect then derives the screen-space hit rectangle btrect
 * from the stored position and the scaled bitmap size. The position and image setters keep btrect
 * in step with x, y and bitmap. onClick and onClickPosition only forward to listeners when one has
 * been set.
 */
package com.dorvitia.tool.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.dorvitia.tool.ImageUtil;

public class MyImageButton implements ObjectInterface{
	public int alpha = 255;
	public Bitmap bitmap;
	public float x, y;
	boolean  isXZ;//是否在旋转
	public int angle;
	boolean  visiable = true;//确定是否可见
	/**
	 * In screen pixels: left/top are x and y times MyCanvasView.scalew/scaleh, and width/height
	 * come from the already-scaled bitmap. For example, x=100 with scalew=1.5 gives left 150, and
	 * a 60 px wide bitmap gives right 210.
	 */
	public RectF btrect;//四个点，得到点击区域
	public ClickListn cl;
	public ClickPositionListener cpl;
	public Context context;
	 /**
	  * Copied once from MyCanvasView.scale at construction; changeImage reuses it rather than
	  * re-reading the canvas value.
	  */
	 float scale;//缩放比例
	 float min;
	float screenWidth, screenHeight;
	public MyImageButton(Context context,Bitmap bitmap, float x, float y) {
		this.context = context;
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;		
		screenWidth = MyCanvasView.screenWidth;
		screenHeight = MyCanvasView.screenHeight;
		scale = MyCanvasView.scale;
		float scalew = MyCanvasView.scalew;
		float scaleH = MyCanvasView.scaleh;
		// The bitmap must be rescaled before flushRect, because the rectangle takes its size from
		// the bitmap's current width and height.
		this.bitmap = ImageUtil.imgMatixBili(this.bitmap, scalew, scaleH);
		flushRect();
	}
	
	/**
	 * @param isScaleWH 新建是否长宽同时缩放
	 */
	public MyImageButton(Context context,Bitmap bitmap, float x, float y,boolean isScaleWH) {
		this.context = context;
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;		
		screenWidth = MyCanvasView.screenWidth;
		screenHeight = MyCanvasView.screenHeight;
		scale = MyCanvasView.scale;
		float scalew,scaleH;
		scalew = scale;
		scaleH = scale;
		// With false, both axes use the single uniform scale, which keeps the image's aspect
		// ratio; with true, width and height are stretched independently to the canvas's per-axis
		// factors.
		if(isScaleWH){
			scalew = MyCanvasView.scalew;
			scaleH = MyCanvasView.scaleh;
		}
		this.bitmap = ImageUtil.imgMatixBili(this.bitmap, scalew, scaleH);
		flushRect();
	}
	
	public MyImageButton(Context context,String url, float x, float y) {
		this.context = context;
		screenWidth = MyCanvasView.screenWidth;
		screenHeight = MyCanvasView.screenHeight;		
		this.x = x;
		this.y = y;		
		scale = MyCanvasView.scale;
		this.bitmap = ImageUtil.getImageFromAssetsFile(context,url);
		float scalew = MyCanvasView.scalew;
		float scaleH = MyCanvasView.scaleh;
		this.bitmap = ImageUtil.imgMatixBili(this.bitmap,scalew, scaleH);
		flushRect();
		
	}
	@Override
	public void addTo(View mcv) {
		
		
	}
	
	/**
	 * 改变图片
	 */
	public void changeImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Scales both axes by the one uniform factor, not by scalew/scaleh as the first and third
		// constructors do.
		this.bitmap = ImageUtil.imgMatixBili(this.bitmap,scale);
		flushRect();
	}
	
	/**
	 * 改变图片
	 */
	public void changeImage(String url){
		this.bitmap = ImageUtil.getImageFromAssetsFile(context,url);
		this.bitmap = ImageUtil.imgMatixBili(this.bitmap,scale);
		flushRect();
	}
	
	/**
	 * Rebuilds btrect from the current x, y and bitmap; call it after any of these change, or hit
	 * testing uses the old area.
	 */
	public void flushRect(){
		float x1 = x*MyCanvasView.scalew;
		float y1 = y*MyCanvasView.scaleh;
		float x2 = x1 + bitmap.getWidth();
		float y2 = y1 + bitmap.getHeight();
		btrect = new RectF(x1, y1, x2, y2);
	}
	
	public Positon getPositon(){
		Positon p = new Positon(x, y);
		return p;
	}
	
	public boolean isVisiable() {
		return visiable;
	}
	
	public void onClick(){
		if(cl!=null){
			cl.onclick();
		}		
	}

	/**
	 * Coordinates are passed to the listener unchanged, with no conversion against btrect.
	 */
	public void onClickPosition(int newx, int newy){
		if(cpl!=null){
			cpl.onClick(newx, newy);
		}
	}
	
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	
	public void setFullScreen(){
		bitmap = ImageUtil.imgMatix(bitmap, screenWidth, screenHeight);
	}

	@Override
	public void setOnClickListen(ClickListn cl) {
		this.cl = cl;		
	}
	/**
	 * 设置点击监听（有该按下坐标）
	 */
	public void setOnClickPositionListener(ClickPositionListener cpl){
		this.cpl = cpl;
	}
	
	@Override
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		flushRect();
	}
	public void setPosition(Positon p) {
		this.x = p.x;
		this.y = p.y;
	}
	
	@Override
	public void setPositionX(int x) {
		this.x = x;
		flushRect();
	}
	
	@Override
	public void setPositionY(int y) {
		this.y = y;
		flushRect();
	}
	
	public void setVisiable(boolean visiable) {
		this.visiable = visiable;
	}
	public void setXZ(){
		isXZ = true;
		
	}
	
	public void stapXZ(){
		isXZ = false;
	}
}
