/*
 * Tests the open-wallet form against MoneyBackend, which answers and records the openWallet
 * request. The test first taps submit with an empty form to check that a missing name is refused
 * before any request is sent. It then fills the four fields, taps again, checks the sent body,
 * runs the main looper so the answer and the wallet SDK's result are handled, and expects the page
 * to toast that result and close.
 */
package com.obmerel.achat.activity.WalletActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenWalletActivityTest {

    /**
     * Built inside the test with its answers, so tearDown shuts down the instance the test made.
     */
    private MoneyBackend backend;

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void openWalletSendsTheFormAndTheSdkAnswersUnavailable() throws Exception {
        backend = new MoneyBackend().answer("/sPay/openWallet",
                "{\"code\":\"2000\",\"walletId\":\"w9\",\"secretKey\":\"sk\"}");
        // as SendChargeActivity opens it when the wallet is not open yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenWalletActivity.class)
                .putExtra("merchant", "YOUR_MERCHANT_ID");
        OpenWalletActivity activity = Robolectric.buildActivity(OpenWalletActivity.class, intent).setup().get();

        activity.findViewById(R.id.rl_open_wallet_btn).performClick();
        // The name is checked first, so an empty form gets the name prompt.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Refused input must not reach the server.
        backend.noRequestTo("/sPay/openWallet");

        ((EditText) activity.findViewById(R.id.rl_open_wallet_name)).setText("Li Lei");
        ((EditText) activity.findViewById(R.id.rl_open_wallet_card)).setText("110101199001011234");
        ((EditText) activity.findViewById(R.id.rl_open_wallet_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.rl_open_wallet_nick)).setText("lei");
        // Submitting a filled form is the step that sends the openWallet request.
        activity.findViewById(R.id.rl_open_wallet_btn).performClick();
        String body = MoneyBackend.body(backend.await("/sPay/openWallet"));
        // Each entered field appears under its own key, and profession is sent as A even though
        // the form has no field for it.
        assertTrue(body, body.contains("name=Li Lei") && body.contains("idCardNo=110101199001011234")
                && body.contains("mobile=13800000000") && body.contains("profession=A"));
        // Idling the main looper lets the page handle the answer and the SDK's result before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // the wallet SDK stand-in answers FAIL: the page closes
        assertEquals("自动安装证书状态:FAIL", ShadowToast.getTextOfLatestToast());
        // A FAIL status both toasts and closes the page.
        assertTrue(activity.isFinishing());
    }
}
