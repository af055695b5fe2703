// Stands in for YImagePicker's PickerItemAdapter (com.ypx.imagepicker.adapter): the picker grid; cells come
// from the presenter's PickerUiProvider and are filled by presenter.displayImage. With a camera cell first
// when asked for.
package com.ypx.imagepicker.adapter;

import android.view.ViewGroup;
import android.widget.TextView;
import android.view.Gravity;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.base.PickerItemView;

import java.util.List;

public class PickerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnCellClick {
        void onCamera();

        void onItem(ImageItem item);
    }

    private final List<ImageItem> items, selected;
    private final IPickerPresenter presenter;
    private final PickerUiConfig ui;
    private final boolean showCamera;
    private final int cellSize;
    private final OnCellClick click;

    public PickerItemAdapter(List<ImageItem> items, List<ImageItem> selected, IPickerPresenter presenter,
                             PickerUiConfig ui, boolean showCamera, int cellSize, OnCellClick click) {
        this.items = items;
        this.selected = selected;
        this.presenter = presenter;
        this.ui = ui;
        this.showCamera = showCamera;
        this.cellSize = cellSize;
        this.click = click;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size() + (showCamera ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            TextView camera = new TextView(parent.getContext());
            camera.setText("拍摄照片");
            camera.setTextColor(Color.WHITE);
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(0xFF303030);
            camera.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
            camera.setOnClickListener(v -> click.onCamera());
            return new RecyclerView.ViewHolder(camera) { };
        }
        PickerItemView cell = ui.getPickerUiProvider().getItemView(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
        return new RecyclerView.ViewHolder(cell) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) return;
        ImageItem item = items.get(position - (showCamera ? 1 : 0));
        PickerItemView cell = (PickerItemView) holder.itemView;
        presenter.displayImage(cell.getImageView(), item, cellSize, item.isGif());
        cell.setSelectIndex(selected.indexOf(item) + 1, ui.getThemeColor());
        cell.setOnClickListener(v -> click.onItem(item));
    }
}
