/*
 * Checks that the discount-card picker asks for coupons of type 3, and that tapping a card posts a
 * RefreshDiscountResult with that card's id, name and value on the default EventBus and closes.
 * The test class subscribes to the bus itself to catch that event.
 */
package com.obmerel.achat.kotlin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;
import com.obmerel.achat.event.RefreshDiscountResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscountCardActivityTest {

    private MoneyBackend backend;
    /**
     * Null until onChosen receives an event.
     */
    private RefreshDiscountResult chosen;

    /**
     * With the default posting thread mode, EventBus delivers on the thread that posts, so this
     * field is set by the time performClick returns.
     */
    @Subscribe
    public void onChosen(RefreshDiscountResult result) {
        chosen = result;
    }

    @Before
    public void setUp() throws Exception {
        backend = new MoneyBackend();
        // Registered for each test and unregistered before the backend shuts down, so the shared
        // default bus keeps no subscriber between tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        backend.shutdown();
    }

    @Test
    public void tappingACardHandsItBackAndCloses() throws Exception {
        backend.answer("/v1/coupon/getUserCouponPageList", "{\"code\":2000,\"data\":{\"list\":[{\"id\":8,\"value\":20,\"name\":\"优惠卡\",\"remark\":\"满100可用\",\"endTime\":\"2027-02-01\"}]}}");
        DiscountCardActivity activity = Robolectric.buildActivity(DiscountCardActivity.class).setup().get();
        assertEquals("3", backend.await("/v1/coupon/getUserCouponPageList").getRequestUrl().queryParameter("type"));

        // Row 0 is the one card served, with id 8 and value 20; these are expected back as cardId
        // and price.
        MineCardPackActivityTest.layout((RecyclerView) activity.findViewById(R.id.rv_discount_card), 0).performClick();
        assertEquals(8, chosen.getCardId());
        assertEquals("优惠卡", chosen.getCardName());
        assertEquals(20, chosen.getPrice());
        assertTrue(activity.isFinishing());
    }
}
