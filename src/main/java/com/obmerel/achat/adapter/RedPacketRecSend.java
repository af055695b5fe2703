/*
 * Binds rows of the sent red-packet record. Each row shows the packet type name, the send time,
 * the total in yuan and a count of claimed packets against the total. The count is derived as sent
 * count minus remaining stock. It gets a prefix: 已过期 when the status is 2, 已领完 when no stock is
 * left, and no prefix otherwise.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.RedPacketRecordSend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RedPacketRecSend extends BaseQuickAdapter<RedPacketRecordSend.DataBean.ListBean, BaseViewHolder> {
    public RedPacketRecSend(int layoutResId, @Nullable List<RedPacketRecordSend.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketRecordSend.DataBean.ListBean item) {

        int rectype = item.getRedEnvelopesType();

        // Type 2 is labelled 拼手气红包; every other type is labelled 普通红包.
        if (rectype == 2) {
            helper.setText(R.id.redpaket_rec_name, "拼手气红包");
        } else {
            helper.setText(R.id.redpaket_rec_name, "普通红包");
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        // The start time is in seconds and is multiplied by 1000 as a long to get milliseconds.
        Date current_date = new Date(item.getTimeStart() * 1000l);
        helper.setText(R.id.redpaket_rec_time, format.format(current_date));

        // The total fee is in cents: 1000 shows as "10.0元".
        helper.setText(R.id.redpaket_rec_money, ((float) item.getTotalFee() / 100) + "元");

        // 状态 2 为已过期

        TextView mState = helper.getView(R.id.redpaket_rec_num);


        if (item.getStatus() == 2) {

            // Claimed equals sent minus remaining. For example, 10 sent with 3 left shows
            // "已过期7/10个". The expired status takes precedence over the fully-claimed label.
            helper.setText(R.id.redpaket_rec_num, "已过期" + (item.getSendReCount() - item.getStock()) + "/" + item.getSendReCount() + "个");
            mState.setVisibility(View.VISIBLE);
        } else {

            // When nothing has been claimed, only the bare count such as "0/10个" is shown. This
            // check comes before the stock check, so a packet with a sent count of 0 shows "0/0个"
            // rather than the 已领完 label.
            if ((item.getSendReCount() - item.getStock()) == 0) {

                helper.setText(R.id.redpaket_rec_num, (item.getSendReCount() - item.getStock()) + "/" + item.getSendReCount() + "个");
                mState.setVisibility(View.VISIBLE);

            } else if (item.getStock() == 0) {

                // No stock left means every packet was claimed: 10 sent shows "已领完10/10个".
                helper.setText(R.id.redpaket_rec_num, "已领完" + (item.getSendReCount() - item.getStock()) + "/" + item.getSendReCount() + "个");
                mState.setVisibility(View.VISIBLE);

            } else {

                // Partly claimed and not expired, for example "4/10个", with no prefix.
                helper.setText(R.id.redpaket_rec_num, (item.getSendReCount() - item.getStock()) + "/" + item.getSendReCount() + "个");
                mState.setVisibility(View.VISIBLE);
            }

        }


    }
}
