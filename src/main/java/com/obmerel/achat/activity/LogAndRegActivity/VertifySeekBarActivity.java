/*
 * Shows a slide captcha as a translucent screen over one of three pictures chosen at random.
 * Passing it shows a toast, posts a VertifySuccess event for whichever screen is listening and
 * closes. Each failure shows the failure count and resets the puzzle, and reaching the failure
 * limit only shows a toast. Closing, by success or by the cancel view, skips the exit animation.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luozm.captcha.Captcha;
import com.obmerel.achat.R;
import com.obmerel.achat.event.VertifySuccess;

import org.greenrobot.eventbus.EventBus;

public class VertifySeekBarActivity extends AppCompatActivity {

    @BindView(R.id.captCha)
    Captcha captCha;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_vertify_seekbar);
        ButterKnife.bind(this);
        int[] pictures = {R.drawable.pic_achats, R.drawable.pic_couple, R.drawable.pic_hands};
        // Math.random() lies in [0, 1), so the cast gives 0, 1 or 2 and the index stays within the
        // three pictures; 0.7 gives 2.1, which becomes 2.
        final int index = (int) (Math.random() * 3.0d);
        captCha.setBitmap(pictures[index]);
        // The cancel view is only wired when the captcha provides one.
        if (captCha.getCancelView() != null) {
            captCha.getCancelView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    VertifySeekBarActivity.this.finish();
                }
            });
        }
        captCha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                Toast.makeText(VertifySeekBarActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new VertifySuccess());
                VertifySeekBarActivity.this.finish();
                return "验证通过";
            }
            @Override
            public String onFailed(int failCount) {
                Toast.makeText(VertifySeekBarActivity.this, "验证失败,失败次数" + failCount, Toast.LENGTH_SHORT).show();
                // Resetting right after a failure puts up a fresh slider for the next try.
                VertifySeekBarActivity.this.captCha.reset(true);
                return "验证失败";
            }
            @Override
            public String onMaxFailed() {
                // Leaves the screen open; the user can still close it with the cancel view.
                Toast.makeText(VertifySeekBarActivity.this, "验证超过次数", Toast.LENGTH_SHORT).show();
                return "验证超过次数";
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
