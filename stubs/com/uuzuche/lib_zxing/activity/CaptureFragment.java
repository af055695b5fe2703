// Stands in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing.activity): the camera preview (platform
// android.hardware.Camera) under the layout given by CodeUtils.setFragmentArgs; preview frames are read
// with zxing core until a QR code is found, which goes to the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private Camera camera;
    private SurfaceHolder holder;
    private volatile boolean decoding, found;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        SurfaceView preview = new SurfaceView(inflater.getContext());
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, 0) : 0;
        if (layoutId != 0) root.addView(inflater.inflate(layoutId, root, false));
        preview.getHolder().addCallback(this);
        return root;
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        holder = null;
        closeCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (holder != null) openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeCamera();
    }

    private void openCamera() {
        if (camera != null || holder == null) return;
        try {
            camera = Camera.open();
            if (camera == null) return;
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this::onFrame);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void onFrame(byte[] data, Camera cam) {
        if (decoding || found || data == null || analyzeCallback == null) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        new Thread(() -> {
            String text = CodeUtils.decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                    size.width, size.height, false));
            decoding = false;
            if (text == null || found) return;
            found = true;
            // Passes null where lib_zxing hands over a bitmap of the scanned barcode, so a
            // callback here never gets an image.
            main.post(() -> analyzeCallback.onAnalyzeSuccess(null, text));
        }).start();
    }
}
