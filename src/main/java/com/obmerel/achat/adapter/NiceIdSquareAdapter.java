/*
 * Lays out the pretty-number square as a list of header rows and data rows, picking the layout
 * from each item's type. A header row shows a category name and registers its "more" button so the
 * outer adapter's child-click listener receives the tap. A data row builds a nested two-column
 * grid from at most the first four children, using NiceIdAdapter. Tapping a grid cell opens
 * NiceIdDetailActivity with that number and its price as extras.
 */
package com.obmerel.achat.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.NiceIdDetailActivity;
import com.obmerel.achat.bean.NiceIdSquareSortList;

import java.util.ArrayList;
import java.util.List;

public class NiceIdSquareAdapter extends BaseMultiItemQuickAdapter<NiceIdSquareSortList, BaseViewHolder> {

    public NiceIdSquareAdapter(List<NiceIdSquareSortList> data) {
        super(data);
        // 0: header, 1: data
        addItemType(0, R.layout.item_niceid_header);
        addItemType(1, R.layout.item_niceid_data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NiceIdSquareSortList item) {

        switch (item.getItemType()) {

            case 0:

                helper.setText(R.id.niceid_typename, item.getNumberTypeStr());

                // Registering the view routes its clicks to the outer adapter's item-child-click
                // listener, which the hosting screen supplies.
                helper.addOnClickListener(R.id.niceid_typemore);

                break;

            case 1:

                RecyclerView mRvFunction = helper.getView(R.id.rv_niceid_data);
                // Turning off nested scrolling keeps the inner grid from scrolling on its own
                // inside the outer list.
                mRvFunction.setNestedScrollingEnabled(false);

                // Two columns, so the at most four cells fill at most two rows.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                mRvFunction.setLayoutManager(layoutManager);
                List<NiceIdSquareSortList.NiceIdSqaureSoftChild> infoList = new ArrayList<>();
                // Only indices 0 to 3 are kept. For example, 7 children give 4 cells, while 3
                // children give all 3.
                for (int i = 0; i < item.getNiceIdSqaureSoftChildList().size(); i++) {

                    if (i < 4) {
                        infoList.add(item.getNiceIdSqaureSoftChildList().get(i));
                    }

                }

                // A new inner adapter is created each time the row binds, so a recycled row always
                // shows the current item's children.
                NiceIdAdapter niceIdAdapter = new NiceIdAdapter(R.layout.item_niceid, infoList);

                mRvFunction.setAdapter(niceIdAdapter);

                niceIdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // getItem can return null for a position outside the list; the check below
                        // skips opening the detail screen in that case.
                        NiceIdSquareSortList.NiceIdSqaureSoftChild data = (NiceIdSquareSortList.NiceIdSqaureSoftChild) adapter.getItem(position);
                        if (data != null) {
                            // The detail screen is started with the keys "niceNumberId" (the
                            // number as a String) and "niceNumberPrice" (the price value as
                            // returned by getPrice).
                            mContext.startActivity(new Intent(mContext, NiceIdDetailActivity.class).putExtra("niceNumberId", data.getPrettyNumber() + "").putExtra("niceNumberPrice", data.getPrice()));
                        }

                    }
                });


                break;

        }


    }
}
