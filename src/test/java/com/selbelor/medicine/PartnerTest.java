/*
 * Robolectric tests cover the partner hub, wallet, withdrawals, payout account binding, the
 * partner application, the invite page, customer lists, income and the team-leader screens.
 * `partner` logs in a certified user with a given agent check value. `customer` briefly switches
 * `MyApp.token` to register a new account with that user's share code and give it paid health
 * checks, then restores the token so later calls act as the partner again. Each paid check earns
 * 199.90, so income and balance figures in the asserts are multiples of that, less any
 * withdrawals. Most tests reach their screen through `hub`, which walks from the main screen's
 * "mine" tab to the business-cooperation entry.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.content.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selbelor.medicine.api.*;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.bean.*;
import com.selbelor.medicine.ui.*;
import com.selbelor.medicine.ui.page4.*;
import com.selbelor.medicine.ui.page4.bind.PayAccountBindActivity;
import com.selbelor.medicine.ui.page4.partner.*;
import com.selbelor.medicine.ui.page4.record.CashRecordActivity;
import com.selbelor.medicine.ui.page4.wallet.WalletActivity;
import com.selbelor.medicine.utils.SpUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import static com.selbelor.medicine.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30 to 42, partner and wallet. A customer's paid health check (1999.00) earns 10%. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    /**
     * One ID number serves the partner's certification, the customer's patient and the application
     * form.
     */
    private static final String ID = "110101199003071233";
    /**
     * Shared by partners and customers, so every account in a JVM run gets its own number. Adding
     * 1000 keeps the suffix at four digits up to n = 8999: the first call gives 1001.
     */
    private static int n;

    @Before
    public void setUp() {
        TestApp.reset();
        SpUtil.getInstance().putString("userDialog", "1");
    }

    @After
    public void flush() {
        ShadowLooper.idleMainLooper();
    }

    private static ApiService api() {
        return ApiRetrofit.getInstance().getApiService();
    }

    /**
     * Blocks on the first response and unwraps its data, for calls whose success the test only
     * needs to read.
     */
    private static <T> T get(Observable<BaseResponse<T>> call) {
        return call.toBlocking().first().getData();
    }

    /**
     * Returns the response message instead of the data, so refused requests can be checked by
     * their text.
     */
    private static String msg(Observable<BaseResponse> call) {
        return call.toBlocking().first().getMsg();
    }

    /**
     * The check value decides what the hub opens. "3" leads to `MyPartnerActivity` and "0" to the
     * first application step.
     */
    private static String partner(String check) {
        String phone = "1371010" + (1000 + ++n);
        TestApp.login(phone, "password1");
        server.certify(phone, "张三", ID);
        server.setAgentCheck(phone, check);
        return phone;
    }

    /** A customer registered with the user's share code, with `orders` paid health checks. */
    private static String customer(int orders) {
        // The partner's token is saved here because registering replaces `MyApp.token` with the
        // customer's.
        String token = MyApp.token;
        String share = get(api().getUserInfo()).getShare_code();
        String phone = "1391010" + (1000 + ++n);
        // Gets an SMS `auth`, verifies it with the code the server last sent to this phone, then
        // registers with the partner's share code. That registration is what links the customer to
        // the partner.
        String auth = get(api().getCode(phone, "")).getAuth();
        get(api().verifyCode(server.lastCode(phone), auth));
        MyApp.token = get(api().register(auth, "password1", share)).getAccess_token();
        msg(api().addPatient("李四", ID, "30", "", phone, "", "1", "", ""));
        String patient = get(api().patientList()).getLists().get(0).getId();
        // Each order is submitted as the customer and then marked paid directly on the server.
        for (int i = 0; i < orders; i++) server.markPaid(get(api().submitExamine(patient, "2030-01-01")).getId());
        MyApp.token = token;
        return phone;
    }

    private static AccountBean accounts() {
        return get(api().accountList());
    }

    private static String balance() {
        return get(api().myWallet()).getBalance();
    }

    private static List<String> texts(Activity a) {
        return TestApp.texts(a.getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that skips any subtree not `VISIBLE`, including `INVISIBLE` and `GONE`
     * ones, and returns the first `TextView` whose text starts with the prefix.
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

    /**
     * Polls until the text is visible, then climbs to the ancestor that is a direct child of a
     * `RecyclerView` or `ListView`, which is the clickable row.
     */
    private static View row(Activity a, String start) {
        View root = a.getWindow().getDecorView();
        await(() -> find(root, start) != null);
        View v = find(root, start);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Idles only after the click, so callers that need earlier work finished settle or wait first.
     */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /**
     * The extra idle runs the work queued after the toast, such as a screen finishing.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the last popup Robolectric recorded for the application and returns no texts when none
     * was shown.
     */
    private static List<String> popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? List.of() : TestApp.texts(p.getContentView());
    }

    /** "我的" → "商务合作"; returns the screen that opened. */
    private static <T extends Activity> T hub(String phone, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        tap(main, R.id.rb_mine);
        await(() -> texts(main).contains(phone));
        RecyclerView menu = (RecyclerView) row(main, "身份认证").getParent();
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        tap(row(main, "商务合作"));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, type);
    }

    private static MyPartnerActivity hub(String phone) {
        return hub(phone, MyPartnerActivity.class);
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        tap(from, id);
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /**
     * Passes an intent naming `from`'s class as the request, then settles so the reload the result
     * triggers finishes.
     */
    private static void reply(Activity to, Activity from) {
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestApp.settle();
    }

    /**
     * Waits until income is no longer "0.00", so the wallet has loaded before the withdrawal
     * screen opens.
     */
    private static CashActivity cash(String phone) {
        WalletActivity wallet = open(hub(phone), R.id.tv_wallet, WalletActivity.class);
        await(() -> !"0.00".equals(text(wallet, R.id.tv_income)));
        return open(wallet, R.id.tv_cash, CashActivity.class);
    }

    @Test
    public void hubAndWalletShowIncomeBalanceAndWithdrawals() {
        String phone = partner("3");
        customer(2);
        get(api().bindAccount(2, "ali@example.com", null));
        msg(api().applyCash("100", "1"));
        MyPartnerActivity hub = hub(phone);
        // Two paid checks give 2 × 199.90 = 399.80 income. Withdrawing 100 leaves 299.80 as the
        // balance.
        await(() -> texts(hub).containsAll(List.of("1", "¥399.80", "¥299.80", "用户" + phone.substring(7))));
        tap(hub, R.id.rl_head_vip); // opens nothing below a team leader
        WalletActivity wallet = open(hub, R.id.tv_wallet, WalletActivity.class);
        await(() -> "299.80".equals(text(wallet, R.id.tv_balance)) && "399.80".equals(text(wallet, R.id.tv_income)));
        CashRecordActivity records = open(open(wallet, R.id.tv_cash, CashActivity.class), R.id.tv_right, CashRecordActivity.class);
        tap(row(records, "余额提现-支付宝账户"));
        CashDetailActivity detail = next(records, CashDetailActivity.class);
        // The withdrawal detail shows the pending state, the 100.00 amount, a 0.60 fee and the
        // bound account kind.
        await(() -> texts(detail).containsAll(List.of("审核中", "¥ 100.00", "¥ 0.60", "支付宝")));
    }

    @Test
    public void aCardBoundFromTheWithdrawalTakesIt() {
        String phone = partner("3");
        customer(1);
        CashActivity cash = cash(phone);
        // Choosing the bank card with no card bound makes submit ask, through a dialog, to bind
        // one first.
        tap(row(cash, "银行卡"));
        type(cash, R.id.et_count, "150");
        tap(cash, R.id.tv_submit);
        yes();
        BindBankActivity bank = next(cash, BindBankActivity.class);
        type(bank, R.id.et_bank_num, "6222020000000000002");
        type(bank, R.id.et_phone, phone);
        tap(bank, R.id.tv_bind);
        await(bank::isFinishing);
        assertEquals("6222020000000000002", accounts().getBank_no());
        // After the card is bound and the result is returned, a second submit goes through: 199.90
        // − 150 = 49.90.
        reply(cash, bank);
        tap(cash, R.id.tv_submit);
        await(cash::isFinishing);
        assertEquals("49.90", balance());
    }

    @Test
    public void refusedWithdrawalsChangeNothing() {
        String phone = partner("3");
        customer(1);
        get(api().bindAccount(3, "6222020000000000001", phone));
        CashActivity cash = cash(phone);
        type(cash, R.id.et_count, "500");
        // The amount field caps input at the balance, so typing 500 shows 199.90.
        assertEquals("199.90", text(cash, R.id.et_count));
        type(cash, R.id.et_count, "99");
        tap(cash, R.id.tv_submit);
        // 99 is refused on screen, while 100 is accepted elsewhere in this class.
        awaitToast("请输入正确范围的提现金额");
        // The server repeats the balance check on its own and refuses an account kind that has not
        // been bound.
        assertEquals("提现金额不得高于可用余额", msg(api().applyCash("500", "3")));
        assertEquals("请先绑定提现账户", msg(api().applyCash("100", "1")));
        assertEquals("199.90", balance());
    }

    @Test
    public void accountsAreBoundAndUnbound() {
        String phone = partner("3");
        PayAccountBindActivity bind = open(hub(phone), R.id.tv_my_partner_account, PayAccountBindActivity.class);
        BindAliActivity ali = open(bind, R.id.tv_ali_bind, BindAliActivity.class);
        tap(ali, R.id.tv_bind);
        awaitToast("请输入支付宝账号");
        type(ali, R.id.et_ali, "ali@example.com");
        tap(ali, R.id.tv_bind);
        // Returning to the binding list makes it reload and show the new account.
        reply(bind, ali);
        await(() -> "ali@example.com".equals(accounts().getAli_no()) && texts(bind).contains("ali@example.com"));
        // Tapping a bound account asks to unbind it, and `yes` confirms.
        tap(bind, R.id.tv_ali_bind);
        yes();
        await(() -> accounts().getAli_no().isEmpty() && !texts(bind).contains("ali@example.com"));
        tap(bind, R.id.tv_wechat_bind);
        // Tapping the WeChat row ends in this toast and leaves the WeChat account empty.
        awaitToast("取消授权");
        assertEquals("", accounts().getWechat_no());
    }

    @Test
    public void anApplicationIsSentWithThePhotosAndTheSmsCode() throws Exception {
        String phone = partner("0");
        // With check "0" the hub opens the first application step instead of the partner hub.
        ApplyPartnerActivity apply = open(hub(phone, ApplyPartnerStep1Activity.class), R.id.tv_next, ApplyPartnerActivity.class);
        type(apply, R.id.et_name, "张三");
        type(apply, R.id.et_idcard, ID);
        type(apply, R.id.et_bank_num, "6222020000000000003");
        SelectBankActivity banks = open(apply, R.id.tv_bank, SelectBankActivity.class);
        tap(row(banks, "招商银行"));
        reply(apply, banks);
        assertEquals("招商银行", text(apply, R.id.tv_bank));
        tap(apply, R.id.tv_next);
        // Submitting without photos stops at the toast for the front of the ID card.
        awaitToast("请选择身份证照片(正面)");
        pick(apply, apply.findViewById(R.id.iv_font), "front".getBytes());
        pick(apply, apply.findViewById(R.id.iv_id_back), "back".getBytes());
        tap(apply, R.id.tv_next);
        // The dialog is already showing as the tap returns, before the upload finishes.
        assertTrue("the upload blocks a second tap", ShadowDialog.getLatestDialog().isShowing());
        await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        ApplyCodeActivity code = next(apply, ApplyCodeActivity.class);
        await(() -> server.lastCode(phone) != null);
        // Chooses a code certain to differ from the one the server sent.
        type(code, R.id.et_code, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        tap(code, R.id.tv_submit);
        awaitToast("验证码错误");
        // A wrong code leaves the application unsent, with the check still "0".
        assertEquals("0", get(api().getAgentInfo()).getCheck());
        type(code, R.id.et_code, server.lastCode(phone));
        tap(code, R.id.tv_submit);
        await(code::isFinishing);
        AgentBean agent = get(api().getAgentInfo());
        // Check and bank name are joined so that one assert shows both the submitted state "1" and
        // the chosen bank.
        assertEquals("1招商银行", agent.getCheck() + agent.getPerson_info().getBank_name());
        Map<String, String> sent = server.application(phone);
        // The server keeps uploads by URL path, so each photo's bytes are looked up by the path of
        // the URL the application sent.
        assertEquals("front", new String(server.object(java.net.URI.create(sent.get("id_face")).getPath())));
        assertEquals("back", new String(server.object(java.net.URI.create(sent.get("id_back")).getPath())));
        server.setAgentCheck(phone, "3"); // approved
        // Once approved, the default `hub` expects `MyPartnerActivity` to open.
        hub(phone);
    }

    @Test
    public void theInvitePageShowsTheShareCode() {
        String phone = partner("3");
        String share = get(api().getUserInfo()).getShare_code();
        InviteActivity invite = open(hub(phone), R.id.tv_qrcode, InviteActivity.class);
        // The invite page must load the server's invite path with the user's own share code as its
        // query.
        String url = server.baseUrl() + "pages/invite?share_code=" + share;
        await(() -> url.equals(shadowOf((WebView) invite.findViewById(R.id.webView)).getLastLoadedUrl()));
        tap(invite, R.id.tv_copy);
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(share, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void invitedCustomersAreListed() {
        String phone = partner("3");
        String c = customer(1);
        MyInviteActivity list = open(hub(phone), R.id.tv_my_customer, MyInviteActivity.class);
        // The list masks the customer's phone, showing the first four digits, four asterisks and
        // the last four.
        tap(row(list, "手机号：" + c.substring(0, 4) + "****" + c.substring(7)));
        MyInviteDetailActivity detail = next(list, MyInviteDetailActivity.class);
        await(() -> texts(detail).containsAll(List.of("总收益：¥199.90", "199.90", "1")));
    }

    @Test
    public void incomeListsCustomersOrdersByTen() {
        String phone = partner("3");
        customer(11);
        MyBenefit2Activity income = open(hub(phone), R.id.tv_my_benefit, MyBenefit2Activity.class);
        RecyclerView rows = income.findViewById(R.id.rv_my_benefit);
        // The first page holds 10 of the 11 orders. Loading more, with the clock advanced by a
        // second, brings in the 11th.
        await(() -> rows.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) income.findViewById(R.id.mrl_my_benefit)).autoLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> rows.getAdapter().getItemCount() == 11);
        tap(row(income, "李四"));
        // Tapping an order shows a popup with its price and the 199.90 earned on it.
        await(() -> popup().containsAll(List.of("¥ 1,999.00", "¥ 199.90")));
    }

    @Test
    public void aTeamLeaderSeesTeamAndAssistant() {
        String phone = partner("3");
        // User type "2" makes the partner a team leader, for whom the head row opens team info.
        server.setUserType(phone, "2");
        customer(1);
        // Six more customers without orders, so the assistant's list has 7 members while sales
        // come from the single paid check.
        for (int i = 0; i < 6; i++) customer(0);
        MyPartnerActivity hub = hub(phone);
        TeamInfoctivity team = open(hub, R.id.rl_head_vip, TeamInfoctivity.class);
        await(() -> texts(team).containsAll(List.of("用户" + phone.substring(7), phone, "团队负责人", "张三", "个人合作")));
        tap(team, R.id.ll_team_info_license);
        // Team info has no licence image, so tapping it only shows a toast.
        awaitToast("暂无图片");
        AssistantActivity a = open(hub, R.id.tv_my_partner_assistant, AssistantActivity.class);
        await(() -> texts(a).containsAll(List.of("销售额  ¥1,999.00", "订单数  1", "100%", "直接张三")));
        assertEquals(7, ((ListView) a.findViewById(R.id.mlv_assistant_user)).getChildCount());
        tap(a, R.id.rb_assistant_order);
        tap(row(a, "李四"));
        await(() -> popup().contains("¥ 199.90"));
    }
}
