/*
 * A Robolectric test of an upload to OSS after the stored credentials have run out. It logs in,
 * opens EditInfoActivity, replaces the stored OSS credentials with expired ones and picks a new
 * avatar through TestApp.pick. It then polls the server's user info until the avatar URL has
 * changed. The URL must point into the bucket, the stored object must hold exactly the picked
 * bytes, and the stored credentials must have been replaced with a new key and a future expiry.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.content.Intent;

import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.ui.editinfo.EditInfoActivity;
import com.selbelor.medicine.ui.page4.*;
import com.selbelor.medicine.utils.SpUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import static com.selbelor.medicine.TestApp.*;
import static org.junit.Assert.*;

/** Uploads to OSS: credentials refreshed once expired, and the partner application's ID photos. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Before
    public void setUp() {
        TestApp.reset();
        // Marks consent as given so that no consent dialog gets in the way of the photo dialog.
        SpUtil.getInstance().putString("userDialog", "1");
    }

    @After
    public void flush() {
        ShadowLooper.idleMainLooper();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertStored(String url, byte[] bytes) {
        String prefix = "http://127.0.0.1:" + server.port();
        assertTrue(url, url != null && url.startsWith(prefix + "/sample-bucket/img/"));
        assertArrayEquals(bytes, server.object(url.substring(prefix.length())));
    }

    @Test
    public void expiredCredentialsAreFetchedAgainBeforeAnUpload() throws Exception {
        login("13700000801", "password1");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)).setup().get();
        settle();
        // the credentials the screen fetched on opening have run out since
        OssBean old = new OssBean();
        old.setAccessKeyId("STS.expired");
        old.setAccessKeySecret("old");
        old.setSecurityToken("old");
        // The expiry is written in epoch seconds, set to now minus 60 seconds, and is stored
        // twice, in the object and as the "OSSOutTime" string.
        old.setExpirationTime(String.valueOf(System.currentTimeMillis() / 1000 - 60));
        SpUtil.getInstance().putObject("OSSConfigData", old);
        SpUtil.getInstance().putString("OSSOutTime", old.getExpirationTime());

        // Known bytes, so the stored object can be compared byte for byte.
        byte[] bytes = "avatar bytes".getBytes("UTF-8");
        pick(edit, edit.findViewById(R.id.iv_head), bytes);
        // toBlocking().first() makes each poll a real request on the test thread. The wait ends
        // once the server's avatar no longer has a "/static/" path, meaning the upload's URL has
        // been saved.
        await(() -> !ApiRetrofit.getInstance().getApiService().getUserInfo().toBlocking().first().getData().getAvatar()
                .contains("/static/"));
        assertStored(ApiRetrofit.getInstance().getApiService().getUserInfo().toBlocking().first().getData().getAvatar(), bytes);
        OssBean now = (OssBean) SpUtil.getInstance().getObject("OSSConfigData");
        // A new key that still starts with "STS." shows fresh credentials were fetched before the
        // upload and then stored.
        assertTrue(now.getAccessKeyId(), now.getAccessKeyId().startsWith("STS.") && !"STS.expired".equals(now.getAccessKeyId()));
        // The stored expiry, in seconds, must now lie in the future.
        assertTrue(Long.parseLong(SpUtil.getInstance().getString("OSSOutTime")) > System.currentTimeMillis() / 1000);
    }

}
