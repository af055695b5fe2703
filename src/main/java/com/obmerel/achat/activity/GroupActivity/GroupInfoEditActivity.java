/*
 * Lets a user view and edit a chat group's avatar, name, location, tags and introduction, then
 * sends all of them to the server in one multipart request. Starting values come from intent
 * extras. The avatar and name are edited on this screen, while location, tags and introduction are
 * edited on separate screens that report back through RefreshGroupEditInfo events on EventBus.
 * Each edit stores the new value in a field, redraws its row and sets isChanged to 1, which
 * enables submit and makes back ask before discarding. A successful submit refreshes the RongIM
 * group cache, posts RefreshGroupInfoSuccess, sends a name-change tip when the name changed, and
 * closes the screen.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.GroupNoticeActivity;
import com.obmerel.achat.bean.GroupInfoEditCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshGroupEditInfo;
import com.obmerel.achat.event.RefreshGroupInfoSuccess;
import com.obmerel.achat.http.GroupInfo_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.CommonEditPopup;
import com.obmerel.achat.ui.PopUpWindow.CommonSecondWithTitlePopup;
import com.obmerel.achat.ui.PopUpWindow.CustomTipWithSingleBtnPopup;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.RongMessage.TipGroupNameEditMessageSend;
import com.obmerel.achat.utils.ClickUtil;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the setRes, initView and initData hooks it overrides from BaseActivity. All edit state
 * lives in the fields below, and isChanged is cleared only after a submit succeeds.
 */
public class GroupInfoEditActivity extends BaseActivity {

    /**
     * Submit row. Its label groupInfoSubmitTxt is recoloured to show whether there are unsaved
     * edits.
     */
    RelativeLayout groupInfoSubmit;

    /**
     * Content view of loadingPopup, created once in initView and wrapped by the XPopup builder
     * there.
     */
    private LoadProPopup lpp;

    ImageView groupInfoAvatar;
    TextView groupInfoName,groupInfoLoc,groupInfoIntro,groupTagNone;
    RelativeLayout groupInfoAvatarParent, groupInfoNameParent, groupInfoLocParent, groupInfoTagParent;
    LinearLayout groupInfoTag,groupInfoIntroParent;
    TextView groupInfoSubmitTxt;
    /**
     * Shown for the length of each server request and dismissed in both onNext and onError. It
     * stays null until initView builds it, hence the null checks before each use.
     */
    private BasePopupView loadingPopup;
    LinearLayout mainbodyContainer;

    /**
     * Local path of the newly picked avatar. Empty means the avatar was not changed, and then no
     * file part is uploaded.
     */
    private String avatarPath="";
    /**
     * MIME type reported by the picker. postEditGroupInfo falls back to image/png when it is
     * empty.
     */
    private String avatarType="";
    /**
     * 1 once any field has been edited, otherwise 0. It gates the submit tap and the discard
     * prompt in onBackPressed, and is set back to 0 only in the success branch of
     * postEditGroupInfo.
     */
    private int isChanged=0;
    /**
     * New name from the edit popup. It stays empty unless the name was edited, which is how the
     * request and the success handler decide whether to send newGroupName and the tip message.
     */
    private String name="";
    /**
     * Location text, starting from the groupLoc extra. The literal string "null" and the empty
     * string are each shown as a fixed label rather than as text.
     */
    private String loc="";
    /**
     * Coordinates set only by a location event. When the location was not edited they stay 0.0 and
     * are sent that way next to the original address.
     */
    private double lat=0.0;
    private double lng=0.0;
    /**
     * All tags as one comma-separated string, sent to the server as is.
     */
    private String tags="";
    private String intro="";
    /**
     * Full current name, never truncated. It pre-fills the name popup and names the group in the
     * RongIM cache after a submit.
     */
    private String currName="";
    /**
     * Stays 0 until the first onResume finishes, so the delayed tag-width check there skips the
     * initial resume, which initView already covers.
     */
    private int isFirstResume=0;

    @Override
    public void setRes() {
        // Supplies this screen's layout through the inherited res field.
        res= R.layout.activity_groupinfo_edit;
    }

