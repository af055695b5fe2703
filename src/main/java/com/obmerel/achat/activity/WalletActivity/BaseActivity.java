/*
 * Base activity whose onCreate runs a fixed chain of overridable hooks, in this order: read intent
 * data, set the layout, set up the toolbar, bind views and listeners, adjust the status bar, then
 * start network work. Subclasses fill in the empty hooks. The loading dialog used by
 * showLoadingDialog and hideLoadingDialog is created in setSDKContentView. The class also sets up
 * a shared toolbar, finishes the page on the up arrow or back key, and offers helpers that start
 * other activities, with or without extras and result codes.
 */
package com.obmerel.achat.activity.WalletActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ehking.sdk.wepay.ui.view.dialog.LoadingDialog;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.shouxinyi.StatusBarUtils;

/**
 * 界面底层类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Assigned only in setSDKContentView; if a subclass overrides that hook without calling super,
     * this stays null and showing or hiding the loading dialog does nothing.
     */
    private LoadingDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later hooks depend on earlier ones: the layout must be set before the toolbar or views
        // are looked up, and intent data is read first so it is ready for any of them.
        fetchBundleData();
        setSDKContentView(savedInstanceState);
        initSDKToolBar();
        initResponseEvent();
        initStatus();
        requestNetWork();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initCommonToolBar reports android.R.id.home.
        if (item.getItemId()==android.R.id.home){
            finishSDKActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first press of a held back key closes the page.
        // super.onKeyDown is never called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishSDKActivity();
        }
        return false;
    }

    public void fetchBundleData() {

    }

    public void setSDKContentView(Bundle savedInstanceState) {
        // Needs a live Context, so it is created here during onCreate rather than in a field
        // initializer.
        mDialog = new LoadingDialog(this);

    }

    public void initSDKToolBar() {

    }

    public void initResponseEvent() {

    }

    public void requestNetWork() {

    }

    /**
     * 初始公共ToolBar
     *
     * @param toolbarName
     */
    public void initCommonToolBar(String toolbarName) {
        // The current layout must contain toolbar_content and toolbar_name, so this may only run
        // after setContentView; otherwise these are null and the next calls throw.
        Toolbar toolbar = f(R.id.toolbar_content);
        TextView titleView = f(R.id.toolbar_name);

        int backgroundColor = Color.parseColor("#F5F5F5"); // 设置背景颜色
        toolbar.setBackground(new ColorDrawable(backgroundColor));
        // Gives the status bar the same light grey as the toolbar so the two look like one bar.
        StatusBarUtils.compat(this, backgroundColor,true); // 设置状态栏颜色相同


        // 设置字体颜色
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setText(toolbarName);
        // Must come before getSupportActionBar, which otherwise returns the theme's action bar or
        // null.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because the title is shown in the custom TextView
            // instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    /**
     * 关闭页面
     */
    public void finishSDKActivity() {
        finish();
    }

    /**
     * 设置状态栏背景。
     */
    protected void initStatus() {
        // The translucent status bar flag is only added on API 19 and 20; other versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }


    /**
     * 通过id获取控件
     */
    public <T extends View> T f(int id) {
        // Unchecked cast: a view of the wrong type only fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    //无参数跳转
    public void StartActivity(Class cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    //有参数，但不带数据跳转
    public void StartActivity(Class cls, int result) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // result is the request code later passed back to onActivityResult.
        startActivityForResult(intent, result);
    }

    //有参数，且带数据跳转
    public void StartActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // The given bundle's entries are copied into the intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //有参数，且带数据，带回调跳转
    public void StartActivity(Class cls, Bundle bundle, int result) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, result);
    }



    public void showLoadingDialog() {
        // The isShowing checks prevent a second show or dismiss call on a dialog that is already
        // in that state.
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();

            }
        }

    }

    public void hideLoadingDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

    }


}
