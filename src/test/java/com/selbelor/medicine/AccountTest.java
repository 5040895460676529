/*
 * Drives the account screens reached from "我的" under Robolectric. Each test logs in a freshly
 * numbered user, seeds data through the app's own ApiService called blocking, then walks the
 * screens by tapping views found by text or id, and checks both what is shown and what
 * TestApp.server recorded. tap waits for its text to appear, clicks, then idles the main looper so
 * posted work runs; next returns the activity the previous one started. setUp resets TestApp and
 * sets the "userDialog" preference before each test, and flush drains the main looper after it.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.api.ApiService;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.PatientBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.ui.BusinessExamineActivity;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.editinfo.EditInfoActivity;
import com.selbelor.medicine.ui.page4.FourFragment;
import com.selbelor.medicine.ui.page4.appoint.detail.AppointDetailActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationCodeActivity;
import com.selbelor.medicine.ui.page4.invoice.InvoiceActivity;
import com.selbelor.medicine.ui.page4.invoice.InvoiceInfoActivity;
import com.selbelor.medicine.ui.page4.patient.add.AddPatientActivity;
import com.selbelor.medicine.ui.page4.patient.choose.ChoosePatientActivity;
import com.selbelor.medicine.ui.page4.patient.manage.PersonManageActivity;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.views.dialog.ChooseTimeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.selbelor.medicine.TestApp.await;
import static com.selbelor.medicine.TestApp.next;
import static com.selbelor.medicine.TestApp.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 43 to 50: invoices, patients, real-name certification and the profile, from "我的".
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Two ID numbers the app's validation accepts, as the patient and certification tests show;
     * tests needing a refused number change ID1's last character.
     */
    private static final String ID1 = "110101199003071233";
    private static final String ID2 = "11010119850512234X";

    @Before
    public void setUp() {
        TestApp.reset();
        SpUtil.getInstance().putString("userDialog", "1");
    }

    @After
    public void flush() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The phone is a fixed prefix plus n, so login("43") and login("44") are separate accounts; it
     * is returned for tests that wait to see it on the "我的" page.
     */
    private static String login(String n) {
        TestApp.login("139121200" + n, "password1");
        return "139121200" + n;
    }

    private static ApiService api() {
        return ApiRetrofit.getInstance().getApiService();
    }

    /**
     * toBlocking().first() turns the RxJava Observable into a plain value; patient() calls this
     * twice and so makes two list requests.
     */
    private static List<PatientBean.ListsBean> patients() {
        return api().patientList().toBlocking().first().getData().getLists();
    }

    /**
     * The new patient's id is taken from the last list entry, which relies on the server appending
     * new patients at the end.
     */
    private static String patient(String name, String idNumber) {
        api().addPatient(name, idNumber, "30", "", "13900000000", "", "1", "", "").toBlocking().first();
        return patients().get(patients().size() - 1).getId();
    }

    private static UserInfoBean user() {
        return api().getUserInfo().toBlocking().first().getData();
    }

    /** A paid consultation order: {id, order number}. */
    private static String[] paidOrder() {
        // Books doctor "101" for a date far ahead, then marks the order paid directly on the
        // server instead of going through a payment screen.
        OrderInfoBean o = api().submitAppoint("101", patient("张三", ID1), "2030-01-01").toBlocking().first().getData();
        server.markPaid(o.getId());
        return new String[]{o.getId(), o.getOrder_no()};
    }

    private static List<String> texts(Activity a) {
        return TestApp.texts(a.getWindow().getDecorView());
    }

    /**
     * Depth-first search that skips invisible views with their whole subtrees, so hidden copies of
     * a text never match; the first visible TextView whose text starts with start wins.
     */
    private static TextView find(View root, String start) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), start);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the view showing text that starts so, or (row) the list row holding it. */
    private static void tap(Activity a, String start, boolean row) {
        View root = a.getWindow().getDecorView(), v;
        await(() -> find(root, start) != null);
        v = find(root, start);
        while (row && !(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        v.performClick();
        // Idling runs what the click posted, such as starting an activity or showing a toast,
        // before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static MainActivity mine(String phone) {
        // setup() takes the activity through create, start and resume; settle lets its first loads
        // finish before the "我的" tab is chosen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        tap(main, R.id.rb_mine);
        // The phone number appears once the user info has loaded, which shows the tab is filled
        // in.
        await(() -> texts(main).contains(phone));
        return main;
    }

    /** Opens an entry of "我的", scrolling down to it as a person would. */
    private static <T extends Activity> T menu(String phone, String item, Class<T> type) {
        MainActivity main = mine(phone);
        // When the entry is not on screen, the FourFragment list is scrolled to position 8 first;
        // tap then waits for the row to appear.
        if (find(main.getWindow().getDecorView(), item) == null) {
            View page = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof FourFragment).findFirst().get().getView();
            ((RecyclerView) page.findViewById(R.id.recyclerView)).scrollToPosition(8);
        }
        tap(main, item, true);
        return next(main, type);
    }

    private static void awaitToast(String text) {
        // Polls until the latest toast matches exactly, then idles so work posted alongside the
        // toast runs.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void invoiceListOpensTheOrderAndDownloadsTheIssuedInvoice() throws Exception {
        String phone = login("43");
        String[] order = paidOrder();
        // The invoice is applied for and then approved on the server directly, so the list shows
        // an issued invoice with its download action.
        api().sendBill("0", order[0], order[1], "1", "示例科技有限公司", "91310000MA1FL8XX3X", "", "", "", "", "1").toBlocking().first();
        server.reviewBill(order[0], true, null);
        InvoiceActivity list = menu(phone, "发票管理", InvoiceActivity.class);
        // Tapping the order row opens its detail with the order id as the "id" extra.
        tap(list, "订单编号：" + order[1], true);
        assertEquals(order[0], next(list, AppointDetailActivity.class).getIntent().getStringExtra("id"));
        tap(list, "下载/查看发票", false);
        // The download is expected as the order number plus ".pdf" under MyApp.rootDirectory, and
        // its bytes must equal the file the server holds for that bill.
        File file = new File(MyApp.rootDirectory, order[1] + ".pdf");
        awaitToast("已保存至" + file.getAbsolutePath());
        assertArrayEquals(server.object("/bills/" + order[1] + ".pdf"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void anInvoiceNeedsATaxNumberAndIsCorrectedAfterARefusal() {
        String phone = login("44");
        String[] order = paidOrder();
        InvoiceActivity list = menu(phone, "发票管理", InvoiceActivity.class);
        tap(list, "申请发票", false);
        InvoiceInfoActivity info = next(list, InvoiceInfoActivity.class);
        type(info, R.id.et_invoice_info_title, "示例科技有限公司");
        tap(info, R.id.tv_invoice_info_submit);
        // A title without a tax number must be refused before anything reaches the server, hence
        // the null bill.
        awaitToast("请输入纳税人识别号 (taxno)");
        assertNull(server.bill(order[0]));
        type(info, R.id.et_invoice_info_taxno, "91310000MA1FL8XX3X");
        tap(info, R.id.tv_invoice_info_submit);
        await(info::isFinishing);
        // The server's record of the bill is compared field by field with what the form submitted.
        assertArrayEquals(new String[]{"1", "示例科技有限公司", "91310000MA1FL8XX3X", "1"}, server.bill(order[0]));
        InvoiceActivity pending = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        // While the invoice is pending its action starts nothing.
        tap(pending, "开票中请等待", false);
        assertNull(shadowOf(pending).getNextStartedActivity());

        // After the server refuses with a reason, the list offers a correction that reopens the
        // form with the earlier title and the refusal reason.
        server.reviewBill(order[0], false, "税号有误");
        InvoiceActivity again = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        tap(again, "信息有误/修改申请", false);
        InvoiceInfoActivity fix = next(again, InvoiceInfoActivity.class);
        await(() -> texts(fix).contains("税号有误") && texts(fix).contains("示例科技有限公司"));
        type(fix, R.id.et_invoice_info_taxno, "91310000MA1FL8XX4Y");
        tap(fix, R.id.tv_invoice_info_submit);
        await(fix::isFinishing);
        // Index 2 of the recorded bill is the tax number, as the earlier array shows.
        assertEquals("91310000MA1FL8XX4Y", server.bill(order[0])[2]);
    }

    @Test
    public void managingPatientsDeletesTheChosenOne() {
        String phone = login("46");
        patient("张三", ID1);
        patient("李四", ID2);
        PersonManageActivity manage = menu(phone, "就诊人管理", PersonManageActivity.class);
        await(() -> texts(manage).contains("李四"));
        // Deleting with no row chosen only toasts and removes nothing.
        tap(manage, R.id.tv_delete);
        awaitToast("请选择就诊人");

        tap(manage, "李四", true);
        tap(manage, R.id.tv_delete);
        // The confirm dialog's yes button performs the delete; afterwards only the chosen patient
        // is gone from screen and server.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        await(() -> !texts(manage).contains("李四") && texts(manage).contains("张三"));
        assertEquals(1, patients().size());
        assertEquals("张三", patients().get(0).getName());
    }

    @Test
    public void aPatientIsAddedOnlyWithAValidIdThenEdited() {
        String phone = login("47");
        PersonManageActivity manage = menu(phone, "就诊人管理", PersonManageActivity.class);
        tap(manage, R.id.tv_add);
        AddPatientActivity add = next(manage, AddPatientActivity.class);
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_age, "34");
        // Differs from ID1 only in its last character, and the form refuses it without creating a
        // patient.
        type(add, R.id.et_idcard, "110101199003071234");
        type(add, R.id.et_phone, "13912345678");
        tap(add, R.id.rb_woman);
        tap(add, R.id.tv_submit);
        awaitToast("请输入正确的身份证号");
        assertEquals(0, patients().size());
        type(add, R.id.et_idcard, ID1);
        tap(add, R.id.tv_submit);
        await(add::isFinishing);
        // Choosing rb_woman is stored as gender "2".
        assertEquals("2", patients().get(0).getGender());

        // Robolectric does not pass results between activities by itself, so the add screen's
        // result is handed to the manage screen by hand before the new row is tapped.
        shadowOf(manage).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        tap(manage, "王五", true);
        // A full second passes before the edit tap, past the screens' one-second guard against
        // quick repeated starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(manage, R.id.tv_edit);
        AddPatientActivity edit = next(manage, AddPatientActivity.class);
        type(edit, R.id.et_name, "王小五");
        tap(edit, R.id.tv_submit);
        await(edit::isFinishing);
        assertEquals(1, patients().size());
        assertEquals("王小五", patients().get(0).getName());
    }

    @Test
    public void aPickedPatientGoesBackToTheBooking() {
        login("49");
        patient("张三", ID1);
        BusinessExamineActivity exam = Robolectric.buildActivity(BusinessExamineActivity.class).setup().get();
        tap(exam, R.id.tv_name);
        ChoosePatientActivity choose = next(exam, ChoosePatientActivity.class);
        tap(choose, "张三", true);
        // Hands the chooser's result intent back to the booking screen, which must then show the
        // chosen name in tv_name.
        shadowOf(exam).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("张三", ((TextView) exam.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void certificationChecksTheIdThenCertifiesWithTheSmsCode() {
        String phone = login("50");
        MainActivity main = mine(phone);
        tap(main, "身份认证", true);
        CertificationActivity certi = next(main, CertificationActivity.class);
        type(certi, R.id.et_name, "张三");
        type(certi, R.id.et_idcard, "110101199003071234");
        tap(certi, R.id.tv_submit);
        awaitToast("请输入正确的身份证号");
        // The refused ID stops the flow before any SMS code is requested for the phone.
        assertNull(server.lastCode(phone));
        type(certi, R.id.et_idcard, ID1);
        tap(certi, R.id.tv_submit);
        TestApp.settle();

        CertificationCodeActivity code = next(certi, CertificationCodeActivity.class);
        // The code screen shows the phone masked to its first three and last four digits.
        assertTrue(texts(code).contains("139****0050"));
        // Picks a code sure to differ from the one the server sent, since the sent code could
        // itself be "000000".
        type(code, R.id.et_code, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        tap(code, R.id.tv_submit);
        awaitToast("验证码错误");
        assertEquals("0", user().getAuth_status());
        type(code, R.id.et_code, server.lastCode(phone));
        tap(code, R.id.tv_submit);
        await(code::isFinishing);
        assertEquals("张三", user().getReal_name());
        // Passing the code screen's result to the certification screen makes that screen finish
        // too.
        shadowOf(certi).receiveResult(code.getIntent(), shadowOf(code).getResultCode(), null);
        assertTrue(certi.isFinishing());
        await(() -> texts(main).contains("已认证"));
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        // Once certified, gender and birthday can no longer be edited on the profile.
        assertTrue(!edit.findViewById(R.id.tv_gender).isEnabled() && !edit.findViewById(R.id.tv_time).isEnabled());
    }

    @Test
    public void theProfileSavesNicknameGenderAndBirthday() {
        String phone = login("52");
        MainActivity main = mine(phone);
        tap(main, R.id.rl_head);
        EditInfoActivity edit = next(main, EditInfoActivity.class);
        await(() -> texts(edit).contains(phone));
        tap(edit, R.id.et_name);
        type(edit, R.id.et_name, "");
        tap(edit, R.id.tv_right);
        // Saving an empty nickname is refused with a toast before the valid one is saved.
        awaitToast("请输入昵称");
        type(edit, R.id.et_name, "小王");
        tap(edit, R.id.tv_right);
        await(() -> "小王".equals(user().getNickname()));

        tap(edit, R.id.tv_gender);
        // In the gender dialog tv_gallery is the choice stored as "2", later shown as "女".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        await(() -> "2".equals(user().getGender()));
        ShadowLooper.idleMainLooper();
        TestApp.settle();
        tap(edit, R.id.tv_time);
        Dialog time = null;
        // The last ChooseTimeDialog in the shown list is used, since dialogs opened earlier in the
        // test are still listed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ChooseTimeDialog) time = shown;
        }
        ((WheelView) time.findViewById(R.id.loop1)).setCurrentItem(80);
        time.findViewById(R.id.tv_right).performClick();
        await(() -> user().getBirthday().startsWith("1990-"));
        await(() -> texts(edit).contains(user().getBirthday()) && texts(edit).contains("女"));
        // The profile screen reports RESULT_OK to its caller after changes were saved.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }
}
