/*
 * Countdown for a timed send block: each tick rewrites the activity's disablesendTime label, and
 * when time runs out the activity reloads the group status.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.os.CountDownTimer;

import com.obmerel.achat.utils.DateUtils.CountDownTools;

class ChatActivity$29$11 extends CountDownTimer {
    final ChatActivity$29 this$1;

    ChatActivity$29$11(ChatActivity$29 outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.this$1 = outer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // CountDownTools formats the remaining milliseconds, and the result is wrapped in
        // parentheses before it is shown.
        this.this$1.this$0.disablesendTime.setText("(" + CountDownTools.getCountTimeByLong(millisUntilFinished) + ")");
    }

    @Override
    public void onFinish() {
        // The block state is read again from the activity, not assumed to have ended.
        this.this$1.this$0.getGroupStatus();
    }
}
