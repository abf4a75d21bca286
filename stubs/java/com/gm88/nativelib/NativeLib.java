// Stand-in for the app's native key library (com.gm88.nativelib, a .so that does not load here): answers the key from the Java system property kate4.native.key.
package com.gm88.nativelib;

/** Holds no key: the key comes from the system property kate4.native.key (null when unset). */
public class NativeLib {
    public static String getKey() {
        return System.getProperty("kate4.native.key");
    }
}
