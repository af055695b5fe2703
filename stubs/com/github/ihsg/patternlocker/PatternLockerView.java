// Stands in for PatternLocker's PatternLockerView (com.github.ihsg.patternlocker): only the view type is
// named (by SpalshLockActivity_ViewBinding); it draws the 3x3 dots of the pattern grid.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PatternLockerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 3f, ch = getHeight() / 3f, r = Math.min(cw, ch) / 6f;
        for (int i = 0; i < 9; i++) canvas.drawCircle(cw * (i % 3 + 0.5f), ch * (i / 3 + 0.5f), r, paint);
    }
}
