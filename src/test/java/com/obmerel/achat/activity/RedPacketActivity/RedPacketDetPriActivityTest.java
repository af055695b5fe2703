/*
 * Covers the private red-packet detail screen. An opened packet (state 3) shows the sender header,
 * the remark and the amount with two decimals. Tapping the wallet button sends the wallet check,
 * and the 2001 reply leads to the open-wallet screen being started. The second test shuts the
 * server down before tapping, so the check fails to connect, and asserts that the loading dialog
 * is no longer showing.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.WalletActivity.OpenWalletActivity;
import com.obmerel.achat.bean.RedPacketInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RedPacketDetPriActivityTest {

    private MoneyBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MoneyBackend().answer("/sPay/getWalletInfo", "{\"code\":\"2001\",\"message\":\"no wallet\"}");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void openedPrivatePacketShowsMoneyAndGoesToWallet() throws Exception {
        // RedPacketMsgReceive opens it after the packet was opened (state 3)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketDetPriActivity.class)
                .putExtra("redPacketId", "r1").putExtra("redPacketUserAvatar", "").putExtra("redPacketUserName", "Tom")
                .putExtra("redPacketMoney", "12.5").putExtra("redPacketRemark", "恭喜发财").putExtra("redPacketGetAvatar", "")
                .putExtra("redPacketGetName", "Me").putExtra("redPacketGetTime", "1700000000").putExtra("redPacketState", 3)
                .putExtra("isOpen", 1).putExtra("payType", "2");
        RedPacketDetPriActivity activity = Robolectric.buildActivity(RedPacketDetPriActivity.class, intent).setup().get();
        assertEquals("Tom的红包", text(activity, R.id.redpacket_detail_username));
        assertEquals("恭喜发财", text(activity, R.id.redpacket_detail_remark));
        // "12.5" is displayed with two decimals as "12.50".
        assertEquals("12.50", text(activity, R.id.redpacket_detail_moneynum));

        activity.findViewById(R.id.redpacket_detail_gotowallet).performClick();
        // await runs the main looper after the request, so the reply is handled before the started
        // activity is read.
        backend.await("/sPay/getWalletInfo");
        assertEquals(OpenWalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedWalletCheckClosesLoading() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketDetPriActivity.class)
                .putExtra("redPacketId", "r3").putExtra("redPacketUserName", "Tom").putExtra("redPacketMoney", "12.5")
                .putExtra("redPacketGetTime", "1700000000").putExtra("redPacketState", 3).putExtra("payType", "2");
        RedPacketDetPriActivity activity = Robolectric.buildActivity(RedPacketDetPriActivity.class, intent).setup().get();
        // With the server down, the wallet request fails at the connection.
        backend.shutdown();
        // Clears earlier toasts so the loop below waits for a new one.
        ShadowToast.reset();
        activity.findViewById(R.id.redpacket_detail_gotowallet).performClick();
        // Polls up to 250 × 20 ms, about 5 s, until a toast appears, taken as the sign that the
        // failure was handled.
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The latest dialog is the one opened by the tap; it must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
