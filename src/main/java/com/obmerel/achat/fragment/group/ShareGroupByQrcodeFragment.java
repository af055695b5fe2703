/*
 * Shows a group's avatar, name and number together with a QR code drawn from a key the server
 * returns, or a closed panel with a reopen button when the group's code is switched off. When the
 * view is created, initView binds the views, registers for EventBus, builds the loading popup,
 * fills the header from the arguments, wires the click handlers and then asks for the code. The QR
 * request and the open/close request each show the loading popup, run on the io scheduler and
 * deliver on the main thread. Both keep their subscription in one CompositeDisposable that
 * onDestroyView clears. A successful reopen, or a RefreshQrCode event, loads the code again, and
 * the share button works only after a code has been drawn.
 */
package com.obmerel.achat.fragment.group;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.obmerel.achat.bean.GroupQrCode;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.event.RefreshGroupManageNew;
import com.obmerel.achat.event.RefreshQrCode;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.PopUpWindow.ShareGroupQrcodePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TabShareGroupActivity's QR code tab. Its arguments are the String values groupAvatar, groupName,
 * groupNumber and groupId. Code 2000 of the QR request shows the code; 2002 means the group's
 * code is closed and shows the reopen view.
 */
public class ShareGroupByQrcodeFragment extends BaseCommonFragment {

    @BindView(R.id.group_qrcode_avatar)
    ImageView groupQrcodeAvatar;
    @BindView(R.id.group_qrcode_name)
    TextView groupQrcodeName;
    @BindView(R.id.group_qrcode_num)
    TextView groupQrcodeNum;
    @BindView(R.id.group_qrcode_qrcode)
    ImageView groupQrcodeQrcode;
    @BindView(R.id.group_qrcode_share)
    TextView groupQrcodeShare;
    @BindView(R.id.group_qrcode_sendmsg)
    TextView groupQrcodeSendmsg;
    @BindView(R.id.qr_code_reopen)
    ImageView qrCodeReopen;
    @BindView(R.id.qr_code_close)
    LinearLayout qrCodeClose;
    /**
     * Set by initView and released in onDestroyView, after which the bound view fields must not be
     * used.
     */
    Unbinder unbinder;

    /**
     * Built once in initView; every request shows it, and both the result path and the error path
     * dismiss it.
     */
    private BasePopupView loadingPopup;
    /**
     * Null until showQrcode draws the first code; the share click checks it, so sharing does
     * nothing before then.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Each request adds its Disposable in onSubscribe; clearing it in onDestroyView disposes them
     * all, so a late response does not touch views that are gone, and the container stays usable
     * for a new view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sharegroup_byqrcode, container, false);
        // initView also starts the first QR request, so the arguments must already hold groupId.
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Must run first, because every step below uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if an already registered subscriber registers again, and initView runs
        // once per created view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The popup cannot be closed by touching outside it, so it stays up until a response or an
        // error dismisses it.
        loadingPopup = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new LoadProPopup(getActivity()));

        // The avatar is cropped to a circle, with the default image shown as a circular thumbnail;
        // a missing groupAvatar loads an empty string.
        Glide.with(this)
                .load(getArguments().getString("groupAvatar", ""))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(getActivity(), R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(groupQrcodeAvatar);
        groupQrcodeName.setText(getArguments().getString("groupName"));
        groupQrcodeNum.setText(getArguments().getString("groupNumber"));

        groupQrcodeSendmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat target id is the groupId argument with "a" put in front of it, and the
                // group name is used as the chat title.
                RongIM.getInstance().startGroupChat(getActivity(), "a" + getArguments().getString("groupId"), getArguments().getString("groupName"));
            }
        });

        groupQrcodeShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a drawn code and a living activity, because the popup receives both the
                // activity and the bitmap.
                if (qrCodeBitmap != null && CommonUtils.isFragmentExist(getActivity())) {
                    new XPopup.Builder(getActivity())
                            .hasShadowBg(true)
                            .moveUpToKeyboard(false)
                            .asCustom(new ShareGroupQrcodePopup(getActivity(), getActivity(), qrCodeBitmap,
                                    getArguments().getString("groupAvatar"), getArguments().getString("groupName")))
                            .show();
                }
            }
        });

        qrCodeReopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is sent to the server and is also the value that postOpenCloseQrcode
                // stores and posts on success.
                postOpenCloseQrcode(1);
            }
        });

        groupQrcodeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFragmentExist(getActivity())) {
                    // Copies the group number under a fixed label; the success toast is shown even
                    // when no clipboard service is returned.
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("阿聊群号", getArguments().getString("groupNumber")));
                    }
                    ToastUtil.showCenterConnerBlackToast(getActivity(), 1, "群号复制成功");
                }
            }
        });

        getGroupQrcode();
    }

    /**
     * TabShareGroupActivity hands the new code here after a reset.
     */
    public void setQrcodeUrl(String qrcodeUrl) {
        // Draws only while the activity exists, since showQrcode touches bound views.
        if (CommonUtils.isFragmentExist(getActivity())) {
            showQrcode(qrcodeUrl);
        }
    }

