/*
 * Handles "发送给朋友" (send to friend). Remote images are first downloaded by SendDownloadThread,
 * while a local path is wrapped straight into an ImageMessage. Either way the message is left in
 * GlobalBaseValue.imageMessage and ShareMsgInfoFromFindActivity is opened to share it.
 */
package com.obmerel.achat.adapter;

import android.content.Intent;
import android.net.Uri;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoFromFindActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;

import io.rong.message.ImageMessage;

class SendToFriendListener implements SheetDialog.OnSheetItemClickListener {
  final LongClickListener longClickListener;
  final int position;

  SendToFriendListener(LongClickListener longClickListener, int position) {
    this.longClickListener = longClickListener;
    this.position = position;
  }

  @Override public void onClick(int which) {
    if (longClickListener.adListener.item.getPostAttach().get(position).getAttachPath().contains(
        "http")) {
      new SendDownloadThread(this).start();
    } else {
      GlobalBaseValue.imageMessage = ImageMessage.obtain(Uri.parse("file://" +
              longClickListener.adListener.item.getPostAttach().get(position).getAttachPath()),
          Uri.parse(
              "file://" + longClickListener.adListener.item.getPostAttach().get(position).getAttachPath()));
      // Without a current activity the message is stored but no screen opens.
      if (AppManager.AppManager.currentActivity() != null) {
        Intent intent =
            new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppManager.AppManager.currentActivity().startActivity(intent);
        AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
      }
    }
  }
}
