/*
 * Builds the action sheet for a long-pressed image in a post, with three items: send to a friend,
 * collect, and save, each bound to the image's position. After showing the sheet, it tries to
 * decode a QR code from the same image; if one is found, the scan callbacks add a fourth item
 * later.
 */
package com.obmerel.achat.adapter;

import android.util.Log;
import android.view.View;

import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.ui.layout.SheetDialog;

class LongClickListener implements OnBigImageLongClickListener {

  final AdListener adListener;

  LongClickListener(AdListener adListener) {
    this.adListener = adListener;
  }

  @Override public boolean onLongClick(View view, int position) {
    final SheetDialog sheetDialog =
        new SheetDialog(view.getContext(), "取消").builder();
    sheetDialog.setTitle("");
    sheetDialog.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black,
        new SendToFriendListener(this, position));

    sheetDialog.addSheetItem("收藏", SheetDialog.SheetItemColor.Black,
        new CollectListener(this, position));

    sheetDialog.addSheetItem("保存", SheetDialog.SheetItemColor.Black,
        new SaveListener(this, position)).show();

    // Decoding starts only when a current activity exists, since the result is posted back to its
    // UI thread. Remote ("http") images are downloaded first on a ScanThread, while local paths
    // are decoded directly.
    if (AppManager.AppManager.currentActivity() != null) {
      if (adListener.item.getPostAttach().get(position).getAttachPath().contains("http")) {
        try {
          new ScanThread(this, position, sheetDialog).start();
        } catch (Exception e) {
          Log.e("33", "识别二维码异常:" + e.toString());
        }
      } else {
        CodeUtils.analyzeBitmap(adListener.item.getPostAttach().get(position).getAttachPath(),
            new LocalScanCallback(this, sheetDialog));
      }
    }
    // Returning true marks the long press as consumed.
    return true;
  }
}
