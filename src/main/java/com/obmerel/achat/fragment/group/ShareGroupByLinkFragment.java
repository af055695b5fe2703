/*
 * Shows a group's avatar, name, number and share link, fetches the current link from the server,
 * and lets the user copy the number or link, send the link, open the group chat or reopen a closed
 * group QR code. initView binds the views, registers with EventBus, builds one loading popup and
 * starts the link request. getUserQrcode and postOpenCloseQrcode both show that popup and add
 * their RxJava subscriptions to one CompositeDisposable, which onDestroyView clears. The server's
 * code field chooses between an open layout (share and send buttons visible, close panel hidden,
 * listeners using the fetched link) and a closed layout. The remaining static and instance helpers
 * download an image or crop it into a circle.
 */
package com.obmerel.achat.fragment.group;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.GroupActivity.TabShareGroupActivity;
import com.obmerel.achat.bean.GroupShareLink;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.event.FinishWithGroupChatPage;
import com.obmerel.achat.event.RefreshGroupManageNew;
import com.obmerel.achat.event.RefreshQrCode;
import com.obmerel.achat.event.RefreshShareLink;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.PopUpWindow.ShareGroupLinkPopup;
import com.obmerel.achat.utils.ClickUtil;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DrawLongPicUtil.DrawLongPictureGroupNewUtil;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareGroupByLinkFragment extends BaseCommonFragment {

    @BindView(R.id.group_qrcode_avatar)
    ImageView groupQrcodeAvatar;
    @BindView(R.id.group_qrcode_name)
    TextView groupQrcodeName;
    @BindView(R.id.group_qrcode_num)
    TextView groupQrcodeNum;
    @BindView(R.id.group_qrcode_share)
    TextView groupQrcodeShare;
    @BindView(R.id.group_qrcode_sendmsg)
    TextView groupQrcodeSendmsg;
    @BindView(R.id.qr_code_reopen)
    ImageView qrCodeReopen;
    @BindView(R.id.qr_code_close)
    LinearLayout qrCodeClose;
    @BindView(R.id.link_txt)
    TextView linkTxt;
    Unbinder unbinder;
    private LoadProPopup lpp;
    /**
     * Shared by both requests: each request shows it before the call and dismisses it on response
     * or error, and it wraps lpp as its content.
     */
    private BasePopupView loadingPopup;
    private int isReadyQrShow = 0;
    private DrawLongPictureGroupNewUtil drawLongPictureUtil;
    /**
     * Holds every request subscription; clear() in onDestroyView disposes pending calls so their
     * callbacks never touch unbound views, and it leaves the container usable if the view is
     * created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns a fragment with no arguments, so the caller must set groupId, groupName, groupNumber
     * and groupAvatar; initView reads getArguments() directly, and it is null when nothing was
     * set.
     */
    public static ShareGroupByLinkFragment newInstance() {
        return new ShareGroupByLinkFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_sharegroup_bylink, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Must run before any bound field is used below; it fills them through
        // ShareGroupByLinkFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so the check keeps a re-created
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        lpp = new LoadProPopup(getActivity());
        // Touching outside does not dismiss the loader, so it stays up until a request callback
        // dismisses it.
        loadingPopup = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(lpp);

        // An empty URL is the default when no avatar is given; the default image, cropped to a
        // circle, shows as the thumbnail until the real avatar loads.
        Glide.with(this)
                .load(getArguments().getString("groupAvatar", ""))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(getActivity(), R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(groupQrcodeAvatar);

        groupQrcodeName.setText(getArguments().getString("groupName"));
        groupQrcodeNum.setText(getArguments().getString("groupNumber"));
        // Shows the link cached by the last successful fetch, so the text is not blank while the
        // request runs; an empty stored value means nothing is cached yet.
        if (!PreferencesUtils.getString(getActivity(), "last_grouplink", "").equals("")) {
            linkTxt.setText(PreferencesUtils.getString(getActivity(), "last_grouplink", ""));
        }

        // Fetches here only when the network check passes.
        if (CommonUtils.isNetworkAvailableAdd(getActivity())) {
            getUserQrcode();
        }

        // This first send listener opens the group chat; a successful link fetch replaces it with
        // one that opens the share popup.
        groupQrcodeSendmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when ClickUtil.singleClick accepts this tap.
                if (ClickUtil.singleClick(view)) {
                    // If AppManager finds a ChatActivity, the code posts FinishWithGroupChatPage
                    // and finishes this activity instead of starting another chat.
                    if (AppManager.AppManager != null) {
                        if (AppManager.AppManager.getTargetAct("ChatActivity") != null) {
                            EventBus.getDefault().post(new FinishWithGroupChatPage());
                            if (CommonUtils.isFragmentExist(getActivity()))
                                getActivity().finish();
                        } else {
                            // The chat target id is "a" followed by the groupId, e.g.
                            // groupId 15 gives "a15".
                            RongIM.getInstance().startGroupChat(getActivity(), "a" + getArguments().getString("groupId"), getArguments().getString("groupName"));
                        }
                    } else {
                        // With no AppManager instance, it always starts the group chat with the
                        // same target id.
                        RongIM.getInstance().startGroupChat(getActivity(), "a" + getArguments().getString("groupId"), getArguments().getString("groupName"));
                    }
                }
            }
        });

        // Asks the server to open the group QR code, with type 1; when offline it shows a toast
        // and sends nothing.
        qrCodeReopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断网络连接是否正常
                if (!CommonUtils.isNetworkAvailableAdd(getActivity())) {
                    ToastUtil.showCenterConnerBlackToast(getActivity(), 0, "网络已断开~");
                    return;
                }
                postOpenCloseQrcode(1);
            }
        });

        // Copies the group number from the arguments to the system clipboard.
        groupQrcodeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFragmentExist(getActivity())) {
                    //获取系统剪贴板
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                    ClipData clipData = ClipData.newPlainText("阿聊群号", getArguments().getString("groupNumber"));
                    //把数据集设置（复制）到剪贴板
                    if (clipboard != null) {
                        // getSystemService may return null, so the copy is skipped then, while the
                        // success toast below still shows.
                        clipboard.setPrimaryClip(clipData);
                    }
                    ToastUtil.showCenterConnerBlackToast(getActivity(), 1, "群号复制成功");
                }
            }
        });

        getUserQrcode();
    }

    //刷新二维码及链接视图
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshQrCode event) {
        // Reads the isopen_qrcode preference, which defaults to "1": "1" hides the close panel,
        // and any other value shows it and hides the share and send buttons.
        if (CommonUtils.isFragmentExist(getActivity())) {
            if (PreferencesUtils.getString(getActivity(), "isopen_qrcode", "1").equals("1")) {
                qrCodeClose.setVisibility(View.GONE);
            } else {
                qrCodeClose.setVisibility(View.VISIBLE);
                groupQrcodeShare.setVisibility(View.GONE);
                groupQrcodeSendmsg.setVisibility(View.GONE);
            }
        }
    }

    //刷新二维码及链接视图
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshShareLink event) {
        // Reloads the link on each RefreshShareLink event, using the same loader and layout
        // switching as the first load.
        getUserQrcode();
    }


    /**
     * Sends the system header, the stored sign token and the groupId; the work runs on the io
     * scheduler and results arrive on the main thread, so onNext can update views directly.
     */
    private void getUserQrcode() {
        if (loadingPopup != null)
            loadingPopup.show();

        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getGroupLink(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""),
                        getArguments().getString("groupId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so onDestroyView can cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The response body can be read only once, so the text is kept and
                            // parsed twice: once as JSONObject for the code, then by Gson.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // The code is compared as a string, so a numeric or a string code
                            // field matches alike.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                if (CommonUtils.isFragmentExist(getActivity())) {
                                    // The cast requires the host activity to be
                                    // TabShareGroupActivity; this branch passes 1 to
                                    // hideOrShowMoreBtn and the closed branch passes 0.
                                    TabShareGroupActivity activity = (TabShareGroupActivity) getActivity();
                                    if (activity != null)
                                        activity.hideOrShowMoreBtn(1);
                                }
                                Gson gson = new Gson();
                                // Gson maps the whole response; getData() is the link string used
                                // below.
                                GroupShareLink shareLink = gson.fromJson(result, GroupShareLink.class);

                                if (shareLink.getData() != null) {
                                    if (CommonUtils.isFragmentExist(getActivity())) {

                                        // Caches the link so the next view shows it at once (see
                                        // initView).
                                        PreferencesUtils.putString(getActivity(), "last_grouplink", shareLink.getData());
                                        linkTxt.setText(shareLink.getData());
                                        // The listener captures this response's shareLink, so each
                                        // successful fetch replaces it with one that copies the
                                        // newest link.
                                        groupQrcodeShare.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (CommonUtils.isFragmentExist(getActivity())) {
                                                    //获取系统剪贴板
                                                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                                    //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                                                    ClipData clipData = ClipData.newPlainText("群分享", shareLink.getData());
                                                    //把数据集设置（复制）到剪贴板
                                                    if (clipboard != null) {
                                                        clipboard.setPrimaryClip(clipData);
                                                        // Unlike the group number copy, the toast shows only
                                                        // when the clipboard service exists.
                                                        ToastUtil.showCenterConnerBlackToast(getActivity(), 1, "复制成功");
                                                    }
                                                }
                                            }
                                        });

                                        // Replaces the chat-opening listener from initView with
                                        // one that opens ShareGroupLinkPopup, passing the link,
                                        // avatar, name and number.
                                        groupQrcodeSendmsg.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (CommonUtils.isFragmentExist(getActivity()))
                                                    new XPopup.Builder(getActivity())
                                                            .hasShadowBg(true)
                                                            .moveUpToKeyboard(false)
                                                            .asCustom(new ShareGroupLinkPopup(getActivity(),
                                                                    getActivity(),
                                                                    shareLink.getData(),
                                                                    getArguments().getString("groupAvatar"),
                                                                    getArguments().getString("groupName"),
                                                                    getArguments().getString("groupNumber")))
                                                            .show();
                                            }
                                        });
                                    }
                                }

                                // The open layout is applied even when data is null, so the
                                // buttons can show with the earlier listeners.
                                qrCodeClose.setVisibility(View.GONE);
                                groupQrcodeShare.setVisibility(View.VISIBLE);
                                groupQrcodeSendmsg.setVisibility(View.VISIBLE);
                            } else if ("2002".equals(code)) {
                                if (CommonUtils.isFragmentExist(getActivity())) {
                                    TabShareGroupActivity activity = (TabShareGroupActivity) getActivity();
                                    if (activity != null)
                                        activity.hideOrShowMoreBtn(0);
                                }
                                Gson gson = new Gson();
                                GroupShareLink shareLink = gson.fromJson(result, GroupShareLink.class);
                                if (shareLink.getData() != null) {
                                    linkTxt.setText(shareLink.getData());
                                }
                                qrCodeClose.setVisibility(View.VISIBLE);
                                groupQrcodeShare.setVisibility(View.GONE);
                                groupQrcodeSendmsg.setVisibility(View.GONE);
                            } else {
                                // Any other code shows the server's message field as a toast.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse or read errors are only logged; the dismiss below still runs
                            // because it sits after the try.
                            e.printStackTrace();
                        }

                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        // On a network or HTTP failure the loader is dismissed and the throwable's
                        // text is toasted.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 开启或关闭群二维码
     */
    private void postOpenCloseQrcode(int type) {
        // type is sent as given; the success branch treats 1 as open and any other value as close.
        if (loadingPopup != null)
            loadingPopup.show();

        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .openOrCloseGroupQrcode(HeaderConfig.system,
                        PreferencesUtils.getString(getActivity(), "user_signtoken", ""),
                        type, getArguments().getString("groupId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismisses before parsing; on a successful open, getUserQrcode shows the
                        // loader again for the refetch.
                        if (loadingPopup != null)
                            loadingPopup.dismiss();

                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {

                                // Tells the group management page the new state: type 0 with
                                // isChecked set to the requested type.
                                RefreshGroupManageNew event = new RefreshGroupManageNew();
                                event.setType(0);
                                event.setIsChecked(type);
                                EventBus.getDefault().post(event);//通知群成员管理页相应视图;

                                // Opening stores "1", hides the close panel and refetches the link
                                // to restore the share buttons; closing stores "0" and leaves the
                                // visible views as they are.
                                if (type == 1) {
                                    PreferencesUtils.putString(getActivity(), "isopen_groupqrcode", "1");
                                    qrCodeClose.setVisibility(View.GONE);
                                    getUserQrcode();
                                    showToastMsg("开启群二维码成功!");
                                } else {
                                    PreferencesUtils.putString(getActivity(), "isopen_groupqrcode", "0");
                                    showToastMsg("关闭群二维码成功!");
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Unlike getUserQrcode, a parse failure here is also shown to the
                            // user.
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    /**
     * 根据图片的url路径获得Bitmap对象
     */
    public Bitmap getBitmap(String url) {
        // Blocking network call: on Android it must run off the main thread, or connect() throws
        // NetworkOnMainThreadException.
        Bitmap bm = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            URL imgUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imgUrl
                    .openConnection();
            connection.setRequestMethod("GET");
            // Only the read timeout is set, at 2000 ms.
            connection.setReadTimeout(2000);
            connection.connect();
            // Any status other than 200 is logged and returns null.
            if (connection.getResponseCode() != 200) {
                Log.e("33", "网络连接失败----" + connection.getResponseCode());
                return null;
            }
            is = connection.getInputStream();
            baos = new ByteArrayOutputStream();
            int len;
            // Reads the whole body into memory in 8 KB chunks before decoding it.
            byte[] buf = new byte[8192];
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            byte[] b = baos.toByteArray();
            // decodeByteArray returns null for data it cannot decode; every exception above is
            // swallowed, so callers get null on any failure.
            bm = BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
        } finally {
            // The streams are closed in finally, even after an early return or a swallowed
            // exception.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    /**
     * 绘制头像圆型 bitmap
     */
    public static Bitmap circleBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                // The width is used for both sides: a 100x80 input gives a 100x100 output with a
                // radius-50 circle, and the rows below 80 stay transparent.
                int radius = bitmap.getWidth();
                Bitmap outputBmp = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(outputBmp);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Draws an opaque circle as a mask; integer division puts a 101-pixel width at
                // center 50.
                canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);
                // SRC_IN keeps the bitmap's pixels only where the circle was drawn, so the corners
                // stay transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                return outputBmp;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure during drawing returns null instead of throwing.
            return null;
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 得到设置好画笔的circleBitmap
     */
    public static Bitmap getRoundeBitmapWithWhite(Bitmap bitmap) {
        // The output side is the shorter input side plus 14: a 200x150 bitmap gives 164x164, with
        // the image inset 7 px on each edge. The bitmap must be non-null.
        int distance = 14;//圆圈的宽度

        int with = 0;

        int height = 0;

        int image_w = bitmap.getWidth();
        int image_h = bitmap.getHeight();

        with = image_w < image_h ? image_w : image_h;
        with += distance;
        height = with;
        //创建一个背景图
        Bitmap bitmap2 = Bitmap.createBitmap(with, height, Bitmap.Config.ARGB_8888);
        //建立画布
        Canvas canvas = new Canvas(bitmap2);

        int roundColor = Color.parseColor("#FFFFFF");

        //抗锯齿
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int shadowColor = Color.parseColor("#AAAAAAAA");
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(roundColor);
        // Draws the image inset by distance / 2 (7 px), so a ring-wide margin remains around it
        // inside the canvas.
        canvas.drawBitmap(bitmap, distance / 2, distance / 2, paint);
        //设置图形相交部分为需要绘制的部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        // White up to 97% of the radius, then fading to the shadow color at the edge: for a 164 px
        // side the radius is 82 and the fade spans about 2.5 px.
        Shader mShader = new RadialGradient(with / 2, height / 2, with / 2,
                new int[]{Color.WHITE, Color.WHITE, shadowColor},
                new float[]{0, 0.97f, 1.0f}, Shader.TileMode.CLAMP);
        paint.setShader(mShader);

        canvas.drawCircle(with / 2, height / 2, with / 2, paint);
        return bitmap2;
    }

    public void setLinkText(String text) {
        // linkTxt is null before the view is bound, so a call made before then is ignored.
        if (linkTxt != null)
            linkTxt.setText(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering keeps RefreshQrCode and RefreshShareLink events from reaching a fragment
        // with no view; clear() then cancels any requests still running.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        disposables.clear();
    }
}
