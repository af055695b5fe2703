/*
 * Binds auto-reply entries to swipeable rows that show either an image or text, and sends edits
 * and deletions to the server. convert fills each row and wires three clicks: the row opens the
 * matching editor activity, the change action offers a sheet to switch to a text or an image
 * reply, and the delete action calls postDeleteAutoReply. Both network methods show the shared
 * loading popup, run the Retrofit call on the io scheduler and read the JSON answer on the main
 * thread. They report success through EventBus events rather than changing the adapter's list
 * themselves.
 */
package com.obmerel.achat.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.EditImgReplyActivity;
import com.obmerel.achat.activity.UserActivity.EditTxtReplyActivity;
import com.obmerel.achat.bean.AutoReply;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.DeleteAutoReply;
import com.obmerel.achat.event.RefreshAutoReply;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.CustomTipPopup;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoReplyAdapter extends BaseQuickAdapter<AutoReply.DataBean, BaseViewHolder> {
    /**
     * Remembers each row's open or closed swipe state by reply id, so a recycled view does not
     * keep another row's swipe position.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * Stays null when no activity was current at construction, which is why every show and dismiss
     * below checks for null first.
     */
    private BasePopupView loadingPopup;

    public AutoReplyAdapter(int layoutResId, @Nullable List<AutoReply.DataBean> data) {
        super(layoutResId, data);

        // The popup is bound to whatever activity AppManager reports as current at this moment,
        // not to the adapter's context.
        if (AppManager.AppManager.currentActivity() != null) {
            //创建loading弹窗
            loadingPopup = new XPopup.Builder(AppManager.AppManager.currentActivity())
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .hasShadowBg(false)
                    .asLoading("正在加载中");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final AutoReply.DataBean item) {
        final SwipeRevealLayout swipe_container = helper.getView(R.id.swipe_container);
        // The key is the cId turned into a string, e.g. 17 becomes "17"; items with the same cId
        // share one swipe state.
        viewBinderHelper.bind(swipe_container, item.getCId() + "");
        FrameLayout item_click = helper.getView(R.id.item_click);
        RelativeLayout item_change = helper.getView(R.id.item_change);
        RelativeLayout item_delete = helper.getView(R.id.item_delete);
        final TextView tx_message = helper.getView(R.id.tx_message);
        ImageView img_message = helper.getView(R.id.img_message);
        // cType 2 marks an image reply and any other value is drawn as text. The unused view is
        // set GONE every time because a recycled holder may come from a row of the other type.
        if (item.getCType() == 2) {
            tx_message.setVisibility(View.GONE);
            Glide.with(mContext).load(item.getImgPath()).placeholder(R.mipmap.ic_img_default).into(img_message);
            img_message.setVisibility(View.VISIBLE);
        } else {
            img_message.setVisibility(View.GONE);
            tx_message.setText(item.getContent());
            tx_message.setVisibility(View.VISIBLE);
        }
        item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("33", "swipe_container点击");
                // Tapping the row opens the editor that matches the stored type, passing either
                // the image path or the text, together with the id as a string.
                if (item.getCType() == 2)
                    mContext.startActivity(new Intent(mContext, EditImgReplyActivity.class).putExtra("picurl", item.getImgPath()).putExtra("picid", item.getCId() + ""));
                else
                    mContext.startActivity(new Intent(mContext, EditTxtReplyActivity.class).putExtra("txtReply", item.getContent()).putExtra("cid", item.getCId() + ""));

            }
        });
        item_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("33", "item_change点击");
                // The swiped row is closed with animation before the choice sheet opens.
                swipe_container.close(true);
                SheetDialog sheetDialog = new SheetDialog(mContext, "取消").builder();
                sheetDialog.setTitle("请选择");
                sheetDialog.addSheetItem("文字", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Only an existing text reply (cType 1) pre-fills the text editor; any
                        // other type opens it with an empty string but the same cid.
                        if (item.getCType() == 1) {
                            mContext.startActivity(new Intent(mContext, EditTxtReplyActivity.class).putExtra("txtReply", item.getContent()).putExtra("cid", item.getCId() + ""));
                        } else {
                            mContext.startActivity(new Intent(mContext, EditTxtReplyActivity.class).putExtra("txtReply", "").putExtra("cid", item.getCId() + ""));
                        }
                    }
                }).addSheetItem("图片", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //选择图片
                        if (AppManager.AppManager.currentActivity() != null)
                            ImagePicker.withMulti(new WXImgPickerPresenter())//指定presenter
                                    .mimeTypes(MimeType.ofImage())// 只展示图片
                                    .setColumnCount(4)//设置列数
                                    .showCamera(true)  // 显示拍照
                                    .setSelectMode(0)//设置选择模式
                                    .setMaxCount(1)
                                    .pick(AppManager.AppManager.currentActivity(), new OnImagePickCompleteListener() {
                                        @Override
                                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                                            // An empty result list does nothing.
                                            if (items.size() > 0) {
                                                // GIFs are refused by an exact match on the mime
                                                // string "image/gif"; any other image is uploaded
                                                // with its mime type and file path.
                                                if (items.get(0).getMimeType().equals("image/gif"))
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "无法选择gif图片");
                                                else {
                                                    postEditImgReply(items.get(0).getMimeType(), items.get(0).getPath(), item.getCId() + "");
                                                }
                                            }
                                        }
                                    });
                    }
                }).show();
            }
        });
        item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("33", "item_delete点击");
                // The position is read when the click happens, not when the row was bound, so it
                // reflects moves made since binding.
                postDeleteAutoReply(item.getCId() + "", helper.getAdapterPosition());
            }
        });
    }

    /**
     * Deletes reply cid on the server. The row is not removed here: on code "2000" a
     * DeleteAutoReply event carrying the clicked position is posted on the default EventBus. Any
     * other code shows the server's message, and an unreadable body, bad JSON or a request error
     * shows the exception text.
     */
    private void postDeleteAutoReply(String cid, final int position) {
        //显示loading弹窗
        if (loadingPopup != null)
            loadingPopup.show();
        // The sign token comes from preferences under "user_signtoken" and is sent as an empty
        // string when absent.
        Observable<ResponseBody> search = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postDeleteReply(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), cid);
        search.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //关闭loading
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        // The loading popup is dismissed before the body is read, so it also
                        // closes when reading or parsing fails.
                        try {
                            String content = new String(responseBody.bytes());
                            Log.e("33", "删除打招呼内容:" + content);
                            JSONObject obj = new JSONObject(content);
                            // The code is compared as text, so a numeric 2000 and the string
                            // "2000" in the JSON both count as success.
                            if ("2000".equals(obj.get("code").toString())) {
                                DeleteAutoReply deleteAutoReply = new DeleteAutoReply();
                                deleteAutoReply.setPosi(position);
                                EventBus.getDefault().post(deleteAutoReply);
                            } else {
                                CommonUtils.comToast(mContext, obj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            CommonUtils.comToast(mContext, e.toString());
                        }
                    }

                    // A transport or HTTP failure closes the popup and shows the exception text;
                    // no event is posted.
                    @Override
                    public void onError(Throwable e) {
                        //关闭loading
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        CommonUtils.comToast(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces reply cid with an image reply. maType is the image's mime type and data1 its file
     * path; the file is sent as a Base64 data URI with reply type 2.
     */
    private void postEditImgReply(String maType, String data1, String cid) {
        //显示loading弹窗
        if (loadingPopup != null)
            loadingPopup.show();
        // bitmapToStringCommon turns the file at the path into Base64 text. A null result means
        // conversion failed, so the popup shown just above is dismissed before returning.
        String base64 = CommonUtils.bitmapToStringCommon(data1);
        if (base64 == null) {
            if (loadingPopup != null)
                loadingPopup.dismiss();
            CommonUtils.comToast(mContext, "图片转Bitmap失败,请稍后再试");
            return;
        }
        base64 = base64.trim();
        // Example: mime "image/jpeg" and Base64 text "abc" give "data:image/jpeg;base64,abc".
        final String content = "data:" + maType + ";base64," + base64;
        // The literal 2 is the same value convert treats as an image reply.
        Observable<ResponseBody> search = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postEditReply(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), cid, 2, content);
        search.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //关闭loading
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        try {
                            String info = new String(responseBody.bytes());
                            Log.e("33", "修改图片招呼内容:" + info);
                            JSONObject obj = new JSONObject(info);

                            String code = obj.get("code").toString();
                            // "2000" asks listeners to reload through RefreshAutoReply. "2002"
                            // opens a CustomTipPopup with the server message and code that touch
                            // outside and Back cannot close. Any other code only shows the
                            // message.
                            if ("2000".equals(code)) {
                                EventBus.getDefault().post(new RefreshAutoReply());
                            } else if ("2002".equals(code)) {
                                if (mContext != null)
                                    new XPopup.Builder(mContext)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new CustomTipPopup(mContext, obj.get("message").toString(), "", code)).show();
                            } else {
                                CommonUtils.comToast(mContext, obj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            CommonUtils.comToast(mContext, e.toString());
                            // Unlike the delete path, a failed read or parse here still posts
                            // RefreshAutoReply after the toast.
                            EventBus.getDefault().post(new RefreshAutoReply());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //关闭loading
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        // Request failure only closes the popup and shows the error; no refresh is
                        // posted.
                        CommonUtils.comToast(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
