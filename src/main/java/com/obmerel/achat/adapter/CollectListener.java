/*
 * Handles the "收藏" (collect) sheet item for one image in a post. It passes that attachment to the
 * adapter's postMessageCare with type 2 and the post's user id prefixed by "a".
 */
package com.obmerel.achat.adapter;

import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;

class CollectListener implements SheetDialog.OnSheetItemClickListener {
  final LongClickListener longClickListener;
  final int position;

  CollectListener(LongClickListener longClickListener, int position) {
    this.longClickListener = longClickListener;
    this.position = position;
  }

  /**
   * A path containing "http" is sent as it is. Any other path is read as a local file, turned into
   * a string by CommonUtils.bitmapToString and prefixed to form a JPEG data URI, e.g.
   * "data:image/jpeg;base64,<encoded>".
   */
  @Override public void onClick(int which) {
    if (longClickListener.adListener.item.getPostAttach().get(position).getAttachPath().contains(
        "http")) {
      longClickListener.adListener.adapter.postMessageCare(2,
          longClickListener.adListener.item.getPostAttach().get(position).getAttachPath(),
          "a" + longClickListener.adListener.item.getUserId());
    } else {
      String base64Code =
          "data:image/jpeg;base64," + CommonUtils.bitmapToString(longClickListener.adListener.item.getPostAttach()
              .get(position)
              .getAttachPath());
      longClickListener.adListener.adapter.postMessageCare(2, base64Code.trim(),
          "a" + longClickListener.adListener.item.getUserId());
    }
  }
}
