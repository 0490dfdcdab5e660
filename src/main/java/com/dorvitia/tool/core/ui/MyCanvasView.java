package com.dorvitia.tool.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitia.tool.ImageUtil;
import com.dorvitia.tool.core.GolablMthodUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * A view laid out at a design size and scaled to the screen; it draws its MyImageButtons and
 * routes a released touch to the buttons under it.
 */
public class MyCanvasView extends View {
	public static float screenWidth, screenHeight;
	public static float scalew = 1, scaleh = 1, scale = 1;
	public ArrayList<MyImageButton> buttons = new ArrayList<MyImageButton>();
	Context context;

	public MyCanvasView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Sets the scales from the design size to the display.
	 */
	public void setWH(float designW, float designH) {
		screenWidth = GolablMthodUtil.getWeidth(context);
		screenHeight = GolablMthodUtil.getHeight(context);
		scalew = screenWidth / designW;
		scaleh = screenHeight / designH;
		scale = Math.min(scalew, scaleh);
	}

	/**
	 * Adds a button for each {"url","x","y"} of the JSON array at path in assets.
	 */
	public void addUIXML(String path) {
		try {
			InputStream in = context.getAssets().open(path);
			JSONArray ui = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			for (int i = 0; i < ui.length(); i++) {
				JSONObject o = ui.getJSONObject(i);
				buttons.add(new MyImageButton(context, o.getString("url"), (float) o.getDouble("x"), (float) o.getDouble("y")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		for (MyImageButton b : buttons) {
			if (b.isVisiable()) {
				paint.setAlpha(b.alpha);
				ImageUtil.DrawBitmap(b.bitmap, b.btrect.left, b.btrect.top, canvas, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (MyImageButton b : buttons) {
				if (b.isVisiable() && b.btrect.contains(event.getX(), event.getY())) {
					b.onClick();
					b.onClickPosition((int) event.getX(), (int) event.getY());
				}
			}
		}
		return true;
	}
}
