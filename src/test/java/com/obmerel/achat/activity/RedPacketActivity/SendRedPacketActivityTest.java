/*
 * Exercises the one-to-one red-packet screen. Each test opens it with targetId and targetName
 * extras and waits for the limit request, whose setUp answer sets the per-packet maximum to 200.
 * The tests then type amounts, tap send and check which requests follow. A wallet info code of
 * 2000 leads to the send request. Code 2001 leads to the open-wallet screen instead.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.WalletActivity.OpenWalletActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SendRedPacketActivityTest {

    private MoneyBackend backend;

    @Before
    public void setUp() throws Exception {
        // maxSingleRedEnvelopeAmount 200 is why 300 shows the over-limit tip later while 20 does
        // not.
        backend = new MoneyBackend().answer("/sPay/getMaxTransferAmountLimit",
                "{\"code\":\"2000\",\"data\":{\"maxTransferAmount\":\"5000\",\"maxSingleRedEnvelopeAmount\":\"200\"}}");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Waits for the limit request, so every test starts after that request has reached the
     * backend.
     */
    private SendRedPacketActivity open() throws Exception {
        // RedPacketPlugin opens it from a private chat
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRedPacketActivity.class)
                .putExtra("targetId", "a12").putExtra("targetName", "Tom");
        SendRedPacketActivity activity = Robolectric.buildActivity(SendRedPacketActivity.class, intent).setup().get();
        backend.await("/sPay/getMaxTransferAmountLimit");
        return activity;
    }

    @Test
    public void sendsToOnePersonAndWalletLeavesItUnpaid() throws Exception {
        backend.answer("/sPay/getWalletInfo", "{\"code\":\"2000\",\"walletId\":\"w9\"}")
                .answer("/sxPay/sendRedEnvelopes", "{\"code\":\"2000\",\"token\":\"pt\",\"outTradeNo\":\"o1\"}");
        SendRedPacketActivity activity = open();
        ((EditText) activity.findViewById(R.id.send_redpacket_inputmoney)).setText("12.5");
        // Typing "12.5" shows a total of "12.50".
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.send_redpacket_totalmoney)).getText().toString());
        ((EditText) activity.findViewById(R.id.send_redpacket_inputremark)).setText("新年快乐");
        activity.findViewById(R.id.send_redpacket_btn).performClick();

        backend.await("/sPay/getWalletInfo");
        String body = MoneyBackend.body(backend.await("/sxPay/sendRedEnvelopes"));
        // 12.5 becomes totalFee=1250 in hundredths. The target id "a12" is sent as
        // payeeUnionId=12. A one-person packet uses type 1.
        assertTrue(body, body.contains("totalFee=1250") && body.contains("blessingWords=新年快乐")
                && body.contains("payeeUnionId=12") && body.contains("redEnvelopesType=1"));
        // The walletId from the wallet info answer is stored under wallet_sxyid.
        assertEquals("w9", PreferencesUtils.getString(activity, "wallet_sxyid", ""));
        // the wallet answers unpaid: no payment query, the screen stays
        backend.noRequestTo("/sxPay/queryRedEnvelope");
        assertFalse(activity.isFinishing());
        // The screen stays open and this toast text is shown.
        assertEquals("wallet service is not available", MoneyBackend.toast());
    }

    @Test
    public void amountRulesAndNoWalletOpensWallet() throws Exception {
        backend.answer("/sPay/getWalletInfo", "{\"code\":\"2001\",\"message\":\"no wallet\"}");
        SendRedPacketActivity activity = open();
        EditText money = activity.findViewById(R.id.send_redpacket_inputmoney);
        // An amount of 0.00 and then 300, which is above the 200 limit, are both tapped. The check
        // after them shows that neither tap reached wallet info.
        money.setText("0.00");
        activity.findViewById(R.id.send_redpacket_btn).performClick();
        money.setText("300");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_redpacket_overtip).getVisibility());
        activity.findViewById(R.id.send_redpacket_btn).performClick();
        backend.noRequestTo("/sPay/getWalletInfo");

        money.setText("20");
        assertEquals(View.GONE, activity.findViewById(R.id.send_redpacket_overtip).getVisibility());
        activity.findViewById(R.id.send_redpacket_btn).performClick();
        backend.await("/sPay/getWalletInfo");
        // Wallet info answered 2001, so the next started activity must be the open-wallet screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenWalletActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void twoQuickTapsSendOnce() throws Exception {
        backend.answer("/sPay/getWalletInfo", "{\"code\":\"2001\",\"message\":\"no wallet\"}");
        SendRedPacketActivity activity = open();
        ((EditText) activity.findViewById(R.id.send_redpacket_inputmoney)).setText("20");
        // Two taps in a row send one request: await takes the first, and noRequestTo then shows
        // there is no second.
        activity.findViewById(R.id.send_redpacket_btn).performClick();
        activity.findViewById(R.id.send_redpacket_btn).performClick();
        backend.await("/sPay/getWalletInfo");
        backend.noRequestTo("/sPay/getWalletInfo");
    }

    @Test
    public void limitWithoutPacketAmountKeepsDefault() throws Exception {
        // This limit answer lacks maxSingleRedEnvelopeAmount.
        backend.answer("/sPay/getMaxTransferAmountLimit", "{\"code\":\"2000\",\"data\":{\"maxTransferAmount\":\"5000\"}}");
        List<Throwable> crashes = new ArrayList<>();
        // Swaps the thread's uncaught-exception handler so that exceptions raised while the screen
        // opens are collected. The finally block puts the previous handler back for later tests.
        Thread.UncaughtExceptionHandler android = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        SendRedPacketActivity activity;
        try {
            activity = open();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(android);
        }
        // Comparing against an empty list prints any collected exceptions in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
        ((EditText) activity.findViewById(R.id.send_redpacket_inputmoney)).setText("300");
        // 300 still shows the tip, so a per-packet limit below 300 stays in force without the
        // server value.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_redpacket_overtip).getVisibility());
    }
}
