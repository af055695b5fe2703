/*
 * Builds a bottom sheet entirely in code. builder() must run first, because it creates the views
 * and the Dialog that every setter, addItemShow, show, dismiss and isShowing use. Items are kept
 * in a list and turned into rows only by setSheetItems, which runs from show and from addItemShow
 * and rebuilds every row each time. A row tap dismisses the dialog and then calls that item's
 * listener.
 */
package com.obmerel.achat.ui.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作菜单: an optional title and subtitle, the added items, and the cancel button whose text
 * the constructor takes. A tap on an item closes the sheet and reports the item's 1-based
 * position. addItemShow adds an item to a sheet already shown.
 */
public class SheetDialog {
    private final Context context;
    private final String cancelText;
    /**
     * Null until builder() runs; every method that uses it depends on that call.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtSubTitle;
    private LinearLayout lLayoutContent;
    /**
     * Kept across show calls; rows are rebuilt from it rather than appended, so showing twice does
     * not duplicate them.
     */
    private final List<SheetItem> sheetItemList = new ArrayList<>();
    private final float density;

    public SheetDialog(Context context, String cancelText) {
        this.context = context;
        this.cancelText = cancelText;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public SheetDialog builder() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // A minimum width of the full screen width, so the sheet spans the screen even when the
        // text is short.
        root.setMinimumWidth(dm.widthPixels);

        // Title and subtitle start hidden and appear only when setTitle or setSubTitle gets
        // non-empty text.
        txtTitle = text("", 13, Color.parseColor("#8F8F8F"));
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        txtSubTitle = text("", 13, Color.parseColor("#8F8F8F"));
        txtSubTitle.setVisibility(View.GONE);
        root.addView(txtSubTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // A ScrollView wraps the items, so a long list scrolls while the cancel button stays below
        // it.
        ScrollView scroll = new ScrollView(context);
        lLayoutContent = new LinearLayout(context);
        lLayoutContent.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(lLayoutContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView txtCancel = text(cancelText, 17, Color.parseColor("#2C2F36"));
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; no item listener is called.
                dialog.dismiss();
            }
        });
        // The 8dp gap above cancel shows the grey root background as a separator.
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (52 * density));
        cancelLp.topMargin = (int) (8 * density);
        root.addView(txtCancel, cancelLp);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background removes the dialog's default frame. Together with
            // the bottom gravity and MATCH_PARENT width, this pins the sheet to the bottom edge at
            // full width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Every title, row and cancel button comes from this helper: centred text on white with 12dp
     * padding. The white shows against the grey root wherever a margin leaves a gap.
     */
    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public SheetDialog setTitle(String title) {
        txtTitle.setText(title);
        // An empty or null title hides the view again.
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SheetDialog setSubTitle(String subTitle) {
        txtSubTitle.setText(subTitle);
        txtSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Only records the item; it becomes a row on the next show or addItemShow. A null color falls
     * back to Black, and a null listener is allowed; the sheet then only closes.
     */
    public SheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /** Adds an item to the sheet as it is shown now. */
    public SheetDialog addItemShow(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // Records the item and rebuilds all rows at once, so an open sheet shows the new row
        // immediately.
        addSheetItem(strItem, color, listener);
        setSheetItems();
        return this;
    }

    private void setSheetItems() {
        // Clears the old rows first, because every call rebuilds from the whole list.
        lLayoutContent.removeAllViews();
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Positions are 1-based: the first item reports 1.
            final int index = i + 1;
            final SheetItem sheetItem = sheetItemList.get(i);
            TextView textView = text(sheetItem.name, 17, sheetItem.color == null ? SheetItemColor.Black.color : sheetItem.color.color);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener may open
                    // another dialog without this one still showing.
                    dialog.dismiss();
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (52 * density));
            // A 1px top margin lets the grey background show through as a divider line. The first
            // row gets none unless a title or subtitle is visible above it. Example: with no title
            // and three items the margins are 0, 1 and 1.
            if (i > 0 || txtTitle.getVisibility() == View.VISIBLE || txtSubTitle.getVisibility() == View.VISIBLE) {
                lp.topMargin = 1;
            }
            lLayoutContent.addView(textView, lp);
        }
    }

    public void show() {
        // Rebuilds the rows first, so items added after builder() appear.
        setSheetItems();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue(Color.parseColor("#037BFF")), Red(Color.parseColor("#FD4A2E")), Black(Color.parseColor("#2C2F36"));

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }
}
