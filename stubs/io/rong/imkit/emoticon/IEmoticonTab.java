// Stand-in for the IM SDK's io.rong.imkit.emoticon.IEmoticonTab: a tab of the chat input's emoticon
// panel (its icon and its page).
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IEmoticonTab {
    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context);

    void onTableSelected(int position);
}
