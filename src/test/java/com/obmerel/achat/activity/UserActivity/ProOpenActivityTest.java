/*
 * Checks the pro upgrade screen for a free user. Privileges from ApplicationPrivilegeList fill a
 * container, and the version label reads the free edition. Choosing the second pay option on the
 * pay sheet posts rType=1 to wxPayRequest. No payment result is ever delivered, so the label, the
 * is_pro preference and the lack of any userHomePageInfo request all show the user still on the
 * free edition.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProOpenActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        // is_pro 0 makes each test start as a free user.
        PreferencesUtils.putString(app, "is_pro", "0");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void unpaidWeChatOrderLeavesTheFreeEdition() throws Exception {
        // A package with this name and a one-byte signature is installed into the shadow package
        // manager, so the app is reported as present when the screen asks for it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(new byte[] {1})};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // One privilege row: limitNoVip no and limitVip yes. Its title is later read from the
        // first child of the container.
        backend.answer("/recharge/ApplicationPrivilegeList",
                "{\"code\":2000,\"data\":[{\"title\":\"置顶\",\"limitNoVip\":\"no\",\"limitVip\":\"yes\"}]}");
        // The reply carries a prepay order, and the test delivers no payment result after it.
        backend.answer("/recharge/wxPayRequest", "{\"code\":2000,\"data\":{\"appid\":\"wxapp\",\"partnerid\":\"p\","
                + "\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\"}}");
        // chat and group screens open it without extras
        ProOpenActivity activity = Robolectric.buildActivity(ProOpenActivity.class, new Intent(app, ProOpenActivity.class)).setup().get();
        LinearLayout items = activity.findViewById(R.id.proitem_container);
        backend.await("/recharge/ApplicationPrivilegeList", () -> items.getChildCount() > 0);
        TextView version = activity.findViewById(R.id.proitem_version);
        assertEquals("免费版", version.getText().toString());
        assertEquals("置顶", ((TextView) items.getChildAt(0).findViewById(R.id.proitem_title)).getText().toString());

        activity.findViewById(R.id.proopen_resize).performClick();
        // Polls until the pay sheet dialog is showing with its pay button inflated.
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.propay_btn) != null);
        // propay_paytwo is chosen before propay_btn is pressed, and the posted rType=1 belongs to
        // that choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.propay_paytwo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.propay_btn).performClick();
        RecordedRequest order = backend.await("/recharge/wxPayRequest", () -> false);

        assertEquals("rType=1", order.getBody().readUtf8());
        assertEquals("免费版", version.getText().toString());
        assertEquals("0", PreferencesUtils.getString(app, "is_pro", ""));
        // Zero home-page requests means the unpaid order caused no profile refresh.
        assertEquals(0, backend.requestsTo("/userInfo/userHomePageInfo"));
    }
}
