/*
 * Drives the health-check and case-upload screens under Robolectric against the test server that
 * TestApp exposes. Each test starts from setUp, which resets TestApp, logs in a fresh certified
 * user and opens MainActivity until the stored user info names that phone. setUp then creates one
 * patient, whose id the later requests use. The click helpers idle the main looper on both sides
 * of each press, and TestApp.next follows each screen that a press starts. Results are read back
 * from the server through the same ApiService the app uses.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.api.ApiService;
import com.selbelor.medicine.ui.CaseDetailActivity;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.page4.appoint.detail.AppointDetailActivity;
import com.selbelor.medicine.ui.page4.examine.ExamineDetailActivity;
import com.selbelor.medicine.ui.page4.examine.MyExamineActivity;
import com.selbelor.medicine.ui.uploadinfo.UploadInfoActivity;
import com.selbelor.medicine.utils.SpUtil;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Health checks followed from their list; a case with two images. */
@RunWith(RobolectricTestRunner.class)
public class ExamineTest {
    /**
     * Counts users across tests in this JVM so that each setUp builds a distinct phone; it is
     * static so it outlives the new instance JUnit makes per test.
     */
    private static int users;
    private String pid;

    @Before
    public void setUp() {
        TestApp.reset();
        SpUtil.getInstance().putString("userDialog", "1");
        // With users at 0 the first test gets "137100" followed by 10001, an 11-digit number;
        // later tests get 10002, 10003 and so on, so no account is reused.
        String phone = "137100" + (10000 + ++users);
        TestApp.login(phone, "password1");
        TestApp.server.certify(phone, "张三", "110101199001011234");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The app must have stored this user's info before the account-bound API calls below are
        // made.
        TestApp.await(() -> SpUtil.getInstance().getString("userInfo").contains(phone));
        api().addPatient("李四", "110101199001011232", null, null, "13900000000", null, null, null, null).toBlocking().first();
        // Only one patient exists for this fresh user, so the first list entry is the one just
        // added.
        pid = api().patientList().toBlocking().first().getData().getLists().get(0).getId();
    }

    @After
    public void flush() { ShadowLooper.idleMainLooper(); }

    private static ApiService api() { return ApiRetrofit.getInstance().getApiService(); }

    /**
     * Books a health check for pid and returns its order id, so it needs setUp to have run.
     */
    private String examine() { return api().submitExamine(pid, "2030-7-1").toBlocking().first().getData().getId(); }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Idling first runs layout and pending posts so the view is ready; idling afterwards lets the
     * click handler and anything it posts finish.
     */
    private static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity a, int id) { click(a.findViewById(id)); }

    /**
     * Presses a button in the most recently shown dialog, so it must follow the click that opened
     * that dialog.
     */
    private static void answer(int id) { click(ShadowDialog.getLatestDialog().findViewById(id)); }

    private static View page(Activity a, int i) {
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getItem(i).getView();
    }

    private static RecyclerView list(View root) { return root.findViewById(R.id.recyclerView); }

    /**
     * Expects exactly one row on the given tab, opens it and returns the detail screen that row
     * started.
     */
    private ExamineDetailActivity openRow(MyExamineActivity my, int tab) {
        RecyclerView rows = list(page(my, tab));
        TestApp.await(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        return TestApp.next(my, ExamineDetailActivity.class);
    }

    @Test
    public void aScheduledHealthCheckHasItsTimeConfirmed() {
        String id = examine();
        // Marking the order paid, then signed, then scheduled for the 09:00 to 10:00 slot puts it
        // in the state where the detail offers "确认时间".
        TestApp.server.markPaid(id);
        TestApp.server.signContract(id);
        TestApp.server.scheduleOrder(id, "2030-07-01 09:00", "10:00", "一楼");
        MyExamineActivity my = Robolectric.buildActivity(MyExamineActivity.class).setup().get();
        // Tab 2 holds the order before confirmation; the final wait expects it to have moved to
        // tab 3.
        ExamineDetailActivity d = openRow(my, 2);
        TestApp.await(() -> "确认时间".equals(text(d, R.id.tv_option)));
        TestApp.settle();
        click(d, R.id.tv_option);
        answer(R.id.yes);
        TestApp.await(() -> "已预约".equals(text(d, R.id.tv_state)));
        // The server's order status must read "2" once the dialog's yes is pressed.
        assertEquals("2", TestApp.server.orderStatus(id));
        assertEquals("2030-07-01 09:00-10:00", text(d, R.id.tv_visit_time));
        // Hands the detail's result to the list screen as onActivityResult would, which makes the
        // list reload its tabs.
        shadowOf(my).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), null);
        TestApp.await(() -> list(page(my, 2)).getChildCount() == 0 && list(page(my, 3)).getChildCount() == 1);
    }

    @Test
    public void aCaseUploadedWithTwoImagesShowsBoth() throws Exception {
        String id = api().submitAppoint("101", pid, "2030-6-1").toBlocking().first().getData().getId();
        AppointDetailActivity d = Robolectric.buildActivity(AppointDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointDetailActivity.class).putExtra("id", id)).setup().get();
        // The case entry reads "添加病例" while the order has no case attached.
        TestApp.await(() -> "添加病例".equals(text(d, R.id.tv_info_detail)));
        click(d, R.id.tv_info_detail);
        UploadInfoActivity up = TestApp.next(d, UploadInfoActivity.class);
        ((TextView) up.findViewById(R.id.et_content)).setText("腰痛一周");
        // Two images holding the single bytes 1 and 2 are picked from the first cell of the grid,
        // so each stored object can be identified by its first byte.
        TestApp.pick(up, ((RecyclerView) up.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.image), new byte[] {1}, new byte[] {2});
        click(up, R.id.tv_submit);
        TestApp.await(up::isFinishing);
        var c = api().orderDetail(id).toBlocking().first().getData().getPatient_case();
        assertEquals("腰痛一周", c.getContent());
        Set<Byte> got = new HashSet<>();
        // Each image URL becomes a server object path by replacing baseUrl with "/", and the first
        // byte of that object is collected; a set is compared so image order does not matter.
        for (String url : c.getImages()) got.add(TestApp.server.object(url.replace(TestApp.server.baseUrl(), "/"))[0]);
        assertEquals(Set.of((byte) 1, (byte) 2), got);

        // Returning the upload screen's result to the detail makes it reload, so the entry
        // switches to "查看详情".
        shadowOf(d).receiveResult(up.getIntent(), shadowOf(up).getResultCode(), null);
        TestApp.await(() -> "查看详情".equals(text(d, R.id.tv_info_detail)));
        click(d, R.id.tv_info_detail);
        CaseDetailActivity cd = TestApp.next(d, CaseDetailActivity.class);
        RecyclerView grid = cd.findViewById(R.id.recyclerView);
        // The two uploaded images plus one trailing add cell make three children; the tag "normal"
        // marks the images and "add" marks the last cell.
        TestApp.await(() -> grid.getChildCount() == 3);
        for (int i = 0; i < 3; i++) assertEquals(i < 2 ? "normal" : "add", grid.getChildAt(i).findViewById(R.id.image).getTag());
    }
}
