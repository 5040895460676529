/*
 * Robolectric tests cover the pay screen's choices, the office-transfer form and the payment
 * result page. `order` logs in and creates an unpaid appointment or health-check order through the
 * API. `pay` opens `PayActivity` through its `enterThis` from a fresh `MainActivity`, the way the
 * order screens do. `wechatReplies` plays the WeChat side by launching `WXPayEntryActivity` with
 * the extras the SDK reads. Proof images go to the TestApp server's object storage, and the server
 * records the office transfer, so tests check both the stored bytes and the order status.
 */
package com.selbelor.medicine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.api.ApiService;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.esign.H5Activity;
import com.selbelor.medicine.ui.MainActivity;
import com.selbelor.medicine.ui.page4.appoint.pay.OfficePayActivity;
import com.selbelor.medicine.ui.page4.appoint.pay.PayActivity;
import com.selbelor.medicine.ui.pay.PayResultActivity;
import com.selbelor.medicine.ui.uploadinfo.UploadInfoActivity;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 27 to 29 and 63: paying an order (Alipay, WeChat, office transfer with a proof image
 * uploaded to OSS) and the payment result page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() {
        TestApp.reset();
        SpUtil.getInstance().putString("userDialog", "1");
    }

    @After
    public void flush() {
        ShadowLooper.idleMainLooper();
    }

    /** Logs in and places an unpaid order of the kind ("appoint" or "examine") for a new patient. */
    private static OrderInfoBean order(String phone, String kind) {
        TestApp.login(phone, "password1");
        ApiService api = ApiRetrofit.getInstance().getApiService();
        // The `addPatient` data is read as a plain map, from which the new patient's "id" is
        // taken.
        Map<?, ?> patient = (Map<?, ?>) api.addPatient("张三", "110101199001011234", null, null, "13900000000",
                null, null, null, null).toBlocking().first().getData();
        String pid = (String) patient.get("id");
        // The kind picks the submit endpoint: "appoint" books item "101", and any other value
        // books a health check.
        return ("appoint".equals(kind) ? api.submitAppoint("101", pid, "2030-01-01 上午")
                : api.submitExamine(pid, "2030-01-01 上午")).toBlocking().first().getData();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        return main;
    }

    /** The pay screen as the order screens open it. */
    private static PayActivity pay(OrderInfoBean order, String kind) {
        // `MainActivity` serves only as the launcher, so `TestApp.next` can take the intent
        // `enterThis` starts.
        MainActivity main = main();
        PayActivity.enterThis(main, order, kind);
        return TestApp.next(main, PayActivity.class);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** WeChat opening its result page after a payment, with the reply as WeChat sends it. */
    private static void wechatReplies(int errCode) {
        // The `PayResp` is written into the bundle with `toBundle`, so the entry screen reads the
        // same fields WeChat would send.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // Besides the response, the SDK reads these message extras; the checksum comes from the
        // SDK's own helper, applied to the same content, version and package values.
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 1, "com.tencent.mm"));
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wechatPaymentLeadsToTheResultPage() {
        OrderInfoBean order = order("13800000901", "appoint");
        PayActivity pay = pay(order, "appoint");
        assertTrue(TestApp.texts(pay.getWindow().getDecorView()).contains("800.00"));
        click(pay, R.id.wechat);
        click(pay, R.id.tv_pay);
        TestApp.settle();
        // Tapping pay alone changes nothing: the order stays "0" and the screen stays open until
        // WeChat replies.
        assertEquals("0", TestApp.server.orderStatus(order.getId()));
        assertFalse(pay.isFinishing());

        TestApp.server.markPaid(order.getId(), "2");
        // A success code (0) finishes the pay screen with `RESULT_OK` and opens the result page,
        // which shows the order number and the WeChat label.
        wechatReplies(0);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        PayResultActivity result = TestApp.next(pay, PayResultActivity.class);
        TestApp.await(() -> TestApp.texts(result.getWindow().getDecorView()).contains(order.getOrder_no()));
        assertTrue(TestApp.texts(result.getWindow().getDecorView()).contains("微信"));
    }

    @Test
    public void resultPageOffersSigningAndCaseUpload() {
        OrderInfoBean order = order("13800000902", "examine");
        TestApp.server.markPaid(order.getId(), "1");
        MainActivity main = main();
        // The result page opens straight from an order paid on the server; the second argument is
        // an empty string.
        PayResultActivity.enterThis(main, order.getId(), "", "examine");
        PayResultActivity result = TestApp.next(main, PayResultActivity.class);
        TestApp.await(() -> TestApp.texts(result.getWindow().getDecorView()).contains("支付宝"));
        assertTrue(TestApp.texts(result.getWindow().getDecorView()).contains(order.getOrder_no()));
        assertEquals(order.getPrice(), ((TextView) result.findViewById(R.id.tv_price)).getText().toString());

        click(result, R.id.tv_sign_contract);
        TestApp.await(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent sign = shadowOf(result).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), sign.getComponent().getClassName());
        // Signing opens `H5Activity` with a URL ending in the order's sign path.
        assertTrue(sign.getStringExtra("url").endsWith("/pages/sign/" + order.getId()));

        click(result, R.id.tv_upload_info);
        Intent upload = shadowOf(result).getNextStartedActivity();
        assertEquals(UploadInfoActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(order.getId(), upload.getStringExtra("id"));
    }

    @Test
    public void officeTransferUploadsTheProofToOss() throws Exception {
        OrderInfoBean order = order("13800000903", "appoint");
        PayActivity pay = pay(order, "appoint");
        click(pay, R.id.office);
        click(pay, R.id.tv_pay);
        // Peeked before `TestApp.next` consumes it, so the form's result can later reach the pay
        // screen.
        Intent toOffice = shadowOf(pay).peekNextStartedActivity();
        OfficePayActivity office = TestApp.next(pay, OfficePayActivity.class);
        String account = ((TextView) office.findViewById(R.id.tv_account)).getText().toString();
        assertTrue(account, account.contains("6222000000000000000"));

        byte[] bytes = "proof image bytes".getBytes("UTF-8");
        TestApp.pick(office, tile(office), bytes);
        ((EditText) office.findViewById(R.id.et_name)).setText("张三");
        ((EditText) office.findViewById(R.id.et_price)).setText("800");
        click(office, R.id.tv_submit);
        TestApp.await(() -> office.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);

        String url = TestApp.server.offlinePay(order.getId()).get("proof");
        // Uploaded URLs point at the TestApp server on the loopback address and its port, under
        // the bucket's `img` folder.
        String prefix = "http://127.0.0.1:" + TestApp.server.port();
        assertTrue(url, url.startsWith(prefix + "/sample-bucket/img/"));
        // Bytes are checked both in the server's store and over HTTP, so the uploaded URL really
        // serves the picked file.
        assertArrayEquals(bytes, TestApp.server.object(url.substring(prefix.length())));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // A submitted transfer leaves the order unpaid ("0") while the form reports success.
        assertEquals("0", TestApp.server.orderStatus(order.getId()));
        assertEquals(Activity.RESULT_OK, shadowOf(office).getResultCode());
        shadowOf(pay).receiveResult(toOffice, Activity.RESULT_OK, null);
        // Forwarding `RESULT_OK` from the office form finishes the pay screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void choicesThatDoNotPayLeaveTheOrderUnpaid() {
        OrderInfoBean order = order("13800000904", "examine");
        PayActivity pay = pay(order, "examine");
        click(pay, R.id.tv_pay);
        // Paying with no method chosen stops at a toast.
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());

        click(pay, R.id.ali);
        click(pay, R.id.tv_pay);
        // Choosing Alipay ends in the failure toast here.
        TestApp.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        click(pay, R.id.wechat);
        click(pay, R.id.tv_pay);
        TestApp.settle();
        // A user-cancel reply leaves the pay screen open, starts nothing and keeps the order
        // unpaid.
        wechatReplies(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", TestApp.server.orderStatus(order.getId()));
    }

    @Test
    public void officeTransferRefusesMissingInputsAndAPaidOrder() throws Exception {
        OrderInfoBean order = order("13800000905", "examine");
        PayActivity pay = pay(order, "examine");
        click(pay, R.id.office);
        click(pay, R.id.tv_pay);
        OfficePayActivity office = TestApp.next(pay, OfficePayActivity.class);
        // The count of stored objects is noted so the test can show that the refused submits
        // upload nothing.
        int stored = TestApp.server.objectPaths().size();
        click(office, R.id.tv_submit);
        // Inputs are checked in this order: payer name, then amount, then proof image.
        assertEquals("请输入汇款方名称", ShadowToast.getTextOfLatestToast());
        ((EditText) office.findViewById(R.id.et_name)).setText("张三");
        click(office, R.id.tv_submit);
        assertEquals("请输入汇款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) office.findViewById(R.id.et_price)).setText("300");
        click(office, R.id.tv_submit);
        assertEquals("请选择汇款凭证", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, TestApp.server.objectPaths().size());

        // The order is paid on the server only after the form has opened, so the refusal comes
        // from the server when the form is submitted.
        TestApp.server.markPaid(order.getId());
        TestApp.pick(office, tile(office), new byte[] {1, 2, 3});
        click(office, R.id.tv_submit);
        TestApp.await(() -> "订单不是待支付状态".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no transfer is recorded and the success panel stays `GONE`.
        assertNull(TestApp.server.offlinePay(order.getId()));
        assertEquals(View.GONE, office.findViewById(R.id.ll_success).getVisibility());
    }

    /** The add tile of the proof images. */
    private static View tile(OfficePayActivity office) {
        // Measures and lays out the list by hand so the `RecyclerView` creates its first child;
        // without it `getChildAt(0)` has no child to return.
        RecyclerView pics = office.findViewById(R.id.rv_pics);
        pics.measure(0, 0);
        pics.layout(0, 0, 1000, 1000);
        return pics.getChildAt(0).findViewById(R.id.image);
    }
}