    private void showQrcode(String qrcodeUrl) {
        // Encodes the key as a 600 by 600 bitmap with no logo and keeps it in qrCodeBitmap for the
        // share popup.
        qrCodeBitmap = CodeUtils.createImage(qrcodeUrl, 600, 600, null);
        groupQrcodeQrcode.setImageBitmap(qrCodeBitmap);
        // The reverse of showClosed: the closed panel is hidden and the share and send buttons are
        // shown.
        qrCodeClose.setVisibility(View.GONE);
        groupQrcodeShare.setVisibility(View.VISIBLE);
        groupQrcodeSendmsg.setVisibility(View.VISIBLE);
    }

    /**
     * Called for code 2002 even when the activity check before it fails.
     */
    private void showClosed() {
        qrCodeClose.setVisibility(View.VISIBLE);
        groupQrcodeShare.setVisibility(View.GONE);
        groupQrcodeSendmsg.setVisibility(View.GONE);
    }

    //刷新二维码视图
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshQrCode event) {
        getGroupQrcode();
    }

    /**
     * Result by code: 2000 shows the activity's more button (1) and draws data.groupQrCodeKey if
     * data is present; 2002 hides it (0) and shows the closed panel; any other code toasts the
     * server's message.
     */
    private void getGroupQrcode() {
        if (loadingPopup != null)
            loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getGroupQrCode(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""),
                        getArguments().getString("groupId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before the parse, so every outcome of onNext closes the popup.
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        try {
                            // The body is read once and parsed twice: JSONObject to read the code,
                            // Gson for the full GroupQrCode.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // Comparing through toString makes both a numeric 2000 and a string
                            // "2000" match.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                if (CommonUtils.isFragmentExist(getActivity())) {
                                    ((TabShareGroupActivity) getActivity()).hideOrShowMoreBtn(1);
                                    GroupQrCode qrCode = new Gson().fromJson(result, GroupQrCode.class);
                                    // When data is null, the image and qrCodeBitmap keep what they
                                    // held before.
                                    if (qrCode.getData() != null) {
                                        showQrcode(qrCode.getData().getGroupQrCodeKey());
                                    }
                                }
                            } else if ("2002".equals(code)) {
                                if (CommonUtils.isFragmentExist(getActivity())) {
                                    ((TabShareGroupActivity) getActivity()).hideOrShowMoreBtn(0);
                                }
                                showClosed();
                            } else {
                                // A reply that has no message key throws JSONException, which the
                                // catch below only prints.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures leave the views unchanged, apart from the
                            // popup, which is already dismissed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        // Network or HTTP failures are shown as the exception's own text.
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
        // type goes to the server unchanged; on success it is echoed in the event and in
        // preferences.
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
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // Type 0 marks the event as a QR code change, and isChecked
                                // carries the new open state.
                                RefreshGroupManageNew event = new RefreshGroupManageNew();
                                event.setType(0);
                                event.setIsChecked(type);
                                EventBus.getDefault().post(event);//通知群成员管理页相应视图;
                                // Stored as the decimal string of type, for example "1" after a
                                // reopen.
                                PreferencesUtils.putString(getActivity(), "isopen_groupqrcode", "" + type);
                                showToastMsg("开启群二维码成功!");
                                // Loads again so that the view switches from the closed panel to
                                // the new code.
                                getGroupQrcode();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters first, so no RefreshQrCode event starts a request against views that are
        // being released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Disposes requests still in flight before unbind clears the view fields they would touch.
        disposables.clear();
        unbinder.unbind();
    }
}
