/*
 * Each flag is computed once, by Class.forName, while this class initializes, and is only read
 * afterwards, so repeated checks cost nothing. The androidx and support-library names are probed
 * separately because an app may ship either set, both or neither.
 */
package com.tendcloud.codeless;

/**
 * Which UI libraries the host app ships, found once by class name.
 */
final class LibraryChecker {

    private static final boolean ANDROIDX_FRAGMENT = hasClass("androidx.fragment.app.Fragment");
    private static final boolean SUPPORT_FRAGMENT = hasClass("android.support.v4.app.Fragment");
    private static final boolean ANDROIDX_VIEWPAGER = hasClass("androidx.viewpager.widget.ViewPager");
    private static final boolean SUPPORT_VIEWPAGER = hasClass("android.support.v4.view.ViewPager");
    private static final boolean ANDROIDX_RECYCLERVIEW = hasClass("androidx.recyclerview.widget.RecyclerView");
    private static final boolean SUPPORT_RECYCLERVIEW = hasClass("android.support.v7.widget.RecyclerView");

    /**
     * Catching Throwable also treats errors such as NoClassDefFoundError during loading as absent;
     * Class.forName also initializes the class it finds.
     */
    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    static boolean hasAndroidxFragment() {
        return ANDROIDX_FRAGMENT;
    }

    static boolean hasSupportFragment() {
        return SUPPORT_FRAGMENT;
    }

    static boolean hasAndroidxViewPager() {
        return ANDROIDX_VIEWPAGER;
    }

    static boolean hasSupportViewPager() {
        return SUPPORT_VIEWPAGER;
    }

    static boolean hasAndroidxRecyclerView() {
        return ANDROIDX_RECYCLERVIEW;
    }

    static boolean hasSupportRecyclerView() {
        return SUPPORT_RECYCLERVIEW;
    }
}
