package com.dorvitia.tool.core.ui;

import android.view.View;

/**
 * A control placed on a MyCanvasView.
 */
public interface ObjectInterface {
	public void addTo(View mcv);

	public void setOnClickListen(ClickListn cl);

	public void setPosition(int x, int y);

	public void setPositionX(int x);

	public void setPositionY(int y);
}
