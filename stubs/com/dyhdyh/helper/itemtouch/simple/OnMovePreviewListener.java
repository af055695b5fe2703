// Stands in for ItemTouchHelper-extension's OnMovePreviewListener (com.dyhdyh.helper.itemtouch.simple).
package com.dyhdyh.helper.itemtouch.simple;

import android.view.View;

public interface OnMovePreviewListener {
    void onPreview(View view, int position);

    void onCancelPreview();
}
