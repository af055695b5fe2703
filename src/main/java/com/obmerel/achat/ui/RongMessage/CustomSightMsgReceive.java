/*
 * Draws short-video messages in a chat bubble. newView inflates the row and caches its child views
 * in a ViewHolder kept as the view tag; bindView then picks the bubble side and paddings from the
 * message direction, decodes the Base64 thumbnail, formats the duration as mm:ss or hh:mm:ss, and
 * shows exactly one of three indicators: the circular loading progress, the compress bar or the
 * tag icon. The conversation list shows a fixed label, and a static helper pulls one frame from a
 * video URL.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.resend.ResendManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.CircleProgressView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashMap;

/**
 * Unlike the centered notices, video rows show portrait, read state, progress and warning, are not
 * centered, and prefix the summary with the sender name.
 */
@ProviderTag(messageContent = CustomSightMsgSend.class, showReadState = true, showProgress = true, showWarning = true, showPortrait = true, centerInHorizontal = false, showSummaryWithName = true)
public class CustomSightMsgReceive extends IContainerItemProvider.MessageProvider<CustomSightMsgSend> {
    private BasePopupView loadingPopup;

    /**
     * Holds every child view bindView touches, found once in newView.
     */
    class ViewHolder {
        RelativeLayout operationButton;
        ImageView operationIcon;
        FrameLayout message;
        ProgressBar compressProgress;//压缩进度条
        CircleProgressView loadingProgress;//加载进度条
        AsyncImageView thumbImg;//缩略图
        ImageView tagImg;
        TextView duration;
        FrameLayout fireView;
        FrameLayout sendFire;
        FrameLayout receiverFire;
        ImageView receiverFireImg;//阅后即焚图片
        TextView receiverFireText;//阅后即焚文字
        TextView clickHint;//点击查看

    }

    private Context mContext;

