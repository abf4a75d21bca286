package com.kate4.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.UserGuideActivity;
import com.gm88.v2.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start command (not a test: surefire's default patterns skip it). It starts the stand-in server, then the
 * Application from the manifest (Robolectric), the launcher WelcomeActivity as a user would, taps "allow", follows
 * the guide to the main screen, waits for the first tab's list and writes the screen to target/start-screen.png.
 * Run: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @BeforeClass
    public static void server() {
        System.out.println("stand-in server: " + AppHost.server().baseUrl());
    }

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.allow));
        Intent next = following(screen);
        if (next.getComponent().getClassName().equals(UserGuideActivity.class.getName())) {
            screen = Robolectric.buildActivity(UserGuideActivity.class, next).setup().get();
            ((ViewPager) screen.findViewById(R.id.viewPages)).setCurrentItem(3, false); // swiped to the last page
            AppHost.tap(screen.findViewById(R.id.gotoMain));
            next = following(screen);
        }
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, next).setup().get();
        running(() -> main.fragments != null && main.fragments.get(0).getView() != null
                && ((RecyclerView) main.fragments.get(0).getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        // the startup windows (update, home ad, sign-in) have their turn; the last one is closed as a user would
        running(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        running(() -> true);

        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen written to target/start-screen.png");
    }

    private static Intent following(Activity activity) {
        Intent[] next = new Intent[1];
        running(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets time pass on the main looper (its clock stands still otherwise) until the condition holds. */
    private static void running(BooleanSupplier condition) {
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, 20000);
    }
}
