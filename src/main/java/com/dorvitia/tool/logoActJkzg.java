package com.dorvitia.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.DragonWarrior.org.AppActivity;

/**
 * The health advisory, shown briefly before the game.
 */
public class logoActJkzg extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView jkzg = new ImageView(this);
		jkzg.setImageBitmap(ImageUtil.getImageFromAssetsFile(this, "extendUiImage/jkzg.png"));
		setContentView(jkzg);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(logoActJkzg.this, AppActivity.class));
				finish();
			}
		}, 2000);
	}
}
