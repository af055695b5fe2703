// Stands in for XPopup's InputConfirmPopupView (com.lxj.xpopup): a confirm popup with a text field
// (pre-filled with inputContent) whose text goes to the OnInputConfirmListener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final EditText input;
    private OnInputConfirmListener inputListener;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence inputContent,
                                 OnInputConfirmListener listener) {
        super(context, title, content);
        inputListener = listener;
        input = new EditText(context);
        input.setText(inputContent);
        box.addView(input, box.getChildCount() - 1);
    }

    public EditText getEditText() {
        return input;
    }

    @Override
    protected void confirm() {
        if (inputListener != null) inputListener.onConfirm(input.getText().toString());
        if (popupInfo.autoDismiss) dismiss();
    }
}
