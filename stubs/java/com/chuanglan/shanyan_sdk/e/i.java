// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, minified names as the app calls them): not served / needs the carriers' service; reports one-click login unavailable.
package com.chuanglan.shanyan_sdk.e;

import android.content.Context;
import android.view.View;

/** Click on a custom view placed on the sign-in page. */
public interface i {
    void a(Context context, View view);
}
