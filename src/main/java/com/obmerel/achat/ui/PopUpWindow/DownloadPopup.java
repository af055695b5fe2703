/*
 * Downloads a video from a URL into a randomly named .mp4 file in the achatdownload folder on
 * external storage, while showing a round progress view. When the download finishes it shows a
 * confirmation and closes itself. onCreate registers this popup with Aria before creating the
 * task, so the annotated running and taskComplete methods receive that task's events, and
 * onDismiss unregisters it. The cancel icon stops the task by the id returned when it was created.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.ui.ProgressBar.SimpleRoundProgress;
import com.obmerel.achat.utils.CommonUtils;

public class DownloadPopup extends CenterPopupView {

    private Context mContext;
    private String videoUrl = "";
    private RelativeLayout download_pro_container;
    private SimpleRoundProgress download_pro;
    private TextView download_txt;

    private ImageView download_cancel;
    private ImageView toast_icon;
    private TextView toast_content;
    public DownloadPopup(@NonNull Context context,String videoUrl) {
        super(context);
        this.mContext = context;

        this.videoUrl = videoUrl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        download_pro_container = (RelativeLayout) this.findViewById(R.id.download_pro_container);
        download_pro = (SimpleRoundProgress) this.findViewById(R.id.download_pro);
        download_txt = (TextView) this.findViewById(R.id.download_txt);
        download_cancel = (ImageView) this.findViewById(R.id.download_cancel);
        toast_icon = (ImageView) this.findViewById(R.id.toast_icon);
        toast_content = (TextView) this.findViewById(R.id.toast_content);

        // Registration happens before the task is created, so no progress event arrives before
        // this popup is listening.
        Aria.download(this).register();
        // The returned id is captured by the cancel handler. Each popup writes to a new random
        // file name in the same folder.
        long taskId = Aria.download(mContext)
                .load(videoUrl)
                .setFilePath(Environment.getExternalStorageDirectory().getAbsolutePath()+"/achatdownload/" + CommonUtils.getRandomId() + ".mp4") // 设置文件保存的完整路径
                .create();

        download_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the task by its id and then closes the popup, and onDismiss then
                // unregisters the listener.
                Aria.download(mContext).load(taskId).stop();
                DownloadPopup.this.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unregistering here ends event delivery to this popup, whether it closed through cancel
        // or after completion.
        Aria.download(this).unRegister();
    }


    /**
     * Called for each running event of a task this popup is registered for, and forwarded by the
     * listener proxy.
     */
    @Download.onTaskRunning
    void running(DownloadTask task) {
        Log.e("33","下载....");

        Log.e("33","下载中:" + task.getFilePath() + "   getKey:" + task.getKey() + "   getTaskName:" + task.getTaskName() + "    getCurrentProgress:" + task.getCurrentProgress() + "   getPercent:" + task.getPercent());

        // The same percent value drives both views; for example, 42 is passed to setProgress and
        // shown as "42%".
        if(download_pro != null){
            download_pro.setProgress(task.getPercent());
        }

        if(download_txt != null){
            download_txt.setText(task.getPercent() + "%");
        }
    }



    /**
     * On completion this hides the progress area and the cancel icon, shows the toast icon with
     * the saved message, and schedules a dismiss.
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        Log.e("33","下载完成:" + task.getFilePath() + "   getKey:" + task.getKey() + "   getTaskName:" + task.getTaskName() + "    getCurrentProgress:" + task.getCurrentProgress() + "   getPercent:" + task.getPercent());

        download_pro_container.setVisibility(View.GONE);
        download_cancel.setVisibility(View.GONE);

        toast_icon.setVisibility(View.VISIBLE);
        toast_content.setText("已保存至相册");

        // Posting on the message view runs the dismiss on the UI thread after 1500 ms, which gives
        // the confirmation that long to stay visible.
        toast_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },1500);
    }

}
