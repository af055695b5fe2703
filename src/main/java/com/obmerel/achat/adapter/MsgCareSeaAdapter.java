/*
 * Binds search results over cached saved messages into the same row layout as the saved-message
 * list. The current keyword is colored inside the text content, the sender name and the voice
 * remark. A keyword is stored through setKeyWord and applies to rows bound after that call. An
 * empty keyword, which is the initial state, turns off highlighting of names and text. Only types
 * "1" to "4" set a content view and a sender name. The sender is chosen inside each type branch,
 * and the time and delete-mode steps run afterward for every row.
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
import com.obmerel.achat.bean.MessageCareCacheBack;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;

import java.util.List;

public class MsgCareSeaAdapter extends BaseItemDraggableAdapter<MessageCareCacheBack,BaseViewHolder> {
    private Activity mAc;
    /**
     * Search term to highlight. The empty string means no highlighting.
     */
    private String keyword="";

    public MsgCareSeaAdapter(int layoutResId, @Nullable List<MessageCareCacheBack> data, Activity ac) {
        super(layoutResId, data);
        this.mAc = ac;
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageCareCacheBack item) {

        TextView text=helper.getView(R.id.tx_message);
        SimpleDraweeView images = helper.getView(R.id.img_message);
        RelativeLayout rll_video = helper.getView(R.id.video_message_container);
        SimpleDraweeView video_images = helper.getView(R.id.video_message);
        RelativeLayout voiceContainer=helper.getView(R.id.mutisendhelper_voicecontainer);//语音
        SimpleDraweeView voiceImg=helper.getView(R.id.mutisendhelper_voiceimg);//语音gif
        TextView mutisendhelper_voicetime = helper.getView(R.id.mutisendhelper_voicetime);//语音时长
        TextView voice_remark = helper.getView(R.id.voice_message_remark);//语音备注
        if(item.getStoreUpType().equals("1")) {
            images.setVisibility(View.GONE);
            rll_video.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.GONE);
            voice_remark.setVisibility(View.GONE);

            // The keyword and a theme color are handed to StringFormatUtil. When fillColor returns
            // null, the unhighlighted content is shown instead.
            if(!keyword.equals("")){

                StringFormatUtil sfu = new StringFormatUtil(mContext, item.getContent(), keyword, R.color.rong_themeadd).fillColor();
                if(sfu!=null){
                    text.setText(sfu.getResult());
                }else{
                    text.setText(item.getContent());
                }

                // The remark name is used when non-empty, otherwise the source nickname, and it is
                // highlighted in the same null-checked way as the content.
                if(!item.getRemarkName().equals("")){

                    StringFormatUtil sfu1 = new StringFormatUtil(mContext, item.getRemarkName(), keyword, R.color.rong_themeadd).fillColor();
                    if(sfu1!=null){
                        helper.setText(R.id.message_sender,sfu1.getResult());
                    }else{
                        helper.setText(R.id.message_sender,item.getRemarkName());
                    }

                }else {

                    StringFormatUtil sfu1 = new StringFormatUtil(mContext, item.getSourceNickname(), keyword, R.color.rong_themeadd).fillColor();
                    if(sfu1!=null){
                        helper.setText(R.id.message_sender,sfu1.getResult());
                    }else{
                        helper.setText(R.id.message_sender,item.getSourceNickname());
                    }
                }

            }else{

                if(!item.getRemarkName().equals("")){
                    helper.setText(R.id.message_sender,item.getRemarkName());
                }else {
                    helper.setText(R.id.message_sender,item.getSourceNickname());
                }

                text.setText(item.getContent());
            }


            text.setVisibility(View.VISIBLE);
        }else if(item.getStoreUpType().equals("2")){
            text.setVisibility(View.GONE);
            rll_video.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.GONE);
            voice_remark.setVisibility(View.GONE);

            // Thumbnails in the cached record come from getThumb rather than from the getThumbnail
            // field used by the saved-message list.
            images.setImageURI(Uri.parse(item.getThumb()));
            images.setVisibility(View.VISIBLE);

            if(!keyword.equals("")){

                if(!item.getRemarkName().equals("")){

                    StringFormatUtil sfu1 = new StringFormatUtil(mContext, item.getRemarkName(), keyword, R.color.rong_themeadd).fillColor();
                    if(sfu1!=null){
                        helper.setText(R.id.message_sender,sfu1.getResult());
                    }else{
                        helper.setText(R.id.message_sender,item.getRemarkName());
                    }

                }else {

                    StringFormatUtil sfu1 = new StringFormatUtil(mContext, item.getSourceNickname(), keyword, R.color.rong_themeadd).fillColor();
                    if(sfu1!=null){
                        helper.setText(R.id.message_sender,sfu1.getResult());
                    }else{
                        helper.setText(R.id.message_sender,item.getSourceNickname());
                    }
                }

            }else{

                if(!item.getRemarkName().equals("")){
                    helper.setText(R.id.message_sender,item.getRemarkName());
                }else {
                    helper.setText(R.id.message_sender,item.getSourceNickname());
                }
            }


        }else if(item.getStoreUpType().equals("3")){
            text.setVisibility(View.GONE);
            images.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.GONE);
            voice_remark.setVisibility(View.GONE);

            video_images.setImageURI(Uri.parse(item.getThumb()));
            rll_video.setVisibility(View.VISIBLE);

            if(!keyword.equals("")){

                if(!item.getRemarkName().equals("")){

                    StringFormatUtil sfu1 = new StringFormatUtil(mContext, item.getRemarkName(), keyword, R.color.rong_themeadd).fillColor();
                    if(sfu1!=null){
                        helper.setText(R.id.message_sender,sfu1.getResult());
                    }else{
                        helper.setText(R.id.message_sender,item.getRemarkName());
                    }

                }else {

                    StringFormatUtil sfu1 = new StringFormatUtil(mContext, item.getSourceNickname(), keyword, R.color.rong_themeadd).fillColor();
                    if(sfu1!=null){
                        helper.setText(R.id.message_sender,sfu1.getResult());
                    }else{
                        helper.setText(R.id.message_sender,item.getSourceNickname());
                    }
                }

            }else{

                if(!item.getRemarkName().equals("")){
                    helper.setText(R.id.message_sender,item.getRemarkName());
                }else {
                    helper.setText(R.id.message_sender,item.getSourceNickname());
                }
            }

        }else if(item.getStoreUpType().equals("4")){
            text.setVisibility(View.GONE);
            rll_video.setVisibility(View.GONE);
            images.setVisibility(View.GONE);

            // The width tiers match the saved-message list: 10 or less gives 76dp, 11 to 40 gives
            // 124dp and anything higher gives 176dp, all 37dp tall.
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


            mutisendhelper_voicetime.setText(item.getVideoTime()+"\"");
            voiceContainer.setVisibility(View.VISIBLE);
            // For voice rows, the remark text comes from the content field. It passes through
            // highlighting even when the keyword is empty, and falls back to plain text when
            // fillColor returns null.
            if(!item.getContent().equals("")){
                StringFormatUtil sfu1 = new StringFormatUtil(mContext, item.getContent(), keyword, R.color.rong_themeadd).fillColor();
                if(sfu1!=null){
                    voice_remark.setText(sfu1.getResult());
                }else{
                    voice_remark.setText(item.getContent());
                }
                voice_remark.setVisibility(View.VISIBLE);
            }else{
                voice_remark.setVisibility(View.GONE);
            }

            // The sender is chosen by the same remark-name-then-nickname rule, highlighted only
            // when a keyword is set.
            if(!keyword.equals("")){

                if(!item.getRemarkName().equals("")){

                    StringFormatUtil sfu1 = new StringFormatUtil(mContext, item.getRemarkName(), keyword, R.color.rong_themeadd).fillColor();
                    if(sfu1!=null){
                        helper.setText(R.id.message_sender,sfu1.getResult());
                    }else{
                        helper.setText(R.id.message_sender,item.getRemarkName());
                    }

                }else {

                    StringFormatUtil sfu1 = new StringFormatUtil(mContext, item.getSourceNickname(), keyword, R.color.rong_themeadd).fillColor();
                    if(sfu1!=null){
                        helper.setText(R.id.message_sender,sfu1.getResult());
                    }else{
                        helper.setText(R.id.message_sender,item.getSourceNickname());
                    }
                }

            }else{

                if(!item.getRemarkName().equals("")){
                    helper.setText(R.id.message_sender,item.getRemarkName());
                }else {
                    helper.setText(R.id.message_sender,item.getSourceNickname());
                }
            }

        }

        helper.setText(R.id.message_createdAt,item.getCreatedAt());

        RelativeLayout msgcare_del= helper.getView(R.id.msgcare_del);
        ImageView msgcare_order = helper.getView(R.id.msgcare_order);

        // Delete mode narrows the text to 200dp and shows the delete and order controls; otherwise
        // the text is 314dp and both controls are hidden.
        if(item.getIsShowDel()==1){
            text.getLayoutParams().width = CommonUtils.dip2px(mContext,200);
            msgcare_del.setVisibility(View.VISIBLE);
            msgcare_order.setVisibility(View.VISIBLE);
        }else{
            text.getLayoutParams().width = CommonUtils.dip2px(mContext,314);
            msgcare_del.setVisibility(View.GONE);
            msgcare_order.setVisibility(View.GONE);
        }

        // Only taps on the voice bubble are forwarded here; the delete area is not registered in
        // search results.
        helper.addOnClickListener(R.id.mutisendhelper_voicecontainer);
    }

    /**
     * Rows that are already bound keep their old highlighting until the list rebinds them.
     */
    public void setKeyWord(String keyword){
        this.keyword=keyword;
    }
}
