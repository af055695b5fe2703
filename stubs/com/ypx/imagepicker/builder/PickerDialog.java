// Part of the YImagePicker stand-in (com.ypx.imagepicker): the picker window. Lists the device's media
// (MediaStore) of the configured types in a grid; a tap selects (or, when cropping, picks and crops to the
// ratio); "完成" hands the selection to the listener. The camera cell takes a photo through the platform
// camera app. The presenter's interceptors, tips and progress dialogs are honoured.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

class PickerDialog {
    private final Activity activity;
    private final IPickerPresenter presenter;
    private final BaseSelectConfig config;
    private final OnImagePickCompleteListener listener;
    private final ArrayList<ImageItem> all = new ArrayList<>(), selected = new ArrayList<>();
    private Dialog dialog;
    private PickerItemAdapter adapter;

    PickerDialog(Activity activity, IPickerPresenter presenter, BaseSelectConfig config, OnImagePickCompleteListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.config = config;
        this.listener = listener;
    }

    void show() {
        PickerUiConfig ui = presenter.getUiConfig(activity);
        DialogInterface progress = presenter.showProgressDialog(activity, ProgressSceneEnum.loadMediaItem);
        if (config.selectMode != 2) load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (config.selectMode != 1 && !config.crop) load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        if (progress != null) progress.dismiss();
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ui.getPickerBackgroundColor());
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView back = bar(bar, "返回", Color.WHITE, pad);
        TextView title = bar(bar, "图片和视频", Color.WHITE, pad);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        title.setGravity(Gravity.CENTER);
        TextView done = bar(bar, "完成", ui.getThemeColor(), pad);
        done.setVisibility(config.crop ? android.view.View.GONE : android.view.View.VISIBLE);
        root.addView(bar);
        RecyclerView grid = new RecyclerView(activity);
        int columns = Math.max(1, config.columnCount);
        grid.setLayoutManager(new GridLayoutManager(activity, columns));
        int cell = activity.getResources().getDisplayMetrics().widthPixels / columns;
        adapter = new PickerItemAdapter(all, selected, presenter, ui, config.showCamera, cell, new PickerItemAdapter.OnCellClick() {
            @Override
            public void onCamera() {
                if (!presenter.interceptCameraClick(activity, () -> CameraFragment.take(activity, PickerDialog.this::onPhoto))) {
                    CameraFragment.take(activity, PickerDialog.this::onPhoto);
                }
            }

            @Override
            public void onItem(ImageItem item) {
                click(item);
            }
        });
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        back.setOnClickListener(v -> cancel());
        done.setOnClickListener(v -> {
            if (selected.isEmpty() || presenter.interceptPickerCompleteClick(activity, selected, config)) return;
            finish(new ArrayList<>(selected));
        });
        dialog.setOnCancelListener(d -> presenter.interceptPickerCancel(activity, selected));
        dialog.setContentView(root);
        if (ui.isShowStatusBar()) dialog.getWindow().setStatusBarColor(ui.getStatusBarColor());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    private TextView bar(LinearLayout bar, String text, int color, int pad) {
        TextView t = new TextView(activity);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(16);
        t.setPadding(pad, pad, pad, pad);
        bar.addView(t);
        return t;
    }

    private void load(Uri uri) {
        String[] cols = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION};
        try (Cursor c = activity.getContentResolver().query(uri, cols, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (c == null) return;
            while (c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.id = c.getLong(0);
                item.path = c.getString(1);
                item.mimeType = c.getString(2);
                item.width = c.getInt(3);
                item.height = c.getInt(4);
                item.duration = c.getLong(5);
                if (item.path != null && accepted(item)) all.add(item);
            }
        }
    }

    private boolean accepted(ImageItem item) {
        boolean in = false;
        for (MimeType t : config.mimeTypes) in |= t.toString().equals(item.mimeType);
        for (MimeType t : config.filterMimeTypes) in &= !t.toString().equals(item.mimeType);
        return in && (!item.isVideo() || item.duration <= config.maxVideoDuration);
    }

