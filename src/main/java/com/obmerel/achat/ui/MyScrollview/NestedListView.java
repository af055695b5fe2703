/*
 * Sizes a ListView to the summed height of its rows so it can sit inside a scrolling parent.
 * Unless the height spec is EXACTLY, onMeasure builds and measures every row through the adapter
 * and adds divider heights. The view is its own scroll and touch listener; each listener nudges
 * the list by one pixel, in opposite directions, only when the adapter holds more rows than the
 * cap and the stored action is ACTION_MOVE.
 */
package com.obmerel.achat.ui.MyScrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {
    /**
     * Caps the rows that are measured and the adapter size above which the nudges apply.
     */
    private static final int MAXIMUM_LIST_ITEMS_VIEWABLE=100000000;
    private ViewGroup.LayoutParams mParams;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setOnScrollListener(this);
        setOnTouchListener(this);
    }

    /**
     * Starts at -1, which matches no MotionEvent action.
     */
    private int listViewTouchAction = -1;
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (getAdapter() != null && getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE){
            if (listViewTouchAction == MotionEvent.ACTION_MOVE){
                // nudge the list by one pixel while it is being dragged
                scrollBy(0, -1);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED both land here; for example, three 50px rows with a 2px divider
        // give 150 + 3*2 = 156.
        if (heightMode != MeasureSpec.EXACTLY){

            ListAdapter adapter = getAdapter();
            int totalHeight = 0;

            if (adapter == null || adapter.isEmpty()) {
                totalHeight = 0;
            }else{
                for (int i = 0, len = adapter.getCount(); i < len && i < MAXIMUM_LIST_ITEMS_VIEWABLE; i++) {
                    // A null convertView makes the adapter build a new row for each position.
                    View listItem = adapter.getView(i, null, this);
                    if (listItem instanceof ViewGroup) {
                        listItem.setLayoutParams(mParams);
                    }
                    listItem.measure(widthMeasureSpec, heightMeasureSpec);
                    totalHeight += listItem.getMeasuredHeight();
                }
                totalHeight += (getDividerHeight() * Math.min(adapter.getCount(), MAXIMUM_LIST_ITEMS_VIEWABLE));
            }

            // Under AT_MOST the sum is clipped, so 156 against a 120px limit gives 120;
            // UNSPECIFIED keeps the full sum.
            if (heightMode == MeasureSpec.AT_MOST && totalHeight > heightSize){
                if (totalHeight > heightSize) {
                    totalHeight = heightSize;
                }
            }

            heightSize = totalHeight;

        }else{
            heightSize = getMeasuredHeight();
        }

        setMeasuredDimension(getMeasuredWidth(), heightSize);
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets the list's own touch handling still receive the event.
        if(getAdapter() != null && getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE && listViewTouchAction == MotionEvent.ACTION_MOVE){
            scrollBy(0, 1);
        }
        //notify whoever else is listening to the event
        return false;
    }

}
