/*
 * Edits an existing channel: the screen is filled from intent extras (title, number, extra text
 * and an int channelId), and the user can change the title and extra text. Tapping finish sends
 * them with the stored sign token to the channel edit endpoint. The request runs on the IO
 * scheduler and is observed on the main thread, with a loading popup that cannot be dismissed by
 * touch showing meanwhile. A response code of 2000 posts a RefreshSingleChannelInfo event through
 * the default EventBus, shows a toast and closes the screen; any other code shows the server's
 * message.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshSingleChannelInfo;
import com.obmerel.achat.http.ChannelManageInterface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelEditActivity extends BaseActivity {
    @BindView(R.id.mainbody_container)
    LinearLayout  mainbodyContainer;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rl_chat_titlebar;
    @BindView(io.rong.imkit.R.id.tv_bar_toolbar)
    Toolbar        tvBarToolbar;
    @BindView(io.rong.imkit.R.id.tv_bar_title)
    TextView       tvBarTitle;
    @BindView(R.id.channelcreate_finish)
    RelativeLayout channelcreateFinish;
    @BindView(R.id.channelcreate_finish_txt)
    TextView       channelcreateFinishTxt;
    @BindView(R.id.channel_create_title)
    EditText       channelCreateTitle;
    @BindView(R.id.channel_create_number)
    TextView       channelCreateNumber;
    @BindView(R.id.channel_number_parent)
    RelativeLayout channelNumberParent;
    @BindView(R.id.channel_create_extra)
    EditText       channelCreatExtra;
    /**
     * Built once in initView around lpp, then shown before the edit request and dismissed in
     * whichever callback ends it.
     */
    private BasePopupView loadingPopup;
    private LoadProPopup lpp;

    @Override
    public void setRes() {
        // Supplies the layout through the inherited res field; every view bound below must exist
        // in this layout, or binding throws.
        res = R.layout.activity_channel_edit;
    }

    @Override
    public void initView() {
        // Binding must come before any use of the annotated fields, which stay null until then.
        ButterKnife.bind(this);
        mImmersionBar
                .titleBarMarginTop(mainbodyContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();

        setToolbar();

        lpp = new LoadProPopup(this);

        // Touch-outside dismissal is off, so the popup stays up until a request callback dismisses
        // it.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(lpp);

        //编辑的时候 回显频道信息
        channelCreateTitle.setText(getIntent().getStringExtra("channelTitle"));
        //光标移动到最后 输入
        channelCreateTitle.setSelection(channelCreateTitle.getText().toString().length());
        // The channel number is only displayed; postEditChannel never sends it.
        channelCreateNumber.setText(getIntent().getStringExtra("channelNumber"));
        channelCreatExtra.setText(getIntent().getStringExtra("channelExtra"));
        //光标移动到最后 输入
        channelCreatExtra.setSelection(channelCreatExtra.getText().toString().length());

        // Registered after the fields are prefilled, so the prefill itself does not recolor the
        // finish text; only later edits switch it between the two colors.
        channelCreateTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks raw length, so a title of only spaces counts as filled here, while the
                // click check below trims and refuses it.
                if (s.toString().length() > 0) {
                    channelcreateFinishTxt.setTextColor(Color.parseColor("#004CFF"));
                } else {
                    channelcreateFinishTxt.setTextColor(Color.parseColor("#9F9F9F"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        channelcreateFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a title of "  " trims to "", so the tap does nothing and no request is
                // sent.
                if (!channelCreateTitle.getText().toString().trim().equals("")) {
                    postEditChannel();
                }
            }
        });

        channelNumberParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast tells the user the channel number cannot be changed once generated;
                // tapping its row does nothing else.
                ToastUtil.showCenterConnerBlackToastSmall(ChannelEditActivity.this, "渠道号一旦生成无法修改");
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Clears the default title before installing the toolbar as the support action bar, and routes
     * the navigation icon to onBackPressed; if the layout has no such toolbar, nothing is set up.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(io.rong.imkit.R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 编辑渠道
     */
    private void postEditChannel() {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        // Sends the system header, the stored sign token, the current title, the channelId extra
        // (0 if absent) and the extra text, with both texts sent untrimmed.
        RetrofitServiceManager.getInstance()
                .create(ChannelManageInterface.class)
                .postEditChannel(
                        HeaderConfig.system,
                        PreferencesUtils.getString(ChannelEditActivity.this, "user_signtoken", ""),
                        channelCreateTitle.getText().toString(),
                        getIntent().getIntExtra("channelId", 0),
                        channelCreatExtra.getText().toString()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so the popup closes whatever the parse
                        // outcome.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            // The body is read once here; a missing "code" or "message" key throws
                            // JSONException and ends in the parse failure toast.
                            String jsonResult = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(jsonResult);

                            // Compared as a string, so a numeric 2000 and a string "2000" both
                            // count as success.
                            if ("2000".equals(jsonObject.get("code").toString())) {

                                //通知刷新频道信息
                                RefreshSingleChannelInfo event = new RefreshSingleChannelInfo();
                                // The event carries the same id and texts that were sent, so
                                // listeners receive the saved values.
                                event.setChannelId(getIntent().getIntExtra("channelId", 0));
                                event.setChannelTitle(channelCreateTitle.getText().toString());
                                event.setChannelExtra(channelCreatExtra.getText().toString());

                                EventBus.getDefault().post(event);

                                ToastUtil.showCenterConnerBlackToast(ChannelEditActivity.this, 1, "保存成功");
                                // The screen closes only on success; otherwise it stays open with
                                // the entered text for another try.
                                finish();
                            } else {
                                ToastUtil.showCenterConnerBlackToast(ChannelEditActivity.this, 0, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            ToastUtil.showCenterConnerBlackToast(ChannelEditActivity.this, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures end here: the popup closes and the throwable's
                        // own text is shown.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        ToastUtil.showCenterConnerBlackToast(ChannelEditActivity.this, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
