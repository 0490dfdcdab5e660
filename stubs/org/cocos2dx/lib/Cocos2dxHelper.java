// Stand-in for the Cocos2d-x engine's Java helper: there is no GL thread here, so work runs at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
