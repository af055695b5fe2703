/*
 * Opens the group red-packet screen with memberNum "5" and answers for the limit, wallet info and
 * send paths. Each test finds the lucky or the common page fragment and fills in an amount and a
 * count. send() taps the button and returns the form body of the send request. On the lucky page
 * the amount is the total. On the common page it is the per-packet amount, multiplied by the
 * count.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obmerel.achat.R;
import com.obmerel.achat.fragment.group.RedPakcetCommonFragment;
import com.obmerel.achat.fragment.group.RedPakcetLuckFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendRedPacketFromGroupNewActivityTest {

    private MoneyBackend backend;
    /**
     * Built in setUp and shared by the page helper and every test.
     */
    private SendRedPacketFromGroupNewActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new MoneyBackend()
                .answer("/sPay/getMaxTransferAmountLimit", "{\"code\":\"2000\",\"data\":{\"maxTransferAmount\":\"5000\",\"maxSingleRedEnvelopeAmount\":\"200\"}}")
                .answer("/sPay/getWalletInfo", "{\"code\":\"2000\",\"walletId\":\"w9\"}")
                .answer("/sxPay/sendRedEnvelopes", "{\"code\":\"2000\",\"token\":\"pt\",\"outTradeNo\":\"o1\"}");
        // RedPacketPlugin opens it from a group chat
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRedPacketFromGroupNewActivity.class)
                .putExtra("targetId", "a88").putExtra("targetName", "Team").putExtra("memberNum", "5");
        activity = Robolectric.buildActivity(SendRedPacketFromGroupNewActivity.class, intent).setup().get();
        // Tests start only after the limit request has arrived, so the 200 per-packet limit is
        // requested before any input.
        backend.await("/sPay/getMaxTransferAmountLimit");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Same lookup as in the record test: the first attached fragment of the type, or an
     * AssertionError naming it.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Fills in both fields and taps send. It waits for wallet info and then the send request, and
     * checks the wallet's toast before handing back the decoded form body.
     */
    private String send(View page, String money, String count) throws Exception {
        ((EditText) page.findViewById(R.id.send_redpacket_inputmoney)).setText(money);
        ((EditText) page.findViewById(R.id.send_redpacket_inputnum)).setText(count);
        page.findViewById(R.id.send_redpacket_btn).performClick();
        backend.await("/sPay/getWalletInfo");
        String body = MoneyBackend.body(backend.await("/sxPay/sendRedEnvelopes"));
        assertEquals("wallet service is not available", MoneyBackend.toast());
        return body;
    }

    @Test
    public void luckyPacketSendsTotalAndCount() throws Exception {
        View lucky = page(RedPakcetLuckFragment.class);
        // The member count comes from the memberNum extra.
        assertEquals("本群共5人", ((TextView) lucky.findViewById(R.id.send_redpacket_membernum)).getText().toString());
        String body = send(lucky, "10", "3");
        // 10 yuan gives totalFee=1000 with type 2 and count 3. The target "a88" is sent as
        // payeeUnionId=88.
        assertTrue(body, body.contains("totalFee=1000") && body.contains("redEnvelopesType=2")
                && body.contains("redEnvelopesCount=3") && body.contains("payeeUnionId=88"));
    }

    @Test
    public void commonPacketSendsAmountTimesCount() throws Exception {
        View common = page(RedPakcetCommonFragment.class);
        String body = send(common, "2.5", "3");
        // 2.5 × 3 = 7.50 is shown and sent as totalFee=750 with type 1.
        assertEquals("7.50", ((TextView) common.findViewById(R.id.send_redpacket_moneynum)).getText().toString());
        assertTrue(body, body.contains("totalFee=750") && body.contains("redEnvelopesType=1") && body.contains("redEnvelopesCount=3"));
    }

    @Test
    public void perPacketLimitsStopTheSend() throws Exception {
        View lucky = page(RedPakcetLuckFragment.class);
        ((EditText) lucky.findViewById(R.id.send_redpacket_inputmoney)).setText("0.02");
        ((EditText) lucky.findViewById(R.id.send_redpacket_inputnum)).setText("3");
        // 0.02 split into 3 packets is about 0.0067 each, below the 0.01 minimum, so the tip
        // appears.
        assertEquals("单个红包金额不可低于0.01元", ((TextView) lucky.findViewById(R.id.send_redpacket_overtip)).getText().toString());
        lucky.findViewById(R.id.send_redpacket_btn).performClick();
        View common = page(RedPakcetCommonFragment.class);
        ((EditText) common.findViewById(R.id.send_redpacket_inputmoney)).setText("201");
        ((EditText) common.findViewById(R.id.send_redpacket_inputnum)).setText("1");
        // 201 in a single packet is above the 200 limit from setUp.
        assertEquals("单个红包金额不可超过200元", ((TextView) common.findViewById(R.id.send_redpacket_overtip)).getText().toString());
        common.findViewById(R.id.send_redpacket_btn).performClick();
        // Neither blocked tap reached wallet info.
        backend.noRequestTo("/sPay/getWalletInfo");
    }
}
