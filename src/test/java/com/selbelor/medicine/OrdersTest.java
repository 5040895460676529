/*
 * Robolectric tests drive the booking, order-list, order-detail, case-upload and notice screens
 * against the TestApp server, which is reset before each test. Setup data is created synchronously
 * through the API with `toBlocking()`, and the UI is then driven with clicks, dialog answers and
 * row taps. Each test logs in first through `main`, because the other helpers call the API as that
 * user. Robolectric never routes a child screen's result back on its own. Each test therefore
 * peeks at the intent that started the child before `TestApp.next` consumes it, and later passes
 * that same intent to `receiveResult`.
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
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.ui.BusinessExamineActivity;
import com.selbelor.medicine.ui.CaseDetailActivity;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.page3.notify.NotifyActivity;
import com.selbelor.medicine.ui.page4.appoint.AppointActivity;
import com.selbelor.medicine.ui.page4.appoint.detail.AppointDetailActivity;
import com.selbelor.medicine.ui.page4.appoint.my.MyAppointActivity;
import com.selbelor.medicine.ui.page4.appoint.now.AppointNowActivity;
import com.selbelor.medicine.ui.page4.appoint.pay.PayActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationActivity;
import com.selbelor.medicine.ui.page4.examine.ExamineDetailActivity;
import com.selbelor.medicine.ui.page4.examine.MyExamineActivity;
import com.selbelor.medicine.ui.page4.patient.choose.ChoosePatientActivity;
import com.selbelor.medicine.ui.uploadinfo.UploadInfoActivity;
import com.selbelor.medicine.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 to 26: consultations and health checks booked, listed and followed; messages; cases. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Static, so it keeps counting across tests even though JUnit builds a new instance for every
     * test; each test therefore logs in with a phone number no earlier test used.
     */
    private static int users;
    private String phone;

    @Before
    public void setUp() {
        TestApp.reset();
        // Written after the reset and before any screen is built, so every screen created in the
        // test reads this value.
        SpUtil.getInstance().putString("userDialog", "1");
        // The counter is padded to four digits, so the first test gets the suffix 0001 and an
        // 11-digit number; a count above 9999 would make the number longer.
        phone = "1370000" + String.format("%04d", ++users);
    }

    @After
    public void flush() {
        // Runs any main-thread work the test left queued before the next test resets the app.
        ShadowLooper.idleMainLooper();
    }

    private static ApiService api() {
        return ApiRetrofit.getInstance().getApiService();
    }

    /**
     * Certification is set on the server before `MainActivity` loads, so the user info it fetches
     * already carries it. The wait on the cached `userInfo` makes sure later screens read this
     * account and not an earlier one.
     */
    private MainActivity main(boolean certified) {
        TestApp.login(phone, "password1");
        if (certified) TestApp.server.certify(phone, "张三", "110101199001011234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> SpUtil.getInstance().getString("userInfo").contains(phone));
        return main;
    }

    private static String patient(String name) {
        // The ID number ends in the length of the name, so patients with names of different
        // lengths get different numbers: a two-character name gives a number ending in 2, a
        // three-character name one ending in 3.
        api().addPatient(name, "11010119900101123" + name.length(), null, null, "13900000000", null, null, null, null).toBlocking().first();
        // Returns the id of the first listed patient. Callers that add more than one patient do
        // not use the return value.
        return api().patientList().toBlocking().first().getData().getLists().get(0).getId();
    }

    private static String order(String patientId) {
        // Submits an appointment for the item id "101", the same one the booking screen is opened
        // with, and returns the new order's id.
        return api().submitAppoint("101", patientId, "2030-6-1").toBlocking().first().getData().getId();
    }

    private static OrderDetailBean detail(String id) {
        return api().orderDetail(id).toBlocking().first().getData();
    }

    private static <T extends Activity> T open(Class<T> type, String id) {
        // The order or item id travels as the "id" extra. `setup()` takes the screen through
        // create, start and resume, so its first load is already started when this returns.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id)).setup().get();
    }

    private static List<String> texts(Activity a) {
        return TestApp.texts(a.getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles before the click so pending layout and posted loads land first. Idles after it so the
     * handlers the click posts run before the caller checks anything.
     */
    private static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Clicks a view inside whichever dialog was shown last, so the dialog must already be showing
     * when this is called.
     */
    private static void answer(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * Polls until an attached row of the list contains the text, because rows appear only after an
     * asynchronous load. The one-element array lets the lambda hand the row out. When several rows
     * match, the last one wins, and only rows currently laid out are searched.
     */
    private static void tapRow(View root, String text) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        TestApp.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (TestApp.texts(list.getChildAt(i)).contains(text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        click(row[0]);
    }

    /**
     * Reads the root view of the fragment the pager's adapter returns for tab i. The tests read
     * tab 0 as the list of all orders and tab 1 as the list of unpaid ones.
     */
    private static View page(Activity a, int i) {
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getItem(i).getView();
    }

    private static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Waits for a recorded start and then consumes it, so the next call sees the start after this
     * one.
     */
    private static Intent started(Activity a) {
        TestApp.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Picks a patient and today's date, and agrees, as a person does. */
    private static void fill(Activity form, int patientRow, int timeRow, String name) {
        // Picks the patient row and the time row given by the caller, because the booking and
        // health-check forms use different view ids.
        click(form, patientRow);
        // Peeked before `TestApp.next` consumes it, so the same request intent can carry the
        // chooser's result back in `receiveResult`.
        Intent pick = shadowOf(form).peekNextStartedActivity();
        ChoosePatientActivity chooser = TestApp.next(form, ChoosePatientActivity.class);
        tapRow(chooser.getWindow().getDecorView(), name);
        shadowOf(form).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        click(form, timeRow);
        // Confirms the date dialog with its right button as it opens, so the chosen time is
        // whatever the dialog offers first.
        answer(R.id.tv_right);
        click(form, R.id.cb_agree);
    }

    @Test
    public void bookingAConsultationWaitsForCertificationThenOpensPayment() {
        // Logged in but not certified, so paying must detour to certification.
        main(false);
        patient("李四");
        patient("王五五");
        AppointNowActivity now = open(AppointNowActivity.class, "101");
        // Waits until the item has loaded and the first-added patient is preselected, before the
        // second patient is picked in its place.
        TestApp.await(() -> texts(now).contains("王明远") && "李四".equals(text(now, R.id.tv_person)));
        fill(now, R.id.ll_person, R.id.ll_time, "王五五");
        String time = text(now, R.id.tv_time);
        click(now, R.id.tv_pay);
        // Confirming the dialog while uncertified opens `CertificationActivity`, and the next
        // assert shows that no order was created.
        answer(R.id.yes);
        assertEquals(CertificationActivity.class.getName(), started(now).getComponent().getClassName());
        assertEquals(0, TestApp.server.orderIds(phone, null).size());

        TestApp.server.certify(phone, "张三", "110101199001011234");
        // A fresh `MainActivity` refetches user info, so the cached `auth_status` turns to "1".
        // The booking screen still open reads that cache on its next tap.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.await(() -> SpUtil.getInstance().getString("userInfo").contains("\"auth_status\":\"1\""));
        click(now, R.id.tv_pay);
        Intent pay = started(now);
        // Class name and tag are joined so that one assert checks both the screen opened and that
        // it was opened for an appointment.
        assertEquals(PayActivity.class.getName() + "appoint", pay.getComponent().getClassName() + pay.getStringExtra("tag"));
        OrderDetailBean o = detail(TestApp.server.orderIds(phone, "appoint").get(0));
        assertEquals("王五五", o.getPatient_json().getName());
        // The server's estimated time must equal the text the form showed, so the chosen date is
        // the one submitted.
        assertEquals(time, o.getEstimated_time());
    }

    @Test
    public void myAppointmentsAreListedByStatusAndFollowACancel() {
        main(true);
        String pid = patient("李四");
        // Two orders for the same patient, with only the second marked paid. That gives tab 0 two
        // rows and tabs 1 and 2 one row each.
        String id = order(pid);
        String unpaid = detail(id).getOrder_no();
        TestApp.server.markPaid(order(pid));
        MyAppointActivity my = Robolectric.buildActivity(MyAppointActivity.class).setup().get();
        TestApp.await(() -> rows(page(my, 0)) == 2 && rows(page(my, 1)) == 1 && rows(page(my, 2)) == 1);

        // The unpaid order is found by its order number in tab 1.
        tapRow(page(my, 1), unpaid);
        Intent open = shadowOf(my).peekNextStartedActivity();
        AppointDetailActivity d = TestApp.next(my, AppointDetailActivity.class);
        TestApp.await(() -> "待支付".equals(text(d, R.id.tv_state)));
        TestApp.settle(); // the second load (onResume) may still be on its way
        click(d, R.id.tv_right);
        answer(R.id.yes);
        TestApp.await(() -> "已取消".equals(text(d, R.id.tv_state)));
        // "-1" is the server status the cancel leaves.
        assertEquals("-1", TestApp.server.orderStatus(id));
        d.finish();
        // Handing the detail screen's result code back to the list triggers its reload. Afterwards
        // the order is gone from tab 1, and tab 0 shows it as cancelled.
        shadowOf(my).receiveResult(open, shadowOf(d).getResultCode(), null);
        TestApp.await(() -> !TestApp.texts(page(my, 1)).contains(unpaid) && TestApp.texts(page(my, 0)).contains("已取消"));
    }

    @Test
    public void aPaidAppointmentIsSignedThenItsTimeConfirmed() {
        main(true);
        String id = order(patient("李四"));
        TestApp.server.markPaid(id);
        AppointDetailActivity d = open(AppointDetailActivity.class, id);
        // A paid order whose contract is unsigned offers signing as its option.
        TestApp.await(() -> "签署合同".equals(text(d, R.id.tv_option)));
        TestApp.settle();
        click(d, R.id.tv_option);
        Intent sign = started(d);
        // The signing screen receives the contract's `sign_url` from the order detail unchanged.
        assertEquals(detail(id).getContract().getSign_url(), sign.getStringExtra("url"));

        // The server-side signing and scheduling happen before `RESULT_OK` is delivered, so the
        // reload that result triggers sees both changes.
        TestApp.server.signContract(id);
        TestApp.server.scheduleOrder(id, "2030-06-01 09:00", "10:00", "3号诊室");
        shadowOf(d).receiveResult(sign, Activity.RESULT_OK, null);
        TestApp.await(() -> "确认时间".equals(text(d, R.id.tv_option)));
        click(d, R.id.tv_option);
        answer(R.id.yes);
        TestApp.await(() -> "已预约".equals(text(d, R.id.tv_state)));
        // Confirming the time moves the server status to "2".
        assertEquals("2", TestApp.server.orderStatus(id));
        assertEquals(detail(id).getUni_code(), text(d, R.id.tv_code));
        // Start and end are joined with a hyphen: "2030-06-01 09:00" and "10:00" show as
        // "2030-06-01 09:00-10:00".
        assertEquals("2030-06-01 09:00-10:00", text(d, R.id.tv_visit_time));
    }

    @Test
    public void caseMaterialIsUploadedWithItsImageThenEdited() throws Exception {
        main(true);
        String id = order(patient("李四"));
        AppointDetailActivity d = open(AppointDetailActivity.class, id);
        TestApp.await(() -> "添加病例".equals(text(d, R.id.tv_info_detail)));
        click(d, R.id.tv_info_detail);
        Intent add = shadowOf(d).peekNextStartedActivity();
        UploadInfoActivity up = TestApp.next(d, UploadInfoActivity.class);
        // The description is checked before the images, so an empty form reports the missing
        // description first.
        click(up, R.id.tv_submit);
        assertEquals("请输入描述信息", ShadowToast.getTextOfLatestToast());
        ((TextView) up.findViewById(R.id.et_content)).setText("头痛三天");
        click(up, R.id.tv_submit);
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        // The first cell of the image grid is the one that takes a picked picture; the bytes 1, 2,
        // 3 stand for the file.
        TestApp.pick(up, ((RecyclerView) up.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.image), new byte[] {1, 2, 3});
        click(up, R.id.tv_submit);
        TestApp.await(up::isFinishing);
        List<String> images = detail(id).getPatient_case().getImages();
        assertEquals("头痛三天", detail(id).getPatient_case().getContent());
        // Replacing the server base URL with "/" turns the image URL into the storage path, and
        // the bytes stored there must be the ones picked.
        assertArrayEquals(new byte[] {1, 2, 3}, TestApp.server.object(images.get(0).replace(TestApp.server.baseUrl(), "/")));

        // Returning the upload screen's code makes the detail screen reload, after which the case
        // link offers viewing instead of adding.
        shadowOf(d).receiveResult(add, shadowOf(up).getResultCode(), null);
        TestApp.await(() -> "查看详情".equals(text(d, R.id.tv_info_detail)));
        click(d, R.id.tv_info_detail);
        CaseDetailActivity c = TestApp.next(d, CaseDetailActivity.class);
        assertEquals("头痛三天", text(c, R.id.et_info));
        ((TextView) c.findViewById(R.id.et_info)).setText("头痛三天，伴有低烧");
        click(c, R.id.tv_submit);
        TestApp.await(c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("头痛三天，伴有低烧", detail(id).getPatient_case().getContent());
        // Editing the text of the case keeps its image list unchanged.
        assertEquals(images, detail(id).getPatient_case().getImages());
    }

    @Test
    public void bookingAHealthCheckFromHomeOpensPayment() {
        MainActivity main = main(true);
        patient("李四");
        click(main, R.id.iv_examine);
        BusinessExamineActivity ex = TestApp.next(main, BusinessExamineActivity.class);
        // The price shows with a thousands separator and two decimals.
        assertTrue(texts(ex).contains("¥ 1,999.00"));
        click(ex, R.id.tv_pay);
        // Paying before any patient is chosen stops at a toast.
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        fill(ex, R.id.tv_name, R.id.tv_time, "李四");
        click(ex, R.id.tv_pay);
        assertEquals("examine", started(ex).getStringExtra("tag"));
        // The new health-check order exists on the server and is still unpaid ("0").
        assertEquals("0", TestApp.server.orderStatus(TestApp.server.orderIds(phone, "examine").get(0)));
    }

    @Test
    public void remindersAndNoticesAreListed() {
        // Added before login, so the notice already exists when the notice screen loads.
        TestApp.server.addSystemNotice("t7 通知", "t7 摘要", "t7 内容");
        main(true);
        order(patient("李四"));
        AppointActivity reminders = Robolectric.buildActivity(AppointActivity.class).setup().get();
        // The reminders list shows the entry created when the order was submitted.
        TestApp.await(() -> texts(reminders).contains("预约已提交"));
        NotifyActivity notices = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        TestApp.await(() -> texts(notices).contains("t7 通知") && texts(notices).contains("t7 摘要"));
    }

    @Test
    public void myHealthChecksAreListedByStatusAndFollowACancel() {
        main(true);
        String pid = patient("李四");
        // One unpaid check and one paid check, giving the same 2, 1, 1 counts per tab as the
        // appointment list.
        String id = api().submitExamine(pid, "2030-7-1").toBlocking().first().getData().getId();
        TestApp.server.markPaid(api().submitExamine(pid, "2030-7-2").toBlocking().first().getData().getId());
        MyExamineActivity my = Robolectric.buildActivity(MyExamineActivity.class).setup().get();
        TestApp.await(() -> rows(page(my, 0)) == 2 && rows(page(my, 1)) == 1 && rows(page(my, 2)) == 1);
        // This time the row is found by its unpaid state text, since tab 1 holds only that one
        // order.
        tapRow(page(my, 1), "待支付");
        Intent open = shadowOf(my).peekNextStartedActivity();
        ExamineDetailActivity d = TestApp.next(my, ExamineDetailActivity.class);
        TestApp.await(() -> "待支付".equals(text(d, R.id.tv_state)));
        TestApp.settle();
        click(d, R.id.tv_right);
        answer(R.id.yes);
        TestApp.await(() -> "已取消".equals(text(d, R.id.tv_state)));
        assertEquals("-1", TestApp.server.orderStatus(id));
        shadowOf(my).receiveResult(open, shadowOf(d).getResultCode(), null);
        // After the cancel result arrives, tab 1 reloads with no rows.
        TestApp.await(() -> rows(page(my, 1)) == 0);
    }
}
