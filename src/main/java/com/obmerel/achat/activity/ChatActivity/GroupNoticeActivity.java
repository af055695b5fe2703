/*
 * Shows a group chat's notice and lets a group administrator edit and publish it. The intent's
 * master extra picks the layout: any value other than "1" gets a read-only view, while "1" gets an
 * editor preloaded from the groupNotice extra. initData separately fetches the notice's author
 * avatar, name and time over Retrofit and RxJava. For administrators, the toolbar button's label
 * decides what a click does: 编辑 opens the editor, and 完成 runs checks, asks for confirmation and
 * calls postGroupNotice. The EdtListener meanwhile sets isEdit and recolours that button. On a
 * 2000 reply the new text goes out over EventBus and as an @all group message when it is
 * non-empty, and the screen closes 500 ms later.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.GroupNoticeInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseEditBarActivity;
import com.obmerel.achat.event.EditGroupNotice;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadEndPopup;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupNoticeActivity extends BaseEditBarActivity {

    /**
     * These views are bound by ButterKnife in initView. getGroupDetailInfo fills the author row of
     * avatar, name and time, and groupnoticeTime is also the view whose postDelayed schedules the
     * delayed request and the final close.
     */
    @BindView(R.id.groupnotice_avatar)
    SimpleDraweeView groupnoticeAvatar;
    @BindView(R.id.groupnotice_name)
    TextView groupnoticeName;
    @BindView(R.id.groupnotice_time)
    TextView groupnoticeTime;
    /**
     * This hint is shown only in the read-only member layout and is hidden for administrators.
     */
    @BindView(R.id.tip_groupnotice)
    TextView tipGroupnotice;
    /**
     * This is the read-only copy of the notice inside svGroupnotice, while edtGroupnotice holds
     * the editable copy. Each branch of initView, and the 编辑 click, leaves exactly one of
     * svGroupnotice and edtGroupnotice visible.
     */
    @BindView(R.id.tv_groupnotice)
    TextView tvGroupnotice;
    @BindView(R.id.sv_groupnotice)
    ScrollView svGroupnotice;
    @BindView(R.id.edt_groupnotice)
    EditText edtGroupnotice;
    /**
     * The divider and the author row are hidden when an administrator opens a group whose notice
     * is empty, and shown in every other starting layout.
     */
    @BindView(R.id.notice_divider)
    View noticeDivider;
    @BindView(R.id.notice_editor)
    LinearLayout noticeEditor;

    /**
     * The progress popup content, whose title is set to 发布中 or 清空中 before each request.
     */
    private LoadProPopup lpp;//弹窗
    /**
     * Built once in initView with outside-touch dismissal off. postGroupNotice shows it first, and
     * it is dismissed on either a server reply or an error.
     */
    private BasePopupView bpv;//加载弹窗视图
    /**
     * Set to 1 only when an administrator opens with a non-empty groupNotice extra. It decides
     * whether an empty 完成 offers to clear the notice or is refused, and whether emptying the text
     * greys the button.
     */
    private int isHasDefNotice=0;//是否有默认公告
    /**
     * Set to 1 by EdtListener on any text change and reset to 0 after a 2000 reply. The watcher is
     * attached after initView's setText calls, so the preloaded text does not set it, and 完成 is
     * ignored until the user types.
     */
    private int isEdit=0;//是否更改了内容

    @Override
    public void setRes() {
        res= R.layout.activity_group_notice;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        lpp=new LoadProPopup(this);
        bpv=new XPopup.Builder(GroupNoticeActivity.this)
                .dismissOnTouchOutside(false)
                .asCustom(lpp);
        tv_bar_title.setText("群公告");
        // The input filter built by CommonUtils.lengthResult caps typing at 2000 characters; the
        // 完成 handler separately rejects anything over 1000.
        edtGroupnotice.setFilters(new InputFilter[]{CommonUtils.lengthResult(2000)});
        // A master extra equal to "1" selects the administrator layout with the edit button and
        // text watcher; any other value gets the read-only member layout.
        if(getIntent().getStringExtra("master").equals("1")){
            //群管理员
            tipGroupnotice.setVisibility(View.GONE);
            // An administrator with an existing notice starts in read mode with the 编辑 label, and
            // both text views hold the same text so 编辑 can switch straight to the editor.
            if(!getIntent().getStringExtra("groupNotice").equals("")){
                groupnotice_cancel.setVisibility(View.GONE);
                tv_bar_toolbar.setVisibility(View.VISIBLE);
                isHasDefNotice=1;
                noticeEditor.setVisibility(View.VISIBLE);
                noticeDivider.setVisibility(View.VISIBLE);
                edtGroupnotice.setText(getIntent().getStringExtra("groupNotice"));
                tvGroupnotice.setText(getIntent().getStringExtra("groupNotice"));
                groupnotice_edit.setTextColor(Color.parseColor("#333333"));
                groupnotice_edit.setText("编辑");
                edtGroupnotice.setVisibility(View.GONE);
                svGroupnotice.setVisibility(View.VISIBLE);
            }else {
                // An administrator with an empty notice starts directly in edit mode: the cancel
                // button replaces the toolbar, the author row is hidden and the 完成 label is grey.
                tv_bar_toolbar.setVisibility(View.GONE);
                groupnotice_cancel.setVisibility(View.VISIBLE);
                noticeEditor.setVisibility(View.GONE);
                noticeDivider.setVisibility(View.GONE);
                groupnotice_edit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                groupnotice_edit.setText("完成");
                svGroupnotice.setVisibility(View.GONE);
                edtGroupnotice.setVisibility(View.VISIBLE);
                edtGroupnotice.requestFocus();
                // The soft keyboard is requested 100 ms after focus is set rather than in the same
                // pass.
                edtGroupnotice.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showSoftInput(GroupNoticeActivity.this);
                    }
                },100);
            }



            // The label text doubles as the mode flag: 编辑 switches to the editor, and any other
            // label runs the publish path. Every label change elsewhere therefore decides which
            // path the next click takes.
            groupnotice_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    if(groupnotice_edit.getText().toString().equals("编辑")){
                        // Switches from read to edit mode: the cancel button replaces the toolbar,
                        // the editor replaces the scroll view and the keyboard opens.
                        tv_bar_toolbar.setVisibility(View.GONE);
                        groupnotice_cancel.setVisibility(View.VISIBLE);
                        groupnotice_edit.setTextColor(Color.parseColor("#004CFF"));
                        groupnotice_edit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        groupnotice_edit.setText("完成");
                        svGroupnotice.setVisibility(View.GONE);
                        edtGroupnotice.setVisibility(View.VISIBLE);
                        // Places the cursor after the last character of the existing text.
                        edtGroupnotice.setSelection(edtGroupnotice.getText().toString().length());
                        edtGroupnotice.requestFocus();
                        CommonUtils.showSoftInput(GroupNoticeActivity.this);
                    }else {
                        //完成
                        if(isEdit==1){
                            // Worked case: a 1200-character text passes the 2000-character input
                            // filter but stops here with a toast, and no request is made.
                            if(edtGroupnotice.getText().toString().length()>1000){
                                showToastMsg("群公告最多1000个字符");
                                return;
                            }
                            // Empty text with an existing notice asks to clear it, and
                            // postGroupNotice then sends an empty string. With no existing notice,
                            // empty text is refused with a toast.
                            if(edtGroupnotice.getText().toString().length()==0){
                                if(isHasDefNotice==1){
                                    XPopup.Builder builder=new XPopup.Builder(GroupNoticeActivity.this);
                                    // This callback does nothing; every confirm dialog in this
                                    // class sets the same empty callback.
                                    builder.setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onCreated() {

                                        }

                                        @Override
                                        public void beforeShow() {

                                        }

                                        @Override
                                        public void onShow() {

                                        }

                                        @Override
                                        public void onDismiss() {

                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }
                                    });
                                    // The dialog takes the title, the message, the cancel and
                                    // confirm labels and the confirm listener, with no cancel
                                    // listener. The confirm listener is the only path to
                                    // postGroupNotice here.
                                    builder.asConfirm("提示", "确定清空公告？", "取消",
                                            "清空", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    postGroupNotice();
                                                }
                                            }, null, false).show();
                                }else {
                                    showToastMsg("群公告不能为空哦");
                                }
                            }else {
                                // For non-empty text the original notice decides: a null or empty
                                // original always asks to publish. A non-empty original asks only
                                // when the text differs from it, so retyping the original text and
                                // pressing 完成 sends nothing.
                                if(getIntent().getStringExtra("groupNotice")!=null){
                                    if(getIntent().getStringExtra("groupNotice").equals("")){
                                        XPopup.Builder builder=new XPopup.Builder(GroupNoticeActivity.this);
                                        builder.setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onShow() {

                                            }

                                            @Override
                                            public void onDismiss() {

                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        });
                                        builder.asConfirm("提示", "该公告会通知全部群成员，是否发布？", "取消",
                                                "发布", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        postGroupNotice();
                                                    }
                                                }, null, false).show();
                                    }else {
                                        // Example: the original is "abc". Typing "abd" opens the
                                        // publish dialog, while editing back to "abc" leaves
                                        // isEdit at 1 but makes the click silent.
                                        if(!edtGroupnotice.getText().toString().equals(getIntent().getStringExtra("groupNotice"))){
                                            XPopup.Builder builder=new XPopup.Builder(GroupNoticeActivity.this);
                                            builder.setPopupCallback(new XPopupCallback() {
                                                @Override
                                                public void onCreated() {

                                                }

                                                @Override
                                                public void beforeShow() {

                                                }

                                                @Override
                                                public void onShow() {

                                                }

                                                @Override
                                                public void onDismiss() {

                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                            });
                                            builder.asConfirm("提示", "该公告会通知全部群成员，是否发布？", "取消",
                                                    "发布", new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            postGroupNotice();
                                                        }
                                                    }, null, false).show();
                                        }
                                    }
                                }else {
                                    XPopup.Builder builder=new XPopup.Builder(GroupNoticeActivity.this);
                                    builder.setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onCreated() {

                                        }

                                        @Override
                                        public void beforeShow() {

                                        }

                                        @Override
                                        public void onShow() {

                                        }

                                        @Override
                                        public void onDismiss() {

                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }
                                    });
                                    builder.asConfirm("提示", "该公告会通知全部群成员，是否发布？", "取消",
                                            "发布", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    postGroupNotice();
                                                }
                                            }, null, false).show();
                                }
                            }
                        }
                    }
                }
            });
            // The edit button and the text watcher exist only in the administrator branch, and
            // both are set up after the initial setText calls above.
            groupnotice_edit.setVisibility(View.VISIBLE);
            edtGroupnotice.addTextChangedListener(new EdtListener());

            // Cancel closes the screen without sending anything, so any typed text is lost.
            groupnotice_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    finish();
                }
            });
        }else {
            //普通成员只能查看群公告
            noticeEditor.setVisibility(View.VISIBLE);
            noticeDivider.setVisibility(View.VISIBLE);

            groupnotice_cancel.setVisibility(View.GONE);
            groupnotice_edit.setVisibility(View.GONE);
            tv_bar_toolbar.setVisibility(View.VISIBLE);
            tipGroupnotice.setVisibility(View.VISIBLE);
            edtGroupnotice.setVisibility(View.GONE);
            svGroupnotice.setVisibility(View.VISIBLE);
            tvGroupnotice.setText(getIntent().getStringExtra("groupNotice"));
        }
    }

    @Override
    public void initData() {
        //群公告详情
        getGroupDetailInfo();
    }

    //群公告详情
    private void getGroupDetailInfo(){
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getGroupNoticeDetail(HeaderConfig.system,
                        PreferencesUtils.getString(GroupNoticeActivity.this,
                                "user_signtoken", ""),getIntent().getStringExtra("groupId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a String. It is parsed as a JSONObject to
                            // read code, and on 2000 it is parsed again by Gson into
                            // GroupNoticeInfo.
                            String response=new String(responseBody.bytes());
                            Log.e("33","群公告详情:"+response);
                            JSONObject json=new JSONObject(response);
                            String code=json.get("code").toString();
                            if("2000".equals(code)){
                                GroupNoticeInfo groupNoticeInfo=new Gson().fromJson(response,GroupNoticeInfo.class);
                                // A null data object leaves the author row exactly as the layout
                                // drew it.
                                if (groupNoticeInfo.getData()!=null){
                                    groupnoticeAvatar.setImageURI(Uri.parse(groupNoticeInfo.getData().getAvatar()));
                                    groupnoticeName.setText(groupNoticeInfo.getData().getRemarkName());
                                    groupnoticeTime.setText(groupNoticeInfo.getData().getCreatedAt());
                                }
                            }else if("4000".equals(code)){
                                XPopup.Builder builder=new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }
                                            @Override
                                            public void onShow() {
                                            }
                                            @Override
                                            public void beforeShow() {
                                            }
                                            @Override
                                            public void onCreated() {
                                            }
                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        });
                                builder.asConfirm("提醒",json.get("message").toString(),"取消","确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                //退出登录app退出登录
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the clear
                                                // and written back afterwards through
                                                // PreferencesUtils.
                                                String clientId=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                String phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                SharedPreferences sp= getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor=sp.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",phone);
                                                // LoginActivity is started before the activity stack
                                                // is finished.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            }else {
                                // Any other code shows the server message as a toast.
                                CommonUtils.comToast(GroupNoticeActivity.this,json.get("message").toString());
                            }
                        } catch (JSONException e1) {
                        } catch (IOException e2) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or HTTP failures show the exception text as a toast, and the
                        // author row stays empty.
                        CommonUtils.comToast(GroupNoticeActivity.this,"error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //提交群公告
    private void postGroupNotice(){
        bpv.show();
        if(lpp!=null){
            // When lpp has no title view, the same label is set through setLoadTip instead.
            if(lpp.getLoadproTit()!=null){
                if(!edtGroupnotice.getText().toString().equals("")){
                    lpp.getLoadproTit().setText("发布中");
                }else {
                    lpp.getLoadproTit().setText("清空中");
                }
            }else {
                if(!edtGroupnotice.getText().toString().equals("")){
                    lpp.setLoadTip("发布中");
                }else {
                    lpp.setLoadTip("清空中");
                }
            }
        }
        // The request is delayed 1000 ms through groupnoticeTime's handler, so the progress popup
        // stays up for at least that long.
        groupnoticeTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sends the groupId and the current editor text; an empty text is how the notice
                // gets cleared.
                RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                        .postGroupNotice(HeaderConfig.system,
                                PreferencesUtils.getString(GroupNoticeActivity.this,
                                        "user_signtoken", ""),getIntent().getStringExtra("groupId"),
                                edtGroupnotice.getText().toString()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                // The progress popup is dismissed on every reply, before parsing
                                // begins.
                                bpv.dismiss();
                                try {
                                    String response=new String(responseBody.bytes());
                                    Log.e("33","群公告提交:"+response);
                                    JSONObject json=new JSONObject(response);
                                    String code=json.get("code").toString();
                                    if("2000".equals(code)){
                                        // A result popup reading 已发布 or 已清空, chosen by whether the
                                        // editor is empty, replaces the progress popup. It is
                                        // dismissed together with the activity 500 ms later.
                                        LoadEndPopup lep=new LoadEndPopup(GroupNoticeActivity.this);
                                        BasePopupView bpvend=new XPopup.Builder(GroupNoticeActivity.this)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(lep).show();
                                        if(lep.getLoadproTit()!=null){
                                            if(!edtGroupnotice.getText().toString().equals("")){
                                                lep.getLoadproTit().setText("已发布");
                                            }else {
                                                lep.getLoadproTit().setText("已清空");
                                            }
                                        }else {
                                            if(!edtGroupnotice.getText().toString().equals("")){
                                                lep.setLoadTip("已发布");
                                            }else {
                                                lep.setLoadTip("已清空");
                                            }
                                        }
                                        // EventBus subscribers receive the new content as an
                                        // EditGroupNotice, with empty content when the notice was
                                        // cleared.
                                        EditGroupNotice egn=new EditGroupNotice();
                                        egn.setContent(edtGroupnotice.getText().toString());
                                        EventBus.getDefault().post(egn);
                                        // Reset so that another 完成 without typing does nothing
                                        // during the remaining 500 ms.
                                        isEdit=0;

                                        // The toolbar is put back in read mode and the keyboard
                                        // hidden before the delayed close.
                                        groupnotice_cancel.setVisibility(View.GONE);
                                        tv_bar_toolbar.setVisibility(View.VISIBLE);
                                        groupnotice_edit.setTextColor(Color.parseColor("#333333"));
                                        groupnotice_edit.setText("编辑");
                                        CommonUtils.hideSoftInput(GroupNoticeActivity.this,edtGroupnotice);
                                        //通知所有人；
                                        if(!edtGroupnotice.getText().toString().equals("")){
                                            TextMessage textMessage=null;
                                            textMessage=TextMessage.obtain("@所有人\n"+edtGroupnotice.getText().toString());
                                            MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null,
                                                    null);
                                            textMessage.setMentionedInfo(mentionedInfo);//@所有人
                                            // The chat target id is the groupId extra with an "a"
                                            // prefix, while the REST calls use it bare. Example: a
                                            // groupId of "123" becomes the target "a123".
                                            Message message = Message.obtain(
                                                    "a"+getIntent().getStringExtra("groupId"),
                                                    Conversation.ConversationType.GROUP, textMessage);
                                            // A failed send only shows RongIM's error text. The
                                            // notice has already been saved and the screen still
                                            // closes.
                                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                @Override
                                                public void onSuccess(Message message) {

                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode code) {
                                                    CommonUtils.comToast(GroupNoticeActivity.this,code.getMessage());
                                                }
                                            });
                                        }

                                        // Closes the result popup and the activity 500 ms after
                                        // the reply, whatever the chat send's outcome.
                                        groupnoticeTime.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                bpvend.dismiss();
                                                finish();
                                            }
                                        },500);
                                    }else if("4000".equals(code)){
                                        XPopup.Builder builder=new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                .setPopupCallback(new XPopupCallback() {
                                                    @Override
                                                    public void onDismiss() {
                                                        Log.e("tag", "onDismiss");
                                                    }
                                                    @Override
                                                    public void onShow() {
                                                    }
                                                    @Override
                                                    public void beforeShow() {
                                                    }
                                                    @Override
                                                    public void onCreated() {
                                                    }
                                                    @Override
                                                    public boolean onBackPressed() {
                                                        return false;
                                                    }
                                                });
                                        builder.asConfirm("提醒",json.get("message").toString(),"取消","确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //退出登录app退出登录
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String clientId=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp= getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor=sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true).show();
                                    }else {
                                        // Any other code shows the server message and leaves the
                                        // editor open, so the user can try again.
                                        CommonUtils.comToast(GroupNoticeActivity.this,json.get("message").toString());
                                    }
                                } catch (JSONException e1) {
                                    // A reply that is not valid JSON shows the parse error as a
                                    // toast.
                                    CommonUtils.comToast(GroupNoticeActivity.this,"error:"+e1.toString());
                                } catch (IOException e2) {
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the progress popup is closed and the error shown. The
                                // editor, its text and isEdit are kept, so 完成 can retry.
                                bpv.dismiss();
                                CommonUtils.comToast(GroupNoticeActivity.this,"error:"+e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        },1000);
    }


    /**
     * Watches the editor, setting isEdit and recolouring the 完成 label. The label turns blue when
     * the text is non-empty and either there was no original or it differs from it, and grey when
     * it matches. Example: with the original "abc", "abd" turns it blue and "abc" turns it grey
     * again.
     */
    class EdtListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            //输入内容与原公告不同时，显示完成，字体变蓝；
            isEdit=1;
            String text=charSequence.toString();
            if(text.length()>0){
                if(getIntent().getStringExtra("groupNotice")!=null){
                    if(getIntent().getStringExtra("groupNotice").equals("")){
                        groupnotice_edit.setTextColor(Color.parseColor("#004CFF"));
                        groupnotice_edit.setText("完成");
                    }else {
                        if(!charSequence.toString().equals(getIntent().getStringExtra("groupNotice"))){
                            //变蓝
                            groupnotice_edit.setTextColor(Color.parseColor("#004CFF"));
                            groupnotice_edit.setText("完成");
                        }else {
                            groupnotice_edit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                            groupnotice_edit.setText("完成");
                        }
                    }
                }else {
                    //变蓝
                    groupnotice_edit.setTextColor(Color.parseColor("#004CFF"));
                    groupnotice_edit.setText("完成");
                }
            }else {
                // Empty text greys the label only when there was no original notice. With an
                // original, the colour stays as it was, because an empty 完成 then offers to clear
                // the notice.
                if(isHasDefNotice==0){
                    //变灰
                    groupnotice_edit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    groupnotice_edit.setText("完成");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
