/*
 * Robolectric tests of MainActivity's tabs against the shared test server, both logged out and
 * logged in. Each test starts from TestApp.reset() and marks consent as given, so no consent
 * dialog opens. The tab() helper builds a fresh MainActivity, lets its start-up requests settle
 * and then taps a tab button. The tests then wait, through TestApp.await, for the server's data to
 * reach the views. The texts() helper reads every visible text on the screen.
 */
package com.selbelor.medicine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8 to 11: the four tabs with the server's data, logged in and out.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() {
        TestApp.reset();
        // With "userDialog" present the consent dialog stays closed, so tab taps and dialogs in
        // these tests are not mixed up with it.
        SpUtil.getInstance().putString("userDialog", "1");
    }

    @After
    public void flush() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Settles before the tap so the main screen's own start-up replies have landed; the tab's
     * requests then start from a quiet looper.
     */
    private static MainActivity tab(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        main.findViewById(id).performClick();
        return main;
    }

    private static List<String> texts(MainActivity main) {
        return TestApp.texts(main.getWindow().getDecorView());
    }

    @Test
    public void expertsArePagedTenAtATime() {
        MainActivity main = tab(R.id.rb_expert);
        // The second fragment the fragment manager holds is taken as the expert page once its tab
        // has been tapped.
        View page = main.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first page holds ten experts; the load-more call below asks for the next page.
        TestApp.await(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) page.findViewById(R.id.refresh)).autoLoadMore();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Twelve means the server's second page added two more rows to the first ten: 10 + 2.
        TestApp.await(() -> list.getAdapter().getItemCount() == 12);
        TestApp.settle();
        // The count is checked again after settling, so a late duplicate append or an extra page
        // would make it fail.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void serviceCentreShowsTheLatestNoticeWhenLoggedIn() {
        TestApp.login("13800000011", "password1");
        // The notice is added before MainActivity opens, so the service tab's fetch on opening
        // already returns it.
        TestApp.server.addSystemNotice("停诊通知", "本周六门诊暂停", "请改约其他时间。");
        MainActivity main = tab(R.id.rb_service);
        TestApp.await(() -> texts(main).contains("本周六门诊暂停"));
    }

    @Test
    public void mineShowsTheUserOrSendsToLogin() {
        MainActivity main = tab(R.id.rb_mine);
        TestApp.settle();
        // Logged out, the mine tab shows its not-logged-in label among the screen texts.
        assertTrue(texts(main).contains("未登录"));
        // Tapping the header while logged out must start LoginActivity as the next recorded
        // activity.
        main.findViewById(R.id.rl_head).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000012", "password1");
        // A new MainActivity is built after login, so the mine tab reads the stored token from the
        // start.
        MainActivity mine = tab(R.id.rb_mine);
        TestApp.await(() -> texts(mine).contains("13800000012"));
    }
}
