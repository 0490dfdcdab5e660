package com.dorvitia.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads, scales, cuts and draws the UI images.
 */
public class ImageUtil {
	/**
	 * The image at path in assets, null when it cannot be read.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String path) {
		Bitmap image = null;
		try {
			InputStream is = context.getAssets().open(path);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Scales by sx across and sy down.
	 */
	public static Bitmap imgMatixBili(Bitmap bitmap, float sx, float sy) {
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap imgMatixBili(Bitmap bitmap, float s) {
		return imgMatixBili(bitmap, s, s);
	}

	/**
	 * Scales to w by h pixels.
	 */
	public static Bitmap imgMatix(Bitmap bitmap, float w, float h) {
		return imgMatixBili(bitmap, w / bitmap.getWidth(), h / bitmap.getHeight());
	}

	public static void DrawBitmap(Bitmap bitmap, float x, float y, Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public static int getBitmapWidth(Bitmap bitmap) {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public static int getBitmapHight(Bitmap bitmap) {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public static Bitmap createBitmap(Bitmap bitmap, int x, int y, int w, int h) {
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}
}
