// Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge: logs the script instead of running it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static int evalString(String script) {
		Log.d("Cocos2dxJavascriptJavaBridge", script);
		return 0;
	}
}
