/*
 * Draws a circular progress indicator as a ring outline with a pie-shaped fill that grows
 * clockwise from 12 o'clock in proportion to progress over max. The constructors create the two
 * paints first and then read the XML attributes, passing each value through its public setter so
 * that XML and code follow the same validation. onSizeChanged derives the radius from the padded
 * size, onMeasure falls back to a 100dp square for wrap_content, and onDraw paints the ring and
 * then the wedge. Each setter stores the value and requests a redraw through postInvalidate.
 */
package com.obmerel.achat.ui.ProgressBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.obmerel.achat.R;

public class CircleProgressBar extends View {
    //画笔
    private Paint mStrokePaint;
    private Paint mProgressPaint;

    /**
     * Half of the smaller padded side; set in onSizeChanged and read by both drawing steps in
     * onDraw.
     */
    private float mRadius;

    private float mBorderWidth;
    private int mDefaultBorderWidth;
    private int mBorderColor;

    private int mProgressColor;

    /**
     * Gap in pixels between the inner edge of the ring and the progress wedge.
     */
    private float mMargin;
    private int mDefaultMargin;

    private int mMax;//最大进度值
    private int mProgress;//当前进度

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before initAttrs, because the setters called there write to both paints and
        // would fail on null ones.
        initPaint();
        initAttrs(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // Values are read by raw index into the styleable array: 0 border color, 1 border width, 2
        // margin, 3 max, 4 progress and 5 progress color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        mBorderColor = typedArray.getColor(0, Color.WHITE);
        setBorderColor(mBorderColor);

        mDefaultBorderWidth = dp2px(context, 1);
        mBorderWidth = typedArray.getDimension(1, mDefaultBorderWidth);
        setBorderWidth(mBorderWidth);

        mProgressColor = typedArray.getColor(5, Color.WHITE);
        setProgressColor(mProgressColor);

        mDefaultMargin = dp2px(context, 2);
        mMargin = typedArray.getDimension(2, mDefaultMargin);
        setMargin(mMargin);

        // Max is set before progress, so setProgress can clamp against the XML max.
        mMax = typedArray.getInt(3, 100);
        setMax(mMax);

        mProgress = typedArray.getInt(4, 0);
        setProgress(mProgress);
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // At this point mBorderWidth is still 0; setBorderWidth replaces it once the attributes
        // are read.
        mStrokePaint.setStrokeWidth(mBorderWidth);
        mStrokePaint.setColor(mBorderColor);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setColor(mProgressColor);
    }

    //计算半径

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 200x150 px with 10 px padding on every side gives min(180, 130) / 2 = 65 px.
        mRadius = Math.min(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom()) * 1f / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // When neither dimension is AT_MOST, none of the branches below runs and the measurement
        // from this call stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 100dp converted to pixels, used for whichever side is wrap_content.
        int defaultSize = dp2px(getContext(), 100);

        /**
         * 宽高为 AT_MOST（wrap_content），设置为默认值
         */
        if (measureWidthMode == MeasureSpec.AT_MOST &&
                measureHeightMode == MeasureSpec.AT_MOST){

            setMeasuredDimension(defaultSize, defaultSize);
        } else if (measureWidthMode == MeasureSpec.AT_MOST /* w is AT_MOST, set default value */) {

            setMeasuredDimension(defaultSize, measureHeight);
        } else if (measureHeightMode == MeasureSpec.AT_MOST /* h is AT_MOST, set default value */) {

            setMeasuredDimension(measureWidth, defaultSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //清除画布
        canvas.drawColor(Color.TRANSPARENT);
        // Moves the origin to the padded top-left so the circle's centre is at (mRadius, mRadius).
        canvas.translate(getPaddingLeft(), getPaddingTop());
        //绘制边框与背景
        canvas.drawCircle(mRadius, mRadius, mRadius - mBorderWidth * 1f / 2, mStrokePaint);
        //绘制当前进度

        if (mProgress < 0 || mMax <= 0 || mProgress > mMax) {//进度不符合要求
            return;
        }

        // Example: progress 25 of max 100 gives 0.25, a 90-degree sweep from -90 (top) to the 3
        // o'clock position.
        float targetProgress = mProgress * 1f / mMax;
        //android 5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The oval is inset by border plus margin on every side; with radius 50, border 3 and
            // margin 6 it spans 9 to 91. Passing true for useCenter draws a filled wedge, not an
            // arc line.
            canvas.drawArc(mBorderWidth + mMargin, mBorderWidth + mMargin,
                    mRadius * 2 - mBorderWidth - mMargin,
                    mRadius * 2 - mBorderWidth - mMargin,
                    -90, 360 * targetProgress,
                    true, mProgressPaint);
        }
    }

    //设置边框颜色
    public void setBorderColor(@ColorInt int color) {
        mStrokePaint.setColor(color);
        postInvalidate();
    }

    public void setBorderWidth(float borderWidth) {
        mBorderWidth = borderWidth;

        // Negative widths fall back to the 1dp default, while 0 is accepted as given.
        if (mBorderWidth < 0) {
            mBorderWidth = mDefaultBorderWidth;
        }

        mStrokePaint.setStrokeWidth(mBorderWidth);
        postInvalidate();
    }

    public void setProgressColor(@ColorInt int color) {
        mProgressPaint.setColor(color);
        postInvalidate();
    }

    public void setMargin(float margin) {
        mMargin = margin;
        if (mMargin < 0) {
            mMargin = mDefaultMargin;
        }

        postInvalidate();
    }


    public synchronized void setMax(int max) {
        mMax = max;

        // A max of 0 or less is still stored but triggers no redraw.
        if (mMax > 0) {
            postInvalidate();
        }
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setProgress(int progress) {
        mProgress = progress;

        // A negative value is stored without a redraw, and onDraw then skips the wedge.
        if (mProgress < 0) {
            return;
        }

        // Values above max are clamped, so 150 with max 100 becomes 100.
        if (mProgress > mMax) {
            mProgress = mMax;
            postInvalidate();
            return;
        }

        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    /**
     * dp 2 px
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 1dp at density 2.75 gives
        // (int) 3.25 = 3.
        return (int) (dp * scale + 0.5f);
    }
}
