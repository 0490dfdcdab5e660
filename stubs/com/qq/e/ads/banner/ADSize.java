// Stand-in for the qq.e ad SDK's banner size.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
