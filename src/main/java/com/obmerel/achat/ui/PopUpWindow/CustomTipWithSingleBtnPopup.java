/*
 * Shows a centred tip popup from the dialog_tip_singlebtn layout, putting the three strings given
 * to the constructor into its title, content and button views when the popup framework calls
 * onCreate.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

/**
 * 单按钮提示框: title, content and one button that only closes it.
 */
public class CustomTipWithSingleBtnPopup extends CenterPopupView {
    private String title;
    private String content;
    private String btnText;

    /**
     * Values are only stored here and applied in onCreate, after the layout exists; a null string
     * reaches setText, where a TextView shows it as empty.
     */
    public CustomTipWithSingleBtnPopup(@NonNull Context context, String title, String content, String btnText) {
        super(context);
        this.title = title;
        this.content = content;
        this.btnText = btnText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tip_single_title = findViewById(R.id.tip_single_title);
        TextView tip_single_content = findViewById(R.id.tip_single_content);
        TextView tip_single_btn = findViewById(R.id.tip_single_btn);
        tip_single_title.setText(title);
        tip_single_content.setText(content);
        tip_single_btn.setText(btnText);
        // The button reports nothing back to the caller; its only effect is to dismiss the popup.
        tip_single_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tip_singlebtn;
    }
}
