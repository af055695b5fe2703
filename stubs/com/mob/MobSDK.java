// Stand-in for the Mob SDK core (com.mob.MobSDK). The Mob service is not here: init keeps the
// context only, and the privacy-consent report cannot reach the service, so its callback fails.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(new IllegalStateException("Mob service is not available"));
        }
    }
}
