package com.obmerel.achat.activity.LogAndRegActivity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lxj.xpopup.core.BasePopupView;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.tools.FakeActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ToastUtil;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private static final String[] DEFAULT_COUNTRY = {"\u4e2d\u56fd", "42", "86"};
    private BasePopupView bpv;
    private BasePopupView loadingPopup;

    @BindView(R.id.deal_switch)
    LinearLayout deal_switch;
    @BindView(R.id.deal_switchadd)
    LinearLayout deal_switchadd;
    @BindView(R.id.deal_switchaddone)
    LinearLayout deal_switchaddone;
    @BindView(R.id.deal_switchaddtwo)
    LinearLayout deal_switchaddtwo;
    @BindView(R.id.view_deal_one)
    TextView view_deal_one;
    @BindView(R.id.view_deal_two)
    TextView view_deal_two;
    @BindView(R.id.deal_state)
    ImageView deal_switch_icon;
    @BindView(R.id.phone_area)
    TextView phoneArea;
    @BindView(R.id.phone_clear)
    RelativeLayout phoneClear;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.input_next)
    RelativeLayout inputNext;
    @BindView(R.id.phone_title)
    TextView phoneTitle;
    @BindView(R.id.fastlogin_phone)
    TextView fastloginPhone;
    @BindView(R.id.phone_des)
    TextView phoneDes;
    @BindView(R.id.fastlogin_way)
    LinearLayout fastloginWay;
    @BindView(R.id.commonlogin_way)
    LinearLayout commonloginWay;
    @BindView(R.id.fastlogin_goto)
    TextView fastloginGoto;
    @BindView(R.id.commonlogin_goto)
    TextView commonloginGoto;
    @BindView(R.id.next_background)
    View nextBackground;
    @BindView(R.id.canmove_container)
    LinearLayout canmoveContainer;
    @BindView(R.id.lastlogin_wechat)
    ImageView lastloginWechat;
    @BindView(R.id.lastlogin_qq)
    ImageView lastloginQq;
    @BindView(R.id.iv_wait_loading)
    ImageView ivWaitLoading;
    @BindView(R.id.wait_loading_container)
    RelativeLayout waitLoadingContainer;
    @BindView(R.id.qq_login)
    LinearLayout qqLogin;
    @BindView(R.id.wechat_login)
    LinearLayout wechatLogin;

    private int dealType = 1;
    private int areaType = 0;
    private int isShowThird = 0;
    private ViewTreeObserver mTreeObserver;
    private int mButtonHeight;
    private CountDownTimer cdtLogin;
    private String currentId = "";
    private String currentCode = "";
    private int isSupportFastLogin = 0;
    private FakeActivity callback;
    private int isFromVertifyBack = 0;
    private int isFastThirdDeal = 1;

    private ViewTreeObserver.OnGlobalLayoutListener mListener;

    private int loginModett = 1;
    private String openidtt = "";
    private String phonett = "";

    @Override
    public void setRes() {
        // Supplies the layout for this screen through the inherited res field.
        res = R.layout.activity_login;
    }

    /**
     * Main third-party login listener. On completion it passes mode 0 to postThirdLoginJustify,
     * while authListenerAdd passes 1 and authListenerAddWx passes 2.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            isFromVertifyBack = 1;
            // loadingPopup is used without a null check here, so it must exist before
            // authorization starts. Only this listener sets isFromVertifyBack.
            loadingPopup.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Nothing on this path dismisses loadingPopup, so it is still showing when this
            // callback returns.
            postThirdLoginJustify(platform.toString(), data, 0);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Error and cancel are the only paths in this listener that hide the loading popup.
            loadingPopup.dismiss();
            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            loadingPopup.dismiss();
            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 2, "登录失败");
        }
    };

    /**
     * This listener shows no loading indicator when it starts, yet its error and cancel paths
     * dismiss loadingPopup if one exists.
     */
    UMAuthListener authListenerAdd = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // As with the main listener, success leaves any loading indicator showing.
            postThirdLoginJustify(platform.toString(), data, 1);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (loadingPopup != null)
                loadingPopup.dismiss();
            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (loadingPopup != null)
                loadingPopup.dismiss();

            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 2, "登录失败");
        }
    };

    /**
     * The progress dialog is shown on whichever activity is on top, not necessarily this one. It
     * is therefore closed through the static CommonProgressDialog call rather than loadingPopup.
     */
    UMAuthListener authListenerAddWx = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            CommonProgressDialog.showProgressDialog(CommonUtils.getTopActivity());
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The progress dialog is not dismissed on this path and stays open after this
            // callback.
            postThirdLoginJustify(platform.toString(), data, 2);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            CommonProgressDialog.dismissProgressDialog();
            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 0, t.toString());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            CommonProgressDialog.dismissProgressDialog();

            ToastUtil.showCenterConnerBlackToast(LoginActivity.this, 2, "登录失败");
        }
    };
}
