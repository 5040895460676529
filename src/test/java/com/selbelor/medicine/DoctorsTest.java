/*
 * Drives the home tab's department, search, doctor profile and lecture screens under Robolectric
 * against TestApp.server, whose seeded data the counts and names below assume. setUp clears the
 * token, user info and search history so each test starts logged out with no history. home waits
 * for the hot departments to load, layout gives the window a tall fixed size so RecyclerViews bind
 * rows to read or click, later moves the clock past the screens' repeat-start guard, and next
 * returns the activity the previous one started.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selbelor.medicine.ui.InfoListActivity;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.detail.InfoDetailActivity;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.page1.common.profess.DoctorDetailActivity;
import com.selbelor.medicine.ui.page1.common.profess.healthy.HealthyFragment;
import com.selbelor.medicine.ui.page1.common.profess.special.SpecialFragment;
import com.selbelor.medicine.ui.page1.common.room.RoomActivity;
import com.selbelor.medicine.ui.page1.common.room.all.SelectRoomActivity;
import com.selbelor.medicine.ui.page3.ConversationActivity;
import com.selbelor.medicine.ui.page4.appoint.now.AppointNowActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationActivity;
import com.selbelor.medicine.ui.search.SearchHistoryActivity;
import com.selbelor.medicine.ui.search.result.SearchResultActivity;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.views.dialog.BottomShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.selbelor.medicine.TestApp.await;
import static com.selbelor.medicine.TestApp.next;
import static com.selbelor.medicine.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12 to 16: departments, a department's doctors, search, the doctor profile and the health
 * lectures, from the home tab against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {

    @Before
    public void setUp() {
        TestApp.reset();
        SpUtil.getInstance().putString("userDialog", "1");
        for (String key : new String[]{"token", "userInfo", "searchHistoryRecord"}) SpUtil.getInstance().deleteData(key);
        // Forgets dialogs from earlier tests so getLatestDialog sees only this test's.
        ShadowDialog.reset();
    }

    @After
    public void flush() {
        ShadowLooper.idleMainLooper();
    }

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.rv_hot);
        // Five hot departments mark the home page as loaded.
        await(() -> count(hot) == 5);
        settle();
        return main;
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        int w = MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY);
        // A height of 4000 pixels lets lists lay out more rows than a phone screen would, so rows
        // further down can be found.
        root.measure(w, MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** Past the screens' one-second guard against starting the same page twice. */
    private static void later() {
        // 1100 ms leaves 100 ms of margin past the one-second guard.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    private static int count(RecyclerView rv) {
        // A list without an adapter counts as empty, so await can poll before loading has
        // finished.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void click(Activity a, RecyclerView rv, int position) {
        layout(a);
        // Laying out first matters: findViewHolderForAdapterPosition returns null for a row not
        // yet laid out.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> texts(Activity a, View v) {
        layout(a);
        return TestApp.texts(v);
    }

    private static View page(DoctorDetailActivity d, Class<? extends Fragment> type) {
        // Only fragments attached to the profile are searched; a missing type fails the test with
        // its class name.
        for (Fragment f : d.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The profile's own bottom bar (the intro page has a hidden copy of its buttons). */
    private static View bar(DoctorDetailActivity d, int id) {
        ViewGroup root = (ViewGroup) d.findViewById(R.id.viewPager).getParent();
        // The bar is the last child of the pager's parent; searching from the activity root could
        // hit the hidden copy in the intro page first.
        return root.getChildAt(root.getChildCount() - 1).findViewById(id);
    }

    private static String started(Activity a) {
        // Consumes the next started intent, so a later call sees the one after it.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the first recommended doctor (王明远) from the home doctor pager. */
    private static DoctorDetailActivity profile(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_profes);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        layout(main);
        // Only pages the ViewPager has built are its children, so the matching doctor is looked
        // for among those and clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            if ("王明远".contentEquals(((TextView) p.findViewById(R.id.tv_name)).getText())) p.performClick();
        }
        DoctorDetailActivity d = next(main, DoctorDetailActivity.class);
        await(() -> "王明远".contentEquals(((TextView) d.findViewById(R.id.tv_title)).getText()));
        layout(d);
        settle();
        return d;
    }

    @Test
    public void aDepartmentPickedInTwoPanesListsItsDoctors() {
        MainActivity main = home();
        main.findViewById(R.id.tv_hot).performClick();
        SelectRoomActivity rooms = next(main, SelectRoomActivity.class);
        RecyclerView left = rooms.findViewById(R.id.rv_left);
        RecyclerView right = rooms.findViewById(R.id.rv_right);
        await(() -> count(left) == 4);
        assertTrue(texts(rooms, right).contains("心血管内科"));
        // Picking the second group on the left replaces the right list: the first group's
        // department disappears and another appears.
        click(rooms, left, 1);
        List<String> surgery = texts(rooms, right);
        assertTrue(surgery.contains("骨科") && !surgery.contains("心血管内科"));
        click(rooms, right, 0);
        RoomActivity room = next(rooms, RoomActivity.class);
        RecyclerView list = room.findViewById(R.id.recyclerView);
        await(() -> count(list) == 2);
        List<String> shown = texts(room, room.getWindow().getDecorView());
        assertTrue(shown.contains("骨科") && shown.contains("赵立新") && shown.contains("孙雅琴"));
    }

    @Test
    public void aHotDepartmentPagesToTheEndAndRefreshesFromTheFirstPage() {
        MainActivity main = home();
        click(main, main.findViewById(R.id.rv_hot), 0);
        RoomActivity room = next(main, RoomActivity.class);
        RecyclerView list = room.findViewById(R.id.recyclerView);
        await(() -> count(list) == 2);
        assertTrue(texts(room, room.getWindow().getDecorView()).contains("心血管内科"));
        SmartRefreshLayout refresh = room.findViewById(R.id.refresh);
        refresh.autoLoadMore();
        // later lets the load-more pass the repeat guard, and settle lets its result arrive.
        later();
        settle();
        // The count stays 2 after loading more, so the second page added nothing; the refresh that
        // follows reloads from the first page and shows the same rows.
        assertEquals(2, count(list));
        refresh.autoRefresh();
        later();
        settle();
        assertTrue(count(list) == 2 && texts(room, list).contains("李素华"));
    }

    @Test
    public void searchFindsDoctorsOpensOneAndKeepsTheQuery() {
        MainActivity main = home();
        main.findViewById(R.id.tv_search).performClick();
        SearchHistoryActivity search = next(main, SearchHistoryActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("第一人民医院");
        search.findViewById(R.id.tv_search).performClick();
        SearchResultActivity result = next(search, SearchResultActivity.class);
        RecyclerView rv = result.findViewById(R.id.rv_result);
        await(() -> count(rv) == 4);
        assertTrue(texts(result, rv).contains("张建国"));
        click(result, rv, 0);
        // The first result starts the profile of doctor "101".
        assertEquals("101", shadowOf(result).getNextStartedActivity().getStringExtra("id"));

        later();
        main.findViewById(R.id.tv_search).performClick();
        SearchHistoryActivity again = next(main, SearchHistoryActivity.class);
        RecyclerView history = again.findViewById(R.id.rv_history);
        // The earlier query was kept as one history entry, stored in preferences as a JSON array.
        assertEquals(1, count(history));
        click(again, history, 0);
        assertEquals("第一人民医院", shadowOf(again).getNextStartedActivity().getStringExtra("tag"));
        assertEquals("[\"第一人民医院\"]", SpUtil.getInstance().getString("searchHistoryRecord"));
    }

    @Test
    public void anEmptyQueryIsRefusedAndAnUnknownOneShowsNoData() {
        MainActivity main = home();
        main.findViewById(R.id.tv_search).performClick();
        SearchHistoryActivity search = next(main, SearchHistoryActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(SpUtil.getInstance().existKey("searchHistoryRecord"));

        // Idling drains the toast before the second search.
        ShadowLooper.idleMainLooper();
        ((EditText) search.findViewById(R.id.et_search)).setText("不存在的医生");
        search.findViewById(R.id.tv_search).performClick();
        SearchResultActivity result = next(search, SearchResultActivity.class);
        await(() -> result.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theProfileShowsItsTabsSharesConsultsAndBooks() {
        TestApp.login("13800000061", "password1");
        // Certifying on the server lets booking go straight to the appointment screen later in
        // this test.
        TestApp.server.certify("13800000061", "张三", "11010119900101123X");
        MainActivity main = home();
        // The stored "userInfo" shows the login has reached the app.
        await(() -> SpUtil.getInstance().existKey("userInfo"));
        DoctorDetailActivity d = profile(main);
        List<String> shown = texts(d, d.getWindow().getDecorView());
        assertTrue(shown.contains("¥800.00") && shown.contains("第一人民医院"));
        assertEquals(2, count(d.findViewById(R.id.rv_reputation)));
        d.findViewById(R.id.tv_info_detail).performClick();
        // The intro link opens a web page whose url ends with the doctor's id path.
        assertTrue(shadowOf(d).getNextStartedActivity().getStringExtra("url").endsWith("/pages/doctor/101"));
        ShadowLooper.idleMainLooper();
        RecyclerView lectures = page(d, HealthyFragment.class).findViewById(R.id.recyclerView);
        RecyclerView topics = page(d, SpecialFragment.class).findViewById(R.id.recyclerView);
        await(() -> count(lectures) == 1 && count(topics) == 2);
        // A pull within a second of the tab's own load is dropped, and its spinner ends.
        ((SmartRefreshLayout) topics.getParent()).autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, ((SmartRefreshLayout) topics.getParent()).getState());

        d.findViewById(R.id.iv_right).performClick();
        // The share dialog is the latest one shown; its link entry copies a share url ending in
        // the doctor's id to the clipboard.
        BottomShareDialog share = (BottomShareDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        share.findViewById(R.id.ll_link).performClick();
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/share/doctor/101"));

        // Idling between bar taps lets each start finish; each started intent is consumed as it is
        // checked.
        ShadowLooper.idleMainLooper();
        bar(d, R.id.ll_custom).performClick();
        assertEquals(ConversationActivity.class.getName(), started(d));
        ShadowLooper.idleMainLooper();
        // Logged in and certified, booking starts AppointNowActivity with the doctor id "101".
        bar(d, R.id.ll_appoint).performClick();
        Intent book = shadowOf(d).getNextStartedActivity();
        assertEquals(AppointNowActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("id"));

        click(d, topics, 0);
        InfoDetailActivity article = next(d, InfoDetailActivity.class);
        await(() -> String.valueOf(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl()).endsWith("/pages/article/302"));
    }

    @Test
    public void bookingAsksForLoginThenForCertification() {
        MainActivity main = home();
        DoctorDetailActivity d = profile(main);
        // Logged out, iv_right starts LoginActivity instead of showing the share dialog.
        d.findViewById(R.id.iv_right).performClick();
        assertEquals(LoginActivity.class.getName(), started(d));
        // Waiting past the guard keeps the next start from being dropped.
        later();
        bar(d, R.id.ll_appoint).performClick();
        LoginActivity login = next(d, LoginActivity.class);
        TestApp.server.addUser("13800000062", "password1");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000062");
        ((EditText) login.findViewById(R.id.et_pass)).setText("password1");
        login.findViewById(R.id.cb_agree).performClick();
        login.findViewById(R.id.tv_login).performClick();
        // After a successful login the profile screen finishes, so the test opens it again from
        // home.
        await(() -> d.isFinishing());
        settle();

        later();
        DoctorDetailActivity again = profile(main);
        bar(again, R.id.ll_appoint).performClick();
        // Logged in but not certified, booking shows a dialog whose yes button starts
        // CertificationActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(CertificationActivity.class.getName(), started(again));
    }

    @Test
    public void lecturesListOpensAVideoLectureAndCountsTheVisit() {
        MainActivity main = home();
        main.findViewById(R.id.tv_info).performClick();
        InfoListActivity list = next(main, InfoListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        await(() -> count(rv) == 6);
        List<String> before = texts(list, rv);
        int at = before.indexOf("肺癌早筛：低剂量CT");
        // The visit count is the second text after the title in that row, parsed by dropping its
        // "次浏览" suffix.
        int visits = Integer.parseInt(before.get(at + 2).replace("次浏览", ""));
        // Row 1 is a video lecture: its detail shows the video view and hides the title bar.
        click(list, rv, 1);
        InfoDetailActivity detail = next(list, InfoDetailActivity.class);
        await(() -> detail.findViewById(R.id.vedio).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_title).getVisibility());

        ((SmartRefreshLayout) list.findViewById(R.id.refresh)).autoRefresh();
        later();
        settle();
        // After a refresh the opened lecture's count has grown by exactly one.
        assertTrue(texts(list, rv).contains((visits + 1) + "次浏览"));
    }
}
