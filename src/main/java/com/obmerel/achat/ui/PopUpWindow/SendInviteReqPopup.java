/*
 * Shows a centered dialog where the user types an invite reason, then publishes that reason as a
 * SendInviteReqToMaster event on the default EventBus. XPopup inflates the layout from
 * getImplLayoutId, then calls onCreate, which binds the views and sets up the cancel and confirm
 * buttons.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.event.SendInviteReqToMaster;
import com.obmerel.achat.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class SendInviteReqPopup extends CenterPopupView {

    private Context mContext;
    private String masterId;
    private String groupId;
    private String memberUserIds;
    private String memberUserNames;
    private String memberUserAvatars;
    /**
     * This default is always replaced, because the constructor assigns whatever value the caller
     * passes, including null.
     */
    private String isDirectInvite = "0";
    private BasePopupView loadingPopup;


    public SendInviteReqPopup(@NonNull Context context, String masterId, String groupId, String memberUserIds, String memberUserAvatars, String memberUserNames, String isDirectInvite) {
        super(context);
        mContext = context;
        this.masterId = masterId;
        this.groupId = groupId;
        this.memberUserIds = memberUserIds;
        this.memberUserAvatars = memberUserAvatars;
        this.memberUserNames = memberUserNames;
        this.isDirectInvite = isDirectInvite;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The loading dialog is only built here with the popup's context; nothing in this class
        // shows it.
        loadingPopup = new XPopup.Builder(mContext).asLoading("正在加载中");

        EditText sendprofile_reply = findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = findViewById(R.id.sendprofile_sure);
        sendprofile_reply.setHint("请输入内容");
        // Moves the cursor past any text the layout starts with, so typing appends to it.
        sendprofile_reply.setSelection(sendprofile_reply.getText().toString().length());

        sendprofile_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sendprofile_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit counts UTF-16 units, so a 30-character reason is accepted, while a
                // 31-character one shows a toast and leaves the dialog open for editing.
                if (sendprofile_reply.getText().toString().length() > 30) {
                    CommonUtils.comToast(mContext, "长度不能大于30个字符哦");
                } else {
                    // The event carries only the reason text; none of the ids, names or avatars
                    // passed to the constructor are put into it.
                    dismiss();
                    SendInviteReqToMaster sendInviteReqToMaster = new SendInviteReqToMaster();
                    sendInviteReqToMaster.setInviteReason(sendprofile_reply.getText().toString());
                    EventBus.getDefault().post(sendInviteReqToMaster);
                }
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain sendprofile_reply, sendprofile_cancel and sendprofile_sure,
        // otherwise the lookups in onCreate return null.
        return R.layout.dialog_sendtomaster;
    }
}
