// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, minified names as the app calls them): not served / needs the carriers' service; reports one-click login unavailable.
package com.chuanglan.shanyan_sdk.f;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.e.i;

/**
 * The look of the sign-in page. The builder's values style that page, which this stand-in never
 * opens, so it takes them and keeps none.
 */
public class c_2 {
    private c_2() {
    }

    public static class a_2 {
        public a_2 a(String s) {
            return this;
        }

        public a_2 a(String s1, String s2) {
            return this;
        }

        public a_2 a(String s1, String s2, String s3, String s4, String s5) {
            return this;
        }

        public a_2 a(View view, boolean b1, boolean b2, i listener) {
            return this;
        }

        public a_2 b(int i1, int i2) {
            return this;
        }

        public a_2 c(Drawable drawable) {
            return this;
        }

        public a_2 c(int i1, int i2) {
            return this;
        }

        public a_2 d(Drawable drawable) {
            return this;
        }

        public a_2 e(Drawable drawable) {
            return this;
        }

        public a_2 e(String s) {
            return this;
        }

        public a_2 f(Drawable drawable) {
            return this;
        }

        public a_2 p(boolean b) {
            return this;
        }

        public a_2 q(boolean b) {
            return this;
        }

        public a_2 t(int value) {
            return this;
        }

        public a_2 v(int value) {
            return this;
        }

        public a_2 y(int value) {
            return this;
        }

        public a_2 E(int value) {
            return this;
        }

        public a_2 I(int value) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