    private void click(ImageItem item) {
        boolean adding = !selected.contains(item);
        if (presenter.interceptItemClick(activity, item, selected, all, config, adapter, adding, adapter::notifyDataSetChanged)) return;
        // In crop mode a tap returns at once with a centred cut, with no crop page where the user
        // can move or resize the frame as in YImagePicker.
        if (config.crop) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(crop(item));
            finish(one);
            return;
        }
        if (!adding) {
            selected.remove(item);
        } else if (selected.size() >= config.maxCount) {
            presenter.overMaxCountTip(activity, config.maxCount);
            return;
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void onPhoto(ImageItem item) {
        if (item == null) return;
        all.add(0, item);
        if (config.crop) {
            click(item);
        } else {
            if (selected.size() < config.maxCount) selected.add(item);
            adapter.notifyDataSetChanged();
        }
    }

    /** Cuts the middle of the image to the crop ratio and saves it; GIFs keep their file. */
    private ImageItem crop(ImageItem item) {
        item.setCropUrl(item.path);
        if (item.isGif() || config.cropRatioX <= 0 || config.cropRatioY <= 0) return item;
        DialogInterface progress = presenter.showProgressDialog(activity, ProgressSceneEnum.crop);
        Bitmap src = BitmapFactory.decodeFile(item.path);
        if (src != null) {
            int w = src.getWidth(), h = src.getHeight();
            // For a 4000x3000 photo at ratio 1:1, cw = min(4000, 3000) = 3000 and ch = min(3000,
            // 3000) = 3000, so the cut starts at x = 500, y = 0.
            int cw = Math.min(w, h * config.cropRatioX / config.cropRatioY);
            int ch = Math.min(h, cw * config.cropRatioY / config.cropRatioX);
            Bitmap out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
            File file = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
                item.setCropUrl(file.getAbsolutePath());
            } catch (IOException e) {
                presenter.tip(activity, "图片剪裁失败");
            }
        }
        if (progress != null) progress.dismiss();
        return item;
    }

    /** Saves the video's first frame and gives its file uri. */
    private String frame(ImageItem item) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(item.path);
            Bitmap bmp = r.getFrameAtTime(0);
            if (bmp == null) return null;
            File file = new File(activity.getCacheDir(), "frame_" + item.id + ".jpg");
            try (FileOutputStream os = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, os);
            }
            return Uri.fromFile(file).toString();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            try {
                r.release();
            } catch (IOException e) {
                // nothing to free
            }
        }
    }

    private void cancel() {
        if (presenter.interceptPickerCancel(activity, selected)) return;
        dialog.dismiss();
    }

    private void finish(ArrayList<ImageItem> items) {
        for (ImageItem item : items) if (item.isVideo()) item.setVideoImageUri(frame(item));
        dialog.dismiss();
        listener.onImagePickComplete(items);
    }

    /** Headless fragment that runs the camera app and reads back the photo it stored. */
    public static class CameraFragment extends Fragment {
        interface Result {
            void onPhoto(ImageItem item);
        }

        private Result result;
        private Uri output;

        static void take(Activity activity, Result result) {
            FragmentManager fm = activity.getFragmentManager();
            CameraFragment f = new CameraFragment();
            f.result = result;
            fm.beginTransaction().add(f, "picker_camera").commitAllowingStateLoss();
            fm.executePendingTransactions();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            f.output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, f.output);
            f.startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ImageItem item = null;
            if (resultCode == Activity.RESULT_OK && output != null) {
                try (Cursor c = getActivity().getContentResolver().query(output,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    if (c != null && c.moveToFirst()) {
                        item = new ImageItem();
                        item.path = c.getString(0);
                        item.mimeType = "image/jpeg";
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(item.path, o);
                        item.width = o.outWidth;
                        item.height = o.outHeight;
                    }
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (result != null) result.onPhoto(item);
        }
    }
}
