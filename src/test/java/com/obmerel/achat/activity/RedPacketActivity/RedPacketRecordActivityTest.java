/*
 * Opens the red-packet record screen against MoneyBackend, which has canned JSON answers for the
 * received and the sent detail endpoints, and reads what each tab's page shows. The received page
 * is checked right after the screen opens. The sent request is awaited only after the pager is
 * moved to its second item, so the test expects that tab to load when it is shown. Amounts arrive
 * in hundredths: a totalAmount of 1250 is shown as "12.50".
 */
package com.obmerel.achat.activity.RedPacketActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.fragment.redpacket.RedPacketRecordReceiveFragment;
import com.obmerel.achat.fragment.redpacket.RedPacketRecordSendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RedPacketRecordActivityTest {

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
     * Returns the view of the first attached fragment of the given type. If there is none, it
     * throws an AssertionError that names the type, so a missing tab fails with a clear message
     * instead of a NullPointerException.
     */
    private View page(RedPacketRecordActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void receivedAndSentRecordsOfTheYearAreShown() throws Exception {
        backend.answer("/sxPay/getReceiveRedEnvelopesDetail", "{\"code\":\"2000\",\"data\":{\"totalAmount\":1250,\"totalCount\":\"2\",\"totalPage\":1,"
                + "\"list\":[{\"sendNickname\":\"Tom\"},{\"sendNickname\":\"Ann\"}]}}")
                .answer("/sxPay/getSendRedEnvelopesDetail", "{\"code\":\"2000\",\"data\":{\"totalAmount\":300,\"totalCount\":\"1\",\"totalPage\":1,"
                + "\"list\":[{\"redEnvelopesType\":2,\"totalFee\":300,\"sendReCount\":3,\"stock\":1}]}}");
        // the red-packet detail's title bar opens it without extras
        RedPacketRecordActivity activity = Robolectric.buildActivity(RedPacketRecordActivity.class).setup().get();
        RecordedRequest received = backend.await("/sxPay/getReceiveRedEnvelopesDetail");
        // The screen is opened without extras, so the query must carry the current calendar year.
        // The path is passed as the failure message to show what was sent.
        assertTrue(received.getPath(), received.getPath().contains("particularYear=" + Calendar.getInstance().get(Calendar.YEAR)));
        View receivedPage = page(activity, RedPacketRecordReceiveFragment.class);
        // totalAmount 1250 divided by 100 and shown with two decimals gives "12.50".
        assertEquals("12.50", ((TextView) receivedPage.findViewById(R.id.redpacket_record_money)).getText().toString());
        assertEquals("收到红包2个", ((TextView) receivedPage.findViewById(R.id.redpacket_record_num)).getText().toString());
        // At least two rows are expected for the two list entries, so extra rows in the adapter do
        // not fail the check.
        assertTrue(((RecyclerView) receivedPage.findViewById(R.id.rv_redpacket_record)).getAdapter().getItemCount() >= 2);

        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_redpacket_record)).setCurrentItem(1);
        // The sent request is waited for only after the switch to page 1.
        backend.await("/sxPay/getSendRedEnvelopesDetail");
        View sentPage = page(activity, RedPacketRecordSendFragment.class);
        // totalFee 300 in hundredths is shown as "3.00".
        assertEquals("3.00", ((TextView) sentPage.findViewById(R.id.redpacket_record_money)).getText().toString());
        assertEquals("Me共发出", ((TextView) sentPage.findViewById(R.id.redpacket_record_name)).getText().toString());
    }
}
