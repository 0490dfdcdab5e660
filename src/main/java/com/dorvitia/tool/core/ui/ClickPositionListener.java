package com.dorvitia.tool.core.ui;

/**
 * Told where a click was released, in screen pixels.
 */
public interface ClickPositionListener {
	public void onClick(int x, int y);
}
