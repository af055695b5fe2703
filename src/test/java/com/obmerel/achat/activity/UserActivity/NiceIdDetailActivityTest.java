/*
 * Checks the number detail screen. It shows the number and price passed in the intent, refuses
 * payment until the rules icon is clicked, and records acceptance in preferences. The second test
 * follows one price from the more-list reply, through a row click, into the detail screen and then
 * into the pay sheet dialog. At each step it checks how the price is formatted.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NiceIdDetailActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void showsNumberAndPriceAndPayNeedsAcceptedRules() throws Exception {
        // the square and the more list open it with the number and its price
        NiceIdDetailActivity activity = Robolectric.buildActivity(NiceIdDetailActivity.class, new Intent(app, NiceIdDetailActivity.class)
                .putExtra("niceNumberId", "888888").putExtra("niceNumberPrice", 99)).setup().get();
        assertEquals("888888", ((TextView) activity.findViewById(R.id.niceid_detail_currid)).getText().toString());
        // niceNumberPrice is an int extra, and 99 comes out as 靓号价格：99元 on the price line.
        assertEquals("靓号价格：99元", ((TextView) activity.findViewById(R.id.niceid_detail_price)).getText().toString());

        // Pay is clicked before the rules icon, so the toast asking to accept the rules is
        // expected instead of a pay sheet.
        activity.findViewById(R.id.niceid_detail_paybtn).performClick();
        assertEquals("请先勾选同意阿聊号规则协议", Backend.toast());
        activity.findViewById(R.id.niceid_detail_dealicon).performClick();
        // The acceptance is stored as int 1 under isAcceptDeal. The default 0 passed here is what
        // a missing key would read back.
        assertEquals(1, PreferencesUtils.getInt(app, "isAcceptDeal", 0));
    }

    @Test
    public void priceOfTheListReachesTheDetailAndItsPaySheet() throws Exception {
        // the square's "more" opens the list of one number type
        backend.answer("/v1/prettyNum/queryMoreInfoList", "{\"code\":2000,\"data\":{\"totalPage\":1,"
                + "\"list\":[{\"prettyNumber\":666666,\"price\":88}]}}");
        NiceIdMoreActivity more = Robolectric.buildActivity(NiceIdMoreActivity.class,
                new Intent(app, NiceIdMoreActivity.class).putExtra("numberType", 3)).setup().get();
        RecyclerView list = more.findViewById(R.id.rv_niceid_more);
        // Rows are read only after the list request was made and at least one child view is bound.
        backend.await("/v1/prettyNum/queryMoreInfoList", () -> list.getChildCount() > 0);
        assertEquals("￥88", ((TextView) list.getChildAt(0).findViewById(R.id.niceid_price)).getText().toString());

        // The intent this click starts is captured and used to build the detail screen, so its
        // extras come from the list code, not from the test.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        NiceIdDetailActivity detail = Robolectric.buildActivity(NiceIdDetailActivity.class, next).setup().get();
        assertEquals("666666", ((TextView) detail.findViewById(R.id.niceid_detail_currid)).getText().toString());
        assertEquals("靓号价格：88元", ((TextView) detail.findViewById(R.id.niceid_detail_price)).getText().toString());

        // This time the rules are accepted first, so pay opens the sheet rather than showing the
        // toast.
        detail.findViewById(R.id.niceid_detail_dealicon).performClick();
        detail.findViewById(R.id.niceid_detail_paybtn).performClick();
        // Polls until the latest dialog exists and its price view has been inflated.
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.propay_niceidprice) != null);
        // The same 88 appears three ways: ￥88 in the list row, 靓号价格：88元 on the detail screen, and
        // ¥88 in the sheet, with two different yen characters.
        assertEquals("¥88", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.propay_niceidprice)).getText().toString());
    }
}
