/*
 * Builds a long shareable picture off-screen and hands the saved file's path to a Listener. A QR
 * card layout is inflated and measured without being attached to any window. On a worker thread,
 * that card is drawn at the top of a white, screen-wide canvas, with a column of rounded-corner
 * images fetched through Glide stacked below it. The result is saved, then recompressed to a JPEG
 * whose maximum width depends on the picture's aspect ratio. Callers construct the view, call
 * setData and then startDraw. Image heights are worked out with the same formula for the canvas
 * size and for each image's top, so the two must change together.
 */
package com.obmerel.achat.utils.DrawLongPicUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nanchen.compresshelper.CompressHelper;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.Info;
import com.obmerel.achat.common.AppManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class DrawLongPictureGroupUtil extends LinearLayout {
    private final String TAG = "33";
    private Info shareInfo;
    private int maxSingleImageRatio = 3; // 单图模式下，最大高宽比，大于这个比例，按这个比例生成缩略图
    /**
     * heightContent and heightBottom are never assigned in this class, so they stay 0; widthTop
     * and heightTop come from measuring the card in initView.
     */
    private int widthTop = 0, heightTop = 0, widthContent = 0, heightContent = 0, widthBottom = 0, heightBottom = 0,
            picMargin, longPictureWidth, finalCompressLongPictureWidth;

    private View rootView;
    private Context context;
    private SharedPreferences sp;

    private LinearLayout llTopView;


    private ImageView qrcode_avatar,qr_code;
    private TextView qrcode_name;
    private ImageView qrcode_sex;
    private TextView qrcode_num;

    /**
     * Filled on the worker thread with each URL mapped to itself; every size and bitmap lookup
     * reads its path from here, keyed by entries of imageUrlList.
     */
    private LinkedHashMap<String, String> localImagePathMap; // 存放本地图片地址

    private Listener listener;


    private List<String> imageUrlList;
    /**
     * Passed straight to Glide's load, so it may be any model Glide accepts; it stays null in the
     * constructors that do not take it.
     */
    private Object qrCode=null;
    private String qrAvatar="",qrName="";
    public DrawLongPictureGroupUtil(Context context) {
        super(context);
        init(context);
    }

    public DrawLongPictureGroupUtil(Context context,Object bitmap,String avatar,String name) {
        // These fields are set before init because initView reads them to load the avatar and QR
        // image and to set the name.
        super(context);
        qrCode=bitmap;
        qrAvatar=avatar;
        qrName=name;
        init(context);
    }

    public DrawLongPictureGroupUtil(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawLongPictureGroupUtil(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void removeListener() {
        listener = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        this.context = context;

        sp = context.getApplicationContext().getSharedPreferences("33", Context.MODE_PRIVATE);
        // The screen width is both the canvas width and the basis for image width: on a 1080 px
        // screen with 40 px margins, each image is drawn 1000 px wide.
        longPictureWidth = PhoneUtil.getPhoneWid(context);
        picMargin = 40;


        // The layout is inflated with attachToRoot false, so it is never added to this view; it is
        // measured and drawn by hand.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_draw_canvas_group, this, false);

        initView();

    }

    private void initView() {
        llTopView = rootView.findViewById(R.id.llTopView);

        qrcode_avatar=rootView.findViewById(R.id.qrcode_avatar);
        qrcode_name=rootView.findViewById(R.id.qrcode_name);
        qrcode_sex=rootView.findViewById(R.id.qrcode_sex);
        qrcode_num=rootView.findViewById(R.id.qrcode_num);
        qr_code=rootView.findViewById(R.id.qr_code);
        // The Glide loads are posted to the UI thread, and the name is set, only when an activity
        // is current; otherwise the card keeps empty views.
        if(AppManager.AppManager.currentActivity()!=null){
            AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(qrAvatar).apply(RequestOptions.circleCropTransform()).into(qrcode_avatar);
                    Glide.with(context).load(qrCode).into(qr_code);
                }
            });
        qrcode_name.setText(qrName);
        }

        // heightTop is fixed here and later sizes the canvas and offsets every image.
        layoutView(llTopView);

        widthTop = llTopView.getMeasuredWidth();
        heightTop = llTopView.getMeasuredHeight();
    }

    /**
     * Gives an unattached view a size. Width is pinned to the screen width; height is AT_MOST a
     * very large value, so the view reports its full content height. It is then laid out at that
     * measured size so draw(Canvas) has bounds.
     */
    private void layoutView(View view) {
        int width = PhoneUtil.getPhoneWid(context);
        int height = PhoneUtil.getPhoneHei(context);
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Must run before startDraw, because the worker thread reads imageUrlList and
     * localImagePathMap. A null image list becomes empty, which gives a picture holding only the
     * card. Calling it again clears the old paths.
     */
    public void setData(Info shareInfo) {
        this.shareInfo = shareInfo;

        imageUrlList = this.shareInfo.getImageList();
        if(imageUrlList ==null){
            imageUrlList = new ArrayList<>();
        }


        if (localImagePathMap != null) {
            localImagePathMap.clear();
        } else {
            localImagePathMap = new LinkedHashMap<>();
        }


    }

    public void startDraw() {
        downloadAllImage();
    }

    // waits briefly, then uses each image url as its own path and draws
    private void downloadAllImage() {
        // Runs on a new thread because draw ends in blocking Glide get() calls and file writes.
        // The 3000 ms sleep comes before any drawing, and the listener is later called from this
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < imageUrlList.size(); i++) {
                    localImagePathMap.put(imageUrlList.get(i), imageUrlList.get(i));
                }


                draw();

            }
        }).start();


    }

    // render the layout into a bitmap scaled to the long picture width
    private Bitmap getLinearLayoutBitmap(LinearLayout ll, int width, int height) {
        // The card is drawn at its measured size; widthTop already equals the screen width, so the
        // resize normally keeps that size.
        Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        ll.draw(canvas);
        return ImageUtil.resizeImage(bgBitmap, longPictureWidth, height);
    }

    /**
     * get All image height, image width is fixed will longPictureWidth - picMargin * 2,
     * The image height needs to be calculated
     */
    private int getAllImageHeight() {
        int allImageHeight = 0;
        for (int i = 0; i < imageUrlList.size(); i++) {
            int[] widthHeight = ImageUtil.getWidthHeight(localImagePathMap.get(imageUrlList.get(i)));
            int oriW = widthHeight[0];
            int oriH = widthHeight[1];
            widthHeight[0] = longPictureWidth - picMargin * 2;
            // The image is scaled to the fixed width, keeping its aspect: at width 1000, a
            // 2000×3000 image becomes 1500 tall.
            widthHeight[1] = widthHeight[0] * oriH / oriW;

            // The ratio uses whole-number division: a 1000×4200 image gives 4, which is above 3,
            // so its height is clamped to 3000; a 1000×3900 image gives 3 and keeps 3900.
            if (oriH / oriW > maxSingleImageRatio) {
                widthHeight[1] = widthHeight[0] * maxSingleImageRatio;
                Log.d(TAG, "getAllImageHeight w h > maxSingleImageRatio = " + Arrays.toString(widthHeight));
            }


            allImageHeight += widthHeight[1];
        }
        // A 6 dp gap is added per image, and draw uses the same gap when it places images.
        allImageHeight += PhoneUtil.dp2px(context, 6) * imageUrlList.size();

        Log.d(TAG, "---getAllImageHeight = " + allImageHeight);

        return allImageHeight;
    }

    private Bitmap getSingleBitmap(String path) {
        int[] widthHeight = ImageUtil.getWidthHeight(path);
        int w = widthHeight[0];
        int h = widthHeight[1];
        widthHeight[0] = longPictureWidth - picMargin * 2;
        widthHeight[1] = widthHeight[0] * h / w;

        Bitmap bitmap = null;
        try {
            // This clamp matches the height sums, so the fetched bitmap fits the slot reserved for
            // it; centerCrop fills exactly that size, keeping the middle of tall images.
            if (h / w > maxSingleImageRatio) {
                widthHeight[1] = widthHeight[0] * maxSingleImageRatio;
                Log.d(TAG, "getSingleBitmap w h > maxSingleImageRatio = " + Arrays.toString(widthHeight));
            }

            // get() blocks until Glide delivers, so this must stay off the main thread. On any
            // failure, bitmap stays null and the image is skipped while its space stays reserved.
            bitmap = Glide.with(context).asBitmap().load(path).centerCrop().into(widthHeight[0], widthHeight[1]).get();
            Log.d(TAG, "getSingleBitmap glide bitmap w h = " + bitmap.getWidth() + " , " + bitmap.getHeight());

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Paints an opaque rounded rectangle as a mask, then draws the source with SRC_IN so pixels
     * survive only inside it. The corners become transparent and show the white canvas beneath. A
     * null input gives null; if an Exception is thrown, the square original is returned.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {

        if (bitmap == null) {
            return null;
        }


        try {

            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()));

            paint.setAntiAlias(true);
            paint.setDither(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
            Log.d(TAG, "getRoundedCornerBitmap w h = " + output.getWidth() + " × " + output.getHeight());

            return output;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * get image height with index
     */
    private int getAllTopHeightWithIndex(int index, int topHeight) {
        // Returns topHeight plus the scaled heights of images 0 to index, plus 6 dp for each of
        // them. draw passes i-1 to find image i's top. A negative index returns topHeight
        // unchanged.
        if (index < 0) {
            Log.d(TAG, "---getAllTopHeightWithIndex = " + topHeight);
            return topHeight;
        }
        int allImageHeight = 0;
        for (int i = 0; i < index + 1; i++) {
            int[] widthHeight = ImageUtil.getWidthHeight(localImagePathMap.get(imageUrlList.get(i)));
            int oriW = widthHeight[0];
            int oriH = widthHeight[1];
            widthHeight[0] = longPictureWidth - picMargin * 2;
            widthHeight[1] = widthHeight[0] * oriH / oriW;

            if (oriH / oriW > maxSingleImageRatio) {
                widthHeight[1] = widthHeight[0] * maxSingleImageRatio;
                Log.d(TAG, "getAllImageHeight w h > maxSingleImageRatio = " + Arrays.toString(widthHeight));
            }

            allImageHeight += widthHeight[1];
        }


        allImageHeight += PhoneUtil.dp2px(context, 6) * (index + 1);
        allImageHeight += topHeight;
        Log.d(TAG, "---getAllTopHeightWithIndex = " + allImageHeight);
        return allImageHeight;
    }

    private void draw() {

        int allHeight = heightTop + heightContent + heightBottom;

        if (imageUrlList != null & imageUrlList.size() > 0) {
            // The 16 dp added here covers the 13 dp offset of the first image and leaves 3 dp
            // below the last gap.
            allHeight += getAllImageHeight() + PhoneUtil.dp2px(context, 16);
        }

        Bitmap bitmap;
        try {
            // ARGB_8888 takes 4 bytes per pixel, so 1080×10000 is about 43 MB. The RGB_565
            // fallback halves that and drops alpha, which the white background does not need.
            bitmap = Bitmap.createBitmap(longPictureWidth, allHeight, Bitmap.Config.ARGB_8888);

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = Bitmap.createBitmap(longPictureWidth, allHeight, Bitmap.Config.RGB_565);

        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);   //增强抗锯齿

        canvas.drawBitmap(getLinearLayoutBitmap(llTopView, widthTop, heightTop), 0, 0, paint); // top




        canvas.save();
        canvas.restore();

        if (imageUrlList != null && imageUrlList.size() > 0) {
            int picCorner = PhoneUtil.dp2px(context, 5);
            Bitmap targetImage;
            int top;
            for (int i = 0; i < imageUrlList.size(); i++) {

                targetImage = getRoundedCornerBitmap(getSingleBitmap(localImagePathMap.get(imageUrlList.get(i))), picCorner);


                // At density 3, 13 dp is 39 px and 6 dp is 18 px. With 1000×1500 slots, the first
                // image top is heightTop+39 and the second is heightTop+39+1500+18.
                top = i == 0 ? heightTop + heightContent + PhoneUtil.dp2px(context, 13) : getAllTopHeightWithIndex(i - 1, heightTop + heightContent + PhoneUtil.dp2px(context, 13));

                if (targetImage != null) {
                    canvas.drawBitmap(targetImage, picMargin, top, paint);
                }
            }
        }

        try {
            // The full-size bitmap is saved first, and the aspect ratio is read back from that
            // file.
            String path = ImageUtil.saveBitmapBackPath(bitmap);

            // 根据宽高比计算最终输出的长图宽度
            float ratio = ImageUtil.getImageRatio(path);
            // A ratio of 12 caps the width at 750 and a ratio of 7 caps it at 900; a ratio under 5
            // keeps the screen width.
            if (ratio >= 10) {
                finalCompressLongPictureWidth = 750;
            } else if (ratio >= 5 && ratio < 10) {
                finalCompressLongPictureWidth = 900;
            } else {
                finalCompressLongPictureWidth = longPictureWidth;
            }

            String compressLongBitmapPath = "";
            try {
                // The output is a JPEG at quality 90 in the public Pictures/qrcodeshare folder,
                // named with the current milliseconds. Its maximum height is unbounded, so width
                // is the only limit.
                compressLongBitmapPath = new CompressHelper.Builder(context)
                        .setMaxWidth(finalCompressLongPictureWidth)
                        .setMaxHeight(Integer.MAX_VALUE)
                        .setQuality(90)
                        .setFileName("qrcode_" + System.currentTimeMillis()) // 设置你需要修改的文件名
                        .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩为jpg格式
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/qrcodeshare/")
                        .build()
                        .compressToFile(new File(path)).getAbsolutePath();
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();

                // On OutOfMemoryError, compression is retried once at half the width, for example
                // 900 to 450; a second error is not caught here.
                finalCompressLongPictureWidth /= 2;  // 此时宽度减半
                compressLongBitmapPath = new CompressHelper.Builder(context)
                        .setMaxWidth(finalCompressLongPictureWidth)
                        .setMaxHeight(Integer.MAX_VALUE)
                        .setQuality(90)
                        .setFileName("qrcode_" + System.currentTimeMillis()) // 设置你需要修改的文件名
                        .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩为jpg格式
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/qrcodeshare/")
                        .build()
                        .compressToFile(new File(path)).getAbsolutePath();
            }

            // The listener is copied to a local so that removeListener on another thread cannot
            // clear it between the check and the call.
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onSuccess(compressLongBitmapPath);
            }
        } catch (IOException e) {
            // An IOException while saving or compressing reports onFail, with no path.
            e.printStackTrace();
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onFail();
            }
        }
    }

    /**
     * Both callbacks arrive on the worker thread, so any UI work must be posted to the main
     * thread.
     */
    public interface Listener {
        void onSuccess(String path);

        void onFail();
    }
}
