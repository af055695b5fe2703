/*
 * Shows a centered input dialog titled with vertifyName, where the user types a message of up to
 * 50 characters for the group in groupId. Nothing is sent from here. On confirm the popup
 * dismisses itself and posts a PostVertifyMsg on the default EventBus, carrying the text, type,
 * groupId and qrCodeOwnerUserId, so a registered subscriber does the actual submission. The
 * confirm label's color tracks whether the field is empty.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.PostVertifyMsg;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class GroupVertifyByMemberPopup extends CenterPopupView {
    private Context mContext;
    private String groupId = "";
    private String vertifyName = "";
    /**
     * type and qrCodeOwnerUserId are only passed through into the posted event, so the subscriber
     * receives them unchanged.
     */
    private int type = 0;
    private String qrCodeOwnerUserId = "";

    public GroupVertifyByMemberPopup(@NonNull Context context, String groupId, String vertifyName, int type, String qrCodeOwnerUserId) {
        super(context);
        this.mContext = context;
        this.groupId = groupId;
        this.vertifyName = vertifyName;
        this.type = type;
        this.qrCodeOwnerUserId = qrCodeOwnerUserId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_groupvertify_bymember;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tilebar_title = (TextView) findViewById(R.id.groupvertify_title);
        EditText groupvertify_content = (EditText) findViewById(R.id.groupvertify_content);
        TextView sendprofile_cancel = (TextView) findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = (TextView) findViewById(R.id.sendprofile_sure);
        tilebar_title.setText(vertifyName);
        groupvertify_content.requestFocus();
        CommonUtils.showSoftInputAdd(mContext,groupvertify_content);
        groupvertify_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any non-empty text shows the confirm label in the active color, and clearing the
                // field back to "" greys it to #aaaaaa. Only the look changes here; the click
                // handler repeats its own emptiness check.
                if(!charSequence.toString().equals("")){
                    sendprofile_sure.setTextColor(Color.parseColor("#3F71E7"));
                }else {
                    sendprofile_sure.setTextColor(Color.parseColor("#aaaaaa"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sendprofile_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        sendprofile_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored silently: there is no toast and no dismiss, and the
                // dialog stays open.
                if(!groupvertify_content.getText().toString().equals("")){
                    // String.length() counts UTF-16 units, so a character outside the Basic
                    // Multilingual Plane, such as most emoji, counts as 2. For example, 49 letters
                    // plus one emoji gives 51, which is rejected.
                    if(groupvertify_content.getText().toString().length() <= 50){
                        dismiss();
                        PostVertifyMsg postVertifyMsg = new PostVertifyMsg();
                        postVertifyMsg.setContent(groupvertify_content.getText().toString());
                        postVertifyMsg.setType(type);
                        postVertifyMsg.setGroupId(groupId);
                        postVertifyMsg.setQrCodeOwnerUserId(qrCodeOwnerUserId);
                        // 提交信息
                        EventBus.getDefault().post(postVertifyMsg);
                    }else {
                        // Over-length input keeps the dialog open and shows a toast saying at most
                        // 50 characters are allowed. The toast is skipped when AppManager reports
                        // no current activity.
                        if(AppManager.AppManager.currentActivity()!=null){
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,"最多只能输入50个字符哦");
                        }
                    }
                }
            }
        });
    }

    /**
     * These three overrides only return the library defaults from CenterPopupView.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
