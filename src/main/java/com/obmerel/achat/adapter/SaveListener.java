/*
 * Handles the "保存" (save) item. Remote images (path contains "http") are downloaded on a
 * SaveThread. For a local path it makes no copy; it only asks the media scanner to index that
 * file, then shows "已保存至相册" (saved to album).
 */
package com.obmerel.achat.adapter;

import android.content.Intent;
import android.net.Uri;

import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;

import java.io.File;

class SaveListener implements SheetDialog.OnSheetItemClickListener {
  final LongClickListener longClickListener;
  final int position;

  SaveListener(LongClickListener longClickListener, int position) {
    this.longClickListener = longClickListener;
    this.position = position;
  }

  @Override public void onClick(int which) {
    if (longClickListener.adListener.item.getPostAttach().get(position).getAttachPath().contains(
        "http")) {
      new SaveThread(this).start();
    } else {
      File file = new File(longClickListener.adListener.item.getPostAttach()
          .get(position)
          .getAttachPath());
      // Broadcasting the scan request lets the gallery list the file at its existing path.
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      Uri uri = Uri.fromFile(file);
      intent.setData(uri);
      longClickListener.adListener.adapter.mContext.sendBroadcast(intent);
      CommonUtils.comToast(longClickListener.adListener.adapter.mContext, "已保存至相册");
    }
  }
}
