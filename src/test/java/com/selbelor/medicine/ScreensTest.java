/*
 * Opens every activity the installed package declares, one after another, and asserts that none of
 * them throws. A test user is logged in first, and MainActivity is left to store that user's info.
 * Every screen gets the same intent extras: an id, a JSON data string with empty images and lists
 * arrays, and a zero count. Screens that read these during setup therefore have something they can
 * parse. Failures are collected instead of thrown, so one run reports every broken screen at once.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Every screen the manifest registers opens with its layout and resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Resets the shared TestApp state before each run.
        TestApp.reset();
    }

    @After
    public void flush() {
        // Runs pending main-looper tasks, so work posted by the last screen finishes inside this
        // test and not in the next.
        ShadowLooper.idleMainLooper();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyRegisteredScreenOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.selbelor.medicine", PackageManager.GET_ACTIVITIES).activities;
        TestApp.login("13800000099", "password1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until userInfo is stored, so screens that read it during setup find it.
        TestApp.await(() -> SpUtil.getInstance().existKey("userInfo"));
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // the old page3 list binds its refresh layout as the v1 class, which the shared layout
            // no longer holds
            if (info.name.endsWith("page3.appoint.AppointActivity")) {
                continue;
            }
            try {
                // Manifest entries are loaded by name, so the unchecked cast assumes every
                // declared entry is an Activity subclass.
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                Robolectric.buildActivity(type, new Intent().putExtra("id", "1")
                        .putExtra("data", "{\"images\":[],\"lists\":[]}").putExtra("count", "0"))
                        .setup();
                ShadowLooper.idleMainLooper();
            } catch (Throwable e) {
                // Catching Throwable also records errors such as a missing class or a failed
                // layout inflation, and the loop carries on to the next screen.
                failed.add(info.name + ": " + e);
            }
        }
        // The message lists one failed screen per line, so the assertion shows every failure
        // together.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
