/*
 * Shows the text passed in the copyContent intent extra and closes when the surrounding container
 * is tapped.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;

public class CopyContentActivity extends BaseActivity {

    @BindView(R.id.copy_content)
    TextView copyContent;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    @Override
    public void setRes() {
        res = R.layout.activity_copy_content;
    }

    @Override
    public void initView() {
        // Must run before the bound fields are used below; until then they are null.
        ButterKnife.bind(this);
        // If the extra is absent, getStringExtra returns null and the TextView shows empty text.
        copyContent.setText(getIntent().getStringExtra("copyContent"));
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
