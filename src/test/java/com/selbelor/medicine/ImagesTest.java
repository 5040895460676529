/*
 * Checks that images picked for the avatar and for feedback reach the test server's object store
 * and come back in the UI, and that a failed pick stores nothing. mine logs in a new phone, opens
 * MainActivity, switches to the mine tab and waits for that phone to appear. It keeps main, so
 * next can follow the screens started from there. assertStored compares a returned URL with the
 * bytes the server holds at that path. glide reads the request that Glide attached to an image
 * view.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.selbelor.medicine.api.*;
import com.selbelor.medicine.bean.FeedbackBean;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.editinfo.EditInfoActivity;
import com.selbelor.medicine.ui.page4.FourFragment;
import com.selbelor.medicine.ui.page4.setting.feedback.FeedbackActivity;
import com.selbelor.medicine.ui.page4.setting.feedback.detail.FeedbackDetailActivity;
import com.selbelor.medicine.ui.page4.setting.feedback.my.MyFeedbackActivity;
import com.selbelor.medicine.utils.SpUtil;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.util.*;

import static com.selbelor.medicine.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 50, 54, 55: an avatar and a feedback image picked, uploaded to OSS and shown. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    @Before
    public void setUp() { TestApp.reset(); SpUtil.getInstance().putString("userDialog", "1"); }

    @After
    public void flush() { ShadowLooper.idleMainLooper(); }

    private static ApiService api() { return ApiRetrofit.getInstance().getApiService(); }
    /**
     * Waits until the latest toast is the app's network-error text; the failure test treats that
     * toast as the sign that the upload failed.
     */
    private static void failed() { await(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast())); }
    private static String avatar() { return api().getUserInfo().toBlocking().first().getData().getAvatar(); }
    private static List<FeedbackBean.DataBean> feedback() { return api().feedList(1).toBlocking().first().getData().getData(); }

    private MainActivity main;

    /** The mine tab of a new user. */
    private View mine(String phone) {
        login(phone, "password1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.rb_mine).performClick();
        settle();
        // The FourFragment is found by type among the attached fragments rather than by its
        // position.
        View page = main.getSupportFragmentManager().getFragments().stream().filter(FourFragment.class::isInstance).findFirst().get().getView();
        await(() -> texts(page).contains(phone));
        return page;
    }

    private static View first(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // A RecyclerView creates no child views until it is laid out, so measuring it and laying
        // it out at 1000 by 1000 makes getChildAt(0) return a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(0);
    }

    private static void assertStored(String url, byte[] bytes) {
        // Stored URLs must sit under the local server's port and the bucket's img folder.
        // Stripping the prefix leaves the object path, so ".../sample-bucket/img/a" is looked up
        // as "/sample-bucket/img/a".
        String prefix = "http://127.0.0.1:" + server.port();
        assertTrue(url, url.startsWith(prefix + "/sample-bucket/img/"));
        assertArrayEquals(bytes, server.object(url.substring(prefix.length())));
    }

    /** Glide's request (names its url). */
    private static String glide(View v) { return String.valueOf(v.getTag(R.id.glide_custom_view_target_tag)); }

    @Test
    public void avatarIsUploadedAndShownOnTheMineTab() throws Exception {
        String phone = "13714000001";
        View mine = mine(phone);
        mine.findViewById(R.id.rl_head).performClick();
        EditInfoActivity edit = next(main, EditInfoActivity.class);
        await(() -> texts(edit.getWindow().getDecorView()).contains(phone));
        byte[] bytes = "face".getBytes("UTF-8");
        pick(edit, edit.findViewById(R.id.iv_head), bytes);
        // The default avatar URL contains "/static/"; once it no longer does, the upload has
        // replaced it.
        await(() -> !avatar().contains("/static/"));
        String url = avatar();
        assertStored(url, bytes);
        // The mine tab must also show the new avatar, so Glide's request on its head view has to
        // name the stored URL.
        await(() -> glide(mine.findViewById(R.id.iv_head)).contains(url));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void feedbackImageReachesTheDetail() throws Exception {
        RecyclerView menu = mine("13714000002").findViewById(R.id.recyclerView);
        // Scrolling to position 8 makes the list create the feedback row; the loop then clicks
        // whichever visible row has the matching text.
        menu.scrollToPosition(8);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains("意见反馈")) menu.getChildAt(i).performClick();
        }
        FeedbackActivity form = next(main, FeedbackActivity.class);
        settle();
        ((EditText) form.findViewById(R.id.et_content)).setText("图片看不清");
        byte[] bytes = "shot".getBytes("UTF-8");
        pick(form, first(form).findViewById(R.id.image), bytes);
        form.findViewById(R.id.tv_submit).performClick();
        await(form::isFinishing);

        // This user has sent no other feedback, so entry 0 is the one just submitted.
        var sent = feedback().get(0);
        assertEquals("图片看不清", sent.getContent());
        assertEquals(1, sent.getImages().size());
        assertStored(sent.getImages().get(0), bytes);

        // Submitting the form starts MyFeedbackActivity from it, and the sent feedback must show
        // in that list.
        MyFeedbackActivity list = next(form, MyFeedbackActivity.class);
        await(() -> texts(list.getWindow().getDecorView()).contains("图片看不清"));
        first(list).performClick();
        FeedbackDetailActivity detail = next(list, FeedbackDetailActivity.class);
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedUploadSavesNothing() throws Exception {
        login("13714000003", "password1");
        // The object count taken here must be unchanged at the end, which proves neither failed
        // upload left a file.
        int stored = server.objectPaths().size();

        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        settle();
        // Picking null bytes makes the upload fail, so the stored avatar keeps its default
        // "/static/" URL.
        pick(edit, edit.findViewById(R.id.iv_head), (byte[]) null);
        failed();
        assertTrue(avatar().contains("/static/"));

        // The toast is cleared so the second failed() waits for a new error toast and not the
        // first one.
        ShadowToast.reset();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        settle();
        ((EditText) form.findViewById(R.id.et_content)).setText("上传失败");
        pick(form, first(form).findViewById(R.id.image), (byte[]) null);
        form.findViewById(R.id.tv_submit).performClick();
        failed();
        // After a failed upload the form stays open, no feedback is created and no object is
        // stored.
        assertFalse(form.isFinishing());
        assertTrue(feedback().isEmpty());
        assertEquals(stored, server.objectPaths().size());
    }
}
