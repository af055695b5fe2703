/*
 * Binds a draggable grid of pictures for a post, mixing remote URLs, local paths and an empty
 * string that marks the add-picture slot. Clicks on the picture and on the delete area go to the
 * base adapter's child click handling.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;

import java.util.List;

public class PicFabuAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    public PicFabuAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.iv_fabupic).addOnClickListener(R.id.iv_delete);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_fabupic);
        if(!item.equals("")){
            if(item.contains("http")){
                simpleDraweeView.setImageURI(Uri.parse(item));
            }else {
                simpleDraweeView.setImageURI("file://"+Uri.parse(item));
            }
        }else{
            simpleDraweeView.setImageResource(R.mipmap.addpic_btn);
        }
        RelativeLayout pic = helper.getView(R.id.iv_delete);
        // The delete area shows only for real pictures and is hidden on the add slot.
        if(!item.equals("")){
            pic.setVisibility(View.VISIBLE);
        }else{
            pic.setVisibility(View.GONE);
        }
    }
}
