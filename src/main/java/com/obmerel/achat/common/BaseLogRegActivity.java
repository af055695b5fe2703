/*
 * Wraps each subclass layout so the title bar views exist before initView runs. setContentLayout
 * inflates res, then looks up the three bar views by id. When tv_bar_title is missing, it lifts
 * the inflated page out of the content frame and puts it under a bar built in code, inside a
 * vertical LinearLayout. The toolbar's navigation click then goes to onBackPressed, unless
 * handlesBackInToolbar returns false.
 */
package com.obmerel.achat.common;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obmerel.achat.R;

/**
 * Base of the screens with the common title bar: a back button (tv_bar_toolbar), the title in the
 * middle (tv_bar_title, which the subclass fills) and their container (titlebar_container). A
 * layout that holds these views itself keeps them; otherwise the bar is put above the layout.
 */
public abstract class BaseLogRegActivity extends BaseActivity {

    protected View titlebar_container;
    protected Toolbar tv_bar_toolbar;
    protected TextView tv_bar_title;

    @Override
    protected void setContentLayout() {
        setContentView(res);
        tv_bar_title = findViewById(R.id.tv_bar_title);
        tv_bar_toolbar = findViewById(R.id.tv_bar_toolbar);
        titlebar_container = findViewById(R.id.titlebar_container);
        // Only the title decides: a layout that has tv_bar_title but no tv_bar_toolbar keeps a
        // null toolbar and gets no built bar.
        if (tv_bar_title == null) {
            ViewGroup content = findViewById(android.R.id.content);
            // After setContentView(res), the inflated layout is the child of the content frame, so
            // index 0 is the page.
            View page = content.getChildAt(0);
            // A view must leave its old parent before it is added to the new root, or addView
            // throws.
            content.removeView(page);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(buildTitleBar(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            // Height 0 with weight 1 lets the page take all the height left under the 48 dp bar.
            root.addView(page, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        }
        if (tv_bar_toolbar != null && handlesBackInToolbar()) {
            // Clears the toolbar's own title so only the centred tv_bar_title shows.
            tv_bar_toolbar.setTitle("");
            tv_bar_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /** Whether the back button of the bar closes the screen; a subclass may wire it itself. */
    protected boolean handlesBackInToolbar() {
        return true;
    }

    private View buildTitleBar() {
        RelativeLayout bar = new RelativeLayout(this);
        bar.setId(R.id.titlebar_container);
        bar.setBackgroundColor(Color.WHITE);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.tv_bar_toolbar);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        bar.addView(toolbar, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(this);
        title.setId(R.id.tv_bar_title);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, lp);
        // Setting the fields here points them at the built views, so no second findViewById is
        // needed.
        titlebar_container = bar;
        tv_bar_toolbar = toolbar;
        tv_bar_title = title;
        return bar;
    }

    private int dp(int value) {
        // Rounds dp to pixels: at density 1.33, 48 dp gives 63.84 + 0.5 = 64.34, which the cast
        // cuts to 64.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
