/*
 * Binds a history of bulk-sent messages. Each row shows the send time, a recipient count label and
 * an expandable list of recipient nicknames. Below these comes one content view chosen by the
 * integer message type: 1 is text, 2 is an image loaded by Glide, and 3 is a voice bubble sized by
 * duration. Taps on the resend button and on the voice bubble are forwarded to the base adapter's
 * child-click listener.
 */
package com.obmerel.achat.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MutiSendMsgRec;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class MutiSendMsgHelperAdapter extends BaseQuickAdapter<MutiSendMsgRec.DataBean.ListBean,BaseViewHolder> {

    private Resources resources;
    /**
     * Activity used for dp-to-pixel conversion and for the package name in the animation resource
     * URI.
     */
    private Activity mAc;

    public MutiSendMsgHelperAdapter(int layoutResId, @Nullable List<MutiSendMsgRec.DataBean.ListBean> data,Activity ac) {
        super(layoutResId,data);
        resources=ac.getResources();
        this.mAc=ac;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MutiSendMsgRec.DataBean.ListBean item ) {

        helper.setText(R.id.mutisendhelper_time,item.getCreatedAt());
        // The recipient count is joined to a fixed label.
        helper.setText(R.id.mutisendhelper_tonum,item.getToUserCount()+"位收信人：");
        ExpandableTextView mutisendhelper_tousername=helper.getView(R.id.mutisendhelper_tousername);//收信人名称
        // The nickname string goes into an expandable text view, which handles the collapsed and
        // expanded display itself.
        mutisendhelper_tousername.setContent(item.getNicknames());
        TextView text=helper.getView(R.id.mutisendhelper_txt);
        ImageView images = helper.getView(R.id.mutisendhelper_pic);
        RelativeLayout voiceContainer=helper.getView(R.id.mutisendhelper_voicecontainer);//语音
        SimpleDraweeView voiceImg=helper.getView(R.id.mutisendhelper_voiceimg);//语音gif
        TextView mutisendhelper_voicetime = helper.getView(R.id.mutisendhelper_voicetime);//语音时长

        // Each type hides the other content views first, because recycled rows may still show a
        // previous item's view.
        if(item.getMsgType()==1){
            voiceContainer.setVisibility(View.GONE);
            images.setVisibility(View.GONE);

            text.setText(item.getContentTxt());
            text.setVisibility(View.VISIBLE);
        }else if(item.getMsgType()==2){
            voiceContainer.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            // For images, the content text field is passed to Glide as the source, and it loads
            // into the image view using the adapter's context.
            Glide.with(mContext).load(item.getContentTxt()).into(images);
            images.setVisibility(View.VISIBLE);
        }else if(item.getMsgType()==3){
            text.setVisibility(View.GONE);
            images.setVisibility(View.GONE);

            // The width tiers are the same as in the saved-message lists (76, 124 or 176dp for
            // durations of 10 or less, 11 to 40, and above 40). Here the margins are left 16dp and
            // top 13dp.
            if(item.getDuration()<=10){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(mAc, 76),CommonUtils.dp2px(mAc, 37));//定义参数
                layoutParams.setMargins(CommonUtils.dp2px(mAc, 16), CommonUtils.dp2px(mAc, 13),0,0);
                voiceContainer.setLayoutParams(layoutParams);
            }else if(item.getDuration()>10&&item.getDuration()<= 40 ){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(mAc, 124),CommonUtils.dp2px(mAc, 37));//定义参数
                layoutParams.setMargins(CommonUtils.dp2px(mAc, 16), CommonUtils.dp2px(mAc, 13),0,0);
                voiceContainer.setLayoutParams(layoutParams);
            }else{
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(mAc, 176),CommonUtils.dp2px(mAc, 37));//定义参数
                layoutParams.setMargins(CommonUtils.dp2px(mAc, 16), CommonUtils.dp2px(mAc, 13),0,0);
                voiceContainer.setLayoutParams(layoutParams);
            }

            // A flag of 1 plays the animated resource; otherwise the static icon replaces any
            // animation left on a recycled row.
            if(item.getShowPlayAnim()==1){
                DraweeController draweeController= Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse("android.resource://" + mAc.getPackageName() +"/2131755013"))
                        .setAutoPlayAnimations(true)
                        .build();
                voiceImg.setController(draweeController);
            }else{
                voiceImg.setImageResource(R.mipmap.icon_voice_whtie);
            }


            // Shows the duration followed by a double-quote mark; for example, 12 is shown as 12".
            mutisendhelper_voicetime.setText(item.getDuration()+"\"");
            voiceContainer.setVisibility(View.VISIBLE);


        }
        helper.addOnClickListener(R.id.mutisendhelper_resend,R.id.mutisendhelper_voicecontainer);//为重发按钮和语音添加点击事件
    }
}
