/*
 * Walks account, settings, feedback, web-page, contract, service and push flows end to end against
 * the test server. Each flow checks both the screens and what the server holds afterwards. Every
 * test logs in a fresh phone number built from a static counter, so accounts don't collide within
 * one run. Small helpers wrap the usual steps: click idles the looper before tapping, after waits
 * for a started activity and opens it, tapRow finds a list row by its leading text, and tab and
 * mine switch MainActivity's bottom tabs and return the shown fragment's view. Server-side setup
 * goes straight through ApiService with blocking calls.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.api.ApiService;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.esign.H5Activity;
import com.selbelor.medicine.ui.*;
import com.selbelor.medicine.ui.login.code.InputCodeActivity;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.page1.common.profess.DoctorDetailActivity;
import com.selbelor.medicine.ui.page3.*;
import com.selbelor.medicine.ui.page4.FourFragment;
import com.selbelor.medicine.ui.page4.bind.BindPhoneActivity;
import com.selbelor.medicine.ui.page4.setting.SettingActivity;
import com.selbelor.medicine.ui.page4.setting.editphone.EditPhoneActivity;
import com.selbelor.medicine.ui.page4.setting.feedback.FeedbackActivity;
import com.selbelor.medicine.ui.page4.setting.feedback.detail.FeedbackDetailActivity;
import com.selbelor.medicine.ui.page4.setting.feedback.my.MyFeedbackActivity;
import com.selbelor.medicine.ui.page4.setting.loginpass.edit.EditLoginPassActivity;
import com.selbelor.medicine.ui.web.*;
import com.selbelor.medicine.utils.SpUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import rx.Observable;
import java.util.concurrent.TimeUnit;

import static com.selbelor.medicine.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 51-55, 57-60, 62, 64, 65 (settings, account, feedback, web pages, contracts, share, service, push). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Static and never reset, so each setUp in the run gets the next number.
     */
    private static int n;
    private String phone;

    @Before
    public void setUp() {
        TestApp.reset();
        SpUtil.getInstance().putString("userDialog", "1");
        // With n = 1 this gives 13613000001. Tests below rebuild masked or changed numbers from
        // phone.substring(7), which here is "0001".
        phone = String.format("1361300%04d", ++n);
        TestApp.login(phone, "password1");
    }

    @After
    public void flush() { ShadowLooper.idleMainLooper(); }

    private static ApiService api() { return ApiRetrofit.getInstance().getApiService(); }
    /**
     * Blocks for the first response and returns its data without checking the response code, so it
     * suits only setup calls that are expected to succeed.
     */
    private static <T> T get(Observable<BaseResponse<T>> o) { return o.toBlocking().first().getData(); }
    /**
     * Returns the raw response code; the assertions treat 1 as a successful login.
     */
    private static int loginCode(String phone, String pwd) { return api().login(phone, pwd).toBlocking().first().getCode(); }
    private static <T extends Activity> T start(Class<T> type) { return Robolectric.buildActivity(type).setup().get(); }
    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    private static String url(Activity a) { return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl(); }
    private static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }
    private static void click(Activity a, int id) {
        // Idles first so that replies and view updates posted by the previous step land before the
        // click.
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
    }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }
    private static void pass(Activity a, String pwd, String again) {
        type(a, R.id.et_pass, pwd);
        type(a, R.id.et_pass_pro, again);
        click(a, R.id.tv_submit);
    }

    /** The activity a starts, once it does. */
    private static <T extends Activity> T after(Activity a, Class<T> type) {
        // Polls until a start is queued, because a click may start the next screen only after an
        // asynchronous reply.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a, type);
    }

    /** Clicks the list row starting with this text, scrolling to it. */
    private static void tapRow(View root, String label) {
        // row runs again on each poll, and its scrolling moves the list between polls until the
        // wanted row is bound.
        await(() -> row(root, label) != null);
        row(root, label).performClick();
    }

    private static View row(View v, String label) {
        // A RecyclerView holds only its bound rows. When none matches, it scrolls down 200 pixels,
        // or back to the top once it can't scroll further, so the next call sees other rows. The
        // search then still goes on into the children.
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).stream().anyMatch(t -> t.startsWith(label))) return rv.getChildAt(i);
            }
            if (rv.canScrollVertically(1)) rv.scrollBy(0, 200);
            else rv.scrollToPosition(0);
        }
        // Depth-first over every descendant; the first match in child order wins, and null means
        // no view's texts start with the label.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), label);
            if (r != null) return r;
        }
        return null;
    }

    private static View tab(MainActivity main, int button, Class<?> type) {
        settle();
        main.findViewById(button).performClick();
        settle();
        // Matches by type among all fragments the manager holds after the tab click, and fails the
        // test if none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type + " not shown");
    }

    private static View mine(MainActivity main) { return tab(main, R.id.rb_mine, FourFragment.class); }
    private static void yes() {
        // Idling first lets a dialog posted by the previous click appear before its yes button is
        // pressed.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    @Test
    public void settingsShowPhoneVersionAboutPrivacyAndLogOut() {
        MainActivity main = start(MainActivity.class);
        View mine = mine(main);
        mine.findViewById(R.id.iv_right).performClick();
        SettingActivity set = next(main, SettingActivity.class);
        // The phone is shown masked: for 13613000001 the screen must read 136****0001.
        await(() -> text(set, R.id.tv_phone).equals("136****" + phone.substring(7)));
        click(set, R.id.ll_version);
        await(() -> "已是最新版本".equals(toast()));
        click(set, R.id.ll_about);
        WebViewActivity2 about = after(set, WebViewActivity2.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals(View.GONE, about.findViewById(R.id.iv_right).getVisibility());
        // The about page loads from the test server's base URL and hides the right-hand icon.
        assertEquals(server.baseUrl() + "pages/about", url(about));
        click(set, R.id.ll_privacy);
        assertEquals("隐私政策", text(after(set, WebViewActivity.class), R.id.tv_title));
        // Logging out asks for confirmation, so yes() confirms it before the checks below.
        click(set, R.id.tv_exit);
        yes();
        settle();
        assertTrue(set.isFinishing());
        assertFalse(MyApp.loginValid());
        // The mine view from before is still attached and must now show the logged-out label.
        assertTrue(texts(mine).contains("未登录"));
    }

    @Test
    public void changedLoginPasswordLogsInAndRefusedOnesChangeNothing() {
        SettingActivity set = start(SettingActivity.class);
        click(set, R.id.ll_pass);
        EditLoginPassActivity edit = next(set, EditLoginPassActivity.class);
        pass(edit, "newpass123", "newpass124");
        // A mismatch is rejected at once, so this toast is checked without waiting.
        assertEquals("两次密码输入不一致", toast());
        pass(edit, "short1", "short1");
        // This toast is awaited. The old password must still log in afterwards, which shows the
        // refused change altered nothing.
        await(() -> "密码长度为8-20个字符".equals(toast()));
        assertEquals(1, loginCode(phone, "password1"));
        pass(edit, "newpass123", "newpass123");
        await(edit::isFinishing);
        assertEquals(1, loginCode(phone, "newpass123"));
        // After the change, the new password logs in and the old one no longer does.
        assertNotEquals(1, loginCode(phone, "password1"));
    }

    @Test
    public void changedPhoneNumberIsTheUsersNewLogin() {
        SettingActivity set = start(SettingActivity.class);
        click(set, R.id.ll_phone);
        // Peeked before next() so it can be fed back into set.receiveResult at the end.
        Intent toEdit = shadowOf(set).peekNextStartedActivity();
        EditPhoneActivity edit = next(set, EditPhoneActivity.class);
        click(edit, R.id.tv_code);
        // The server keeps the last code sent for each phone; this first code goes to the current
        // number.
        await(() -> server.lastCode(phone) != null);
        type(edit, R.id.et_code, server.lastCode(phone));
        click(edit, R.id.tv_next);
        BindPhoneActivity bind = after(edit, BindPhoneActivity.class);
        // Keeps the test's last four digits on a different prefix: 13613000001 becomes
        // 13713000001.
        String newPhone = "1371300" + phone.substring(7);
        type(bind, R.id.et_phone, newPhone);
        click(bind, R.id.tv_code);
        Intent toCode = shadowOf(bind).peekNextStartedActivity();
        // Read before the code screen opens, so the wait below can tell when a second code has
        // been sent for this phone.
        String first = server.lastCode(phone);
        InputCodeActivity code = next(bind, InputCodeActivity.class);
        await(() -> !first.equals(server.lastCode(phone)));
        type(code, R.id.input, server.lastCode(phone));
        await(code::isFinishing);
        // The old number no longer maps to a user, and the new number logs in with the unchanged
        // password.
        assertNull(server.userId(phone));
        assertEquals(1, loginCode(newPhone, "password1"));
        // The code screen's result is delivered to bind by hand, and bind must finish on receiving
        // it.
        shadowOf(bind).receiveResult(toCode, shadowOf(code).getResultCode(), null);
        assertTrue(bind.isFinishing());
        shadowOf(set).receiveResult(toEdit, Activity.RESULT_OK, null);
        // After RESULT_OK, settings must show the new number masked, e.g. 137****0001.
        await(() -> text(set, R.id.tv_phone).equals("137****" + phone.substring(7)));
    }

    @Test
    public void feedbackTextIsSentAndListed() {
        MainActivity main = start(MainActivity.class);
        tapRow(mine(main), "意见反馈");
        FeedbackActivity form = next(main, FeedbackActivity.class);
        click(form, R.id.tv_submit);
        // An empty description is refused with a toast before anything is sent.
        assertEquals("请输入描述信息", toast());
        type(form, R.id.et_content, "预约页面加载太慢");
        click(form, R.id.tv_submit);
        // Sending opens MyFeedbackActivity, whose list must come to include the new text.
        View list = after(form, MyFeedbackActivity.class).getWindow().getDecorView();
        await(() -> texts(list).contains("预约页面加载太慢"));
    }

    @Test
    public void myFeedbackOpensItsDetailAndDeletesTheRow() {
        // Seeded through the API, so this fresh user has exactly this one feedback row.
        api().feedBack("第一条反馈").toBlocking().first();
        FeedbackActivity form = start(FeedbackActivity.class);
        click(form, R.id.tv_right);
        MyFeedbackActivity list = next(form, MyFeedbackActivity.class);
        View root = list.getWindow().getDecorView();
        tapRow(root, "待回复");
        Intent toDetail = shadowOf(list).peekNextStartedActivity();
        FeedbackDetailActivity detail = next(list, FeedbackDetailActivity.class);
        assertEquals("第一条反馈", text(detail, R.id.tv_desc));
        click(detail, R.id.tv_delete);
        yes();
        assertTrue(detail.isFinishing());
        // Feeds the detail screen's result back so the list reloads. With its only row deleted,
        // the list must show the empty-list text.
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        settle();
        assertFalse(texts(root).contains("第一条反馈"));
        assertTrue(texts(root).contains("暂无反馈"));
    }

    @Test
    public void loginAgreementLinkOpensTheWebPage() {
        LoginActivity login = start(LoginActivity.class);
        TextView links = login.findViewById(R.id.tv_agreement);
        Spanned s = (Spanned) links.getText();
        // Index 1 takes the second clickable span in the agreement text, so this depends on the
        // order of the links in that text.
        s.getSpans(0, s.length(), ClickableSpan.class)[1].onClick(links);
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("《隐私政策》", text(web, R.id.tv_title));
        // This URL is fixed and not built from the test server's base URL.
        assertEquals("https://app.docs.example/v1/doc/doc/1", url(web));
    }

    @Test
    public void doctorResumeOffersMapAppsAndShare() {
        Intent i = new Intent(MyApp.getContext(), DoctorDetailActivity.class).putExtra("id", "101").putExtra("tag", "专家");
        DoctorDetailActivity doctor = Robolectric.buildActivity(DoctorDetailActivity.class, i).setup().get();
        settle();
        doctor.findViewById(R.id.tv_info_detail).performClick();
        WebViewActivity2 web = after(doctor, WebViewActivity2.class);
        assertEquals("履历", text(web, R.id.tv_title));
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_right).getVisibility());
        assertEquals(server.baseUrl() + "pages/doctor/101", url(web));
        click(web, R.id.iv_web);
        // Clicking the web icon shows a popup of map apps; its first entry must start an intent
        // with the amapuri scheme.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_pop_map1).performClick();
        assertEquals("amapuri", shadowOf(web).getNextStartedActivity().getData().getScheme());
        // Job 62: the share sheet copies the doctor's link.
        click(web, R.id.iv_right);
        // The sheet is fetched before idling; the idle then lets it show before its copy-link
        // target is tapped.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.ll_link).performClick();
        ClipboardManager cm = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from doctor id 101 and does not depend on the server base URL.
        assertEquals("https://app.example/share/doctor/101", cm.getPrimaryClip().getItemAt(0).getText());
        assertFalse(sheet.isShowing());
    }

    /** A certified user with count paid health checks waiting for signature; the last one's id. */
    private String contracts(int count) {
        // Certifies the user with a name and id number, so a patient with the same details can be
        // added next.
        server.certify(phone, "张三", "110101199001011234");
        api().addPatient("张三", "110101199001011234", null, null, phone, null, null, null, null).toBlocking().first();
        // Takes the first patient, which for this fresh user is the one just added.
        String pid = get(api().patientList()).getLists().get(0).getId();
        String oid = null;
        // Each pass submits a check, marks it paid and requests its sign address. The loop leaves
        // oid as the last order's id, or null when count is 0.
        for (int i = 0; i < count; i++) {
            oid = get(api().submitExamine(pid, "2025-06-01")).getId();
            server.markPaid(oid);
            api().getExamineSignAddress(oid).toBlocking().first();
        }
        return oid;
    }

    @Test
    public void contractIsListedAndSignedOnItsPage() {
        String oid = contracts(1);
        // Asking for the address again returns the sign_url that the H5 page must load.
        String signUrl = get(api().getExamineSignAddress(oid)).getSign_url();
        MainActivity main = start(MainActivity.class);
        tapRow(mine(main), "我的合同");
        MySignActivity list = next(main, MySignActivity.class);
        tapRow(list.getWindow().getDecorView(), "精准体检服务合同");
        H5Activity h5 = next(list, H5Activity.class);
        assertEquals(signUrl, url(h5));
        // The e-sign service (not rebuilt) records the signature and its page moves on.
        server.signContract(oid);
        String done = signUrl + "/done";
        WebView web = h5.findViewById(R.id.webView);
        // Loading the done URL and reporting onPageFinished by hand lets H5Activity see the
        // finished page; going back must then return RESULT_OK.
        web.loadUrl(done);
        shadowOf(web).getWebViewClient().onPageFinished(web, done);
        h5.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(h5).getResultCode());
        // With userInfo removed from SpUtil, tapping the contract row must show a dialog instead
        // of opening the list.
        SpUtil.getInstance().deleteData("userInfo"); // a tap before any user-info answer
        tapRow(mine(main), "我的合同");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contractListLoadsTheNextPage() {
        // Eleven contracts with pages of ten: the first load shows 10, load-more adds the 11th,
        // and refresh drops back to a first page of 10.
        contracts(11);
        MySignActivity list = start(MySignActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh);
        refresh.autoLoadMore();
        // Advances the clock by a second so the layout's delayed load-more steps run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> rv.getAdapter().getItemCount() == 11);
        refresh.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> rv.getAdapter().getItemCount() == 10);
        // One more second lets the refresh finish, so the layout returns to its idle state.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void onlineServiceOpensTheChatScreen() {
        MainActivity main = start(MainActivity.class);
        // The row on the service tab must open the chat screen, which shows the same title.
        tapRow(tab(main, R.id.rb_service, ThirdFragment.class), "在线客服");
        assertEquals("在线客服", text(next(main, ConversationActivity.class), R.id.tv_title));
    }

    @Test
    public void pushAliasIsTheUserId() {
        View mine = mine(start(MainActivity.class));
        // Waiting for the phone on the mine page makes sure user info has arrived before the log
        // is checked.
        await(() -> texts(mine).contains(phone));
        // The expected log line is the fixed prefix followed by the server's user id for this
        // phone.
        String alias = "设置的别名kh_" + server.userId(phone);
        // The alias is checked only through what was logged under the Medicine tag.
        assertTrue(ShadowLog.getLogsForTag("Medicine").stream().anyMatch(l -> alias.equals(l.msg)));
    }
}
