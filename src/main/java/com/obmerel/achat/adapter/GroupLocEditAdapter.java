/*
 * Lists geofence results by POI name and shows a marker image on each row whose POI name exactly
 * equals the currently selected address.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;

import com.amap.api.fence.GeoFence;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;

import java.util.List;

public class GroupLocEditAdapter extends BaseQuickAdapter<GeoFence, BaseViewHolder> {
	/**
	 * This value is compared with equals on every bind, and is set by the constructor or by
	 * setCurrSelLoc.
	 */
	private String currSelLoc = "";
	public GroupLocEditAdapter(int layoutResId, List<GeoFence> data,String address) {
		super(layoutResId, data);
		this.currSelLoc = address;
	}

	@Override
	protected void convert(BaseViewHolder helper, GeoFence item) {
		ImageView grouploc_edit_iv = helper.getView(R.id.grouploc_edit_iv);

		// When the POI or its name is null, the name text is left unchanged and the marker is
		// hidden.
		if(item.getPoiItem()!=null){
			if(item.getPoiItem().getPoiName()!=null){
				helper.setText(R.id.grouploc_edit_tv,item.getPoiItem().getPoiName());
				if(currSelLoc.equals(item.getPoiItem().getPoiName()))
					grouploc_edit_iv.setVisibility(View.VISIBLE);
				else
					grouploc_edit_iv.setVisibility(View.GONE);
			}else
				grouploc_edit_iv.setVisibility(View.GONE);
		}else
			grouploc_edit_iv.setVisibility(View.GONE);
	}
	/**
	 * This only stores the address, so rows already on screen keep their marker until they are
	 * rebound.
	 */
	public void setCurrSelLoc(String address){
		currSelLoc = address;
	}
}
