/*
 * Drives three user flows on the main looper: the floating service button, the share sheet on two
 * screens, and the hand-sign screen. Each test starts from reset state with userDialog stored as
 * "1" in SpUtil. Where a flow needs a signed-in user, the test logs in its own phone number. The
 * helpers hold the shared steps: tapFloat sends a raw touch to the floating button, sheet opens
 * the dialog from the title bar's right icon, and share taps one target and checks the cancelled
 * toast and the closed sheet.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.*;

import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.ui.HandSignActivity;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.login.login.LoginActivity;
import com.selbelor.medicine.ui.page1.common.profess.DoctorDetailActivity;
import com.selbelor.medicine.ui.page3.ConversationActivity;
import com.selbelor.medicine.ui.page4.InviteActivity;
import com.selbelor.medicine.utils.SpUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.selbelor.medicine.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 61, 62, 64: floating service button, share sheet, hand-sign screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    @Before
    public void setUp() {
        TestApp.reset();
        // Set before any activity is built, so the value is already stored when screens start.
        SpUtil.getInstance().putString("userDialog", "1");
    }

    @After
    public void flush() { ShadowLooper.idleMainLooper(); }

    /** Taps the floating "客服" button added over the activity's content, then waits out the double-tap window. */
    private static void tapFloat(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The button is taken as the last child of the content frame. It must therefore be added
        // after the layout; any view added later would be picked instead and fail the label check.
        View button = content.getChildAt(content.getChildCount() - 1);
        assertTrue(texts(button).contains("客服"));
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point are sent instead of performClick, so the button's own
        // touch handling decides that it was a tap. Both events share down time t, and each is
        // recycled after dispatch.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + 50, action, 20f, 20f, 0);
            button.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper(310, TimeUnit.MILLISECONDS);
    }

    @Test
    public void floatingButtonOpensLoginThenOnlineService() {
        // Logged out first, so the same tap must lead to LoginActivity.
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapFloat(out);
        next(out, LoginActivity.class);
        TestApp.login("13614000001", "password1");
        // A fresh MainActivity after login, so the button is built for a signed-in user and now
        // leads to the chat screen.
        MainActivity in = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapFloat(in);
        assertEquals("在线客服", texts(next(in, ConversationActivity.class).getWindow().getDecorView()).get(0));
    }

    private static Dialog sheet(Activity a) {
        // Settles first so the screen's data has loaded before the right title icon is clicked.
        // The returned dialog is simply the most recently created one.
        settle();
        a.findViewById(R.id.iv_right).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a target on the sheet; the ShareSDK stand-in reports the share cancelled. */
    private static void share(Dialog sheet, int target) {
        sheet.findViewById(target).performClick();
        ShadowLooper.idleMainLooper();
        // The toast shows that the share path ran to its end; by then the sheet must already be
        // dismissed.
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void inviteSheetSharesTheImageOrSavesIt() {
        TestApp.login("13614000002", "password1");
        Intent i = new Intent(MyApp.getContext(), InviteActivity.class).putExtra("data", "ABC123").putExtra("name", "").putExtra("head", "");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, i).setup().get();
        Dialog sheet = sheet(invite);
        List<String> targets = texts(sheet.getWindow().getDecorView());
        // The invite sheet offers saving the image and no copy-link; the doctor sheet below is the
        // reverse.
        assertTrue(targets.containsAll(List.of("微信", "朋友圈", "QQ", "保存图片")));
        assertFalse(targets.contains("复制链接"));
        // Shares to WeChat through the sheet's ll_wwx target.
        share(sheet, R.id.ll_wwx);
    }

    @Test
    public void doctorSheetSharesTheLinkOrCopiesIt() {
        TestApp.login("13614000003", "password1");
        Intent i = new Intent(MyApp.getContext(), DoctorDetailActivity.class).putExtra("id", "101").putExtra("tag", "专家");
        DoctorDetailActivity doctor = Robolectric.buildActivity(DoctorDetailActivity.class, i).setup().get();
        Dialog sheet = sheet(doctor);
        List<String> targets = texts(sheet.getWindow().getDecorView());
        assertTrue(targets.containsAll(List.of("微信", "朋友圈", "QQ", "复制链接")));
        assertFalse(targets.contains("保存图片"));
        // Shares through the QQ target on the link-sharing sheet.
        share(sheet, R.id.ll_qq);
    }

    @Test
    public void handSignOpensForResultWithItsTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HandSignActivity.enterThis(main);
        // enterThis must start the screen for a result with request code 300. Peeking leaves the
        // intent queued so next() can open it.
        assertEquals(300, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        HandSignActivity sign = next(main, HandSignActivity.class);
        assertEquals("手写签字", texts(sign.findViewById(R.id.rl_title)).get(0));
        // The back icon in the title bar must finish the screen.
        sign.findViewById(R.id.iv_back).performClick();
        assertTrue(sign.isFinishing());
    }
}
