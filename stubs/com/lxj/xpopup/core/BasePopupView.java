// Stands in for XPopup's BasePopupView (com.lxj.xpopup): a FrameLayout holding the layout of
// getImplLayoutId(), shown in a Dialog over the current window; no animations.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private boolean created, shown;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /**
     * Nothing in this stub calls getPopupAnimator, so overriding it has no effect, whereas XPopup
     * runs the returned animator on show and dismiss.
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected Drawable getPopupBackground() {
        return null;
    }

    /** Gravity of the popup's window; the subclasses place it. */
    int windowGravity() {
        return Gravity.CENTER;
    }

    /** Places the window (attached popups move it next to their view). */
    void placeWindow(WindowManager.LayoutParams lp) {
    }

    private void create() {
        if (created) return;
        created = true;
        if (getImplLayoutId() != 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            if (getPopupBackground() != null) impl.setBackground(getPopupBackground());
            addView(impl);
        }
        onCreate();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = limit(widthMeasureSpec, getPopupWidth(), getMaxWidth());
        heightMeasureSpec = limit(heightMeasureSpec, getPopupHeight(), getMaxHeight());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int limit(int spec, int exact, int max) {
        if (exact > 0) return MeasureSpec.makeMeasureSpec(exact, MeasureSpec.EXACTLY);
        int size = MeasureSpec.getSize(spec);
        if (max > 0 && (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || size > max))
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return spec;
    }

    public BasePopupView show() {
        if (shown) return this;
        create();
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            dialog.setContentView(this);
            dialog.setCancelable(popupInfo.dismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed()) return true;
                if (popupInfo.dismissOnBackPressed) dismiss();
                return true;
            });
            dialog.setOnDismissListener(d -> afterDismiss());
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = windowGravity();
            lp.width = windowGravity() == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (popupInfo.hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                lp.dimAmount = 0.5f;
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            placeWindow(lp);
            window.setAttributes(lp);
            int soft = popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : 0;
            if (popupInfo.autoOpenSoftInput) soft |= WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
            window.setSoftInputMode(soft);
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow();
        shown = true;
        dialog.show();
        if (popupInfo.autoOpenSoftInput && popupInfo.autoFocusEditText) {
            EditText edit = firstEditText(this);
            if (edit != null) edit.requestFocus();
        }
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
        return this;
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private void afterDismiss() {
        if (!shown) return;
        shown = false;
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        afterDismiss();
    }

    public void dismissWith(Runnable after) {
        dismiss();
        if (after != null) after.run();
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(this::dismiss, delay);
    }

    public void delayDismissWith(long delay, Runnable after) {
        handler.postDelayed(() -> dismissWith(after), delay);
    }

    public boolean isShow() {
        return shown;
    }

    public boolean isDismiss() {
        return !shown;
    }
}
