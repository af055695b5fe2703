/*
 * Bottom sheet that passes on an invite link in one of two ways: it copies url to the clipboard,
 * or it sends title and url through the system share chooser. Each of the three buttons, cancel
 * included, dismisses the sheet after its own action. The fields are set once in the constructor
 * and read only by the click handlers.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.ToastUtil;

/**
 * 邀请好友分享: copies the invite link, or hands title and link to the system share sheet.
 */
public class InviteMoreShareDialog extends BottomPopupView {
    private Context mContext;
    private String url;
    private String title;

    /**
     * The context is kept because the click handlers reach the clipboard service and startActivity
     * through it.
     */
    public InviteMoreShareDialog(@NonNull Context context, String url, String title) {
        super(context);
        this.mContext = context;
        this.url = url;
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView invite_share_copy = findViewById(R.id.invite_share_copy);
        TextView invite_share_system = findViewById(R.id.invite_share_system);
        TextView invite_share_cancel = findViewById(R.id.invite_share_cancel);
        invite_share_copy.setText("复制链接");
        invite_share_system.setText("更多分享");
        invite_share_cancel.setText("取消");
        invite_share_copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label "invite" only describes the clip; its text is the bare url without the
                // title.
                cm.setPrimaryClip(ClipData.newPlainText("invite", url));
                ToastUtil.showCenterConnerBlackToastSmall(mContext, "链接已复制");
                dismiss();
            }
        });
        invite_share_system.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain offers the text to any app that accepts plain text.
                // EXTRA_TEXT joins title and url with one space, so a title "Join" and url "u"
                // give "Join u".
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
                // createChooser shows the picker every time instead of reusing a default app.
                mContext.startActivity(Intent.createChooser(intent, "分享到"));
                dismiss();
            }
        });
        invite_share_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_invite_moreshare;
    }
}
