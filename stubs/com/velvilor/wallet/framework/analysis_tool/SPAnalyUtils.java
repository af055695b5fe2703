// Stand-in for the wallet SDK's analytics: no analytics service here, the event is only logged.
package com.velvilor.wallet.framework.analysis_tool;

import android.app.Activity;
import android.util.Log;

import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;

public class SPAnalyUtils {
    public static void catWithdrawResult(Activity activity, SPWithdrawConfirmResp response) {
        Log.i("SPAnalyUtils", "withdraw result on " + activity.getClass().getSimpleName());
    }
}
