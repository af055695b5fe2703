// Stands in for YImagePicker's PickerUiConfig (com.ypx.imagepicker.views): colours and view provider of the
// picker (the stand-in uses the theme, picker background, status bar and provider).
package com.ypx.imagepicker.views;

import android.graphics.Color;

public class PickerUiConfig {
    private boolean showStatusBar = true;
    private int statusBarColor = Color.BLACK, pickerBackgroundColor = Color.BLACK, themeColor = 0xFF09C768;
    /**
     * These five values are stored, but nothing reads them back, so they have no effect here,
     * whereas YImagePicker uses them to style its crop page, preview and folder list.
     */
    private int singleCropBackgroundColor, previewBackgroundColor, folderListOpenDirection, folderListOpenMaxMargin,
            cropViewBackgroundColor;
    private PickerUiProvider pickerUiProvider = new PickerUiProvider();

    public boolean isShowStatusBar() { return showStatusBar; }

    public void setShowStatusBar(boolean b) { showStatusBar = b; }

    public int getStatusBarColor() { return statusBarColor; }

    public void setStatusBarColor(int c) { statusBarColor = c; }

    public int getPickerBackgroundColor() { return pickerBackgroundColor; }

    public void setPickerBackgroundColor(int c) { pickerBackgroundColor = c; }

    public int getThemeColor() { return themeColor; }

    public void setThemeColor(int c) { themeColor = c; }

    public void setSingleCropBackgroundColor(int c) { singleCropBackgroundColor = c; }

    public void setPreviewBackgroundColor(int c) { previewBackgroundColor = c; }

    public void setFolderListOpenDirection(int d) { folderListOpenDirection = d; }

    public void setFolderListOpenMaxMargin(int m) { folderListOpenMaxMargin = m; }

    public void setCropViewBackgroundColor(int c) { cropViewBackgroundColor = c; }

    public PickerUiProvider getPickerUiProvider() { return pickerUiProvider; }

    public void setPickerUiProvider(PickerUiProvider p) { if (p != null) pickerUiProvider = p; }
}
