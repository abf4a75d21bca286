// Stand-in for the NewbieGuide library (com.app.hubert.guide, minified names as the app calls them): not served; a small working guide overlay.
package com.app.hubert.guide.a;

/** Told when the guide is shown (a) and removed (b). */
public interface b_2 {
    void a(com.app.hubert.guide.core.b_2 controller);

    void b(com.app.hubert.guide.core.b_2 controller);
}
