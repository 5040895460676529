/*
 * Exercises login, registration by SMS code, password reset and the code screen under Robolectric,
 * using the test server's accounts and the codes it records. setUp resets TestApp and clears
 * stored user info and toasts. Each test then opens LoginActivity and moves screen by screen with
 * TestApp.next. codeStep is the path that register and forget share: phone, send,
 * InputCodeActivity filled with the server's code, then SetLoginPassActivity. loggedIn is the
 * success check that login, register and reset all wait on.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.ui.login.code.InputCodeActivity;
import com.selbelor.medicine.ui.login.forget.ForgetPassActivity;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.login.register.RegisterActivity;
import com.selbelor.medicine.ui.page4.setting.loginpass.set.SetLoginPassActivity;
import com.selbelor.medicine.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 to 7: log in, register by SMS code, forgotten password, the shared code and password steps.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Collects every String posted on the default EventBus in arrival order, so a test can assert
     * both which events a login raised and their order.
     */
    public static class Events {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    @Before
    public void setUp() {
        TestApp.reset();
        SpUtil.getInstance().putString("userDialog", "1");
        // Clears stored user info so no login carries over from an earlier test into the token
        // checks.
        SpUtil.getInstance().resetUserInfo();
        ShadowToast.reset();
    }

    @After
    public void flush() {
        ShadowLooper.idleMainLooper();
    }

    private static LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idles only before the press, so anything the click posts must be awaited or settled by the
     * caller.
     */
    private static void click(Activity a, int id) {
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
    }

    private static void logIn(LoginActivity login, String phone, String pwd, boolean agree) {
        // Clearing toasts first makes the following checks read the toast this attempt raised and
        // not one from an earlier attempt.
        ShadowToast.reset();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pass, pwd);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(agree);
        click(login, R.id.tv_login);
    }

    /** The next screen the activity started, past its permission requests (which have no component). */
    private static Intent started(Activity a) {
        // Permission requests appear as started intents with no component. They are taken off the
        // queue until a screen intent or nothing is left. The final peek leaves that intent in
        // place for TestApp.next.
        while (shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() == null) {
            shadowOf(a).getNextStartedActivity();
        }
        return shadowOf(a).peekNextStartedActivity();
    }

    private static void awaitToast(String text) {
        TestApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean loggedIn() {
        // Both must hold: MyApp.token is non-empty and the stored "token" value contains it, so an
        // in-memory token that was never stored does not count.
        return !MyApp.token.isEmpty() && SpUtil.getInstance().getString("token").contains(MyApp.token);
    }

    /** Phone on the register/forget screen → send → the SMS code from the server into the boxes. */
    private static SetLoginPassActivity codeStep(Activity phoneScreen, String phone) {
        type(phoneScreen, R.id.et_phone, phone);
        click(phoneScreen, R.id.tv_send);
        // Waits for both the server's recorded code and the started code screen, so the code is
        // never read before it was sent.
        TestApp.await(() -> TestApp.server.lastCode(phone) != null && started(phoneScreen) != null);
        InputCodeActivity code = TestApp.next(phoneScreen, InputCodeActivity.class);
        ((EditText) code.findViewById(R.id.input)).setText(TestApp.server.lastCode(phone));
        // Entering the code starts the next screen without any button press, and the code screen
        // must finish itself.
        TestApp.await(() -> started(code) != null);
        assertTrue(code.isFinishing());
        return TestApp.next(code, SetLoginPassActivity.class);
    }

    private static void setPassword(SetLoginPassActivity set, String pwd, String again) {
        type(set, R.id.et_pass, pwd);
        type(set, R.id.et_pass_pro, again);
        click(set, R.id.tv_submit);
    }

    @Test
    public void loginStoresTheTokenTellsTheAppAndCloses() {
        TestApp.server.addUser("13570000001", "password1");
        Events events = new Events();
        EventBus.getDefault().register(events);
        LoginActivity login = openLogin();
        logIn(login, "13570000001", "password1", true);
        TestApp.await(LoginTest::loggedIn);
        // The login must post "refreshToken" before "loginSuccess", and no other String events.
        assertEquals(Arrays.asList("refreshToken", "loginSuccess"), events.got);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginIsRefusedWithoutTheTickAShortOrAWrongPassword() {
        TestApp.server.addUser("13570000002", "password1");
        LoginActivity login = openLogin();
        // The missing tick and the 7-character password are refused before any request, so their
        // toasts are asserted at once. The wrong password and the unknown phone are refused by the
        // server, so those toasts are awaited.
        logIn(login, "13570000002", "password1", false);
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        logIn(login, "13570000002", "passwor", true);
        assertEquals("密码长度为8-20个字符", ShadowToast.getTextOfLatestToast());
        logIn(login, "13570000002", "password2", true);
        awaitToast("密码错误");
        logIn(login, "13570000009", "password1", true);
        awaitToast("该手机号未注册");
        assertFalse(SpUtil.getInstance().existKey("token"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void kickedOffShowsLoggedInElsewhere() {
        // The "kickOff" tag makes LoginActivity show its dialog as soon as setup finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("tag", "kickOff");
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("您的账号在其他设备登录"));
    }

    @Test
    public void registerBySmsCodeCreatesTheUserAndLogsIn() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = TestApp.next(login, RegisterActivity.class);
        SetLoginPassActivity set = codeStep(register, "13570000003");
        // Register and reset share SetLoginPassActivity, so the title tells the two flows apart.
        assertEquals("设置登录密码", ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
        setPassword(set, "newpass123", "newpass123");
        TestApp.await(LoginTest::loggedIn);
        assertTrue(TestApp.server.userId("13570000003") != null);
        assertTrue(register.isFinishing());
        assertTrue(set.isFinishing());
    }

    @Test
    public void registeringIsRefusedForAKnownPhoneOrUnequalPasswords() {
        TestApp.server.addUser("13570000004", "password1");
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = TestApp.next(login, RegisterActivity.class);
        type(register, R.id.et_phone, "13570000004");
        click(register, R.id.tv_send);
        awaitToast("该手机号已注册");
        // A known phone is refused before the code screen is started.
        assertNull(started(register));

        SetLoginPassActivity set = codeStep(register, "13570000005");
        setPassword(set, "newpass123", "newpass124");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Settling gives any request time to reach the server before the test asserts that no user
        // was created.
        TestApp.settle();
        assertNull(TestApp.server.userId("13570000005"));
    }

    @Test
    public void forgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() {
        TestApp.server.addUser("13570000006", "oldpass123");
        LoginActivity login = openLogin();
        click(login, R.id.tv_forget);
        ForgetPassActivity forget = TestApp.next(login, ForgetPassActivity.class);
        SetLoginPassActivity set = codeStep(forget, "13570000006");
        assertEquals("重置登录密码", ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
        setPassword(set, "newpass123", "newpass123");
        awaitToast("密码修改成功，请登录");
        assertTrue(set.isFinishing());

        // The reset only counts if the old password is now refused and the new one logs in.
        logIn(login, "13570000006", "oldpass123", true);
        awaitToast("密码错误");
        logIn(login, "13570000006", "newpass123", true);
        TestApp.await(LoginTest::loggedIn);
    }

    @Test
    public void aWrongCodeIsRefusedAndAResentCodeIsChecked() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = TestApp.next(login, RegisterActivity.class);
        type(register, R.id.et_phone, "13570000007");
        click(register, R.id.tv_send);
        TestApp.await(() -> started(register) != null);
        InputCodeActivity code = TestApp.next(register, InputCodeActivity.class);
        String first = TestApp.server.lastCode("13570000007");
        EditText input = code.findViewById(R.id.input);
        // The wrong code is whichever of the two six-digit strings differs from the real one, so
        // it is wrong whatever the server sent.
        input.setText(first.equals("000000") ? "111111" : "000000");
        awaitToast("验证码错误");
        assertNull(started(code));

        // Advancing the main looper's clock by 61 seconds runs the resend button's delayed
        // updates, after which it must read "重新获取".
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        ShadowToast.reset();
        TextView resend = code.findViewById(R.id.tv_code);
        assertEquals("重新获取", resend.getText().toString());
        click(code, R.id.tv_code);
        awaitToast("获取验证码成功");
        // After a resend the button is disabled again.
        assertFalse(resend.isEnabled());
        // The first code must no longer be accepted once a new one is sent; only the latest
        // recorded code opens SetLoginPassActivity.
        input.setText(first);
        TestApp.settle();
        assertNull(started(code));
        input.setText(TestApp.server.lastCode("13570000007"));
        TestApp.await(() -> started(code) != null);
        TestApp.next(code, SetLoginPassActivity.class);
    }
}
