/*
 * Binds saved-message entries into list rows that the draggable base adapter can reorder or swipe.
 * Each row shows one of four content views, chosen by the item's store-up type string: text, image
 * thumbnail, voice bubble or video thumbnail. The other three content views are always hidden
 * first, because recycled rows would otherwise keep whatever view a previous item made visible.
 * Every row also gets a sender name, a creation time and optional delete and order controls. Taps
 * on the delete area and on the voice bubble are registered with the base adapter, which passes
 * them to its child-click listener.
 */
package com.obmerel.achat.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MessageCare;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class MsgCareAdapter extends BaseItemDraggableAdapter<MessageCare.DataBean,BaseViewHolder> {
    /**
     * Activity used for dp-to-pixel conversion and for the package name in the animation resource
     * URI.
     */
    private Activity mAc;
    public MsgCareAdapter(int layoutResId, @Nullable List<MessageCare.DataBean> data,Activity ac) {
        super(layoutResId, data);
        this.mAc = ac;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCare.DataBean item) {
        TextView text=helper.getView(R.id.tx_message);
        SimpleDraweeView images = helper.getView(R.id.img_message);
        RelativeLayout rll_video = helper.getView(R.id.video_message_container);
        SimpleDraweeView video_images = helper.getView(R.id.video_message);
        RelativeLayout voiceContainer=helper.getView(R.id.mutisendhelper_voicecontainer);//语音
        SimpleDraweeView voiceImg=helper.getView(R.id.mutisendhelper_voiceimg);//语音gif
        TextView mutisendhelper_voicetime = helper.getView(R.id.mutisendhelper_voicetime);//语音时长
        TextView voice_remark = helper.getView(R.id.voice_message_remark);//语音备注
        // Any value other than "1", "2" or "4" falls through to the final branch and is shown as a
        // video.
        if(item.getStoreUpType().equals("1")){
            images.setVisibility(View.GONE);
            rll_video.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.GONE);
            voice_remark.setVisibility(View.GONE);

            text.setText(item.getContent());
            text.setVisibility(View.VISIBLE);
        }else if(item.getStoreUpType().equals("2")){
            text.setVisibility(View.GONE);
            rll_video.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.GONE);
            voice_remark.setVisibility(View.GONE);

            images.setImageURI(Uri.parse(item.getThumbnail()));
            images.setVisibility(View.VISIBLE);

        }else if(item.getStoreUpType().equals("4")){
            text.setVisibility(View.GONE);
            rll_video.setVisibility(View.GONE);
            images.setVisibility(View.GONE);

            // The bubble width has three tiers and the same 37dp height and margins. For example,
            // a duration of 8 gives 76dp, 25 gives 124dp and 41 gives 176dp. The boundary values
            // also fall into a tier: 10 uses the shortest width and 40 uses the middle one.
            if(item.getVideoTime()<=10){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(mAc, 76),CommonUtils.dp2px(mAc, 37));//定义参数
                layoutParams.setMargins(0, CommonUtils.dp2px(mAc, 21), CommonUtils.dp2px(mAc, 16),0);
                voiceContainer.setLayoutParams(layoutParams);
            }else if(item.getVideoTime()>10&&item.getVideoTime()<= 40 ){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(mAc, 124),CommonUtils.dp2px(mAc, 37));//定义参数
                layoutParams.setMargins(0, CommonUtils.dp2px(mAc, 21), CommonUtils.dp2px(mAc, 16),0);
                voiceContainer.setLayoutParams(layoutParams);
            }else{
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(mAc, 176),CommonUtils.dp2px(mAc, 37));//定义参数
                layoutParams.setMargins(0, CommonUtils.dp2px(mAc, 21), CommonUtils.dp2px(mAc, 16),0);
                voiceContainer.setLayoutParams(layoutParams);
            }

            // A flag of 1 loads an animated resource that plays on its own. Any other value sets
            // the static icon, which also replaces an animation left on a recycled row.
            if(item.getShowPlayAnim()==1){
                DraweeController draweeController= Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse("android.resource://" + mAc.getPackageName() +"/2131755013"))
                        .setAutoPlayAnimations(true)
                        .build();
                voiceImg.setController(draweeController);
            }else{
                voiceImg.setImageResource(R.mipmap.icon_voice_whtie);
            }


            // Shows the duration followed by a double-quote mark; for example, 25 is shown as 25".
            mutisendhelper_voicetime.setText(item.getVideoTime()+"\"");
            voiceContainer.setVisibility(View.VISIBLE);
            // The voice remark comes from the extra field and is shown only when that field is
            // non-empty.
            if(!item.getExtra().equals("")){
                voice_remark.setText(item.getExtra());
                voice_remark.setVisibility(View.VISIBLE);
            }else{
                voice_remark.setVisibility(View.GONE);
            }

        }else{
            text.setVisibility(View.GONE);
            images.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.GONE);
            voice_remark.setVisibility(View.GONE);

            video_images.setImageURI(Uri.parse(item.getThumbnail()));
            rll_video.setVisibility(View.VISIBLE);

        }


        // The remark name wins over the source nickname whenever it is non-empty.
        if(!item.getRemarkName().equals("")){
            helper.setText(R.id.message_sender,item.getRemarkName());
        }else {
            helper.setText(R.id.message_sender,item.getSourceNickname());
        }

        helper.setText(R.id.message_createdAt,item.getCreatedAt());


        RelativeLayout msgcare_del= helper.getView(R.id.msgcare_del);
        ImageView msgcare_order = helper.getView(R.id.msgcare_order);
        // The text width is set for every type, even when the text view is hidden. In delete mode
        // it is narrowed to 200dp so that it leaves room for the delete and order controls;
        // otherwise it is 314dp.
        if(item.getIsShowDel()==1){
            text.getLayoutParams().width = CommonUtils.dip2px(mContext,200);
            msgcare_del.setVisibility(View.VISIBLE);
            msgcare_order.setVisibility(View.VISIBLE);
        }else{
            text.getLayoutParams().width = CommonUtils.dip2px(mContext,314);
            msgcare_del.setVisibility(View.GONE);
            msgcare_order.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.msgcare_del,R.id.mutisendhelper_voicecontainer);
    }
}
