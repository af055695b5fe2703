/*
 * Builds a report form with a reason picked from six rows, optional free text and up to nine
 * images, then posts it to the server. initView binds views, seeds the image grid and wires the
 * grid's image and delete clicks and the submit bar. Images come from selectLifePhoto through the
 * picker and return in onActivityResult, which fills two parallel lists: lifePhotos for display
 * and basePhotos for upload. postJubao encodes basePhotos, sends them with the reason, text,
 * stored token and the intent's threadId, and then finishes, forces a logout, or shows the server
 * message, depending on the returned code.
 */
package com.obmerel.achat.activity.FindActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.PicFabuAdapter;
import com.obmerel.achat.bean.PicInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentJubaoActivity extends BaseActivity {

    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.titlebar_container)
    RelativeLayout titlebarContainer;

    /**
     * Check icons, one per reason row; onViewClicked sets the tapped row's icon to jubao_yes and
     * the other five to jubao_no.
     */
    @BindView(R.id.isjubao_one)
    ImageView isjubaoOne;
    @BindView(R.id.jubao_item_one)
    LinearLayout jubaoItemOne;
    @BindView(R.id.isjubao_two)
    ImageView isjubaoTwo;
    @BindView(R.id.jubao_item_two)
    LinearLayout jubaoItemTwo;
    @BindView(R.id.isjubao_three)
    ImageView isjubaoThree;
    @BindView(R.id.jubao_item_three)
    LinearLayout jubaoItemThree;
    @BindView(R.id.isjubao_five)
    ImageView isjubaoFive;
    @BindView(R.id.jubao_item_five)
    LinearLayout jubaoItemFive;
    @BindView(R.id.isjubao_six)
    ImageView isjubaoSix;
    @BindView(R.id.jubao_item_six)
    LinearLayout jubaoItemSix;
    @BindView(R.id.isjubao_seven)
    ImageView isjubaoSeven;
    @BindView(R.id.jubao_item_seven)
    LinearLayout jubaoItemSeven;
    @BindView(R.id.edt_jubao)
    EditText edtJubao;
    @BindView(R.id.rl_bar_manage)
    RelativeLayout rlBarManage;

    /**
     * Reason sent by postJubao; it starts as the same string the first row sets, so a report sent
     * without tapping any row still carries a reason.
     */
    private String jubaoSelRes="欺诈骗钱行为";
    /**
     * Grid adapter built over lifePhotos; its addData and remove calls edit that same list, which
     * is why lifePhotos.size() changes after them.
     */
    private PicFabuAdapter lpea;
    /**
     * Paths shown in the grid. While fewer than nine images are chosen, its last entry is an empty
     * placeholder that acts as the add slot, so index i of a real image matches index i in
     * basePhotos.
     */
    private List<String> lifePhotos;
    /**
     * One PicInfo per chosen image, holding the mime type and file path used for upload; its size
     * is the real image count, from 0 to 9.
     */
    private List<PicInfo> basePhotos;

    @BindView(R.id.rv_jubao)
    RecyclerView rvJubao;

    /**
     * Created in initView, shown at the start of postJubao and dismissed in both onNext and
     * onError.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        res= R.layout.activity_jubao;
    }

    @Override
    public void initView() {
        // Must run first, because every @BindView field used below is null until binding.
        ButterKnife.bind(this);
        loadingPopup=new XPopup.Builder(CommentJubaoActivity.this).asLoading("正在加载中");

        tvBarTitle.setText("投诉");
        mImmersionBar.titleBarMarginTop(titlebarContainer).statusBarColor(android.R.color.white).keyboardEnable(true).init();
        setToolbar();
        //配置相册
        lifePhotos=new ArrayList<>();
        basePhotos=new ArrayList<>();
        // Seeds the placeholder, so an empty form shows a single add slot.
        lifePhotos.add("");
        rvJubao.setLayoutManager(new GridLayoutManager(this, 3));
        lpea=new PicFabuAdapter(R.layout.item_fabupic, lifePhotos);
        rvJubao.addItemDecoration(new SpaceItemDecoration(10));
        rvJubao.setAdapter(lpea);
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // Both child clicks use the adapter position directly as an index into lifePhotos and
        // basePhotos, which works only while the two lists stay aligned.
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_fabupic:
                        // The last slot is the add slot only while basePhotos has fewer than nine
                        // entries. For example, with three images lifePhotos is [a,b,c,""] and
                        // tapping position 3 opens the picker. With nine images the placeholder is
                        // gone, so the last slot is a real image and the else branch opens the
                        // viewer instead.
                        if (position==lifePhotos.size()-1){
                            if (basePhotos.size()<9){
                                selectLifePhoto();
                            }else {

                                // Copies only the first basePhotos.size() paths, which leaves out
                                // the placeholder whenever it is present.
                                List<String> tempStrings=new ArrayList<>();
                                for (int i=0;i<basePhotos.size();i++){
                                    tempStrings.add(lifePhotos.get(i));
                                }
                                final String[] urls = tempStrings.toArray(new String[tempStrings.size()]);

                                // Opens the full-screen viewer at the tapped index, using the
                                // grid's iv_fabupic views as the transition sources and loading
                                // each page from the same urls array.
                                new Diooto(CommentJubaoActivity.this)
                                        .urls(urls)
                                        .type(DiootoConfig.PHOTO)
                                        .position(position,0)
                                        .views(rvJubao, R.id.iv_fabupic)
                                        .loadPhotoBeforeShowBigImage((selView, loadUrl) ->{
                                            ((SketchImageView)selView).displayImage(urls[loadUrl]);
                                        })
                                        .start();
                            }

                        }else {

                            //获取前面的
                            List<String> tempStrings=new ArrayList<>();
                            // Tapping a real image previews every chosen image, starting at the
                            // tapped one. Limiting the copy to basePhotos.size() keeps the empty
                            // placeholder out of the viewer.
                            for (int i=0;i<basePhotos.size();i++){
                                tempStrings.add(lifePhotos.get(i));
                            }
                            final String[] urls = tempStrings.toArray(new String[tempStrings.size()]);
                            new Diooto(CommentJubaoActivity.this)
                                    .urls(urls)
                                    .type(DiootoConfig.PHOTO)
                                    .position(position,0)
                                    .views(rvJubao, R.id.iv_fabupic)
                                    .loadPhotoBeforeShowBigImage((selView, loadUrl) ->{
                                        ((SketchImageView)selView).displayImage(urls[loadUrl]);
                                    })
                                    .start();
                        }
                        break;
                    case R.id.iv_delete:
                        // Removes the same index from both lists, so later positions still line
                        // up.
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        // Going from nine images to eight means the placeholder had been removed,
                        // so it is appended again to restore the add slot. For example, nine
                        // images minus one leaves eight, and lifePhotos becomes eight paths plus
                        // "".
                        if (basePhotos.size()==8){
                            lifePhotos.add("");
                        }
                        lpea.notifyDataSetChanged();
                        break;
                }

            }
        });

        // The submit bar sends the report. Nothing here blocks a second tap while a request is in
        // flight.
        rlBarManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postJubao();
            }
        });
    }


    /**
     * Looks the toolbar up by id rather than using the bound field, and only configures it when
     * found. Tapping navigation behaves like the Back key.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            // Blanks the action bar title so that only the separate tv_bar_title text carries the
            // heading.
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


    @Override
    public void initData() {
    }

    /**
     * Radio-style selection over six rows. Each case stores its reason string and updates all six
     * icons, so only the tapped row stays marked.
     */
    @OnClick({R.id.jubao_item_five, R.id.jubao_item_two, R.id.jubao_item_one, R.id.jubao_item_three, R.id.jubao_item_six, R.id.jubao_item_seven})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jubao_item_five:
                jubaoSelRes="侮辱诽谤骚扰";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_yes);

                break;
            case R.id.jubao_item_two:
                jubaoSelRes="此账号被盗用";
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoTwo.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_three:
                jubaoSelRes="淫秽色情信息";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_six:
                jubaoSelRes="违法有害信息";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_seven:
                jubaoSelRes="其他";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_one:
                jubaoSelRes="欺诈骗钱行为";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_yes);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves both lists and the grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> ls = PictureSelector.obtainMultipleResult(data);
                    List<PicInfo> lp=new ArrayList<>();
                    List<String> ss=new ArrayList<>();
                    // Builds each display path and PicInfo from the same file, preferring the
                    // compressed copy when one exists, so the grid shows exactly what will be
                    // uploaded.
                    for (int i=0;i<ls.size();i++){
                        PicInfo p=new PicInfo();
                        p.setType(ls.get(i).getMimeType());
                        //压缩
                        if (ls.get(i).isCompressed()) {//压缩的压缩包
                            ss.add(ls.get(i).getCompressPath());
                            p.setPath(ls.get(i).getCompressPath());
                        } else {//不压缩的原图
                            ss.add(ls.get(i).getPath());
                            p.setPath(ls.get(i).getPath());
                        }

                        lp.add(p);
                    }
                    // New paths are inserted at lifePhotos.size()-1, which is before the
                    // placeholder, so the add slot stays last. For example, [a,""] plus picks b
                    // and c gives [a,b,c,""].
                    basePhotos.addAll(lp);
                    lpea.addData(lifePhotos.size()-1, ss);

                    // At exactly nine images the trailing placeholder is removed so no add slot
                    // remains. The gallery limit in selectLifePhoto keeps the count from going
                    // past nine.
                    if (basePhotos.size()==9){
                        lpea.remove(lifePhotos.size()-1);
                    }
                    lpea.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the cache subfolder used for compressed images and creates it if needed. The mkdirs
     * result is not used, because it is also false when the folder already exists.
     */
    private String getPath() {
        String path = getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    @SuppressLint("CheckResult")
    private void selectLifePhoto() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (!granted) {
                    showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                } else {
                    //选择图片方式
                    new XPopup.Builder(CommentJubaoActivity.this).asCenterList("请选择图片获取方式", new String[]{"相机拍摄", "相册读取"}, new OnSelectListener() {
                        @Override
                        public void onSelect(int which, String text) {
                            // Index 0 is the first list option, the camera, which takes a single
                            // photo; any other choice opens the gallery.
                            if (which==0){
                                PictureSelector.create(CommentJubaoActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .theme(R.style.picture_white_style)
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .previewImage(true)
                                        .previewVideo(false)
                                        .enablePreviewAudio(false)
                                        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                                        .isZoomAnim(true)
                                        .sizeMultiplier(0.5f)
                                        .setOutputCameraPath("/uniavatar")
                                        .enableCrop(false)
                                        .compress(true)
                                        .isGif(true)
                                        .compressSavePath(getPath())//压缩图片保存地址
                                        .openClickSound(true)
                                        .previewEggs(true)
                                        .minimumCompressSize(100)
                                        .synOrAsy(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }else {
                                // The gallery cap of 9 minus basePhotos.size() keeps the total at
                                // nine or fewer. For example, with six images already chosen, up
                                // to three more can be picked.
                                PictureSelector.create(CommentJubaoActivity.this)
                                        .openGallery(PictureMimeType.ofImage()).theme(R.style.picture_white_style)
                                        .maxSelectNum(9-basePhotos.size())// 最大图片选择数量
                                        .minSelectNum(1)// 最小选择数量
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(false)// 是否可预览视频
                                        .enablePreviewAudio(false) // 是否可播放音频
                                        .isCamera(false)// 是否显示拍照按钮
                                        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                                        .isZoomAnim(true) // 图片列表点击 缩放效果
                                        .sizeMultiplier(0.5f)
                                        .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径
                                        .enableCrop(false)// 是否裁剪
                                        .compress(true)// 是否压缩
                                        .isGif(true)
                                        .compressSavePath(getPath())//压缩图片保存地址
                                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                        .openClickSound(true)// 是否播放点击音效
                                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                                        .minimumCompressSize(100)
                                        .synOrAsy(true)//同步true或异步false 压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }
                        }
                    })
                            .show();
                }


            }
        });

    }

    /**
     * Shows the loading popup, builds the image payload on the calling thread, then runs the
     * request on the io scheduler and handles the reply on the main thread.
     */
    private void postJubao(){
        loadingPopup.show();
        String picS="";
        // With no images, picS stays an empty string.
        if (basePhotos.size()>0){

            StringBuilder builder = new StringBuilder();
            for (int i=0;i<basePhotos.size();i++){
                // Each entry is a data URI built from the image's mime type and the string
                // CommonUtils.bitmapToString returns for its path, followed by a separator.
                builder.append("data:"+basePhotos.get(i).getType()+";base64,"+ CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                builder.append("&");
            }
            // Drops the final separator. For two images the builder holds A&B& and picS becomes
            // A&B.
            picS=builder.toString().substring(0, builder.length() - 1);
        }

        // Sends the system header, the stored sign token (empty if none is saved), the threadId
        // extra from the launching intent, the chosen reason, the typed text, the image payload
        // and the fixed value "4".
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).postJubao(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),getIntent().getStringExtra("threadId"),jubaoSelRes,edtJubao.getText().toString(),picS,"4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so the popup closes whatever code comes back.
                        loadingPopup.dismiss();
                        try {
                            String temp=new String(responseBody.bytes());
                            Log.e("33","举报投诉:"+temp);
                            JSONObject jsonObject=new JSONObject(temp);
                            // The code is compared as text, so a numeric 2000 and a string "2000"
                            // in the JSON both match.
                            String code=jsonObject.get("code").toString();
                            if ("2000".equals(code)){
                                showToastMsg("感谢您的举报!");
                                finish();
                            }else if ("4000".equals(code)){
                                // For code 4000, a confirm dialog shows the server's message on
                                // the current activity. Cancel just closes it, and the false
                                // passed at the end is a flag given to asConfirm.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                        Log.e("tag", "onDismiss");
                                    }


                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Confirming logs out of RongIM and disconnects
                                                // before local data is wiped and the app goes back
                                                // to login.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the clear
                                                // and written back after it, so these two keys are
                                                // carried across the reset.
                                                String clientId=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                String lastPhone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                SharedPreferences share = CommentJubaoActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = share.edit();//编辑文件
                                                edit.clear();
                                                edit.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);
                                                // Starts LoginActivity first and then has AppManager
                                                // finish all activities, so the login screen is what
                                                // remains.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            }else {
                                CommonUtils.comToast(CommentJubaoActivity.this,jsonObject.get("message").toString());

                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the popup is closed and the error text is shown, and
                        // the form keeps its input so it can be sent again.
                        loadingPopup.dismiss();
                        CommonUtils.comToast(CommentJubaoActivity.this,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
