/*
 * Configures the image picker for images that must be exactly 8:9. It draws thumbnails with Glide,
 * styles the pages with black backgrounds and a themed accent, and shows tips and progress
 * dialogs. The picker calls interceptItemClick on each tap, and that check rejects any image whose
 * dimensions, ratio or file size fall outside the limits. Camera taps start a photo only while the
 * activity is alive, and cancel and complete clicks return false.
 */
package com.obmerel.achat.utils.PicCropUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXFolderItemView;
import com.ypx.imagepicker.views.wx.WXItemView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.FileUtils.FileSizeUtil;
import com.obmerel.achat.utils.ToastUtil;

import java.util.ArrayList;

public class WapIntroImgPickerPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View imageView, ImageItem imageItem, int size, boolean isGif) {
        // GIFs are loaded with override(size), which fixes both width and height to size. Other
        // images use full ARGB_8888 decoding. The view must be an ImageView, or the cast throws.
        if (isGif) {
            Glide.with(imageView.getContext())
                    .load(imageItem.path)
                    .override(size)
                    .into((ImageView) imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(imageItem.path)
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .into((ImageView) imageView);
        }
    }


    @Override
    public PickerUiConfig getUiConfig(Context context) {

        PickerUiConfig pickerUiConfig = new PickerUiConfig();

        /*基础ui定制*/
        pickerUiConfig.setShowStatusBar(true); //状态栏展示
        pickerUiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"));//状态栏颜色
        pickerUiConfig.setPickerBackgroundColor(Color.BLACK); // picker页面背景色
        pickerUiConfig.setSingleCropBackgroundColor(Color.BLACK); // 独立的剪裁页面背景色
        pickerUiConfig.setPreviewBackgroundColor(Color.BLACK); // 独立的图库预览页面背景色
        pickerUiConfig.setFolderListOpenDirection(2); // 文件夹列表的展开方向
        // Whenever context is non-null, this zero margin is replaced below by 100 dp converted to
        // pixels, so the later call decides the value.
        pickerUiConfig.setFolderListOpenMaxMargin(0); // 文件夹列表展开的最大上边距
        pickerUiConfig.setCropViewBackgroundColor(Color.BLACK); // 图片剪裁View的背景色
        // The same picsel_indicator color also tints the folder indicator below.
        pickerUiConfig.setThemeColor(context.getResources().getColor(R.color.picsel_indicator));
        if (context != null) {
            pickerUiConfig.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context, 100));
        }
        /*定制高级ui*/
        PickerUiProvider pickerUiProvider = new PickerUiProvider() {
            @Override
            public PickerItemView getItemView(Context context) {
                // The cast assumes the default provider builds a WXItemView; any other type throws
                // ClassCastException.
                WXItemView wxItemView = (WXItemView) super.getItemView(context);
                wxItemView.setBackgroundColor(Color.parseColor("#303030"));//选择框背景色
                return wxItemView;
            }

            @Override
            public PickerFolderItemView getFolderItemView(Context context) {

                // Each call builds a new WXFolderItemView and tints its indicator with the theme
                // color.
                WXFolderItemView folderItemView = new WXFolderItemView(context);
                folderItemView.setIndicatorColor(context.getResources().getColor(R.color.picsel_indicator));
                return folderItemView;
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
                return super.getSingleCropControllerView(context);
            }
        };

        pickerUiConfig.setPickerUiProvider(pickerUiProvider);

        return pickerUiConfig;
    }

    @Override
    public void tip(Context context, String tip) {
        // A null context drops the tip silently. Otherwise the toast is shown through the
        // application context.
        if (context == null)
            return;
        //默认使用toast吐司显示提示信息
        Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // For maxCount 9 the text reads 最多选择9个文件.
        tip(context, "最多选择" + maxCount + "个文件");
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum type) {
        // The crop scene shows the cropping text, and every other scene shows the loading text.
        // The dialog is returned so the caller can dismiss it.
        return ProgressDialog.show(activity, null, type == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    /**
     * Rejects the tapped image unless its width is at least 800, its height at least 900, width
     * divided by height equals exactly 0.8888889f, and the file is at most 1024 KB. For example,
     * 800x900 and 1600x1800 both divide to 0.8888889f and pass, while 800x901 gives about 0.8879
     * and fails. A 1025 KB file fails whatever its dimensions. The file size is read from disk on
     * every tap.
     */
    @Override
    public boolean interceptItemClick(Activity context, ImageItem item, ArrayList<ImageItem> selectedList, ArrayList<ImageItem> allList, BaseSelectConfig config, PickerItemAdapter adapter, boolean isAddSelect, IReloadExecutor reloader) {

        // 要求宽高比为8:9、宽至少800、高至少900，且不超过1024KB
        if(!(item.width >= 800
                && item.height >= 900
                && (float) item.width * 1f / (float) item.height == 0.8888889f) || FileSizeUtil.getFileOrFilesSize(item.getPath(),FileSizeUtil.SIZETYPE_KB) > 1024.0){
            // The toast appears only when CommonUtils.isFragmentExist(context) returns true, but
            // the image is rejected either way.
            if (CommonUtils.isFragmentExist(context)) {
                ToastUtil.showCenterConnerBlackToast(context,0,"格式不符，请重新上传");
            }
            // Returning true reports the click as intercepted; false lets it go on as a normal
            // selection.
            return true;
        }

        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity context, ICameraExecutor executor) {
        // A null or destroyed activity returns false without starting the camera. Otherwise
        // takePhoto runs and true reports the click as handled.
        if (context ==null || context.isDestroyed()){
            return false;
        }
        executor.takePhoto();
        return true;
    }

    @Override
    public boolean interceptPickerCancel(Activity context, ArrayList<ImageItem> selectedList) {
        // Cancel is never intercepted, whatever is selected.
        return false;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity context, ArrayList<ImageItem> selectedList, BaseSelectConfig config) {
        // Completion is likewise never intercepted.
        return false;
    }

}
