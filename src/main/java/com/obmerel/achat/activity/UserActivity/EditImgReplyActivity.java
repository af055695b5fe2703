/*
 * Lets the user replace an image reply: the current picture, whose URL arrives in the "picurl"
 * intent extra, is shown, and tapping the finish area opens a picker limited to one image. The
 * chosen non-GIF file is turned into a base64 data URI by postEditImgReply and sent with the
 * "picid" extra through Retrofit. initView must run first, because it binds the views and builds
 * loadingPopup, the one piece of state shared with the upload path. A "2000" reply posts a
 * RefreshAutoReply event and closes the screen; other codes show the server's message.
 */
package com.obmerel.achat.activity.UserActivity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshAutoReply;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.CustomTipPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditImgReplyActivity extends BaseActivity {

    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.edittxtreply_finish)
    RelativeLayout edittxtreplyFinish;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.reply_img)
    ImageView replyImg;

    /**
     * Built once in initView and null before it; shown when an upload starts and dismissed on the
     * conversion failure, response and error paths, so each of those paths must keep dismissing
     * it.
     */
    private BasePopupView loadingPopup;
    @Override
    public void setRes() {
        res = R.layout.activity_edit_imgreply;
    }

    @Override
    public void initView() {
        // ButterKnife.bind finds EditImgReplyActivity_ViewBinding and fills the @BindView fields
        // from the window's decor view; it must come before any use of those fields, including
        // rlChatTitlebar just below.
        ButterKnife.bind(this);
        // Only built here, not shown; postEditImgReply shows and hides it.
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false)
                .asLoading("正在加载中");
        //设置状态栏一体化,and初始化键盘
        mImmersionBar.titleBarMarginTop(rlChatTitlebar)
                .keyboardEnable(true)
                .init();
        setToolbar();
        Glide.with(this).load(getIntent().getStringExtra("picurl")).into(replyImg);

        edittxtreplyFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images only, at most one selection, camera entry shown, four columns; the
                // listener still reads just index 0.
                ImagePicker.withMulti(new WXImgPickerPresenter())
                        .mimeTypes(MimeType.ofImage())
                        .setColumnCount(4)
                        .showCamera(true)
                        .setSelectMode(0)
                        .setMaxCount(1)
                        .pick(EditImgReplyActivity.this, new OnImagePickCompleteListener() {
                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                // An empty list, as when nothing was picked, does nothing.
                                if(items.size()>0){
                                    // Exact match on "image/gif", so every other image type passes
                                    // and its own MIME type goes into the data URI.
                                    if(items.get(0).getMimeType().equals("image/gif")) {
                                        showToastMsg("无法选择gif图片");
                                    }else {
                                        //设置自动回复图片
                                        postEditImgReply(items.get(0).getMimeType(), items.get(0).getPath(),getIntent().getStringExtra("picid"));
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Looks the toolbar up by id again rather than using tvBarToolbar; the null check lets a
     * layout without it through, and the navigation icon acts like the back key.
     */
    private void setToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);

        if (toolbar != null) {
            toolbar.setTitle("");   //设置主标题
            setSupportActionBar(toolbar);   //替换ActionBar
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Shows the loader, encodes the file at path, wraps it as a data URI and posts it for the
     * reply picid.
     */
    private void postEditImgReply(String mimeType,String path,String picid){
        if(loadingPopup != null) {
            loadingPopup.show();
        }
        // A null result means the file could not be read or encoded, so the upload is abandoned
        // with a toast.
        String mbase64 = CommonUtils.bitmapToStringCommon(path);
        if(mbase64 != null){
            // Strips leading and trailing whitespace, such as a line break, so nothing stray ends
            // up inside the data URI.
            mbase64 = mbase64.trim();
        }else{
            loadingPopup.dismiss();
            CommonUtils.comToast(EditImgReplyActivity.this,"图片转Bitmap失败,请稍后再试");
            return;
        }
        // For mimeType "image/jpeg" and encoded text "XYZ" this yields
        // "data:image/jpeg;base64,XYZ".
        mbase64 = "data:"+mimeType+";base64,"+mbase64;

        // The token comes from the "user_signtoken" preference, or "" when absent. The call runs
        // on the IO scheduler and its results arrive on the main thread, which the toasts and
        // popups in the callbacks need.
        RetrofitServiceManager
                .getInstance()
                .create(UserInfo_Interface.class)
                .postEditReply(HeaderConfig.system, PreferencesUtils.getString(EditImgReplyActivity.this,"user_signtoken",""),
                        picid,2,mbase64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Closed first so success, a server error code and a parse failure all
                        // leave no loader behind.
                        if(loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            // Reads the whole body at once and decodes it with the platform
                            // default charset; a read failure goes to the IOException branch.
                            String str = new String(body.bytes());
                            Log.e("33","修改图片招呼内容:"+str);
                            JSONObject jsonObject = new JSONObject(str);
                            // get throws JSONException when "code" is missing; toString lets both
                            // numeric 2000 and string "2000" match below.
                            String code = jsonObject.get("code").toString();
                            if("2000".equals(code)) {
                                //通知刷新自动回复列表
                                EventBus.getDefault().post(new RefreshAutoReply());
                                finish();
                            }else if("2002".equals(code)){
                                // A popup needs a live window, so it is skipped if the activity
                                // was destroyed while the request ran.
                                if(!isDestroyed()) {
                                    // The tip closes neither on an outside touch nor on the back
                                    // key.
                                    XPopup.Builder builder = new XPopup.Builder(EditImgReplyActivity.this)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false);
                                    BasePopupView popupView = builder
                                            .asCustom(new CustomTipPopup(EditImgReplyActivity.this, jsonObject.get("message").toString(),"",code));
                                    popupView.show();
                                }
                            }else{
                                CommonUtils.comToast(EditImgReplyActivity.this,jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Reached for an unreadable body, invalid JSON or a missing "code" or
                            // "message" key.
                            e.printStackTrace();
                            CommonUtils.comToast(EditImgReplyActivity.this,"修改图片失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and HTTP failures end here, and the throwable's text is shown
                        // as is.
                        if(loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        CommonUtils.comToast(EditImgReplyActivity.this,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
