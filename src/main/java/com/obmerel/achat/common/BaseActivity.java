package com.obmerel.achat.common;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.obmerel.achat.utils.ToastUtil;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Base of the app's screens. A subclass gives its layout id in setRes (through res), binds its
 * views in initView and loads its data in initData; onCreate runs them in that order. The screen
 * joins the AppManager stack while it lives, can be closed by swiping from the left edge, and
 * finds its ImmersionBar (status bar) in mImmersionBar, which initView configures and inits.
 */
public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {

    /** Layout id of the screen, set by setRes. */
    protected int res;
    protected ImmersionBar mImmersionBar;
    protected BGASwipeBackHelper mSwipeBackHelper;

    public abstract void setRes();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The swipe-back helper has to be in place before the content view is set.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(isSupportSwipeBack());
        super.onCreate(savedInstanceState);
        //添加到栈
        AppManager.AppManager.addActivity(this);
        setRes();
        setContentLayout();
        mImmersionBar = ImmersionBar.with(this);
        initView();
        initData();
    }

    /** Puts the layout from setRes on screen. Screens with a title bar add it here. */
    protected void setContentLayout() {
        setContentView(res);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.AppManager.finishActivity(this);
    }

    public void showToastMsg(String msg) {
        ToastUtil.showCenterConnerBlackToast(this, Toast.LENGTH_SHORT, msg);
    }

    /**
     * True when the focused view is an EditText and the touch lies outside it, so a tap elsewhere
     * may close the keyboard.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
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

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // A back press during a swipe is ignored; the swipe decides.
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        super.onBackPressed();
    }
}
