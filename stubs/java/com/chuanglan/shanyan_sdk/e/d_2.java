// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, minified names as the app calls them): not served / needs the carriers' service; reports one-click login unavailable.
package com.chuanglan.shanyan_sdk.e;

/** Result of fetching the phone number in advance. */
public interface d_2 {
    void a(int code, String result);
}
