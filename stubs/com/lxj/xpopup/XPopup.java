// Stands in for XPopup (com.lxj.xpopup): the Builder collects the options, then asCustom/asLoading/
// asConfirm/asInputConfirm/asCenterList hand them to a popup shown in a Dialog.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(Boolean b) { info.dismissOnTouchOutside = b; return this; }

        public Builder dismissOnBackPressed(Boolean b) { info.dismissOnBackPressed = b; return this; }

        public Builder hasShadowBg(Boolean b) { info.hasShadowBg = b; return this; }

        public Builder autoOpenSoftInput(Boolean b) { info.autoOpenSoftInput = b; return this; }

        public Builder moveUpToKeyboard(Boolean b) { info.moveUpToKeyboard = b; return this; }

        public Builder autoFocusEditText(boolean b) { info.autoFocusEditText = b; return this; }

        public Builder autoDismiss(Boolean b) { info.autoDismiss = b; return this; }

        public Builder isCenterHorizontal(boolean b) { info.isCenterHorizontal = b; return this; }

        /**
         * The animation is only stored: BasePopupView in this stub never reads it, so every popup
         * appears and vanishes at once, where XPopup plays the chosen animation.
         */
        public Builder popupAnimation(PopupAnimation a) { info.popupAnimation = a; return this; }

        public Builder popupPosition(PopupPosition p) { info.popupPosition = p; return this; }

        public Builder atView(View v) { info.atView = v; return this; }

        public Builder offsetX(int x) { info.offsetX = x; return this; }

        public Builder offsetY(int y) { info.offsetY = y; return this; }

        public Builder setPopupCallback(XPopupCallback c) { info.xPopupCallback = c; return this; }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirm,
                                          OnCancelListener cancel, boolean isHideCancel) {
            ConfirmPopupView p = new ConfirmPopupView(context, title, content);
            p.setCancelText(cancelText).setConfirmText(confirmText).hideCancelBtn(isHideCancel)
                    .setListener(confirm, cancel);
            return (ConfirmPopupView) asCustom(p);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirm,
                                          OnCancelListener cancel) {
            return asConfirm(title, content, null, null, confirm, cancel, false);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirm) {
            return asConfirm(title, content, null, null, confirm, null, false);
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                                    OnInputConfirmListener listener) {
            return (InputConfirmPopupView) asCustom(new InputConfirmPopupView(context, title, content, inputContent, listener));
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, int[] iconIds,
                                                OnSelectListener listener) {
            return (CenterListPopupView) asCustom(new CenterListPopupView(context, title, data, iconIds, listener));
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return asCenterList(title, data, null, listener);
        }
    }
}
