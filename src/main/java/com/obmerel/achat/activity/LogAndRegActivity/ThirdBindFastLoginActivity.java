/*
 * Screen that loads the activity_thirdbind_fastlogin layout through the res field set in setRes,
 * binds the phone text and two tappable text views with ButterKnife, builds a loading popup with
 * no animation, and attaches click listeners to the fast-login button and the common-login link.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;

public class ThirdBindFastLoginActivity extends BaseActivity {

    @BindView(R.id.fastlogin_phone)
    TextView fastloginPhone;
    @BindView(R.id.fastlogin_btn)
    TextView fastloginBtn;
    @BindView(R.id.commonlogin_goto)
    TextView commonloginGoto;

    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        res = R.layout.activity_thirdbind_fastlogin;
    }

    /**
     * ButterKnife.bind has to run first, because the listeners below use the bound fields, which
     * are null until it fills them.
     */
    @Override
    public void initView() {
        //ButterKnife初始化
        ButterKnife.bind(this);

        //加载popup
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation)
                .asLoading("正在加载中");

        fastloginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        commonloginGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void initData() {

    }
}
