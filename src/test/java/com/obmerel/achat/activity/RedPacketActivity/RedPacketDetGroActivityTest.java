/*
 * Builds the group red-packet detail screen from intent extras alone, with one receiver entry
 * parsed by Gson. It checks the header, the viewer's own share, the received summary and that the
 * list shows one row. The wallet-info path answers with code 2001, but this test never taps the
 * wallet button, so no request is awaited.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RedPacketDetGroActivityTest {

    private MoneyBackend backend;

    @Before
    public void setUp() throws Exception {
        // A 2001 reply is a non-success wallet answer.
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
    public void groupPacketShowsWhoGotIt() throws Exception {
        ArrayList<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> users = new ArrayList<>();
        // Gson fills the receiver bean straight from JSON; the list extra requires the bean to be
        // Parcelable.
        users.add(new com.google.gson.Gson().fromJson("{\"sendNickname\":\"Ann\",\"amount\":200}", RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketDetGroActivity.class)
                .putExtra("redPacketId", "r2").putExtra("redPacketUserAvatar", "").putExtra("redPacketUserName", "Tom")
                .putExtra("redPacketMoney", "10.00").putExtra("redPacketRemark", "大吉大利").putExtra("redPacketState", 1)
                .putExtra("getNum", 1).putExtra("totalNum", 3).putExtra("getMoney", "2.00")
                .putParcelableArrayListExtra("getUserList", users).putExtra("redPacketType", 2)
                .putExtra("redPacketUserId", "5").putExtra("redPacketMeGetMoney", "2.00").putExtra("payType", "2");
        RedPacketDetGroActivity activity = Robolectric.buildActivity(RedPacketDetGroActivity.class, intent).setup().get();
        assertEquals("Tom的红包", text(activity, R.id.redpacket_detail_username));
        // Shows the redPacketMeGetMoney extra, "2.00".
        assertEquals("2.00", text(activity, R.id.redpacket_detail_moneynum));
        // Built from getNum/totalNum and getMoney/redPacketMoney: 1/3 and 2.00/10.00.
        assertEquals("已领取1/3个，共2.00/10.00元", text(activity, R.id.redpacket_detail_money));
        // One row for each entry in the getUserList extra.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rv_redpacket_detail)).getAdapter().getItemCount());
    }
}
