// Stand-in for SecVerify's custom-view registry for its auth page. The page never opens here, so
// the views are only kept until the next registration.
package com.mob.secverify;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustomUIRegister {
    private static final List<View> customViews = new ArrayList<>();
    private static View loadingView;

    public static void addCustomizedUi(List<View> views, CustomViewClickListener listener) {
        customViews.clear();
        customViews.addAll(views);
    }

    public static void setCustomizeLoadingView(View view) {
        loadingView = view;
    }
}
