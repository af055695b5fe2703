/*
 * Shows a centred slider-puzzle check built on the Captcha view, using one of three bundled
 * pictures picked at random each time the popup is created. Results go out through
 * VertifyCallBack: a pass reports success() and closes the popup one second later, a miss reports
 * fail() with the running count and resets the puzzle, and reaching the attempt limit reports
 * limit() and closes at once. The cancel view, when the Captcha view provides one, closes the
 * popup without any callback.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.luozm.captcha.Captcha;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.LogUtils.LogUtil;

import java.text.DecimalFormat;

public class VertifySeeBarPopup extends CenterPopupView {

    private Context mContext;
    private VertifyCallBack vertifyCallBack;

    public VertifySeeBarPopup(Context context, VertifyCallBack vertifyCallBack) {
        super(context);
        this.mContext = context;
        this.vertifyCallBack = vertifyCallBack;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_vertifyseebar;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Captcha captCha = findViewById(R.id.captCha);
        int[] srcs = {R.drawable.pic_achats, R.drawable.pic_couple, R.drawable.pic_hands};
        // Math.random() is in [0, 1), so the cast truncates to 0, 1 or 2; for example 0.7 × 3 =
        // 2.1 gives index 2.
        int random = (int) (Math.random() * srcs.length);
        captCha.setBitmap(srcs[random]);
        if (captCha.getCancelView() != null) {
            captCha.getCancelView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        captCha.setCaptchaListener(new Captcha.CaptchaListener() {
            public String onAccess(long time) {

                // success() and dismiss() run one second after this method returns, not inside it,
                // so the callback fires only after the pass text has been handed back to the
                // Captcha view.
                captCha.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(vertifyCallBack!=null){
                            vertifyCallBack.success();
                        }
                        dismiss();
                    }
                }, 1000);
                // Elapsed time is shown in seconds with one decimal; for example, time 3460 gives
                // 3.46, formatted as 3.5.
                return division(time, 1000) + "s完成拼合,通过验证!";
            }

            public String onFailed(int failCount) {
                LogUtil.showLog("capture onFailed:" + failCount);
                if(vertifyCallBack!=null){
                    vertifyCallBack.fail(failCount);
                }
                captCha.movePictureStart();
                return "验证失败";
            }

            public String onMaxFailed() {
                if(vertifyCallBack!=null){
                    vertifyCallBack.limit();
                }
                dismiss();
                return "验证超过次数";
            }
        });

    }
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
    public interface VertifyCallBack{
        /**
         * 验证超过次数
         */
        void limit();
        /**
         * 验证成功
         */
        void success();
        /**
         * 验证失败
         */
        void fail(int count);
    }


    public String division(long total, long divisor) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(total / (float) divisor);
    }
}
