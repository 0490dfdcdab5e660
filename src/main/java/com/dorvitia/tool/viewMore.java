package com.dorvitia.tool;

import android.app.Activity;
import android.os.Bundle;

import cn.egame.terminal.paysdk.EgamePay;

public class viewMore extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opens the EgamePay more-games screen as soon as this activity starts.
		EgamePay.moreGame(this);
	}
}