    /**
     * All child lookups happen once here and are stored on the view tag for bindView.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_sight_message, null);
        ViewHolder holder = new ViewHolder();
        holder.operationButton = (RelativeLayout) view.findViewById(R.id.rc_sight_operation);
        holder.operationIcon = (ImageView) view.findViewById(R.id.rc_sight_operation_icon);
        holder.message = (FrameLayout) view.findViewById(R.id.rc_message);
        holder.compressProgress = (ProgressBar) view.findViewById(R.id.compressVideoBar);
        holder.loadingProgress = (CircleProgressView) view.findViewById(R.id.rc_sight_progress);
        holder.thumbImg = (AsyncImageView) view.findViewById(R.id.rc_sight_thumb);
        holder.tagImg = (ImageView) view.findViewById(R.id.rc_sight_tag);
        holder.duration = (TextView) view.findViewById(R.id.rc_sight_duration);
        holder.fireView = (FrameLayout) view.findViewById(R.id.rc_destruct_click);
        holder.sendFire = (FrameLayout) view.findViewById(R.id.fl_send_fire);
        holder.receiverFire = (FrameLayout) view.findViewById(R.id.fl_receiver_fire);
        holder.receiverFireImg = (ImageView) view.findViewById(R.id.iv_receiver_fire);
        holder.receiverFireText = (TextView) view.findViewById(R.id.tv_receiver_fire);
        holder.clickHint = (TextView) view.findViewById(R.id.rc_destruct_click_hint);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, CustomSightMsgSend data, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int spacingLR;
        // Sent messages use the right-side bubble with a 12-size right padding on the duration;
        // received ones use the left bubble, a 6-size right padding on the duration and a 7-size
        // left padding on the tag icon. Both branches set both paddings because a row may be
        // rebound for a message of the other direction.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
            spacingLR = (int) view.getContext().getResources().getDimension(R.dimen.rc_dimen_size_12);
            holder.duration.setPadding(0, 0, spacingLR, 0);
            holder.tagImg.setPadding(0, 0, 0, 0);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
            spacingLR = (int) view.getContext().getResources().getDimension(R.dimen.rc_dimen_size_6);
            holder.duration.setPadding(0, 0, spacingLR, 0);
            spacingLR = (int) view.getContext().getResources().getDimension(R.dimen.rc_dimen_size_7);
            holder.tagImg.setPadding(spacingLR, 0, 0, 0);
        }
        //根据状态进行ui更改
        int progress = message.getProgress();
        Message.SentStatus sentStatus = message.getSentStatus();
        // The three fire views are hidden and the thumbnail shown on every bind, so a rebound row
        // never keeps them from an earlier message.
        holder.sendFire.setVisibility(View.GONE);
        holder.receiverFire.setVisibility(View.GONE);
        holder.fireView.setVisibility(View.GONE);
        holder.thumbImg.setVisibility(View.VISIBLE);
        // The thumbnail travels as a Base64 string. If decoding gives null, the image view is
        // cleared.
        Bitmap b = CommonUtils.Base64ToBitmap(data.getThumbUri());
        if (b != null) {
            holder.thumbImg.setBitmap(b);
        } else {
            holder.thumbImg.setImageDrawable(null);
        }
        holder.duration.setTextColor(Color.parseColor("#FFFFFF"));
        // Durations of 1 or less, including zero and negatives, display as 00:01.
        if (data.getDuration() <= 1) {
            holder.duration.setText(getSightDuration(1));
        } else {
            holder.duration.setText(getSightDuration(data.getDuration()));
        }
        // Order decides the indicator: a progress strictly between 0 and 100 wins, then SENDING,
        // then FAILED; progress 0 or 100 falls through to the sent status. Example: progress 45
        // while SENDING shows the loading circle, not the compress bar.
        if (progress > 0 && progress < 100) {
            holder.loadingProgress.setProgress(progress, true);
            holder.tagImg.setVisibility(View.GONE);
            holder.loadingProgress.setVisibility(View.VISIBLE);
            holder.compressProgress.setVisibility(View.GONE);
        } else if (sentStatus.equals(Message.SentStatus.SENDING)) {
            holder.tagImg.setVisibility(View.GONE);
            holder.loadingProgress.setVisibility(View.GONE);
            holder.compressProgress.setVisibility(View.VISIBLE);
        } else if (sentStatus.equals(Message.SentStatus.FAILED)) {

            // A failed message that ResendManager still plans to resend looks like one being sent;
            // otherwise the tag icon comes back.
            if (ResendManager.getInstance().needResend(message.getMessageId())) {
                holder.tagImg.setVisibility(View.GONE);
                holder.loadingProgress.setVisibility(View.GONE);
                holder.compressProgress.setVisibility(View.VISIBLE);
            } else {
                holder.tagImg.setVisibility(View.VISIBLE);
                holder.loadingProgress.setVisibility(View.GONE);
                holder.compressProgress.setVisibility(View.GONE);
            }
        } else {
            holder.tagImg.setVisibility(View.VISIBLE);
            holder.loadingProgress.setVisibility(View.GONE);
            holder.compressProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Worked examples: 75 gives minute 1, second 15, so 01:15; 3725 gives minute 62, so hour 1,
     * minute 2, second 3725 - 3600 - 120 = 5, giving 01:02:05. From 360000 seconds hour exceeds 99
     * and the text is capped at 99:59:59; zero or less returns 00:00.
     */
    private String getSightDuration(int duration) {
        String result = "";
        if (duration <= 0) {
            return "00:00";
        }
        int minute = duration / 60;

        if (minute < 60) {
            int second = duration % 60;
            result = unitFormat(minute) + ':' + unitFormat(second);
        } else {
            int hour = minute / 60;
            if (hour > 99) {
                return "99:59:59";
            }

            minute = minute % 60;
            int second = duration - hour * 3600 - minute * 60;
            result = unitFormat(hour) + ':' + unitFormat(minute) + ':' + unitFormat(second);
        }
        return result;
    }

    /**
     * Pads 0 to 9 with a leading zero; 10 and above, and negatives, are written as is.
     */
    private String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }

        return retStr;
    }

    /**
     * The list shows the same fixed label for any video, whatever its duration.
     */
    @Override
    public Spannable getContentSummary(CustomSightMsgSend data) {
        return new SpannableString("[小视频]");
    }

    /**
     * Taps on the bubble do nothing here.
     */
    @Override
    public void onItemClick(View view, int position, CustomSightMsgSend data, UIMessage message) {

    }

    /**
     * 从网络视频中取一帧图片
     *
     * @param url 网络视频路径
     */
    public static Bitmap getNetVideoBitmap(String url) {
        Bitmap bitmap = null;

        // An empty header map is passed with the URL; an IllegalArgumentException leaves the
        // result null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            // With no time given, the retriever returns a representative frame of its own choosing
            // rather than one at a set position.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the retriever is freed whether or not a frame was read.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }
}
