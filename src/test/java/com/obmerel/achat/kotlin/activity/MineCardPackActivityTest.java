/*
 * Tests the user's card pack. The list request must use type 1 and carry the token, and a row
 * shows the card name. Its use button consumes the card by id and shows a toast, and the detail
 * screen is built from the extras a card-pack message would pass. Also provides the layout helper
 * that the other activity tests use.
 */
package com.obmerel.achat.kotlin.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineCardPackActivityTest {

    private static final String LIST = "/v1/coupon/getUserCouponPageList";
    private MoneyBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MoneyBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * RecyclerView creates its rows only during layout, so this measures and lays out the list at
     * exactly 480 by 1600 before asking for the row. If the position is not among the laid-out
     * rows, the lookup returns null and the helper throws a NullPointerException.
     */
    static View layout(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsMyCardsUsesOneAndShowsASentCardsDetail() throws Exception {
        backend.answer(LIST, "{\"code\":2000,\"data\":{\"totalCount\":1,\"list\":[{\"id\":31,\"value\":5,\"name\":\"靓号折扣卡\",\"remark\":\"\",\"endTime\":\"2027-01-01\",\"status\":0}]}}")
                .answer("/v1/coupon/consume", "{\"code\":2000,\"message\":\"ok\"}");
        MineCardPackActivity activity = Robolectric.buildActivity(MineCardPackActivity.class).setup().get();
        RecordedRequest list = backend.await(LIST);
        // Type 1 selects the user's own cards here, whereas the discount picker asks for type 3.
        assertEquals("1", list.getRequestUrl().queryParameter("type"));
        assertEquals("tk1", list.getHeader("token"));

        View row = layout((RecyclerView) activity.findViewById(R.id.rv_mine_cardpack), 0);
        assertEquals("靓号折扣卡", ((TextView) row.findViewById(R.id.cardpack_name)).getText().toString());
        row.findViewById(R.id.cardpack_use).performClick();
        // The form body holds only the card's id, 31, taken from the row.
        assertEquals("couponId=31", MoneyBackend.body(backend.await("/v1/coupon/consume")));
        assertEquals("使用成功", MoneyBackend.toast());

        // a card-pack message (CardPackMsgReceive) opens the detail for the sender
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardPackDetailActivity.class)
                .putExtra("cardPackSendName", "Me").putExtra("cardPackTitle", "靓号折扣卡")
                .putExtra("cardPackExpire", "2027-01-01").putExtra("cardPackRecName", "Bob")
                .putExtra("cardPackRecTime", 1700000000).putExtra("cardPackStatus", 1).putExtra("isMe", 1);
        // With status 1 and a receiver set, the screen is expected to show the claimed text and
        // make the receiver block visible.
        CardPackDetailActivity detail = Robolectric.buildActivity(CardPackDetailActivity.class, intent).setup().get();
        // The sender name gets a fixed suffix in this title.
        assertEquals("Me的卡券", ((TextView) detail.findViewById(R.id.cardpack_detail_sendname)).getText().toString());
        assertEquals("已被领取", ((TextView) detail.findViewById(R.id.cardpack_detail_status)).getText().toString());
        assertEquals("Bob", ((TextView) detail.findViewById(R.id.cardpack_detail_recname)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cardpack_detail_recinfo).getVisibility());
    }
}
