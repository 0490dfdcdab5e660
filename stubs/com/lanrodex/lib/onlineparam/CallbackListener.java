// Stand-in for the maker's online-parameter library: result callback.
package com.lanrodex.lib.onlineparam;

public interface CallbackListener {
	void onResult(String result);
}
