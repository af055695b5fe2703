// Stand-in for the wallet SDK's web helper: opens a url in the system browser.
package com.velvilor.wallet.bizbase.hybrid.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class SPWebUtil {
    public static void startBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("SPWebUtil", "no browser for " + url);
        }
    }
}
