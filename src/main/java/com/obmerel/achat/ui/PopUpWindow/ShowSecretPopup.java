/*
 * Centered consent dialog whose sentence holds two tappable titles, each opening CommonWebActivity
 * with a page address in the "url" extra. Declining closes the dialog and, when AppManager reports
 * a current activity, sends the task to the back and finishes all tracked activities. Accepting
 * reports a granted policy result to MobSDK and stores "isshow_secret" as "1" in preferences. It
 * then closes the dialog and posts a JustifyPermissionEvent on the default EventBus.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.JustifyPermissionEvent;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class ShowSecretPopup extends CenterPopupView {
    private Context mContext;
    public ShowSecretPopup(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView dealfirst = (TextView)findViewById(R.id.deal_first);
        ImageView dealno = (ImageView)findViewById(R.id.deal_no);
        ImageView dealyes = (ImageView)findViewById(R.id.deal_yes);
        // The span offsets below count characters of this exact text. The first bracketed title
        // fills indices 20 to 25 and the second fills 27 to 32, and since end indices are
        // exclusive, 20–26 and 27–33 cover them exactly. Any change to the wording must move these
        // numbers with it.
        SpannableString spannableString = new SpannableString("为了帮你更好的使用阿聊，请充分阅读并理解《用户协议》和《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", "http://app.example/registeragreement.html"));
            }
            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
                // Colours each link with R.color.secret_tip and removes the default underline
                // after the base styling is applied.
                ds.setColor(mContext.getResources().getColor(R.color.secret_tip));
                ds.setUnderlineText(false);
            }
        }, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", "http://app.example/privacy-protection.html"));
            }
            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.secret_tip));
                ds.setUnderlineText(false);
            }
        }, 27, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        dealfirst.setMovementMethod(LinkMovementMethod.getInstance());
        dealfirst.setText(spannableString);
        
        dealno.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Guarded because currentActivity can be null; in that case declining only
                // dismisses the dialog.
                if (AppManager.AppManager.currentActivity() != null) {
                    AppManager.AppManager.currentActivity().moveTaskToBack(true);
                    AppManager.AppManager.finishAllActivity();
                }
            }
        });
        
        dealyes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //更改mob隐私合规状态
                MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                    @Override
                    public void onComplete(Void data) {
                    }
                    
                    @Override
                    public void onFailure(Throwable throwable) {                 
                    }
                });
                // The flag is saved through the current activity's context and only when one
                // exists; with none, acceptance is not stored.
                if (AppManager.AppManager.currentActivity() != null) {
                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "isshow_secret", "1");
                }
                dismiss();
                // Posted after the flag is written and the dialog dismissed, so anything reacting
                // to the event can already read the stored acceptance.
                EventBus.getDefault().post(new JustifyPermissionEvent());
            }
        });
    }
    
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_secret_tip;
    }
}
