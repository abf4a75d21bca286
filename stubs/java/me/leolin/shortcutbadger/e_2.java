// Stand-in for a class of the ShortcutBadger fork the app was built with (me.leolin.shortcutbadger.e_2, not in the served 1.1.22): holds the notification icon the app sets.
package me.leolin.shortcutbadger;

/** The app's icon for badge notifications; set by the app, read by nothing in the served badger. */
public class e_2 {
    public static int a;
}
