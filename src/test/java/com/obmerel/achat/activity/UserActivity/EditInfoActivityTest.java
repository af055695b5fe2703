/*
 * Robolectric tests for the profile editor, which loads the user's home-page info as soon as it
 * opens. The nickname test edits the name through a popup found by its pre-filled text, then
 * checks the PUT request, the label and the stored preference. The region test waits for the
 * country and province lists to become available, picks a province on the second wheel, and checks
 * the codes sent and the city shown.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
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
public class EditInfoActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        // Queued in setUp because both tests build the editor, which requests this path when it
        // opens.
        backend.answer("/userInfo/userHomePageInfo", "{\"code\":2000,\"data\":{\"nickname\":\"Lily\",\"username\":\"ac_lily\",\"avatar\":\"\"}}");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void nicknameIsLoadedEditedAndStored() throws Exception {
        // the home page opens the profile editor without extras
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class, new Intent(app, EditInfoActivity.class)).setup().get();
        TextView name = activity.findViewById(R.id.editinfo_name);
        // The path carries oppositeUserId=7, the user_id stored above.
        RecordedRequest load = backend.await("/userInfo/userHomePageInfo", () -> "Lily".contentEquals(name.getText()));
        assertEquals("/userInfo/userHomePageInfo?oppositeUserId=7", load.getPath());

        activity.findViewById(R.id.editname_container).performClick();
        // The nickname popup appears only after the click is handled.
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null);
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The popup's input is found by its text, so it must be pre-filled with the current
        // nickname.
        EditText input = (EditText) Backend.viewWithText(popup, "Lily");
        input.setText("Lily Chen");
        Backend.viewWithText(popup, "提交").performClick();
        // The label changes to the new name once the modify request has been answered.
        RecordedRequest edit = backend.await("/userInfo/modifyNickname", () -> "Lily Chen".contentEquals(name.getText()));

        // A PUT with a form body; the space in the name is sent as %20. The new name is also
        // written to nick_name.
        assertEquals("PUT", edit.getMethod());
        assertEquals("nickname=Lily%20Chen", edit.getBody().readUtf8());
        assertEquals("Lily Chen", name.getText().toString());
        assertEquals("Lily Chen", PreferencesUtils.getString(app, "nick_name", ""));
    }

    @Test
    public void regionIsPickedFromTheAssetListsAndSent() throws Exception {
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class, new Intent(app, EditInfoActivity.class)).setup().get();
        TextView loc = activity.findViewById(R.id.editinfo_loc);
        // the lists are read from assets on a worker thread; the row opens the picker once they are in
        for (int i = 0; i < 20 && !pickerShown(); i++) {
            Backend.settle(() -> false);
            activity.findViewById(R.id.editloc_container).performClick();
        }
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View submit = Backend.viewWithText(picker, "确定");
        // The wheels are found by position in the dialog's view tree: child 0 of this group is
        // country and child 1 is province, so a layout change here breaks these lookups.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) submit.getParent().getParent()).getChildAt(1);   // under the title bar
        NumberPicker country = (NumberPicker) wheels.getChildAt(0);
        NumberPicker province = (NumberPicker) wheels.getChildAt(1);
        assertEquals("中国", country.getDisplayedValues()[0]);
        assertEquals("日本", country.getDisplayedValues()[1]);
        assertEquals("河北省", province.getDisplayedValues()[2]);
        // Index 2 is the province asserted above. The test expects the city to follow as 石家庄市 and
        // the body to carry the three codes country=100000, province=130000 and city=130100.
        province.setValue(2);
        submit.performClick();
        RecordedRequest edit = backend.await("/userInfo/modifyUserProfileTable", () -> "石家庄市".contentEquals(loc.getText()));

        assertEquals("country=100000&province=130000&city=130100", edit.getBody().readUtf8());
        assertEquals("石家庄市", loc.getText().toString());
    }

    /**
     * True once the latest dialog contains the picker's title text.
     */
    private static boolean pickerShown() {
        return ShadowDialog.getLatestDialog() != null
                && Backend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "所在地选择") != null;
    }
}
