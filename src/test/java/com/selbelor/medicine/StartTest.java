/*
 * Robolectric tests of the app's start against the shared test server. The first test runs the
 * splash screen into MainActivity and pulls the home page to refresh it. The others cover the
 * consent dialog, the refresh of a stored login, a login the server no longer accepts, and the
 * update offer. Every test calls TestApp.reset() first, so it sees empty preferences and no token
 * unless it calls TestApp.login(). Each test builds an activity and then uses TestApp.await or
 * settle to run the main looper while the server's replies come back from other threads. @After
 * drains the looper so that work one test posted does not run inside the next.
 */
package com.selbelor.medicine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.login.splash.SplashActivity;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.views.dialog.UserAgreementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: the start from the launcher, consent, and the main shell's own requests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Clearing the preferences removes "userDialog" as well, which is why a plain MainActivity
        // start in this class shows the consent dialog.
        TestApp.reset();
    }

    @After
    public void flush() {
        // Runs whatever the finished test left posted on the main looper before the next test
        // resets the shared state.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void splashCachesTheAdAndOpensTheHomeTabFilledFromTheServer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash stores the ad reply under "advertise". The condition is polled because that
        // reply arrives on a network thread and only lands when the looper is idled.
        TestApp.await(() -> SpUtil.getInstance().existKey("advertise"));
        assertTrue(SpUtil.getInstance().getString("advertise").contains("/static/ads/splash.png"));

        // Two seconds of looper time must be enough for the splash to start MainActivity;
        // TestApp.next fails if no intent for MainActivity was recorded by then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = TestApp.next(splash, MainActivity.class);
        RecyclerView hot = main.findViewById(R.id.rv_hot);
        // The home tab is expected to fill the hot list with exactly five items from the server;
        // the screen texts are read only after that.
        TestApp.await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 5);
        assertTrue(TestApp.texts(main.getWindow().getDecorView()).contains("心血管内科"));
        assertTrue(TestApp.texts(main.getWindow().getDecorView()).contains("胃镜检查前要准备什么"));

        // A pull reloads the home page; the doctor pager keeps its one rotation timer.
        long timers = timers();
        ((SmartRefreshLayout) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.refresh)).autoRefresh();
        // One second of looper time lets the pull-to-refresh start, and settle lets its requests
        // return before the Timer threads are counted again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestApp.settle();
        // An equal count means the reload built no new java.util.Timer thread for the doctor
        // pager.
        assertEquals(timers, timers());
    }

    /**
     * java.util.Timer names its thread "Timer-" plus a serial number by default, so this counts
     * every such thread alive in the JVM, including those of other code; only the before-and-after
     * difference is meaningful.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void firstStartAsksForConsentAndAgreeingStoresIt() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog shown so far is taken to be the consent dialog; no preference exists
        // yet to tell the activity otherwise.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(SpUtil.getInstance().existKey("userDialog"));
        // Tapping agree must both write "userDialog" and dismiss the dialog, which the next two
        // assertions check.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(SpUtil.getInstance().existKey("userDialog"));
        assertFalse(dialog.isShowing());

        // Forgets the dialog recorded above, so that the check below sees only what the second
        // start shows; a null result also passes, since null is never an instance.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
    }

    @Test
    public void theMainScreenRefreshesAStoredLoginAndCachesConfigAndUser() {
        // Registers the user and stores a valid token pair, so MainActivity starts as logged in.
        TestApp.login("13800000001", "password1");
        String before = SpUtil.getInstance().getString("token");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.await(() -> SpUtil.getInstance().existKey("userInfo"));
        // A different stored token proves the main screen exchanged the stored login for a new one
        // instead of only reading it.
        assertFalse(before.equals(SpUtil.getInstance().getString("token")));
        assertTrue(SpUtil.getInstance().getString("userInfo").contains("13800000001"));
        assertNotNull(SpUtil.getInstance().getObject("commonConfig"));
    }

    @Test
    public void aStaleLoginSendsTheUserBackToLogin() {
        TestApp.login("13800000002", "password1");
        // The server now refuses this user's refresh token, so the refresh the main screen tries
        // on start has to fail.
        TestApp.server.expireRefreshTokens("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the failed refresh to clear the login, either by removing the "token" key or
        // by storing an empty value.
        TestApp.await(() -> !SpUtil.getInstance().existKey("token") || SpUtil.getInstance().getString("token").isEmpty());
        Intent intent = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity hands out recorded starts one at a time, oldest first, and gives
        // null once none are left; the loop skips any other screens started on the way to
        // LoginActivity.
        while (intent != null && !LoginActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("login not opened", intent);
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        // The server is shared by every test, so this offer stays in place until the finally block
        // below puts version "1.0" back.
        TestApp.server.setLatestVersion("9.0", TestApp.server.baseUrl() + "static/app.apk", false, "new");
        try {
            // Marks consent as given so that the consent dialog is not shown and the latest dialog
            // is the update offer.
            SpUtil.getInstance().putString("userDialog", "1");
            Robolectric.buildActivity(MainActivity.class).setup();
            TestApp.await(() -> ShadowDialog.getLatestDialog() != null);
            View top = ShadowDialog.getLatestDialog().findViewById(R.id.tv_top);
            // The update offer is recognised by its tv_top view being visible.
            assertTrue(top.getVisibility() == View.VISIBLE);
        } finally {
            TestApp.server.setLatestVersion("1.0", "", false, "");
        }
    }
}
