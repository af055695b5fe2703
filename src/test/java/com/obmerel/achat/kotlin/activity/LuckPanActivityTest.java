/*
 * Tests the prize-wheel screen. On start it loads the pool info and shows the remaining draw
 * count, the prize names and the win records. Pressing start posts a draw carrying the token,
 * shows the server's message as a toast and then loads the pool info again.
 */
package com.obmerel.achat.kotlin.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckPanActivityTest {

    private static final String INFO = "/v1/prize/getPrizePoolInfo";
    private MoneyBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MoneyBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void showsThePoolAndDrawsOnce() throws Exception {
        backend.answer(INFO, "{\"code\":2000,\"lastCount\":2,\"prizePool\":[{\"prizeName\":\"靓号卡\"},{\"prizeName\":\"10元\"}],\"winRecord\":[\"Bob 抽中 10元\"]}")
                .answer("/v1/prize/draw", "{\"code\":2000,\"message\":\"恭喜抽中靓号卡\"}");
        LuckPanActivity activity = Robolectric.buildActivity(LuckPanActivity.class).setup().get();
        // Waits for the info request before the texts are read.
        backend.await(INFO);
        assertEquals("剩余抽奖次数：2", ((TextView) activity.findViewById(R.id.luckpan_count)).getText().toString());
        // Prize names are joined in pool order with the "、" separator.
        assertEquals("靓号卡、10元", ((TextView) activity.findViewById(R.id.luckpan_prizes)).getText().toString());
        assertEquals("Bob 抽中 10元", ((TextView) activity.findViewById(R.id.luckpan_winrecord)).getText().toString());

        activity.findViewById(R.id.luckpan_start).performClick();
        assertEquals("tk1", backend.await("/v1/prize/draw").getHeader("token"));
        assertEquals("恭喜抽中靓号卡", MoneyBackend.toast());
        // A second info request is expected after the draw, which refreshes the count and the
        // lists.
        backend.await(INFO);
    }
}
