/*
 * Binds a draggable grid of picked local images for upload, where an empty string stands for the
 * add-picture slot. Each row's image, delete button and GIF badge are all set from the same path.
 * Clicks on the delete area and on the image go to the base adapter's child click handling.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;

import java.io.File;
import java.util.List;

public class PhotoUpAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public PhotoUpAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.pic_url);
        if(!item.equals("")){
            simpleDraweeView.setImageURI("file://"+Uri.parse(item));
        }else{
            simpleDraweeView.setImageResource(R.mipmap.addpic_btn);
        }
        RelativeLayout pic = helper.getView(R.id.pic_del);
        // Only real pictures can be deleted, so the add slot hides the delete area.
        if(!item.equals("")){
            pic.setVisibility(View.VISIBLE);
        }else{
            pic.setVisibility(View.GONE);
        }
        ImageView gifImage = helper.getView(R.id.pic_gif_logo);
        if(!item.equals("")) {
            // The badge shows when the path's suffix contains "gif", as with "/x/a.gif". A null
            // suffix hides it.
            String type = CommonUtils.getSuffix(new File(item));
            if (type != null) {
                if (type.contains("gif")) {
                    gifImage.setVisibility(View.VISIBLE);
                } else {
                    gifImage.setVisibility(View.GONE);
                }
            } else {
                gifImage.setVisibility(View.GONE);
            }
        }else{
            gifImage.setVisibility(View.GONE);
        }
        // These listeners are registered on every row, including the add slot. The click handler
        // must therefore tell the slot apart, for example by checking for an empty item.
        helper.addOnClickListener(R.id.pic_del).addOnClickListener(R.id.pic_url);
    }

}
