/*
 * Exercises the transfer-sending screen against MoneyBackend, with replies for the limit, wallet
 * info, send and result-query paths. setUp waits for the limit request, so the 5000 cap is loaded
 * before any amount is typed. The wallet SDK's outcome is chosen by writing its private static
 * field through reflection, and tearDown sets it back to FAIL so the next test starts from the
 * unpaid outcome. transfer() types an amount, taps send, waits for the wallet-info request and
 * then the send request, and returns the decoded send body. The tests cover unpaid and paid flows,
 * the limit, the first-use notice, decimal amounts and the transfer note.
 */
package com.obmerel.achat.activity.MoneyChargeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.payeasenet.sdk.integrations.net.bean.IntegrationConfigSingleton;
import com.payeasenet.sdk.integrations.net.bean.IntegrationWalletStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SendChargeActivityTest {

    private MoneyBackend backend;
    private SendChargeActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new MoneyBackend()
                .answer("/sPay/getMaxTransferAmountLimit", "{\"code\":\"2000\",\"data\":{\"maxTransferAmount\":\"5000\",\"maxSingleRedEnvelopeAmount\":\"200\"}}")
                .answer("/sPay/getWalletInfo", "{\"code\":\"2000\",\"walletId\":\"w9\"}")
                .answer("/sxPay/sendTransfer", "{\"code\":\"2000\",\"token\":\"pt\",\"outTradeNo\":\"t1\"}")
                .answer("/sxPay/queryTransfer", "{\"code\":\"2000\"}");
        // ChargePlugin opens it from a private chat
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendChargeActivity.class)
                .putExtra("targetId", "a12").putExtra("targetName", "Tom").putExtra("targetAvatar", "");
        activity = Robolectric.buildActivity(SendChargeActivity.class, intent).setup().get();
        // Without this wait, the over-limit test would depend on whether the limit reply had
        // already been handled.
        backend.await("/sPay/getMaxTransferAmountLimit");
    }

    @After
    public void tearDown() throws Exception {
        // Reset before shutdown so each following test sees the FAIL outcome again.
        walletAnswers(IntegrationWalletStatus.FAIL);
        backend.shutdown();
    }

    // the wallet stand-in has no setter: only test code sets its answer
    private static void walletAnswers(IntegrationWalletStatus status) throws Exception {
        // Throws NoSuchFieldException if the SDK class has no field of this name.
        Field answer = IntegrationConfigSingleton.class.getDeclaredField("answer");
        answer.setAccessible(true);
        // The target is null because the field is static.
        answer.set(null, status);
    }

    private String transfer(String money) throws Exception {
        ((EditText) activity.findViewById(R.id.send_charge_inputnum)).setText(money);
        activity.findViewById(R.id.send_charge_btn).performClick();
        // The wallet check comes before the send request; await skips any other requests it reads
        // on the way.
        backend.await("/sPay/getWalletInfo");
        return MoneyBackend.body(backend.await("/sxPay/sendTransfer"));
    }

    @Test
    public void transferStopsUnpaidAtTheWallet() throws Exception {
        assertEquals("Tom", ((TextView) activity.findViewById(R.id.send_charge_name)).getText().toString());
        String body = transfer("12.5");
        // The amount appears scaled by 100: 12.5 becomes 1250.
        assertTrue(body, body.contains("1250") && body.contains("12"));
        // the wallet stand-in answers unpaid: no result query, no success page
        backend.noRequestTo("/sxPay/queryTransfer");
        // No activity was started, so the success page did not open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("wallet service is not available", MoneyBackend.toast());
    }

    @Test
    public void paidTransferOpensSuccessPageWhenBackendConfirms() throws Exception {
        // PROCESS lets the flow go on to the result query.
        walletAnswers(IntegrationWalletStatus.PROCESS);
        transfer("8");
        // The query must carry the outTradeNo t1 from the send reply.
        assertTrue(backend.await("/sxPay/queryTransfer").getBody().readUtf8().contains("t1"));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendChargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        SendChargeSuccessActivity page = Robolectric.buildActivity(SendChargeSuccessActivity.class, success).setup().get();
        assertEquals("待Tom确认收款", ((TextView) page.findViewById(R.id.sendcharge_success_title)).getText().toString());
        // An input of "8" is shown on the success page as "8.0".
        assertEquals("8.0", ((TextView) page.findViewById(R.id.sendcharge_success_money)).getText().toString());
    }

    @Test
    public void overTheLimitIsRefused() throws Exception {
        ((EditText) activity.findViewById(R.id.send_charge_inputnum)).setText("5001");
        activity.findViewById(R.id.send_charge_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_charge_warningtip).getVisibility());
        assertEquals("转账金额不能大于5000元", ((TextView) activity.findViewById(R.id.send_charge_warningtip)).getText().toString());
        // The refused amount never reaches the wallet check.
        backend.noRequestTo("/sPay/getWalletInfo");
    }

    @Test
    public void firstTransferIsSentAfterTheNoticeIsAcknowledgedWithoutTheTick() throws Exception {
        // MoneyBackend stores 1, which skips the notice; 0 makes this tap show it.
        PreferencesUtils.putInt(activity, "moneytrans_isshown", 0);   // a new user
        ((EditText) activity.findViewById(R.id.send_charge_inputnum)).setText("3");
        activity.findViewById(R.id.send_charge_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The "don't show again" tick starts unchecked and is left so.
        assertFalse(((CheckBox) notice.findViewById(R.id.money_trans_noshow)).isChecked());
        notice.findViewById(R.id.money_trans_sure).performClick();
        // Acknowledging the notice sends nothing by itself; the tap inside transfer() then sends 3
        // as 300.
        backend.noRequestTo("/sxPay/sendTransfer");

        assertTrue(transfer("3").contains("300"));
    }

    @Test
    public void amountKeepsTwoDecimals() throws Exception {
        // 12.34 must come out exactly as 1234, with no rounding down to 1233.
        String body = transfer("12.34");
        assertTrue(body, body.contains("1234"));
    }

    @Test
    public void reopenedMarkIsKeptWhenConfirmedUnchanged() throws Exception {
        // Enters a note and confirms, then reopens the note dialog and confirms without editing;
        // the note must survive and be sent with the transfer.
        activity.findViewById(R.id.send_charge_addmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_reply)).setText("lunch");
        ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_sure).performClick();
        activity.findViewById(R.id.send_charge_addmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_sure).performClick();
        assertEquals("lunch", ((TextView) activity.findViewById(R.id.send_charge_marktitle)).getText().toString());
        assertTrue(transfer("5").contains("lunch"));
    }
}
