/*
 * Shows each ServiceBean of the given list as one button in a RecyclerView, labelled with the
 * bean's name. A tap reports only the row position to the ValueAddCallBack passed to the
 * constructor, which must look the item up in its own copy of the list. The list is held by
 * reference, so changes the caller makes appear once the adapter is notified.
 */
package com.obmerel.achat.utils.shouxinyi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.shouxinyi.net.bean.ServiceBean;

import java.util.List;

public class ValueAddAdapter extends RecyclerView.Adapter<ValueAddAdapter.ServiceViewHolder> {

    private Context context;
    private ValueAddCallBack listener;
    private List<ServiceBean> list;
    /**
     * Holds only the most recently inflated row view; every onCreateViewHolder call overwrites it.
     */
    private View inflater;

    public ValueAddAdapter(Context context, List<ServiceBean> list, ValueAddCallBack callBack) {
        this.context = context;
        this.list = list;

        this.listener = callBack;

    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        inflater = LayoutInflater.from(context).inflate(R.layout.adapter_service_layout, parent, false);
        return new ServiceViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, final int position) {
        // The listener below captures this bind-time position, and it is replaced whenever the row
        // is bound again.
        holder.setStyleRecordData(list.get(position));
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemCLicked(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        private Button button;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a Button with id item_service_name, or the cast or later
            // setText fails.
            button = (Button) itemView.findViewById(R.id.item_service_name);

        }

        public void setStyleRecordData(ServiceBean serviceBean) {
            button.setText(serviceBean.getName());

        }


    }


}
