/*
 * Collects a verification message when the user joins a group through another member's card, and
 * hands it off as an event. onCreate titles the dialog with vertifyName, focuses the input, opens
 * the keyboard, and colours the confirm button while text is present. A confirm with 1 to 50
 * characters dismisses the popup and posts a PostVertifyInCardMsg carrying the text plus the group
 * and inviter details given to the constructor. This class sends nothing itself; whatever
 * subscribes to that event acts on it.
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
import com.obmerel.achat.event.PostVertifyInCardMsg;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/*
 * 群验证(成员邀请-对方名片)
 * */
public class GroupVertifyByMemberInCardPopup extends CenterPopupView {
    private Context mContext;
    private  String groupId="";
    private  String vertifyName="";
    private  String invitorName="";
    /**
     * Unlike the string ids, the inviter id is an int, and it is copied as is into the event.
     */
    private  int invitorId=0;
    private  String groupName="";


    public GroupVertifyByMemberInCardPopup(@NonNull Context context, String groupId,String vertifyName,String invitorName,int invitorId,String groupName) {
        super(context);
        this.mContext=context;
        this.groupId=groupId;
        this.vertifyName=vertifyName;
        this.invitorName=invitorName;
        this.invitorId=invitorId;
        this.groupName=groupName;

    }
    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView=findViewById(R.id.groupvertify_title);
        final EditText groupvertify_content=findViewById(R.id.groupvertify_content);
        TextView cancelView=findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure=findViewById(R.id.sendprofile_sure);


        titleView.setText(vertifyName);

        // Focus is requested before CommonUtils.showSoftInputAdd is called with this field.
        groupvertify_content.requestFocus();
        CommonUtils.showSoftInputAdd(mContext,groupvertify_content);

        groupvertify_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty field shows the confirm text in #3F71E7, and an empty one shows it
                // in #aaaaaa. The colour is only a cue; the click handler repeats the emptiness
                // check.
                if(!s.toString().equals("")){
                    sendprofile_sure.setTextColor(Color.parseColor("#3F71E7"));

                }else{
                    sendprofile_sure.setTextColor(Color.parseColor("#aaaaaa"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupVertifyByMemberInCardPopup.this.dismiss();
            }
        });
        sendprofile_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {




                // Empty text is ignored silently: no toast and no dismiss.
                if(!groupvertify_content.getText().toString().equals("")){

                    // No InputFilter limits this field, so the 50-character limit is enforced only
                    // here. With 51 characters the popup stays open and a toast is shown.
                    if(groupvertify_content.getText().toString().length()<=50){
                        GroupVertifyByMemberInCardPopup.this.dismiss();
                        // The popup is dismissed before the event is built, so the text is read
                        // from the field after dismiss().
                        PostVertifyInCardMsg postVertifyInCardMsg=new PostVertifyInCardMsg();
                        postVertifyInCardMsg.setContent(groupvertify_content.getText().toString());
                        postVertifyInCardMsg.setGroupId(groupId);
                        postVertifyInCardMsg.setInvitorName(invitorName);
                        postVertifyInCardMsg.setInvitorId(invitorId);
                        postVertifyInCardMsg.setGroupName(groupName);
                        EventBus.getDefault().post(postVertifyInCardMsg);
                    }else{
                        // The toast needs an activity, so if AppManager reports none, over-long
                        // input gets no feedback at all.
                        if( AppManager.AppManager.currentActivity()!=null){
                            ToastUtil.showCenterConnerBlackToast( AppManager.AppManager.currentActivity(), 0,"最多只能输入50个字符哦");
                        }
                    }


                }

            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // This popup has its own layout. Its groupvertify_title and groupvertify_content ids
        // differ from the edit popups, while the button ids are reused.
        return R.layout.dialog_groupvertify_bymember;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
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
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
