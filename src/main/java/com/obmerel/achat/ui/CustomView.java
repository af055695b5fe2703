/*
 * Holds one four-character code picked from a fixed alphabet and draws it over a light grey
 * background. Each redraw picks fresh colours and noise lines, but only a tap changes the code
 * itself.
 */
package com.obmerel.achat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码: draws a random four-character code with a few noise lines; a tap draws a new one.
 * getCode() is what the typed code is compared with.
 */
public class CustomView extends View {
    /**
     * 56 characters: the digits plus the letters without i, l and o in either case.
     */
    private static final String CHARS = "0123456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        code = createCode();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                code = createCode();
                invalidate();
            }
        });
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public String getCode() {
        return code;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.parseColor("#F2F2F2"));
        paint.setTextSize(h * 0.6f);
        // The width is cut into five equal steps and the glyphs start at half-step offsets, so a
        // 200 px wide view places them at 20, 60, 100 and 140.
        float step = w / (code.length() + 1f);
        for (int i = 0; i < code.length(); i++) {
            // Colour channels stay below 150, which keeps the text darker than the grey
            // background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), h * 0.7f, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            // nextInt(w + 1) gives 0 to w inclusive, so line ends may touch the edges, and a zero
            // size still works because nextInt(1) is allowed.
            canvas.drawLine(random.nextInt(w + 1), random.nextInt(h + 1), random.nextInt(w + 1), random.nextInt(h + 1), paint);
        }
    }
}
