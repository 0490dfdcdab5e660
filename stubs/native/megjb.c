/* Stand-in for the mobile billing SDK's native library libmegjb, which the loading screen loads
 * with System.loadLibrary("megjb") on the mobile billing path. It holds nothing: the SDK itself is
 * not rebuilt. The build compiles it to target/robolectric/libmegjb.so for the tests. */
