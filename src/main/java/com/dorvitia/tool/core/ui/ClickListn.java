package com.dorvitia.tool.core.ui;

public interface ClickListn {
	public void onclick();
}
