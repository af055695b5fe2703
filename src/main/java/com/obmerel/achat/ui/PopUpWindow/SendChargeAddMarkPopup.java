/*
 * Shows a centred XPopup dialog for editing a short remark, pre-filled with the text passed to the
 * constructor. onCreate wires the input and the two buttons. The confirm button's colour tracks
 * whether the input is empty. Confirming checks the length, then either shows a toast or dismisses
 * and hands the text to the listener.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;

public class SendChargeAddMarkPopup extends CenterPopupView {

    private Context mContext;
    /**
     * Initial remark written into the input when the popup is created; the constructor overwrites
     * this default.
     */
    private String addMark = "";

    private AddMaarkBtnListener addMaarkBtnListener;

    public SendChargeAddMarkPopup(Context context, String addMark, AddMaarkBtnListener addMaarkBtnListener) {
        super(context);
        this.mContext = context;
        this.addMark = addMark;
        this.addMaarkBtnListener = addMaarkBtnListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText sendprofile_reply = (EditText) findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = (TextView) findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = (TextView) findViewById(R.id.sendprofile_sure);
        sendprofile_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        /*初始化*/
        sendprofile_reply.setText(addMark);
        // A pre-filled remark gets the highlight colour at once; otherwise the layout's own colour
        // stays until the first edit.
        if (!sendprofile_reply.getText().toString().equals("")) {
            sendprofile_sure.setTextColor(Color.parseColor("#3F71E7"));
        }
        sendprofile_reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The colour is only a hint and does not disable the button, so an empty remark
                // can still be confirmed.
                if (s.toString().length() > 0) {
                    sendprofile_sure.setTextColor(Color.parseColor("#3F71E7"));
                } else {
                    sendprofile_sure.setTextColor(Color.parseColor("#aaaaaa"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendprofile_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length counts Java chars, so 10 is accepted while 11 shows a toast and leaves
                // the popup open for editing.
                if (sendprofile_reply.getText().toString().length() > 10) {
                    CommonUtils.comToast(mContext, "长度不能大于10个字符哦");
                } else {
                    // The listener check lets the popup work without a callback, just closing on
                    // confirm.
                    dismiss();
                    if (addMaarkBtnListener != null)
                        addMaarkBtnListener.sure(sendprofile_reply.getText().toString());
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain the three ids looked up in onCreate, since their views are used
        // without null checks.
        return R.layout.dialog_sendcharge;
    }


    public interface AddMaarkBtnListener {
        void sure(String content);

        void cancel();
    }
}
