/*
 * Collects a link from the user, checks it, and hands it on as a FabuLink event on the default
 * EventBus before closing. A text watcher switches the button image between its pressed and normal
 * resource as the field becomes non-empty or empty. Half a second after setup, isSoftShowing
 * measures the visible window frame; if the keyboard is not already up, the field takes focus and
 * the keyboard is opened.
 */
package com.obmerel.achat.activity.FindActivity;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.common.FabuLink;
import com.obmerel.achat.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class FabuLinkActivity extends BaseLogRegActivity {
    @BindView(R.id.link_input)
    EditText linkInput;
    @BindView(R.id.fabulink_btn)
    ImageView fabulinkBtn;

    @Override
    public void setRes() {
        res = R.layout.activity_fabu_link;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar
                .keyboardEnable(false)
                .init();
        linkInput.addTextChangedListener(new EdtListener());
        fabulinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty case is tested first so it gets its own message. CommonUtils.isHttpUrl
                // decides everything else.
                if (linkInput.getText().toString().equals("")){
                    showToastMsg("链接不能为空哦");
                }else if (!CommonUtils.isHttpUrl(linkInput.getText().toString())){
                    showToastMsg("请输入正确的链接");
                }else {
                    // The event is posted before finish, so receivers registered on the default
                    // bus get the text while this screen is still closing.
                    FabuLink fpEvent = new FabuLink();
                    fpEvent.setContent(linkInput.getText().toString());
                    EventBus.getDefault().post(fpEvent);
                    finish();
                }
            }
        });
        // Runs 500 ms after setup, once the window has been laid out, because isSoftShowing reads
        // the decor view's measured height.
        linkInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSoftShowing()){
                    //软键盘已弹出的处理逻辑
                    Log.e("33","软键盘已弹出");
                }else {
                    //软键盘未弹出的处理逻辑
                    Log.e("33","软键盘未弹出");
                    linkInput.requestFocus();
                    CommonUtils.showSoftInput(FabuLinkActivity.this);
                }
            }
        },500);
    }

    @Override
    public void initData() {

    }
    /**
     * Counts the keyboard as shown when the visible frame ends above two thirds of the decor
     * height. With a 1920 px decor the threshold is 1280: a visible bottom of 1100 counts as
     * shown, 1800 does not.
     */
    private boolean isSoftShowing() {
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight * 2 / 3 > rect.bottom;
    }
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checked after every edit, so deleting the last character restores the normal icon.
            if (s.toString().length()>0){
                fabulinkBtn.setImageResource(R.mipmap.btn_add_press);
            }else {
                fabulinkBtn.setImageResource(R.mipmap.btn_add);
            }
        }
    }
}
