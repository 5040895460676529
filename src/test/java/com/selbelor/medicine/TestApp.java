/*
 * Static helpers that every Robolectric test here shares. On first use the class starts one
 * StubServer and sets the system properties api.base.url and oss.endpoint to its address, and that
 * server and its data then last for the whole JVM. Tests call reset() in @Before and login() to
 * seed a session. await() and settle() run the main looper while network threads deliver replies.
 * next() follows an activity start, pick() drives the photo picker through to its result, and
 * texts() reads a screen.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.bean.RegisterBean;
import com.selbelor.medicine.utils.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared fixture: one stand-in server on a free loopback port for the whole run, the app pointed at
 * it, and helpers to wait for requests and read screens.
 */
public final class TestApp {
    /**
     * Created in the static initializer, so the server exists before any test that names TestApp
     * builds an activity. Users, notices and versions added by one test are still there for later
     * tests.
     */
    public static final StubServer server = startServer();

    private static StubServer startServer() {
        try {
            // Port 0 lets the system choose a free port, which baseUrl() and port() then report.
            StubServer s = StubServer.start(0);
            System.setProperty("api.base.url", s.baseUrl());
            System.setProperty("oss.endpoint", "http://127.0.0.1:" + s.port());
            return s;
        } catch (Exception e) {
            // An exception here fails the class initialization, so every later use of TestApp in
            // the run fails as well.
            throw new IllegalStateException(e);
        }
    }

    private TestApp() {
    }

    /**
     * Forgets what an earlier test left in static state: EventBus subscribers of activities
     * that were never destroyed, the login token and the stored preferences.
     */
    public static void reset() {
        // let requests an earlier test left running land before its state is cleared
        settle();
        try {
            // With defaultInstance null, the next EventBus.getDefault() builds a new bus, dropping
            // every subscriber registered by activities of earlier tests.
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
            // ButterKnife re-enables clicks from a posted runnable that an earlier test may have lost
            field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            field.setAccessible(true);
            // DebouncingOnClickListener keeps one static flag for all its listeners; if it was
            // left false, every ButterKnife click in later tests would be ignored.
            field.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // MyApp.token is static, so without this a later test would start logged in with an
        // earlier test's token.
        MyApp.token = "";
        // SpUtil keeps the preferences of the first test's application
        SpUtil.getInstance().clearData();
        // Runs anything the steps above posted, so the test starts from an empty main queue.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper (and with it the results that Rx's io threads post to it) until the
     * condition holds, failing after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline is in wall-clock milliseconds, ten seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check, so results already posted by io threads are
            // delivered first.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that turns true on
            // the last pass still returns normally.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // Pausing 20 ms gives network threads time to post their results before the next
                // pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Lets pending requests finish: idles until nothing new arrives for a short while.
     */
    public static void settle() {
        // Always runs 15 passes of idling the looper and sleeping 20 ms, at least 300 ms of wall
        // time, whether or not anything arrives. The final idle below runs whatever was posted
        // during the last sleep.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Registers a user on the server and stores the login the way LoginActivity does.
     */
    public static void login(String phone, String password) {
        server.addUser(phone, password);
        // tokens[0] is the access token and tokens[1] the refresh token, as the setters below use
        // them.
        String[] tokens = server.issueTokens(phone);
        RegisterBean.TokenBean token = new RegisterBean.TokenBean();
        token.setAccess_token(tokens[0]);
        token.setRefresh_token(tokens[1]);
        RegisterBean bean = new RegisterBean();
        bean.setToken(token);
        // The bean is stored as JSON under "token", the key the tests read back and watch for
        // being cleared.
        SpUtil.getInstance().putString("token", new Gson().toJson(bean));
        MyApp.token = tokens[0];
    }

    /**
     * Starts the activity the given one asked for, the way Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest recorded start. The test fails if nothing was started or if the start
        // was for a different activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        // The new activity is built with the recorded intent, so its extras arrive, and setup()
        // runs it through resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps the tile that opens the photo dialog, chooses the gallery and answers as PictureSelector
     * does, with a file for each byte array (null: a file since gone).
     */
    public static void pick(Activity a, View tile, byte[]... images) throws Exception {
        // One LocalMedia per argument, in order. For example, pick(a, tile, bytes, null) gives two
        // entries, and the second points at a temp file that was deleted at once.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (byte[] bytes : images) {
            File image = File.createTempFile("pic", ".png");
            if (bytes == null) image.delete(); else Files.write(image.toPath(), bytes);
            LocalMedia media = new LocalMedia();
            media.setPath(image.getAbsolutePath());
            media.setMimeType("image/png");
            picked.add(media);
        }
        // Grants the storage and camera permissions up front, so the app's permission checks pass
        // before the gallery is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA, WRITE_EXTERNAL_STORAGE);
        // PictureSelector opens at most once in 800 ms by the wall clock, BaseActivity the same
        // screen at most once a second by the looper's
        Thread.sleep(900);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Clears earlier recorded starts, so getNextStartedActivityForResult below returns the
        // picker's request.
        shadowOf(a).clearNextStartedActivities();
        tile.performClick();
        // Settles so the photo dialog is showing before its gallery entry is looked up.
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowLooper.idleMainLooper();
        // receiveResult delivers the result to the activity under the request code of the picker's
        // recorded intent, with PictureSelector's own result extras holding the picked list.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked));
        // Clears the picker's intent so that a later next() or other start check does not find it.
        shadowOf(a).clearNextStartedActivities();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Every visible text on the screen, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Walks the views depth first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and empty texts are skipped. Only each view's own visibility flag is
     * checked, so a view outside the visible area is still read if it is attached.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
