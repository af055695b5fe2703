/*
 * Lets a user compose a post from text, up to nine photos, an optional web link and a visibility
 * mode, then hands it to a background service for upload. initView restores a draft from the
 * preference keys find_txt, find_img and find_link and wires the editor, the photo grid and the
 * buttons; the close button and the back key either save or clear that draft on the way out.
 * basePhotos holds the photo records and lifePhotos the grid entries at the same indices, plus a
 * trailing empty string for the add tile while fewer than nine photos are held, and every add,
 * delete and drag changes both lists. Publishing first asks the server whether posting is allowed;
 * on code 2000 postFabu stores a ThreadFabuData record in Realm, posts updateFind, starts
 * FabuThreadService and closes the screen. Event bus subscribers receive the chosen visibility
 * mode, a link to insert, and delete requests from other screens.
 */
package com.obmerel.achat.activity.FindActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.EditPhoneAndPwdAddActivity;
import com.obmerel.achat.adapter.PhotoUpAdapter;
import com.obmerel.achat.bean.PicInfoFabu;
import com.obmerel.achat.bean.ThreadFabuData;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseFabuActivity;
import com.obmerel.achat.common.FabuLink;
import com.obmerel.achat.event.DelFabuPicEvent;
import com.obmerel.achat.event.UpdateFindMode;
import com.obmerel.achat.event.updateFind;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.listener.CustomItemDragCallback;
import com.obmerel.achat.service.FabuThreadService;
import com.obmerel.achat.ui.PopUpWindow.CustomTipPopup;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**发布动态*/
public class FindFabuActivity extends BaseFabuActivity{
    /**
     * Title bar that the immersion bar setup in initView pushes below the status bar through
     * titleBarMarginTop.
     */
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    /**
     * Post text. It can hold the 11-character link label "[link] 网页链接", drawn with an image span
     * and a colour span, and its input filter is swapped between the 510 limit and a larger one
     * when a link is added.
     */
    @BindView(R.id.edt_content)
    EditText edtContent;
    /**
     * Visibility icon. It shows btn_secret when mode is 1 and btn_visible for any other mode.
     */
    @BindView(R.id.isshow_img)
    ImageView isshowImg;
    /**
     * Close button. Its click handler applies the same draft rules as onBackPressed: it clears the
     * draft when nothing is entered, asks to save when isEdit is set, and otherwise just finishes.
     */
    @BindView(R.id.fabu_cancel)
    RelativeLayout fabuCancel;
    /**
     * Opens FabuLinkActivity only while isHasLink is false. The chosen link comes back through the
     * FabuLink event.
     */
    @BindView(R.id.fabu_link)
    RelativeLayout fabuLink;//添加网页链接
    /**
     * Add-photo button. It calls setPhotoNew while fewer than nine photos are held.
     */
    @BindView(R.id.fabu_pic)
    RelativeLayout fabuPic;
    /**
     * Publish button. postFabu turns its clickable state off after a successful publish and back
     * on when the request ends or fails.
     */
    @BindView(R.id.fabu_btn)
    RelativeLayout fabuBtn;
    /**
     * Photo grid, three columns wide. Its adapter shows lifePhotos.
     */
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    /**
     * Publish icon. It is switched between fabu_yes and fabu_no after every text or photo change,
     * but it is only a hint: the publish click handler checks the same limits again itself.
     */
    @BindView(R.id.fabu_btn_img)
    ImageView fabuBtnImg;
    /**
     * Opens WhoSeeFindActivity with the current mode. The result returns as an UpdateFindMode
     * event.
     */
    @BindView(R.id.fabu_isshow)
    RelativeLayout fabuIsshow;//设置可见对象
    /**
     * One record per attached photo, holding its path, its MIME type and, for photos from
     * ImagePicker, a display width and height. Drafts, the Realm record and the upload service are
     * all built from this list, and index i here matches index i in lifePhotos.
     */
    private List<PicInfoFabu> basePhotos;//原始图片集合
    /**
     * This is the very list passed to PhotoUpAdapter, so lifePhotos.remove and pua.addData or
     * pua.remove change the same entries. The trailing "" is the add tile, so its size is
     * basePhotos.size() + 1 until nine photos are held, and then both sizes are 9.
     */
    private List<String> lifePhotos;//列表显示的图片路径(含加号项)
    /**
     * Built once in initView. It is shown only when postFabu is called with isClick true, and
     * dismissed in onNext, in onError or on a parse failure.
     */
    private BasePopupView loadingPopup;
    /**
     * Decides whether leaving asks to save a draft. Deletes, picks, a DEL key press and non-empty
     * text set it; clearing the text resets it only while no photos are held.
     */
    private boolean isEdit = false;
    /**
     * Visibility mode. It is sent to WhoSeeFindActivity, replaced by UpdateFindMode events, and
     * stored with the post and passed to the upload service. It starts at 2.
     */
    private int mode = 2;//用户需要显示动态的方式
    private String linkcontent = "";//链接内容
    /**
     * While true, the link button refuses a second link. It is set when a link is inserted or
     * restored, and cleared when the DEL key removes the label.
     */
    private boolean isHasLink = false;//是否有网页链接
    /**
     * Set to true in postFabu as soon as a reply body parses, whatever code the reply carries.
     */
    private boolean isCanFabu = false;//是否可以发布动态
    /**
     * postFabu sets this to the reply's code just before it checks codes. The "2030" branch reads
     * this field instead of the local code, and both hold the same value at that point.
     */
    private String justifyCode = "0";//接口已判断的是否可以发布动态的code
    /**
     * Message field of the latest reply that parsed in postFabu.
     */
    private String justifyMsg = "";//接口已判断的是否可以否则动态后返回的提示信息
    /**
     * Drag callback for the photo grid. It is built with the photo count at setup, then gets
     * addItem(n) after each pick of n photos and removeItem(1) before each deletion.
     */
    private CustomItemDragCallback itemDragAndSwipeCallback;
    /**
     * Grid adapter over lifePhotos. Child clicks on R.id.pic_url open a photo or the picker; any
     * other child click deletes the photo.
     */
    private PhotoUpAdapter pua;
    /**
     * Supplies the layout id through the res field inherited from BaseFabuActivity.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_findfabu;
    }

    //用户设置可见对象方式
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void Event(UpdateFindMode mode) {
        // Delivered on the main thread. Mode 1 switches the icon to the secret image and any other
        // value to the visible one; the same mode is later stored with the post.
        this.mode = mode.getMode();
        if (this.mode==1) {
            isshowImg.setImageResource(R.mipmap.btn_secret);
        }else {
            isshowImg.setImageResource(R.mipmap.btn_visible);
        }
    }

    /**
     * Deletion requested over the event bus at a grid position. It runs the same steps as the
     * delete branch of the child click handler in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DelFabuPicEvent event) {
        isEdit = true;
        // Tells the drag callback about the removal before the lists shrink, matching the addItem
        // calls made when photos are added.
        itemDragAndSwipeCallback.removeItem(1);
        // The same index is removed from both lists so they stay aligned. The position must be
        // below basePhotos.size(), because basePhotos has no entry for the add tile.
        lifePhotos.remove(event.getPosi());
        basePhotos.remove(event.getPosi());//从原始图片集合中删除
        // Only a drop from nine photos to eight needs a new add tile, since at nine the tile was
        // removed. Example: nine photos, delete index 3, so basePhotos has 8 and lifePhotos
        // becomes 8 paths plus "". From lower counts the tile is still at the end.
        if (basePhotos.size()==8){
            lifePhotos.add("");
        }
        // lifePhotos is the adapter's own list, so a full refresh redraws the grid after the
        // direct list edits above.
        pua.notifyDataSetChanged();
        // Icon rule, repeated after every change. More than 510 characters after trimming gives
        // fabu_no; otherwise a text over 4 characters with no photos, or any photo at all, gives
        // fabu_yes; anything else gives fabu_no. Example: "hello" alone gives yes, "hi" alone
        // gives no, and "hi" with one photo gives yes.
        if (edtContent.getText().toString().trim().length()>510) {
            fabuBtnImg.setImageResource(R.mipmap.fabu_no);
        } else{
            if (edtContent.getText().toString().trim().length()>4&&basePhotos.size()==0){
                fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
            }else {
                if (basePhotos.size()>0){
                    fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                }else {
                    fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                }
            }
        }
    }

    //添加网页链接
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FabuLink link) {
        // Length after the label is appended, measured by CommonUtils.getStringTureLength. When it
        // passes 510, the 510 filter is replaced by one built from the total, so setText below can
        // hold the whole text plus the label.
        int input_Num = CommonUtils.getStringTureLength(edtContent.getText().toString())+
                CommonUtils.getStringTureLength("[link] 网页链接");//加上显示文字后的长度
        if (input_Num > 510) {
            edtContent.setFilters(new InputFilter[]{CommonUtils.lengthResult(input_Num)});
        }

        // Stored for the draft and for publishing; the editor only ever shows the fixed label.
        linkcontent = link.getContent();
        String old_content = edtContent.getText().toString();
        // An ImageSpan draws its drawable within the drawable's bounds, so the bounds are set to
        // the intrinsic size first.
        Drawable d = getResources().getDrawable(R.drawable.ic_web_link);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        // The label is 11 characters: "[link]" (6), a space, and the four-character word.
        String linkText = "[link] 网页链接";
        old_content+=linkText;
        SpannableString spannable = new SpannableString(old_content);
        // Span math, example: old text "hi" becomes 13 characters. The image span runs from
        // 13-11=2 to 13-5=8 and covers "[link]"; the colour span runs from 2+7=9 to 13 and covers
        // the four-character word; the space at index 8 stays plain.
        spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), old_content.length() - linkText.length(), old_content.length()-5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4E73CB")), old_content.length() - linkText.length() + 7, old_content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText replaces the whole content, so the label always ends up at the end of the text
        // rather than at the cursor.
        edtContent.setText(spannable);
        edtContent.requestFocus();
        // Moves the cursor past the label so typing continues after it.
        edtContent.setSelection(edtContent.getText().toString().length());
        // Shows the soft keyboard 100 ms after focus is requested, not straight away.
        edtContent.postDelayed(new Runnable() {
            public void run() {
                CommonUtils.showSoftInput(FindFabuActivity.this);
            }
        }, 100);
        // Blocks a second link until the DEL key removes this label.
        isHasLink = true;
    }
    @Override
    public void initView() {
        // Binding must come before any use of the @BindView fields. EventBus throws if the same
        // subscriber registers twice, hence the isRegistered check.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Loading dialog without animation or shadow. It is reused by every publish attempt.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        //初始化沉浸式
        mImmersionBar.titleBarMarginTop(rlTitlebar)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .init();

        //剪切板获取文本
        getPasteString();

        //获取未发帖或发帖失败的帖子数据
        lifePhotos = new ArrayList<>();
        // Restoring a draft. find_img holds photo paths joined by "&&&", as written by the save
        // handlers.
        basePhotos = new ArrayList<>();
        // Each draft path is added to both lists in the same order, keeping the indices aligned.
        if (!PreferencesUtils.getString(this,"find_img","").equals("")){
            Log.e("33","帖子图片草稿:"+PreferencesUtils.getString(this,"find_img",""));
            String[] imgs = PreferencesUtils.getString(this,"find_img","").split("&&&");
            Log.e("33","图片草稿数目:"+imgs.length);
            for (int i = 0; i < imgs.length; i++) {
                lifePhotos.add(imgs[i]);
                PicInfoFabu pic = new PicInfoFabu();
                // With inJustDecodeBounds set, decodeFile reads only the header and returns no
                // bitmap. outMimeType is filled from that header and stays null when the file
                // cannot be read.
                BitmapFactory.Options options = new BitmapFactory.Options();//检测图片类型属性
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgs[i], options);
                // Restored entries get a type and a path only; no width or height is set on them
                // here.
                pic.setType(options.outMimeType);
                pic.setPath(imgs[i]);
                basePhotos.add(pic);
            }
        }
        // Adds the add tile while under nine photos. Example: three draft paths give four grid
        // entries, and nine draft paths give nine entries with no tile.
        if (lifePhotos.size()<9)lifePhotos.add("");

        // Restores the draft text. Only the text length, 5 to 510 trimmed characters, can turn the
        // icon on here; restored photos alone leave the icon unchanged at this point.
        if (!PreferencesUtils.getString(this,"find_txt","").equals("")){
            edtContent.setText(PreferencesUtils.getString(this,"find_txt",""));
            edtContent.setSelection(edtContent.getText().toString().length());
            if (edtContent.getText().toString().trim().length()>4&&edtContent.getText().toString().trim().length()<=510) {//文字
                fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
            }
        }

        // A draft link is saved only when the saved text contains "[link]", so the label is
        // expected in find_txt here. indexOf finds where the label starts, and the spans are
        // rebuilt around it.
        if (!PreferencesUtils.getString(this,"find_link","").equals("")){
            linkcontent = PreferencesUtils.getString(this,"find_link","");
            // Example: draft text "hi[link] 网页链接" gives subIndex 2. The image span then covers
            // 2..8 ("[link]") and the colour span covers 9..13, and 13 is 2 + 11, the label's
            // length.
            int subIndex = PreferencesUtils.getString(this,"find_txt","").indexOf("[link]");
            String old_content= PreferencesUtils.getString(this,"find_txt","").substring(0,subIndex);
            Drawable d = getResources().getDrawable(R.drawable.ic_web_link);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            String link = "[link] 网页链接";
            SpannableString spannable = new SpannableString(PreferencesUtils.getString(this,"find_txt",""));
            spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), old_content.length(), old_content.length()+link.length()-5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4E73CB")), old_content.length() + 7, old_content.length() + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Replaces the plain text set above with the spanned version of the same string.
            edtContent.setText(spannable);
            edtContent.setSelection(edtContent.getText().toString().length());
            edtContent.postDelayed(new Runnable() {
                public void run() {
                    CommonUtils.showSoftInput(FindFabuActivity.this);
                }
            }, 100);
            isHasLink = true;
        }

        // Installs the 510 limit for later edits. Filters act on new input, so restored text is
        // not cut back by this call.
        edtContent.setFilters(new InputFilter[]{CommonUtils.lengthResult(510)});// 设置最长输入长度
        // The watcher is added only after the draft text is restored, so restoring alone does not
        // set isEdit or trigger the icon rule.
        edtContent.addTextChangedListener(new EdtListener());
        // Three photos per row.
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));//一行显示3个图片
        // The adapter is given lifePhotos itself, not a copy, so list edits made elsewhere show up
        // after a notify call.
        pua = new PhotoUpAdapter(R.layout.item_fabu_pic, lifePhotos);
        // Adds 4 units of spacing between grid cells through SpaceItemDecoration.
        rvPic.addItemDecoration(new SpaceItemDecoration(4));

        //-------------- 使用自定义拓展类CustomItemDragCallback START -------------//
        itemDragAndSwipeCallback = new CustomItemDragCallback(pua,basePhotos.size());
        // Attaches drag handling to the grid. Drags start from the pic_url view inside each cell,
        // and the third argument lets a long press on that view begin the drag.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvPic);
        pua.enableDragItem(itemTouchHelper, R.id.pic_url, true);

        //图片拖拽监听
        pua.setOnItemDragListener(onItemDragListener);
        //-------------- 使用自定义拓展类CustomItemDragCallback END --------------//

        rvPic.setAdapter(pua);
        // Items fade in as they are bound.
        pua.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // A single listener handles both opening a photo and deleting one, depending on which
        // child view was clicked.
        pua.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The last grid entry is the add tile only while fewer than nine photos are held.
                // Example: two photos give lifePhotos [a, b, ""], so position 2 opens the picker;
                // with nine photos the last entry is the ninth photo and opens the detail view.
                if (view.getId()==R.id.pic_url) {//图片点击事件
                    if (position==lifePhotos.size()-1){//最后一张图片
                        if (basePhotos.size() < 9) {
                            setPhotoNew();
                        } else {
                            // The detail screen receives lifePhotos as it stands. The cast holds
                            // because initView created it as an ArrayList.
                            startActivity(new Intent(FindFabuActivity.this, FabuPicDetailActivity.class)
                                    .putExtra("picUrl", lifePhotos.get(position))
                                    .putStringArrayListExtra("picUrlList", (ArrayList<String>) lifePhotos));
                        }
                    }else {
                        // Opens a photo that is not in the last position. The list passed still
                        // ends with the "" tile whenever the tile is present.
                        startActivity(new Intent(FindFabuActivity.this, FabuPicDetailActivity.class)
                                .putExtra("picUrl", lifePhotos.get(position))
                                .putStringArrayListExtra("picUrlList", (ArrayList<String>) lifePhotos));
                    }
                } else {//删除图片
                    // Delete branch, for any child view other than pic_url. The steps match the
                    // DelFabuPicEvent handler, and the position must be a photo, not the add tile.
                    isEdit = true;
                    itemDragAndSwipeCallback.removeItem(1);
                    lifePhotos.remove(position);
                    basePhotos.remove(position);//从原始图片集合中删除
                    if (basePhotos.size()==8){
                        lifePhotos.add("");
                    }
                    pua.notifyDataSetChanged();
                    if (edtContent.getText().toString().trim().length()>510) {
                        fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                    } else{
                        if (edtContent.getText().toString().trim().length()>4&&basePhotos.size()==0){
                            fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                        }else {
                            if (basePhotos.size()>0){
                                fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                            }else {
                                fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                            }
                        }
                    }
                }
            }
        });

        fabuCancel.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                // "Nothing entered" compares the untrimmed text with "", so text made only of
                // spaces counts as content and leads to the save prompt.
                if (edtContent.getText().toString().equals("")&&basePhotos.size()==0){
                    // Each draft key is written only when it holds something, so an empty draft
                    // causes no writes.
                    if (!PreferencesUtils.getString(FindFabuActivity.this,"find_txt","").equals("")) {
                        PreferencesUtils.putString(FindFabuActivity.this,"find_txt","");
                    }
                    if (!PreferencesUtils.getString(FindFabuActivity.this,"find_link","").equals("")) {
                        PreferencesUtils.putString(FindFabuActivity.this,"find_link","");
                    }
                    if (!PreferencesUtils.getString(FindFabuActivity.this,"find_img","").equals("")) {
                        PreferencesUtils.putString(FindFabuActivity.this,"find_img","");
                    }
                    finish();
                }else {
                    // With no edits in this session, the screen closes and leaves any stored draft
                    // as it is.
                    if (isEdit){
                        // Save prompt. The cancel button ("不保存") clears the draft and the confirm
                        // button ("保存") writes it; both then finish. The last argument, false,
                        // keeps the cancel button visible.
                        new XPopup.Builder(FindFabuActivity.this)
                                .setPopupCallback(new XPopupCallback() {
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
                                        // Returning false leaves the back key to XPopup's default
                                        // handling of the dialog.
                                        return false;
                                    }
                                })
                                .asConfirm("提示", "是否保存此次编辑?", "不保存","保存",new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The text is saved with the label characters in it; the
                                        // spans are not kept and are rebuilt from the "[link]"
                                        // position when the draft is restored.
                                        PreferencesUtils.putString(FindFabuActivity.this,"find_txt",edtContent.getText().toString());
                                        // The link is saved only while its label is still in the
                                        // text; otherwise any old link is cleared, so a restored
                                        // draft never carries a link without its label.
                                        if (edtContent.getText().toString().contains("[link]")){
                                            PreferencesUtils.putString(FindFabuActivity.this,"find_link",linkcontent);
                                        }else {
                                            PreferencesUtils.putString(FindFabuActivity.this,"find_link","");
                                        }
                                        // Photo paths are saved only when there is at least one,
                                        // so the substring below never goes negative; with none the
                                        // key is cleared. Dropping the trailing 3-char "&&&" leaves
                                        // just the separators between paths.
                                        if (basePhotos.size()>0){
                                            StringBuilder path = new StringBuilder();
                                            for (int i = 0; i<basePhotos.size(); i++){
                                                path.append(basePhotos.get(i).getPath());
                                                path.append("&&&");
                                            }
                                            String pathFabuPic = path.toString().substring(0, path.length() - 3);
                                            PreferencesUtils.putString(FindFabuActivity.this,"find_img",pathFabuPic);
                                        }else {
                                            PreferencesUtils.putString(FindFabuActivity.this,"find_img","");
                                        }
                                        finish();
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        // "Don't save" throws away the stored draft as well as
                                        // this session's edits.
                                        if (!PreferencesUtils.getString(FindFabuActivity.this,"find_txt","").equals("")) {
                                            PreferencesUtils.putString(FindFabuActivity.this,"find_txt","");
                                        }
                                        if (!PreferencesUtils.getString(FindFabuActivity.this,"find_link","").equals("")) {
                                            PreferencesUtils.putString(FindFabuActivity.this,"find_link","");
                                        }
                                        if (!PreferencesUtils.getString(FindFabuActivity.this,"find_img","").equals("")) {
                                            PreferencesUtils.putString(FindFabuActivity.this,"find_img","");
                                        }
                                        finish();
                                    }
                                }, false)
                                .show();
                    }else {
                        finish();
                    }
                }
            }
        });

        // Publish checks, in order: more than 510 trimmed characters is rejected; empty text with
        // no photos is rejected; text of 4 characters or fewer with no photos is rejected.
        // Anything else goes to postFabu, for example "abc" with one photo, or no text with one
        // photo.
        fabuBtn.setOnClickListener(new View.OnClickListener() {//发布
            @Override
            public void onClick(View v) {
                if (edtContent.getText().toString().trim().length()>510){//文字大于255.帖子不能发布
                    fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                    showToastMsg("文字长度不能大于255个字符哦");
                }else {
                    if (edtContent.getText().toString().trim().length()==0&&basePhotos.size()==0){
                        fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                        showToastMsg("图片或文字不能都为空哦");
                    }else {
                        if (edtContent.getText().toString().trim().length()<=4&&basePhotos.size()==0){
                            fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                            showToastMsg("文字长度必须大于4个字符哦");
                        }else {
                            // Type 0 means text only and type 1 means with photos; with any photo
                            // attached, type 1 is chosen whatever the text length, up to 510.
                            if (edtContent.getText().toString().trim().length()>4&&basePhotos.size()==0){
                                postFabu(true, 0);//纯文字
                            } else if (basePhotos.size()>0) {
                                postFabu(true, 1);//带图
                            }
                        }
                    }
                }
            }
        });

        // The same nine-photo limit is checked again inside setPhotoNew.
        fabuPic.setOnClickListener(new View.OnClickListener() {//添加图片
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                if (basePhotos.size() < 9) {
                    setPhotoNew();
                } else {
                    showToastMsg("最多只能上传9张图片哦");
                }
            }
        });

        // Only one link per post: a second attempt shows a toast instead of opening the link
        // screen.
        fabuLink.setOnClickListener(new View.OnClickListener() {//添加链接
            @Override
            public void onClick(View v) {
                if (isHasLink) {
                    showToastMsg("链接已存在!");
                } else {
                    startActivity(new Intent(FindFabuActivity.this, FabuLinkActivity.class));
                }
            }
        });

        // Passes the current mode so WhoSeeFindActivity can show it; the new choice comes back as
        // an UpdateFindMode event.
        fabuIsshow.setOnClickListener(new View.OnClickListener() {//可见对象
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FindFabuActivity.this, WhoSeeFindActivity.class)
                        .putExtra("mode", mode));
            }
        });

        // 500 ms after setup, isSoftShowing checks whether the keyboard is up; if it is not, the
        // editor is focused and the keyboard is shown.
        edtContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isSoftShowing()){
                    Log.e("33","软键盘已弹出");
                }else {
                    Log.e("33","软键盘未弹出");
                    edtContent.requestFocus();
                    CommonUtils.showSoftInput(FindFabuActivity.this);
                }
            }
        }, 500);
    }


    @Override
    public void initData() {

    }

    /**
     * A field initializer, so it exists before initView passes it to the adapter. Each drag move
     * swaps the same two indices in both lists, keeping the photo records in step with the grid
     * order that later becomes the upload order.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            Collections.swap(lifePhotos, from, to);
            Collections.swap(basePhotos, from, to);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    /*edittext监听*/
    class EdtListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * After each change, isEdit is true when the text is non-empty. Clearing the text resets
         * it only while no photos are attached, so added photos still offer to save.
         */
        @Override
        public void afterTextChanged(Editable s) {
            //文本发送变化后回调
            if (s.toString().length()>0){
                // Any non-empty text counts as an edit.
                isEdit = true;
            }else if (basePhotos.size()==0){
                isEdit = false;
            }
            // Same icon rule as after a delete, run again on each text change.
            if (edtContent.getText().toString().trim().length()>510) {
                fabuBtnImg.setImageResource(R.mipmap.fabu_no);
            } else{
                if (edtContent.getText().toString().trim().length()>4&&basePhotos.size()==0){
                    fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                }else {
                    if (basePhotos.size()>0){
                        fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                    }else {
                        fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                    }
                }
            }
        }
    }

    /**获取剪切板链接*/
    private void getPasteString() {
        // When called on the main thread, runOnUiThread runs the Runnable at once, so an exception
        // thrown inside it reaches the catch below. That covers a clip with no text, where
        // getText() returns null, and a substring call given an index of -1.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData data = cmb.getPrimaryClip();
                    // Only the first clip item is examined.
                    if (data != null && data.getItemCount() > 0) {
                        CharSequence str = data.getItemAt(0).getText();
                        if (str.toString().contains("v.douyin.com")){
                            int startIndex = str.toString().indexOf("http");
                            int endIndex = str.toString().indexOf(" 复制");
                            String real_url = str.toString().substring(startIndex, endIndex);
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cm.setText(real_url);
                        }
                    }
                }
            });

        } catch (Exception e) {
            // A clipboard failure is only logged; the screen keeps loading.
            Log.e("33","getFromClipboard error");
            e.printStackTrace();
        }
    }

    /*获取软件盘是否弹出*/
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的Bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况(虚拟导航栏情况下：screenHeight = rect.bottom +虚拟导航栏高度)
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {//从相机和相册选择中回调
        // Result from PictureSelector, which selectLifePhoto opens with CHOOSE_REQUEST. A
        // cancelled pick returns a result code other than RESULT_OK and changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Picked photos count as an edit, so leaving afterwards offers to save them.
                isEdit = true;
                // 图片、视频、音频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The compressed path is used when the picker compressed the file, otherwise the
                // original path. Entries from this route get a type and a path but no width or
                // height.
                List<PicInfoFabu> picList = new ArrayList<>();
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    PicInfoFabu picinfo = new PicInfoFabu();
                    picinfo.setType(selectList.get(i).getMimeType());
                    if (selectList.get(i).isCompressed()) {
                        imgList.add(selectList.get(i).getCompressPath());
                        picinfo.setPath(selectList.get(i).getCompressPath());
                    } else {
                        imgList.add(selectList.get(i).getPath());
                        picinfo.setPath(selectList.get(i).getPath());
                    }
                    picList.add(picinfo);
                }
                // Records are appended to basePhotos at the end, and the paths are inserted into
                // lifePhotos just before the add tile at the same positions.
                basePhotos.addAll(picList);
                // Tells the drag callback how many photos were added, matching its removeItem(1)
                // on deletion.
                itemDragAndSwipeCallback.addItem(selectList.size());
                // Example: [a, b, ""] plus three picks inserted at index 2 gives [a, b, c, d, e,
                // ""], with basePhotos at 5.
                pua.addData(lifePhotos.size() - 1, imgList);
                // At exactly nine photos the add tile, now last, is removed. Example: 7 photos
                // plus 2 picks make the list 9 paths plus "", and index 9 is dropped.
                if (basePhotos.size()==9){
                    pua.remove(lifePhotos.size() - 1);//移除最后一项加号图标
                }
                pua.notifyDataSetChanged();
                // Same icon rule as in afterTextChanged.
                if (edtContent.getText().toString().trim().length()>510) {
                    fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                } else{
                    if (edtContent.getText().toString().trim().length()>4&&basePhotos.size()==0){
                        fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                    }else {
                        if (basePhotos.size()>0){
                            fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                        }else {
                            fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns "<cache dir>/unipiccompress/image/" with a trailing slash. mkdirs returns false when
     * the folder already exists, and the path is returned either way.
     */
    private String getPath() {
        String type = "image";
        String path = getCacheDir() + "/" + "unipiccompress" + "/" + type + "/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /*从相机或者相册选取图片*/
    @SuppressLint("CheckResult")
    private void selectLifePhoto(int choose) {
        // RxPermissions emits a single Boolean that is true only when both storage and camera are
        // granted.
        RxPermissions permission = new RxPermissions(this);
        permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (!granted.booleanValue()) {
                    showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                } else {
                    // Lets the user choose between the camera (position 0) and the gallery (any
                    // other position); both routes return to onActivityResult with CHOOSE_REQUEST.
                    new XPopup.Builder(FindFabuActivity.this)
                            .asCenterList("请选择图片获取方式", new String[]{"相机拍摄", "相册读取"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            if (position == 0) {//相机
                                                // Camera route: one photo, compressed into the
                                                // getPath() folder, with no cropping.
                                                PictureSelector.create(FindFabuActivity.this)
                                                        .openCamera(PictureMimeType.ofImage())
                                                        .theme(R.style.picture_white_style)
                                                        .maxSelectNum(1)
                                                        .minSelectNum(1)
                                                        .previewImage(true)
                                                        .previewVideo(false)
                                                        .enablePreviewAudio(false)
                                                        .imageFormat(PictureMimeType.PNG)
                                                        .isZoomAnim(true)
                                                        .sizeMultiplier(0.5f)
                                                        .setOutputCameraPath("/uniavatar")
                                                        .enableCrop(false)
                                                        .compress(true)
                                                        .isGif(true)
                                                        .compressSavePath(getPath())
                                                        .openClickSound(true)
                                                        .previewEggs(true)
                                                        .minimumCompressSize(100)
                                                        .synOrAsy(true)
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                            } else {//相册
                                                // Gallery route: up to choose photos, at least one,
                                                // shown four per row, with compression into the same
                                                // folder.
                                                PictureSelector.create(FindFabuActivity.this)
                                                        .openGallery(PictureMimeType.ofImage())
                                                        .theme(R.style.picture_white_style)
                                                        .maxSelectNum(choose)
                                                        .minSelectNum(1)
                                                        .imageSpanCount(4)
                                                        .selectionMode(PictureConfig.MULTIPLE)
                                                        .previewImage(true)
                                                        .previewVideo(false)
                                                        .enablePreviewAudio(false)
                                                        .isCamera(true)
                                                        .imageFormat(PictureMimeType.PNG)
                                                        .isZoomAnim(true)
                                                        .sizeMultiplier(0.5f)
                                                        .setOutputCameraPath("/uniavatar")
                                                        .enableCrop(false)
                                                        .compress(true)
                                                        .isGif(true)
                                                        .compressSavePath(getPath())
                                                        .freeStyleCropEnabled(true)
                                                        .openClickSound(true)
                                                        .previewEggs(true)
                                                        .minimumCompressSize(100)
                                                        .synOrAsy(true)
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                            }
                                        }
                                    })
                            .show();
                }
            }
        });
    }
    //支持一键选取多张图片的图片选择器
    @SuppressLint("CheckResult")
    private void setPhotoNew() {
        // Guards the nine-photo limit before asking for permissions. Example: six photos held give
        // setMaxCount(3).
        if (basePhotos.size() < 9) {
            RxPermissions permission = new RxPermissions(this);
            permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) {
                    if (!granted.booleanValue()) {
                        showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                    } else {
                        // ImagePicker reports the result through onImagePickComplete, not
                        // onActivityResult.
                        ImagePicker.withMulti(new WXImgPickerPresenter())//指定presenter
                                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型，可指定单一类型
                                .setColumnCount(4)//设置列数
                                .showCamera(true)//设置是否显示拍照按钮
                                .setSelectMode(1)//设置选择模式
                                .setMaxCount(9-basePhotos.size())//设置最大选中数量
                                .pick(FindFabuActivity.this, new OnImagePickCompleteListener() {
                                    @Override
                                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                                        // Picked photos count as an edit.
                                        isEdit = true;
                                        List<PicInfoFabu> picList = new ArrayList<>();
                                        List<String> imgList = new ArrayList<>();
                                        for (int i = 0; i < items.size(); i++) {
                                            // Display size in dp: the longer side is capped at 260
                                            // and the shorter side is scaled to keep the ratio.
                                            // Example: 360x240 dp is wider, so width becomes 260
                                            // and height (int)(260.0/360*240) = 173. A square
                                            // 300x300 becomes 260x260, and 200x100 is left
                                            // unchanged.
                                            int widtDp = CommonUtils.px2dp(FindFabuActivity.this, items.get(i).width);
                                            int heightDp = CommonUtils.px2dp(FindFabuActivity.this, items.get(i).height);
                                            int Cwidth = widtDp;
                                            int Cheight = heightDp;
                                            if (widtDp == heightDp) {
                                                if (widtDp > 260) {//高和宽只有其中一个大于260dp时
                                                    Cwidth = 260;
                                                    Cheight = 260;
                                                }
                                            } else {
                                                if (widtDp > heightDp) {
                                                    if (widtDp > 260) {//高和宽只有其中一个大于260dp时
                                                        Cwidth = 260;//宽为260dp
                                                        // The 260.0 literal makes this floating-point
                                                        // division; with int operands, 260/360 would be 0
                                                        // and every height would come out 0.
                                                        Cheight = (int) (260.0 / widtDp * heightDp);
                                                    }
                                                } else {
                                                    if (heightDp > 260) {//高和宽只有其中一个大于260dp时
                                                        Cheight = 260;//高为260dp
                                                        Cwidth = (int) (260.0 / heightDp * widtDp);
                                                    }
                                                }
                                            }
                                            // These entries carry width and height, which postFabu
                                            // joins into the attachment size strings.
                                            PicInfoFabu picinfo = new PicInfoFabu();
                                            picinfo.setType(items.get(i).getMimeType());
                                            picinfo.setWidth(Cwidth);
                                            picinfo.setHeight(Cheight);
                                            imgList.add(items.get(i).getPath());
                                            picinfo.setPath(items.get(i).getPath());
                                            picList.add(picinfo);
                                        }
                                        // Same append, insert and tile removal as in
                                        // onActivityResult; insertion at lifePhotos.size() - 1
                                        // puts the new paths before the add tile.
                                        basePhotos.addAll(picList);
                                        itemDragAndSwipeCallback.addItem(items.size());
                                        pua.addData(lifePhotos.size() - 1, imgList);
                                        if (basePhotos.size()==9){
                                            pua.remove(lifePhotos.size() - 1);//移除最后一项加号图标
                                        }
                                        pua.notifyDataSetChanged();
                                        // Same icon rule as in afterTextChanged.
                                        if (edtContent.getText().toString().trim().length()>510) {
                                            fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                                        } else{
                                            if (edtContent.getText().toString().trim().length()>4&&basePhotos.size()==0){
                                                fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                                            }else {
                                                if (basePhotos.size()>0){
                                                    fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                                                }else {
                                                    fabuBtnImg.setImageResource(R.mipmap.fabu_no);
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                }
            });

        } else {
            showToastMsg("最多只能上传9张图片哦");
        }
    }


    /*发布帖子*/
    private void postFabu(boolean isClick, int type) {
        // Both calls in this file pass isClick true, so the loading dialog shows and every reply
        // is acted on; with false, the reply would only update justifyCode and justifyMsg.
        if (isClick){
            loadingPopup.show();
        }
        // Asks the server whether this user may post, sending HeaderConfig.system and the stored
        // user_signtoken.
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        // The request runs on the io scheduler and its callbacks run on the main thread, which
        // onNext and onError need because they touch views.
        find_interface.postJustifyFabu(HeaderConfig.system,
                        PreferencesUtils.getString(FindFabuActivity.this,"user_signtoken",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The button is re-enabled and the dialog closed before parsing, so a
                        // parse failure does not leave the screen blocked.
                        if (isClick){
                            fabuBtn.setClickable(true);
                            loadingPopup.dismiss();
                        }
                        try {
                            // The whole body is read into memory and decoded with the platform
                            // default charset. A missing "code" or "message" key makes ja.get
                            // throw JSONException, which is handled by the catch below.
                            String s = new String(responseBody.bytes());
                            Log.e("33", "是否可以发布帖子:" + s);
                            JSONObject ja = new JSONObject(s);
                            String code = ja.get("code").toString();
                            justifyCode = code;
                            justifyMsg = ja.get("message").toString();
                            isCanFabu = true;
                            if (isClick) {
                                // 2000 means posting is allowed. Both branches below clear the
                                // draft, build the local record, start the upload service and
                                // finish.
                                if ("2000".equals(code)) {
                                    if (type==0) {//纯文字
                                        if (!PreferencesUtils.getString(FindFabuActivity.this, "find_txt", "").equals("")) {
                                            PreferencesUtils.putString(FindFabuActivity.this, "find_txt", "");
                                        }
                                        if (!PreferencesUtils.getString(FindFabuActivity.this, "find_link", "").equals("")) {
                                            PreferencesUtils.putString(FindFabuActivity.this, "find_link", "");
                                        }
                                        if (!PreferencesUtils.getString(FindFabuActivity.this, "find_img", "").equals("")) {
                                            PreferencesUtils.putString(FindFabuActivity.this, "find_img", "");
                                        }
                                        fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                                        // Disabling the button stops a second tap while the screen
                                        // closes. onComplete, which runs after onNext, sets it
                                        // clickable again.
                                        fabuBtn.setClickable(false);
                                        ThreadFabuData threadFabuData = new ThreadFabuData();
                                        // The same millisecond value is used as fabuId and
                                        // createdAt. postId is an md5 of the time plus six random
                                        // characters and is also sent to the service as fabuId.
                                        long fabuID = System.currentTimeMillis();
                                        String postId = CommonUtils.md5(String.valueOf(System.currentTimeMillis()) + CommonUtils.getRandomString(6));
                                        threadFabuData.setFabuId(fabuID);
                                        String contentFabu = edtContent.getText().toString();
                                        if (!linkcontent.equals("")) {
                                            if (!linkcontent.contains("http")) {
                                                linkcontent = "http://" + linkcontent;
                                            }
                                            contentFabu = contentFabu.replace("[link] 网页链接", "[" + linkcontent + "]");
                                        }
                                        threadFabuData.setContent(contentFabu);
                                        threadFabuData.setCreatedAt(fabuID);
                                        threadFabuData.setHasLink(isHasLink);
                                        threadFabuData.setLinkcontent(linkcontent);
                                        threadFabuData.setMode(mode);

                                        threadFabuData.setUserId(PreferencesUtils.getString(FindFabuActivity.this, "user_id", ""));
                                        // This branch joins paths with "&". The photo branch below
                                        // joins paths with "&&&" and widths and heights with "&";
                                        // example widths 260 and 173 give "260&173". Cutting off
                                        // the last separator needs at least one photo, which is
                                        // why the empty case sets "".
                                        if (basePhotos.size()>0){
                                            StringBuilder path = new StringBuilder();
                                            for (int i = 0; i < basePhotos.size(); i++) {
                                                path.append(basePhotos.get(i).getPath());
                                                path.append("&");
                                            }

                                            String pathFabuPic = path.toString().substring(0, path.length() - 1);

                                            StringBuilder width = new StringBuilder();
                                            for (int i = 0; i < basePhotos.size(); i++) {
                                                width.append(basePhotos.get(i).getWidth());
                                                width.append("&");
                                            }
                                            String widthFabuPic = width.toString().substring(0, width.length() - 1);

                                            StringBuilder height = new StringBuilder();
                                            for (int i = 0; i < basePhotos.size(); i++) {
                                                height.append(basePhotos.get(i).getHeight());
                                                height.append("&");
                                            }
                                            String heightFabuPic = height.toString().substring(0, height.length() - 1);

                                            threadFabuData.setPostAttach(pathFabuPic);
                                            threadFabuData.setPostAttachWidth(widthFabuPic);
                                            threadFabuData.setPostAttachHeight(heightFabuPic);
                                        }else {
                                            threadFabuData.setPostAttach("");
                                            threadFabuData.setPostAttachWidth("");
                                            threadFabuData.setPostAttachHeight("");
                                        }
                                        threadFabuData.setPostId(postId);
                                        //保存实体
                                        try {
                                            // copyToRealmOrUpdate needs the model to have a
                                            // primary key. Any failure in the transaction is only
                                            // logged, and publishing continues.
                                            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(threadFabuData);
                                                    Log.e("33","本地存储动态成功");
                                                }
                                            });
                                        } catch (Exception e) {
                                            Log.e("33","存储异常:"+e.toString());
                                        }
                                        // Writes is_spalsh as "0" before the refresh event is
                                        // posted.
                                        PreferencesUtils.putString(FindFabuActivity.this,"is_spalsh","0");
                                        // Subscribers to updateFind are told to refresh; they can
                                        // read the record just stored in Realm.
                                        EventBus.getDefault().post(new updateFind());//通知刷新界面
                                        // basePhotos is an ArrayList, which is Serializable; each
                                        // PicInfoFabu inside must also be Serializable for the
                                        // extra to be written. The upload service receives the
                                        // photo records, the mode, the link, the raw text and
                                        // postId.
                                        Intent intent = new Intent(FindFabuActivity.this, FabuThreadService.class)
                                                .putExtra("basePhotos",(Serializable) basePhotos)
                                                .putExtra("mode",mode)
                                                .putExtra("linkcontent",linkcontent)
                                                .putExtra("isHasLink",isHasLink)
                                                .putExtra("txtContent",edtContent.getText().toString())
                                                .putExtra("fabuId",postId);
                                        // From API 26 a background start must use
                                        // startForegroundService, and the service then has to call
                                        // startForeground within a few seconds or the system stops
                                        // it.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startForegroundService(intent);
                                        } else {
                                            startService(intent);
                                        }
                                        finish();
                                    }else if (type==1){//带图或视频
                                        // Photo post: the same steps as the text branch, plus a
                                        // list of MIME types.
                                        if (!PreferencesUtils.getString(FindFabuActivity.this, "find_txt", "").equals("")) {
                                            PreferencesUtils.putString(FindFabuActivity.this, "find_txt", "");
                                        }
                                        if (!PreferencesUtils.getString(FindFabuActivity.this, "find_link", "").equals("")) {
                                            PreferencesUtils.putString(FindFabuActivity.this, "find_link", "");
                                        }
                                        if (!PreferencesUtils.getString(FindFabuActivity.this, "find_img", "").equals("")) {
                                            PreferencesUtils.putString(FindFabuActivity.this, "find_img", "");
                                        }
                                        fabuBtnImg.setImageResource(R.mipmap.fabu_yes);
                                        fabuBtn.setClickable(false);
                                        ThreadFabuData threadFabuData = new ThreadFabuData();
                                        long fabuID = System.currentTimeMillis();
                                        String postId = CommonUtils.md5(String.valueOf(System.currentTimeMillis()) + CommonUtils.getRandomString(6));
                                        threadFabuData.setFabuId(fabuID);
                                        String contentFabu = edtContent.getText().toString();
                                        if (!linkcontent.equals("")) {
                                            if (!linkcontent.contains("http")) {
                                                linkcontent = "http://" + linkcontent;
                                            }
                                            contentFabu = contentFabu.replace("[link] 网页链接", "[" + linkcontent + "]");
                                        }
                                        threadFabuData.setContent(contentFabu);
                                        threadFabuData.setCreatedAt(fabuID);
                                        threadFabuData.setHasLink(isHasLink);
                                        threadFabuData.setLinkcontent(linkcontent);
                                        threadFabuData.setMode(mode);
                                        threadFabuData.setUserId(PreferencesUtils.getString(FindFabuActivity.this, "user_id", ""));

                                        //---------------针对图片和视频---------------//
                                        StringBuilder path = new StringBuilder();
                                        // Paths are joined with "&&&" here, the same separator the
                                        // draft uses; widths, heights and types use "&".
                                        for (int i = 0; i < basePhotos.size(); i++) {
                                            path.append(basePhotos.get(i).getPath());
                                            path.append("&&&");
                                        }
                                        String pathFabuPic = path.toString().substring(0, path.length() - 3);

                                        StringBuilder width = new StringBuilder();
                                        for (int i = 0; i < basePhotos.size(); i++) {
                                            width.append(basePhotos.get(i).getWidth());
                                            width.append("&");
                                        }
                                        String widthFabuPic = width.toString().substring(0, width.length() - 1);

                                        StringBuilder height = new StringBuilder();
                                        for (int i = 0; i < basePhotos.size(); i++) {
                                            height.append(basePhotos.get(i).getHeight());
                                            height.append("&");
                                        }
                                        String heightFabuPic = height.toString().substring(0, height.length() - 1);

                                        StringBuilder type = new StringBuilder();
                                        for (int i = 0; i < basePhotos.size(); i++) {
                                            // StringBuilder.append writes "null" for a null type,
                                            // as a draft photo whose header could not be read
                                            // would have.
                                            type.append(basePhotos.get(i).getType());
                                            type.append("&");
                                        }
                                        String typeFabuPic = type.toString().substring(0, type.length() - 1);
                                        //------------------------------------//
                                        threadFabuData.setPostAttach(pathFabuPic);
                                        threadFabuData.setPostAttachWidth(widthFabuPic);
                                        threadFabuData.setPostAttachHeight(heightFabuPic);
                                        threadFabuData.setPostAttachType(typeFabuPic);

                                        threadFabuData.setPostId(postId);
                                        //保存实体
                                        try {
                                            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(threadFabuData);
                                                    Log.e("33","本地存储群成员成功");
                                                }
                                            });
                                        } catch (Exception e) {
                                            Log.e("33","存储异常:"+e.toString());
                                        }
                                        PreferencesUtils.putString(FindFabuActivity.this,"is_spalsh","0");
                                        EventBus.getDefault().post(new updateFind());//通知刷新界面
                                        Intent intent = new Intent(FindFabuActivity.this, FabuThreadService.class)
                                                .putExtra("basePhotos",(Serializable) basePhotos)
                                                .putExtra("mode",mode)
                                                .putExtra("linkcontent",linkcontent)
                                                .putExtra("isHasLink",isHasLink)
                                                .putExtra("txtContent",edtContent.getText().toString())
                                                .putExtra("fabuId",postId);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startForegroundService(intent);
                                        } else {
                                            startService(intent);
                                        }
                                        finish();
                                    }
                                } else if ("4000".equals(code)) {
                                    // 4000 leads to a forced sign-out. The dialog shows the server
                                    // message on the current activity and has no cancel action.
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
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
                                            })
                                            .asConfirm("提醒", ja.get("message").toString(), "取消","确定",new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Signs out of the chat SDK before local data is
                                                    // wiped.
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();

                                                    // client_id and last_phone are read before the
                                                    // "ACHAT" preferences are cleared and written back
                                                    // afterwards through PreferencesUtils, so they are
                                                    // the only values carried over.
                                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                    String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                    SharedPreferences sp = getSharedPreferences("ACHAT",
                                                            MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sp.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",client_id);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);
                                                    CommonUtils.disableAccount();
                                                    // Opens the login screen and then closes every
                                                    // activity tracked by AppManager.AppManager.
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, false)
                                            .show();
                                } else if ("2003".equals(code)) {
                                    // 2003 shows a tip popup with the server message and a
                                    // pro-version note, but only while this activity still exists.
                                    // The popup cannot be closed by a tap outside or by the back
                                    // key.
                                    if (!isDestroyed()) {
                                        new XPopup.Builder(FindFabuActivity.this)
                                                .dismissOnTouchOutside(false) //点击外部是否消失
                                                .dismissOnBackPressed(false) //按返回键是否消失
                                                .dismissOnTouchOutside(false) //触摸外部是否消失
                                                .asCustom(new CustomTipPopup(FindFabuActivity.this,ja.get("message").toString(),"专业版可无限发布动态",code))//专业版特权
                                                .show();
                                    }
                                } else if ("2030".equals(justifyCode)) {
                                    // 2030 asks the user to bind a phone number; confirming opens
                                    // EditPhoneAndPwdAddActivity and leaves this screen open with
                                    // its content.
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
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
                                            })
                                            .asConfirm("提示", "根据国家规定，你需要绑定手机号才能发表、评论动态", "取消", "去绑定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    startActivity(new Intent(FindFabuActivity.this,
                                                            EditPhoneAndPwdAddActivity.class));
                                                }
                                            }, null, false)
                                            .show();
                                } else {
                                    // Any other code shows the server message as a toast.
                                    CommonUtils.comToast(FindFabuActivity.this, ja.get("message").toString());
                                }
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not valid JSON or lacks "code" or
                            // "message". The error text is shown and the button re-enabled.
                            if (isClick) {
                                fabuBtn.setClickable(true);
                                loadingPopup.dismiss();
                                CommonUtils.comToast(FindFabuActivity.this, e.toString());
                            }
                        } catch (IOException e) {
                            // Thrown when the body cannot be read by bytes().
                            if (isClick) {
                                fabuBtn.setClickable(true);
                                loadingPopup.dismiss();
                                CommonUtils.comToast(FindFabuActivity.this, e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or HTTP failure. The dialog closes and the error text is shown
                        // as a toast.
                        if (isClick) {
                            fabuBtn.setClickable(true);
                            loadingPopup.dismiss();
                            CommonUtils.comToast(FindFabuActivity.this, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a successful onNext, so the button becomes clickable again
                        // even after a publish that started the upload.
                        fabuBtn.setClickable(true);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same draft rules as the close button: empty content clears the
        // draft, edits lead to the save prompt, and no edits just finish.
        if (edtContent.getText().toString().equals("") && basePhotos.size() == 0) {
            if (!PreferencesUtils.getString(FindFabuActivity.this, "find_txt", "").equals("")) {
                PreferencesUtils.putString(FindFabuActivity.this, "find_txt", "");
            }
            if (!PreferencesUtils.getString(FindFabuActivity.this, "find_link", "").equals("")) {
                PreferencesUtils.putString(FindFabuActivity.this, "find_link", "");
            }
            if (!PreferencesUtils.getString(FindFabuActivity.this, "find_img", "").equals("")) {
                PreferencesUtils.putString(FindFabuActivity.this, "find_img", "");
            }
            finish();
        } else {
            // The prompt only appears when something changed in this session; otherwise any stored
            // draft is left as it is.
            if (isEdit) {
                new XPopup.Builder(this)
                        .setPopupCallback(new XPopupCallback() {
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
                        })
                        .asConfirm("提示", "是否保存此次编辑?", "不保存","保存",new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The link is saved only while its label is still in the text, so
                                // a restored draft never holds a link without its label.
                                if (edtContent.getText().toString().contains("[link]")){
                                    PreferencesUtils.putString(FindFabuActivity.this,"find_link",linkcontent);
                                }else {
                                    PreferencesUtils.putString(FindFabuActivity.this,"find_link","");
                                }
                                PreferencesUtils.putString(FindFabuActivity.this,"find_txt",edtContent.getText().toString());

                                // At least one photo is needed before the trailing "&&&" is cut
                                // off; with none, the key is cleared.
                                if (basePhotos.size()>0){
                                    StringBuilder path = new StringBuilder();
                                    for (int i = 0; i<basePhotos.size(); i++){
                                        path.append(basePhotos.get(i).getPath());
                                        path.append("&&&");
                                    }
                                    String pathFabuPic = path.toString().substring(0, path.length() - 3);
                                    PreferencesUtils.putString(FindFabuActivity.this,"find_img",pathFabuPic);
                                }else {
                                    PreferencesUtils.putString(FindFabuActivity.this,"find_img","");
                                }
                                finish();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // "Don't save" clears all three draft keys before finishing.
                                if (!PreferencesUtils.getString(FindFabuActivity.this,"find_txt","").equals("")) {
                                    PreferencesUtils.putString(FindFabuActivity.this,"find_txt","");
                                }
                                if (!PreferencesUtils.getString(FindFabuActivity.this,"find_link","").equals("")) {
                                    PreferencesUtils.putString(FindFabuActivity.this,"find_link","");
                                }
                                if (!PreferencesUtils.getString(FindFabuActivity.this,"find_img","").equals("")) {
                                    PreferencesUtils.putString(FindFabuActivity.this,"find_img","");
                                }
                                finish();
                            }
                        }, false)
                        .show();
            }else {
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops event bus delivery to this finished activity; the isRegistered check
        // avoids the exception EventBus throws for an unknown subscriber.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles both key-down and repeated DEL events; any such press counts as an edit, even in
        // an empty editor.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction()!=KeyEvent.ACTION_UP) {
            isEdit = true;
            // Only the text before the cursor is examined, so the label is removed only when the
            // cursor sits right after it.
            int cursor = edtContent.getSelectionStart();
            String content = edtContent.getText().toString().substring(0, cursor);
            //光标前是链接文字时整体删除链接
            if (content.length() >= 11 && content.substring(content.length() - 4, content.length()).equals("网页链接")) {
                // Removes the whole 11-char link label in one keypress and keeps the text after
                // the cursor. For example, "hi[link] 网页链接!" with the cursor at 13 becomes "hi!".
                edtContent.getText().delete(cursor - 11, cursor);
                // Puts the cursor where the label started.
                edtContent.setSelection(cursor - 11);
                // Restores the 510 limit, in case adding the link had raised it.
                edtContent.setFilters(new InputFilter[]{CommonUtils.lengthResult(510)});
                // Clearing the link state lets the link button add a new link.
                linkcontent = "";
                isHasLink = false;
                // Shows the keyboard again 100 ms later if isSoftShowing reports it hidden.
                edtContent.postDelayed(new Runnable() {
                    public void run() {
                        if(isSoftShowing()){
                            Log.e("33","软键盘已弹出");
                        }else {
                            Log.e("33","软键盘未弹出");
                            edtContent.requestFocus();
                            CommonUtils.showSoftInput(FindFabuActivity.this);
                        }
                    }
                }, 100);
                // The key press is used up by the label, so the editor deletes nothing more.
                return true;
            }
        }
        // All other keys, and DEL presses not right after a link label, go to the default
        // handling.
        return super.dispatchKeyEvent(event);
    }
}
