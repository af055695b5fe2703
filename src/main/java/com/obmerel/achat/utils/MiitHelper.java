package com.obmerel.achat.utils;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Asks the MSA device-identifier service (com.bun.miitmdid, loaded by JLibrary.InitEntry in
 * AppContext) for the device's OAID and hands it to the updater. The service is not here: it
 * gives no id, so the updater is never called and the app keeps its own device id.
 */
public class MiitHelper {

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        String oaid = null; // the MSA service answers no id
        if (oaid != null && appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }
}
