// Stand-in for the NewbieGuide library (com.app.hubert.guide, minified names as the app calls them): not served; a small working guide overlay.
package com.app.hubert.guide.a;

import android.view.View;

/** Told when a page's layout has been inflated into the guide. */
public interface d_2 {
    void a(View view, com.app.hubert.guide.core.b_2 controller);
}
