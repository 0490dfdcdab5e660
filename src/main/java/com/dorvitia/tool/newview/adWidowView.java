/*
 * A canvas view that is shown inside a dialog. It builds its UI from a JSON layout at a 720×1280
 * design size, and its close button dismisses that dialog.
 */
package com.dorvitia.tool.newview;

import android.app.Dialog;
import android.content.Context;

import com.dorvitia.tool.core.ui.ClickListn;
import com.dorvitia.tool.core.ui.MyCanvasView;

public class adWidowView extends MyCanvasView {
	public int lbkind;
	Dialog dialog;

	public adWidowView(Context context, Dialog dialog, int kind) {
		super(context);
		System.out.println("context====");
		this.dialog = dialog;
		showLibao();
	}

	public void showLibao() {
		setWH(720, 1280);
		addUIXML("res/ad/NewUI_1.json");
		// The last button of the layout is the close button.
		buttons.get(buttons.size() - 1).setOnClickListen(new ClickListn() {
			@Override
			public void onclick() {
				dialog.dismiss();
			}
		});
	}

}