    @Override
    public void initView() {
        groupInfoAvatarParent=findViewById(R.id.group_info_avatar_parent);
        groupInfoNameParent=findViewById(R.id.group_info_name_parent);
        groupInfoLocParent=findViewById(R.id.group_info_loc_parent);
        groupInfoTagParent=findViewById(R.id.group_info_tag_parent);
        groupInfoTag=findViewById(R.id.group_info_tag);
        groupInfoIntroParent=findViewById(R.id.group_info_intro_parent);
        groupInfoIntro=findViewById(R.id.group_info_intro);
        groupInfoAvatar=findViewById(R.id.group_info_avatar);
        groupInfoName=findViewById(R.id.group_info_name);
        groupInfoLoc=findViewById(R.id.group_info_loc);
        groupTagNone=findViewById(R.id.group_tag_none);
        groupInfoSubmit=findViewById(R.id.group_info_submit);
        groupInfoSubmitTxt=findViewById(R.id.group_info_submit_txt);
        mainbodyContainer=findViewById(R.id.mainbody_container);

        // EventBus throws when the same subscriber registers twice, so the check guards against a
        // repeated initView. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Pushes the content below the status bar and uses dark status icons on a white bar.
        // keyboardEnable lets the layout make room for the soft keyboard.
        mImmersionBar.titleBarMarginTop(mainbodyContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true).init();

        setToolbar();


        lpp=new LoadProPopup(this);
        // Built once and reused by both requests. Touches outside do not dismiss it, so it stays
        // until a response or error handler dismisses it.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(lpp);
        // Loads the current avatar URL cropped to a circle, showing the default image, also
        // circle-cropped, as the thumbnail while it loads.
        Glide.with(GroupInfoEditActivity.this)
                .load(getIntent().getStringExtra("groupAvatar"))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(GroupInfoEditActivity.this, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(groupInfoAvatar);
        // Only the label is cut. For example, an 18-character name shows its first 16 characters
        // plus "...", while currName keeps all 18 for the popup and the cache.
        currName=getIntent().getStringExtra("groupName");
        if (getIntent().getStringExtra("groupName").length()>16){
            groupInfoName.setText(getIntent().getStringExtra("groupName").substring(0,16)+"...");
        }else {
            groupInfoName.setText(getIntent().getStringExtra("groupName"));
        }
        // Three cases: the literal "null" and the empty string each get a fixed label, and any
        // other text over 13 characters is cut to 13 plus "...".
        loc=getIntent().getStringExtra("groupLoc");
        if (getIntent().getStringExtra("groupLoc").equals("null")){
            groupInfoLoc.setText("不显示位置");
        }else if (getIntent().getStringExtra("groupLoc").equals("")){
            groupInfoLoc.setText("未设置");
        }else {
            if (getIntent().getStringExtra("groupLoc").length()>13){
                groupInfoLoc.setText(getIntent().getStringExtra("groupLoc").substring(0,13)+"...");
            }else {
                groupInfoLoc.setText(getIntent().getStringExtra("groupLoc"));
            }
        }
        // An empty intro leaves the intro field empty and shows a prompt instead. The prompt is
        // only display text and is never sent.
        if (!getIntent().getStringExtra("groupIntro").isEmpty()){
            intro=getIntent().getStringExtra("groupIntro");
            groupInfoIntro.setText(getIntent().getStringExtra("groupIntro"));
        }else {
            groupInfoIntro.setText("点击填写群介绍，让大家更了解你的群");
        }
        // Builds at most three tag chips, each cut to 5 characters plus "...". For example,
        // "music,football,go,chess" shows "music", "footb..." and "go", while tags keeps the whole
        // string for submit.
        if (getIntent().getStringExtra("groupTags")!=null){
            tags=getIntent().getStringExtra("groupTags");
            if (!getIntent().getStringExtra("groupTags").equals("")){
                List<String> tagArr= Arrays.asList(getIntent().getStringExtra("groupTags").split(","));
                // split drops trailing empty strings, so a value made only of commas, such as
                // ",,", gives an empty list and falls through to the no-tags label.
                if (!tagArr.isEmpty()){
                    for (int i=0;i<tagArr.size();i++){
                        if (i<3){
                            View tagView = View.inflate(this, R.layout.item_group_tag, null);
                            TextView tv_grouptag = tagView.findViewById(R.id.tv_grouptag);
                            if (tagArr.get(i).length()>5){
                                tv_grouptag.setText(tagArr.get(i).substring(0,5)+"...");
                            }else {
                                tv_grouptag.setText(tagArr.get(i));
                            }
                            groupInfoTag.addView(tagView);
                        }
                    }
                    groupTagNone.setVisibility(View.GONE);
                    groupInfoTag.setVisibility(View.VISIBLE);
                    // Drop the last tag if the row grows wider than 280dp
                    groupInfoTag.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.showLog("act width66:"+groupInfoTag.getWidth()+"  measureWidth:"+groupInfoTag.getMeasuredWidth()+"   childNum:"+groupInfoTag.getChildCount());
                            // This runs after layout, so the measured width is known. It removes
                            // at most one chip per run, so a row that is still too wide after one
                            // removal keeps its overflow.
                            if (groupInfoTag.getMeasuredWidth()>CommonUtils.dp2px(GroupInfoEditActivity.this,280)&&groupInfoTag.getChildCount()>0){
                                groupInfoTag.removeViewAt(groupInfoTag.getChildCount()-1);
                            }
                        }
                    });
                }else {
                    groupInfoTag.setVisibility(View.INVISIBLE);
                    groupTagNone.setVisibility(View.VISIBLE);
                }
            }else {
                groupInfoTag.setVisibility(View.INVISIBLE);
                groupTagNone.setVisibility(View.VISIBLE);
            }
        }else {
            groupInfoTag.setVisibility(View.INVISIBLE);
            groupTagNone.setVisibility(View.VISIBLE);
        }




        // Picks and crops a new avatar. The picker opens only after storage and camera permissions
        // are both granted.
        groupInfoAvatarParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.singleClick(view)){
                    RxPermissions rxPermissions = new RxPermissions(GroupInfoEditActivity.this);
                    // RxPermissions emits a single true only when every requested permission is
                    // granted, so a partial grant also ends in the toast.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) {
                                    if (!granted){
                                        showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                                    }else {
                                        // The 1:1 crop ratio matches the circular avatar. The
                                        // result arrives in onImagePickComplete.
                                        ImagePicker.withMulti(new WXImgPickerPresenter())
                                                .mimeTypes(MimeType.ofImage())
                                                .setColumnCount(4)
                                                .showCamera(true)
                                                .setSelectMode(0)
                                                .setCropRatio(1,1)
                                                .crop(GroupInfoEditActivity.this, new OnImagePickCompleteListener() {
                                                    @Override
                                                    public void onImagePickComplete(ArrayList<ImageItem> arrayList) {
                                                        // An empty selection leaves all avatar state
                                                        // unchanged, including isChanged.
                                                        if (arrayList.size()>0){
                                                            // GIFs are used uncropped to keep the animation
                                                            if (arrayList.get(0).getMimeType().equals("image/gif")){
                                                                avatarPath=arrayList.get(0).getPath();
                                                            }else {
                                                                avatarPath=arrayList.get(0).getCropUrl();
                                                            }
                                                            // Storing the type lets postEditGroupInfo label the
                                                            // uploaded file part. The highlight colour on the
                                                            // submit label signals unsaved edits.
                                                            avatarType=arrayList.get(0).getMimeType();
                                                            isChanged=1;
                                                            groupInfoSubmitTxt.setTextColor(Color.parseColor("#004CFF"));
                                                            Glide.with(GroupInfoEditActivity.this)
                                                                    .load(avatarPath)
                                                                    .apply(RequestOptions.circleCropTransform())
                                                                    .thumbnail(CommonUtils.loadCircleTransform(GroupInfoEditActivity.this, R.mipmap.ic_img_default))
                                                                    .skipMemoryCache(false)
                                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                    .into(groupInfoAvatar);
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });

                }
            }
        });
        // When the isMastet extra is "1", or the groupMemberSize extra is below 100, the server is
        // asked before the popup opens. Otherwise a local notice is shown and no request is made.
        // For example, with isMastet "0" and 150 members, only the notice appears.
        groupInfoNameParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String isMaster=getIntent().getStringExtra("isMastet");
                if (isMaster.equals("1")){
                    getIsCanEditGroupInfo(0,getIntent().getIntExtra("groupId",0)+"",getIntent().getStringExtra("groupAvatar"),"",isMaster);
                }else {
                    if (getIntent().getIntExtra("groupMemberSize",0)<100){
                        getIsCanEditGroupInfo(0,getIntent().getIntExtra("groupId",0)+"",getIntent().getStringExtra("groupAvatar"),"",isMaster);
                    }else {
                        // Built on AppManager's current activity. The confirm action and all popup
                        // callbacks are empty, so closing it only dismisses it.
                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {

                                    }

                                })
                                .asConfirm("提示", "当前群聊人数较多，只有群主和管理员才能修改群名。", "", "好的",new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                }, null,true)
                                .show();
                    }
                }
            }
        });
        // Opens the location editor with the original extra. After a location event this listener
        // is replaced by one that passes the edited value.
        groupInfoLocParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.singleClick(view)){
                    startActivity(new Intent(GroupInfoEditActivity.this,GroupLocEditActivity.class)
                            .putExtra("groupId",getIntent().getIntExtra("groupId",0))
                            .putExtra("groupLoc",getIntent().getStringExtra("groupLoc")));
                }
            }
        });

        // A null groupTags extra is passed on as an empty string, so the tag editor always gets a
        // non-null value.
        groupInfoTagParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.singleClick(view)){
                    if (getIntent().getStringExtra("groupTags")!=null){
                        startActivity(new Intent(GroupInfoEditActivity.this,GroupTagEditActivity.class)
                                .putExtra("groupId",getIntent().getIntExtra("groupId",0))
                                .putExtra("groupTags",getIntent().getStringExtra("groupTags")));
                    }else {
                        startActivity(new Intent(GroupInfoEditActivity.this,GroupTagEditActivity.class)
                                .putExtra("groupId",getIntent().getIntExtra("groupId",0))
                                .putExtra("groupTags",""));
                    }

                }
            }
        });
        // Same pattern as the location row. The Event handler replaces this listener after an
        // intro edit.
        groupInfoIntroParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.singleClick(view)){
                    startActivity(new Intent(GroupInfoEditActivity.this,GroupIntroEditActivity.class)
                            .putExtra("groupId",getIntent().getIntExtra("groupId",0))
                            .putExtra("groupIntro",getIntent().getStringExtra("groupIntro")));
                }
            }
        });

        // Does nothing while isChanged is 0, so an unedited form is never sent.
        groupInfoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChanged==1){
                    postEditGroupInfo();
                }
            }
        });

    }

    /**
     * Left empty because all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Looks up the toolbar by the RongIM kit's id. If the layout has no such view, no action bar
     * or navigation handler is installed. Navigation goes through onBackPressed, so the discard
     * prompt still applies.
     */
    private void setToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(io.rong.imkit.R.id.tv_bar_toolbar);
        if (toolbar!=null){
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }


    /**
     * Sends every field in one request, not only the edited ones, so the current tags and intro go
     * out each time. The loading popup is shown first and is dismissed in both the onNext and
     * onError handlers.
     */
    private void postEditGroupInfo(){
        if (loadingPopup!=null){
            loadingPopup.show();
        }
        Map<String, RequestBody> map=new HashMap<>();
        // The avatar part is added only when a new image was picked and its file still exists on
        // disk. Otherwise the request has no file part.
        if (!avatarPath.equals("")){
            File file= new File(avatarPath);
            if (file.exists()) {
                if (avatarType.equals("")){
                    avatarType="image/png";
                }
                RequestBody requestFile= RequestBody.create(MediaType.parse(avatarType),file);
                // The key carries the multipart filename for the part map
                map.put("file\"; filename=\"" + file.getName(),requestFile);
            }
        }
        map.put("groupId",toRequestBody(getIntent().getIntExtra("groupId",0)+""));
        // newGroupName is left out unless the popup set a new name.
        if (!name.equals("")){
            map.put("newGroupName",toRequestBody(name));
        }
        // An empty location is sent as an empty address with "0.0" coordinates. Any other value,
        // including the literal "null", is sent with lat and lng as they stand.
        if (!loc.equals("")){
            map.put("address",toRequestBody(loc));
            map.put("lat",toRequestBody(lat+""));
            map.put("lon",toRequestBody(lng+""));
        }else {
            map.put("address",toRequestBody(""));
            map.put("lat",toRequestBody("0.0"));
            map.put("lon",toRequestBody("0.0"));
        }

        map.put("tags",toRequestBody(tags));
        map.put("introduce",toRequestBody(intro));
        // The stored sign token, or an empty string when none is saved, is passed with
        // HeaderConfig.system to the service call.
        GroupInfo_Interface g= RetrofitServiceManager.getInstance().create(GroupInfo_Interface.class);
        Observable<ResponseBody> observable= g.postEditGroupInfo(
                HeaderConfig.system,
                PreferencesUtils.getString(this,"user_signtoken",""),
                map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        try {
                            String res= new String(responseBody.bytes());
                            JSONObject json = new JSONObject(res);
                            String code = json.get("code").toString();
                            if ("2000".equals(code)) {
                                isChanged=0;
                                // The avatar URL in the response replaces the intent's URL only
                                // when it is present and non-empty. Otherwise the event carries no
                                // avatar, and the cache uses the intent URL.
                                GroupInfoEditCallBack editInfo=new Gson().fromJson(res,GroupInfoEditCallBack.class);
                                String currAvatar=getIntent().getStringExtra("groupAvatar");
                                RefreshGroupInfoSuccess rgis=new RefreshGroupInfoSuccess();
                                if (editInfo.getData()!=null){
                                    if (editInfo.getData().getGroupAvatar()!=null){
                                        if (!editInfo.getData().getGroupAvatar().equals("")){
                                            currAvatar=editInfo.getData().getGroupAvatar();
                                            rgis.setAvatar(currAvatar);
                                        }
                                    }
                                }
                                // The event always carries name, location, tags and intro, with
                                // currName used when the name was not edited.
                                if (!name.equals("")){
                                    rgis.setName(name);
                                }else {
                                    rgis.setName(currName);
                                }
                                rgis.setLoc(loc);
                                rgis.setTags(tags);
                                rgis.setIntroduce(intro);
                                groupInfoSubmitTxt.setTextColor(Color.parseColor("#C9C9C9"));
                                // RongIM group ids are the numeric id prefixed with "a". For
                                // example, groupId 15 becomes "a15". The cached name is the full
                                // name in currName, not the possibly truncated label.
                                Group group = new Group("a"+getIntent().getIntExtra("groupId",0), currName, Uri.parse(currAvatar));
                                RongIM.getInstance().refreshGroupInfoCache(group);
                                // The tip message goes to the group only when the name was edited.
                                // Its send callbacks are all empty.
                                if (!name.equals("")){
                                    TipGroupNameEditMessageSend tbnems=new TipGroupNameEditMessageSend();
                                    tbnems.setEditorId(PreferencesUtils.getString(GroupInfoEditActivity.this,"user_id",""));
                                    tbnems.setEditorName(PreferencesUtils.getString(GroupInfoEditActivity.this,"nick_name",""));
                                    if (!name.equals("")){
                                        tbnems.setGroupNewName(name);
                                    }else {
                                        tbnems.setGroupNewName(currName);
                                    }
                                    RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a"+getIntent().getIntExtra("groupId",0), tbnems, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {

                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                }
                                // Posted before finish, so subscribers get the new values as this
                                // screen closes.
                                EventBus.getDefault().post(rgis);
                                ToastUtil.showCenterConnerBlackToast(GroupInfoEditActivity.this,1,"修改群资料成功");
                                finish();
                            }else {
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtil.showCenterConnerBlackToast(GroupInfoEditActivity.this,0,"数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server whether this group may be edited, then acts by type: 0 opens the name popup,
     * and 1 opens GroupNoticeActivity with the given notice and isMaster value. This activity
     * calls it only with type 0 and an empty notice.
     */
    private void getIsCanEditGroupInfo(int type,String groupId,String avatar,String groupNotice,String isMaster){
        if (loadingPopup!=null){
            loadingPopup.show();
        }
        Msg_Interface t= RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable= t.getIsCanEditGroupInfo(
                HeaderConfig.system,
                PreferencesUtils.getString(this,"user_signtoken",""),
                groupId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        try {
                            String res= new String(responseBody.bytes());
                            JSONObject json = new JSONObject(res);
                            String code = json.get("code").toString();
                            if ("2000".equals(code)) {
                                // On "2000" with type 0, the popup is pre-filled with currName. A
                                // confirmed value becomes both name and currName and is shown cut
                                // to 16 characters.
                                if (type==0){
                                    new XPopup.Builder(GroupInfoEditActivity.this)
                                            .autoOpenSoftInput(true)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(true)
                                            .asCustom(new CommonEditPopup(GroupInfoEditActivity.this, "群名称", currName, "输入群聊名称", "取消", "确定", 32,  new CommonEditPopup.EditCallListener() {
                                                @Override
                                                public void sure(String str) {
                                                    // Setting currName too means reopening the popup
                                                    // shows the last entered name, and the success
                                                    // handler caches that name.
                                                    isChanged=1;
                                                    name=str;
                                                    currName=str;
                                                    groupInfoSubmitTxt.setTextColor(Color.parseColor("#004CFF"));
                                                    if (str.length()>16){
                                                        groupInfoName.setText(str.substring(0,16)+"...");
                                                    }else {
                                                        groupInfoName.setText(str);
                                                    }
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            })).show();
                                }else if (type==1){

                                    startActivity(
                                            new Intent(GroupInfoEditActivity.this,GroupNoticeActivity.class)
                                                    .putExtra("groupId",groupId)
                                                    .putExtra("groupNotice",groupNotice)
                                                    .putExtra("master",isMaster));
                                }
                            }else if ("2002".equals(code)){
                                if (type==0){
                                    new XPopup.Builder(GroupInfoEditActivity.this)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(true)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new CustomTipWithSingleBtnPopup(GroupInfoEditActivity.this, "提示", "当前群成员人数超出群规模，无法修改群名称。", "好的"))
                                            .show();
                                }else if (type==1){
                                    new XPopup.Builder(GroupInfoEditActivity.this)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(true)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new CustomTipWithSingleBtnPopup(GroupInfoEditActivity.this, "提示", "当前群成员人数超出群规模，无法修改群公告。", "好的"))
                                            .show();
                                }

                            }else {
                                ToastUtil.showCenterConnerBlackToast(GroupInfoEditActivity.this,0,json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable or non-JSON bodies end here with a parse-failure toast
                            // and no state change.
                            ToastUtil.showCenterConnerBlackToast(GroupInfoEditActivity.this,0,"数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        ToastUtil.showCenterConnerBlackToast(GroupInfoEditActivity.this,0,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wraps a form value as a text/plain part. Used for every non-file field in the multipart map.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, asks before leaving, and only the popup's sure callback finishes.
        // dismissOnBackPressed is false, so the back key cannot close the prompt. Without edits
        // the screen closes at once.
        if (isChanged==1){
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new CommonSecondWithTitlePopup(this, new CommonSecondWithTitlePopup.OnCallBackListener() {
                        @Override
                        public void sure() {
                            finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    },"提示", "放弃对群资料的修改？","继续编辑","放弃"))
                    .show();
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so a destroyed activity gets no further RefreshGroupEditInfo events.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshGroupEditInfo rgs) {

        if (rgs.getType()==0){
            isChanged=1;
            loc=rgs.getContent();
            lat=rgs.getAttachLat();
            lng=rgs.getAttachLng();
            // Same three-way display as initView, so an editor can send "null" or an empty string
            // to get a fixed label.
            if (loc.equals("null")){
                groupInfoLoc.setText("不显示位置");
            }else if (loc.equals("")){
                groupInfoLoc.setText("未设置");
            }else {
                if (loc.length()>13){
                    groupInfoLoc.setText(loc.substring(0,13)+"...");
                }else {
                    groupInfoLoc.setText(loc);
                }
            }
            groupInfoLocParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtil.singleClick(view)){
                        startActivity(new Intent(GroupInfoEditActivity.this,GroupLocEditActivity.class)
                                .putExtra("groupId",getIntent().getIntExtra("groupId",0))
                                .putExtra("groupLoc",loc));
                    }
                }
            });
        }else if (rgs.getType()==1){
            isChanged=1;
            tags=rgs.getContent();
            if (!tags.equals("")){
                List<String> tagArr= Arrays.asList(tags.split(","));
                if (!tagArr.isEmpty()){
                    // Old chips are cleared first because this can run many times. The width trim
                    // is not done here; onResume does it after the editor closes.
                    groupInfoTag.removeAllViews();
                    for (int i=0;i<tagArr.size();i++){
                        if (i<3){
                            View tagView = View.inflate(this, R.layout.item_group_tag, null);
                            TextView tv_grouptag = tagView.findViewById(R.id.tv_grouptag);
                            if (tagArr.get(i).length()>5){
                                tv_grouptag.setText(tagArr.get(i).substring(0,5)+"...");
                            }else {
                                tv_grouptag.setText(tagArr.get(i));
                            }
                            groupInfoTag.addView(tagView);
                        }
                    }
                    groupTagNone.setVisibility(View.GONE);
                    groupInfoTag.setVisibility(View.VISIBLE);
                }else {
                    // Reached by a tags string made only of commas, since split then yields an
                    // empty list.
                    groupInfoTag.removeAllViews();
                    groupInfoTag.setVisibility(View.INVISIBLE);
                    groupTagNone.setVisibility(View.VISIBLE);
                }
            }else {
                groupInfoTag.removeAllViews();
                groupInfoTag.setVisibility(View.INVISIBLE);
                groupTagNone.setVisibility(View.VISIBLE);
            }
            groupInfoTagParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtil.singleClick(view)){
                        startActivity(new Intent(GroupInfoEditActivity.this,GroupTagEditActivity.class)
                                .putExtra("groupId",getIntent().getIntExtra("groupId",0))
                                .putExtra("groupTags",tags));
                    }
                }
            });
        }else if (rgs.getType()==2){
            isChanged=1;
            intro=rgs.getContent();
            if (!intro.isEmpty()){
                groupInfoIntro.setText(intro);
            }else {
                groupInfoIntro.setText("点击填写群介绍，让大家更了解你的群");
            }
            groupInfoIntroParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtil.singleClick(view)){
                        startActivity(new Intent(GroupInfoEditActivity.this,GroupIntroEditActivity.class)
                                .putExtra("groupId",getIntent().getIntExtra("groupId",0))
                                .putExtra("groupIntro",intro));
                    }
                }
            });
        }
        // Runs for every event type, including unknown ones, though only types 0 to 2 set
        // isChanged.
        groupInfoSubmitTxt.setTextColor(Color.parseColor("#004CFF"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume>0){
            groupInfoTag.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.showLog("act width55:"+groupInfoTag.getWidth()+"  measureWidth:"+groupInfoTag.getMeasuredWidth()+"   childNum:"+groupInfoTag.getChildCount());
                    if (groupInfoTag.getMeasuredWidth()>CommonUtils.dp2px(GroupInfoEditActivity.this,280)&&groupInfoTag.getChildCount()>0){
                        groupInfoTag.removeViewAt(groupInfoTag.getChildCount()-1);
                    }
                }
            },800);
        }
        // Set after the check, so only the very first resume skips it.
        isFirstResume=1;
    }



}
