package com.obmerel.achat.common;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.obmerel.achat.utils.ToastUtil;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the screens that host fragments (tab pages). Like BaseActivity: setRes gives the layout
 * id through res, then initView and initData run; the screen is on the AppManager stack while it
 * lives and configures mImmersionBar in initView.
 */
public abstract class BaseSupportActivity extends SupportActivity {

    protected int res;
    protected ImmersionBar mImmersionBar;

    public abstract void setRes();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.AppManager.addActivity(this);
        setRes();
        setContentView(res);
        mImmersionBar = ImmersionBar.with(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.AppManager.finishActivity(this);
    }

    public void showToastMsg(String msg) {
        ToastUtil.showCenterConnerBlackToast(this, Toast.LENGTH_SHORT, msg);
    }

    /** True when the focused view is an EditText and the touch lies outside it. */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            return !(event.getX() > left && event.getX() < left + v.getWidth()
                    && event.getY() > top && event.getY() < top + v.getHeight());
        }
        return false;
    }

    /** Hides the soft keyboard of the window the token belongs to. */
    protected void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
