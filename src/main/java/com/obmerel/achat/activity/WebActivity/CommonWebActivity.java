/*
 * Hosts a single AgentWebFragment that shows the page whose address arrives in the launching
 * Intent's "url" extra. onCreate inflates the container layout, then either reuses the fragment
 * the FragmentManager kept under the class-name tag or builds and adds a new one. Key presses go
 * to that fragment first. On API 21 up to, but not including, N_MR1 the night-mode bits are
 * cleared from the override configuration before it is applied.
 */
package com.obmerel.achat.activity.WebActivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obmerel.achat.R;
import com.obmerel.achat.ui.WebView.AgentWebFragment;

/**
 * 描述: 加载web页面Activity
 */
public class CommonWebActivity extends AppCompatActivity {

    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;
    private AgentWebFragment mAgentWebFragment;
    public static final String TYPE_KEY = "type_key";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        mFrameLayout = (FrameLayout) findViewById(R.id.web_container_framelayout);
        mFragmentManager = this.getSupportFragmentManager();
        // After a configuration change the FragmentManager restores the fragment itself; looking
        // it up by the same tag openFragment uses keeps a second copy from being stacked in the
        // container.
        mAgentWebFragment = (AgentWebFragment) mFragmentManager.findFragmentByTag(AgentWebFragment.class.getName());
        if (mAgentWebFragment == null) {
            openFragment();
        }

    }

    private void openFragment() {
        Bundle bundle = new Bundle();
        // The extra is read as "url" but passed to the fragment under "url_key"; a missing extra
        // stores null.
        bundle.putString("url_key", getIntent().getStringExtra("url"));
        mAgentWebFragment = AgentWebFragment.getInstance(bundle);
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.web_container_framelayout, mAgentWebFragment, AgentWebFragment.class.getName());
        mFragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (mAgentWebFragment != null) {
            // Only when the fragment returns false for the key does the activity's default key
            // handling run.
            return mAgentWebFragment.onFragmentKeyDown(keyCode, keyEvent) ? true : super.onKeyDown(keyCode, keyEvent);
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Android 5.0 - 7.0 上清除夜间模式位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // Clearing the night bits leaves the night mode unspecified for API 21 to 24.
            overrideConfiguration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
