/*
 * Sets up a login screen: setRes picks its layout, and initView starts a SecVerify
 * pre-verification as the screen is built. Its views reach their fields through
 * FastLoginActivity_ViewBinding, and initData does nothing.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lxj.xpopup.core.BasePopupView;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.exception.VerifyException;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;

public class FastLoginActivity extends BaseActivity {

    @BindView(R.id.view_deal_one)
    TextView view_deal_one;

    @BindView(R.id.view_deal_two)
    TextView view_deal_two;

    @BindView(R.id.deal_switch)
    LinearLayout deal_switch;
    @BindView(R.id.deal_switchadd)
    LinearLayout deal_switchadd;
    @BindView(R.id.deal_switchaddone)
    LinearLayout deal_switchaddone;
    @BindView(R.id.deal_switchaddtwo)
    LinearLayout deal_switchaddtwo;
    /**
     * The field name differs from its id, deal_state, so renaming either one means changing
     * FastLoginActivity_ViewBinding too.
     */
    @BindView(R.id.deal_state)
    ImageView deal_switch_icon;

    private int dealType=1;

    @BindView(R.id.wechat_login)
    LinearLayout wechatLogin;
    @BindView(R.id.qq_login)
    LinearLayout qqLogin;

    @BindView(R.id.lastlogin_wechat)
    ImageView lastloginWechat;
    @BindView(R.id.lastlogin_qq)
    ImageView lastloginQq;

    private BasePopupView bpv;
    private BasePopupView loadingPopup;

    private int isShowThird=0;

    @Override
    public void setRes() {
        // Stores the layout id in the inherited res field instead of inflating it here.
        res=R.layout.activity_fastlogin;
    }

    @Override
    public void initView() {
        // Both callbacks have empty bodies, so neither a completed nor a failed pre-verification
        // changes anything on this screen; a success carries no data, since its type is Void.
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
            }
            @Override
            public void onFailure(VerifyException e) {
            }
        });
    }

    @Override
    public void initData() {

    }

}
