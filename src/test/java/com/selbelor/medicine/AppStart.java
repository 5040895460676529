/*
 * Runs the app once under Robolectric with native graphics and records each screen instead of
 * asserting anything. start opens SplashActivity, advances the main looper so the splash moves on
 * to MainActivity, then clicks the four bottom tabs in turn. For every screen, show prints the
 * activity, its visible fragments and all texts, lays the window out at 1080 by 1920, and saves a
 * full-quality PNG named after the screen under target/screens.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.login.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of a start, not a test: README's start command runs it. It starts the stand-in
 * server and the app from its launcher, the way Android does, then prints what each screen shows
 * and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + TestApp.server.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("splash", splash);
        // Two seconds of looper time let the splash screen's delayed start run, after which next
        // expects MainActivity.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        MainActivity main = TestApp.next(splash, MainActivity.class);
        TestApp.settle();
        // tabs and names are parallel arrays; the name at each index becomes the printed heading
        // and the PNG's file name.
        int[] tabs = {R.id.rb_home, R.id.rb_expert, R.id.rb_service, R.id.rb_mine};
        String[] names = {"home", "experts", "service", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            TestApp.settle();
            show(names[i], main);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        // Only MainActivity hosts fragments here; for any other activity an empty list makes the
        // loop do nothing.
        for (Fragment fragment : activity instanceof MainActivity
                ? ((MainActivity) activity).getSupportFragmentManager().getFragments()
                : java.util.Collections.<Fragment>emptyList()) {
            if (fragment.isVisible()) {
                System.out.println("   tab " + fragment.getClass().getSimpleName());
            }
        }
        for (String text : TestApp.texts(root)) {
            // Newlines are flattened so each text stays on one printed line.
            System.out.println("   " + text.replace('\n', ' '));
        }
        // The window is measured and laid out explicitly so the bitmap always gets a fixed 1080 by
        // 1920 frame, whatever display Robolectric emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the directory already exists; the result is ignored, and the
        // write below fails if the directory still cannot be made.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
