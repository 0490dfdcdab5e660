// Stand-in for the qq.e ad SDK's native media ad: type only.
package com.qq.e.ads.nativ;

public class NativeMediaAD {
}
