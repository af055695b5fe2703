// Stand-in for SMSSDK's country-picker page. Its country list is part of the SMS service that is
// not here, so the page does not open and no selection is handed back: the caller keeps its zone.
package cn.smssdk.gui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mob.tools.FakeActivity;

public class CountryPage extends FakeActivity {
    private String countryId;

    public void setCountryId(String id) {
        countryId = id;
    }

    public void showForResult(Context context, Intent intent, FakeActivity resultReceiver) {
        Log.w("CountryPage", "country picker not available; keeping country " + countryId);
    }
}
