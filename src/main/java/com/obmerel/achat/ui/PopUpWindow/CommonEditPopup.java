/*
 * Centre popup for editing one line of text. The constructor stores every label, the starting
 * text, the length cap and the listener, and onCreate wires them into the layout. The listener
 * hears sure with the trimmed text or cancel, each after the popup has been dismissed.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.ToastUtil;

/**
 * 通用单行编辑框: title, the current text in an input limited to maxLength characters with a
 * counter, cancel and sure buttons. Sure hands the trimmed text to the listener; an empty text
 * is refused with a toast.
 */
public class CommonEditPopup extends CenterPopupView {
    private Context mContext;
    private String title;
    private String content;
    private String hint;
    private String cancelText;
    private String sureText;
    private int maxLength;
    private EditCallListener editCallListener;

    public CommonEditPopup(@NonNull Context context, String title, String content, String hint, String cancelText, String sureText, int maxLength, EditCallListener editCallListener) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.maxLength = maxLength;
        this.editCallListener = editCallListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView common_edit_title = findViewById(R.id.common_edit_title);
        final EditText common_edit_input = findViewById(R.id.common_edit_input);
        final TextView common_edit_num = findViewById(R.id.common_edit_num);
        TextView common_edit_cancel = findViewById(R.id.common_edit_cancel);
        TextView common_edit_sure = findViewById(R.id.common_edit_sure);
        common_edit_title.setText(title);
        // The length filter also applies to setText, so a starting text longer than maxLength is
        // cut down to it.
        common_edit_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        common_edit_input.setHint(hint);
        // The watcher is added before the starting text is set, so the counter fills at once:
        // "abc" with a cap of 20 shows "3/20". In the other order the counter would stay blank
        // until the first edit.
        common_edit_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                common_edit_num.setText(s.length() + "/" + maxLength);
            }
        });
        common_edit_input.setText(content == null ? "" : content);
        // Puts the cursor after the last character of the starting text.
        common_edit_input.setSelection(common_edit_input.getText().length());
        common_edit_cancel.setText(cancelText);
        common_edit_sure.setText(sureText);
        common_edit_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (editCallListener != null) {
                    editCallListener.cancel();
                }
            }
        });
        common_edit_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so text made only of spaces counts as
                // empty and the popup stays open with a toast.
                String str = common_edit_input.getText().toString().trim();
                if (str.equals("")) {
                    ToastUtil.showCenterConnerBlackToastSmall(mContext, "内容不能为空");
                    return;
                }
                // The popup is dismissed before the listener runs; with a null listener the
                // buttons only close it.
                dismiss();
                if (editCallListener != null) {
                    editCallListener.sure(str);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_common_edit;
    }

    /**
     * Answers from the two buttons. sure always gets text that is not empty and has no leading or
     * trailing spaces.
     */
    public interface EditCallListener {
        void sure(String str);

        void cancel();
    }
}
