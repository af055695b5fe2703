/*
 * Opens the transfer detail screen as the receiver of a waiting transfer: state "0", with the
 * receiver id equal to the stored user id. The test checks the title and the amount, taps confirm,
 * and checks that the receive request carries the transfer id and message id. It then checks that
 * the screen switches to its received state and that a Realm record holds state 1 and message id
 * 42. MoneyBackend answers only the receive path and is shut down after the test.
 */
package com.obmerel.achat.activity.MoneyChargeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;
import com.obmerel.achat.bean.CahrgeStateCache;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ChargetDetailActivityTest {

    private MoneyBackend backend;

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void receiverAcceptsWaitingTransfer() throws Exception {
        // Created inside the test, so tearDown's shutdown depends on this line having run.
        backend = new MoneyBackend().answer("/sxPay/receiveTransfer", "{\"code\":\"2000\",\"message\":\"ok\"}");
        // Realm is initialised before the activity is built and before getDefaultInstance is read
        // at the end.
        Realm.init(RuntimeEnvironment.getApplication());
        // Matches the chargetReceiveUserId extra, so the current user is the receiver of this
        // transfer.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "me1");
        // as ChargetMsgReceive opens it from a transfer message
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargetDetailActivity.class)
                .putExtra("targetId", "a12").putExtra("chargetId", "c7").putExtra("chargetState", "0")
                .putExtra("chargetMoney", "12.5").putExtra("chargetReceiveUserId", "me1")
                .putExtra("chargetSendReceiveName", "Me").putExtra("chargetSendSendName", "Tom")
                .putExtra("msgId", "42");
        ChargetDetailActivity activity = Robolectric.buildActivity(ChargetDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.charge_detail_title);
        assertEquals("待你确认收款", title.getText().toString());
        assertEquals("¥12.5", ((TextView) activity.findViewById(R.id.charge_detail_money)).getText().toString());

        activity.findViewById(R.id.charge_detail_sureget).performClick();
        // The decoded form body must contain both the transfer id c7 and the message id 42.
        String body = MoneyBackend.body(backend.await("/sxPay/receiveTransfer"));
        assertTrue(body, body.contains("c7") && body.contains("42"));
        assertEquals("你已收款", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.charge_detail_sureget).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.charge_detail_endtime).getVisibility());
        // The transfer id is stored in the redPacketId field; get(0) throws if no row was written.
        CahrgeStateCache cached = Realm.getDefaultInstance().where(CahrgeStateCache.class)
                .equalTo("redPacketId", "c7").findAll().get(0);
        assertEquals(1, cached.getRedPacketState());
        assertEquals(42, cached.getMsgId());
    }
}
