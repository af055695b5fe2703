// Stand-in for the IM SDK's io.rong.imkit.actions.IClickActions: a button of the message list's
// multi-select bar.
package io.rong.imkit.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

public interface IClickActions {
    Drawable obtainDrawable(Context context);

    void onClick(Fragment currentFragment);
}
