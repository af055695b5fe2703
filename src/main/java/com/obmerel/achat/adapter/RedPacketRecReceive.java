/*
 * Binds rows of the received red-packet record. Each row shows the sender's circular avatar and
 * nickname, a pin logo for type 2 packets, and the receive time as a full date. It also shows the
 * amount in yuan and a best-luck label. Every view state is set in both branches so that recycled
 * rows stay correct.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.RedPacketRecordReceive;
import com.obmerel.achat.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RedPacketRecReceive extends BaseQuickAdapter<RedPacketRecordReceive.DataBean.ListBean, BaseViewHolder> {

    public RedPacketRecReceive(int layoutResId, @Nullable List<RedPacketRecordReceive.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketRecordReceive.DataBean.ListBean item) {


        ImageView mUserAvatar = helper.getView(R.id.redpaket_rec_avatar);

        Glide.with(mContext).load(item.getSendAvatar()).apply(RequestOptions.circleCropTransform()).thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(mUserAvatar);

        helper.setText(R.id.redpaket_rec_name, item.getSendNickname());

        ImageView mPinlogo = helper.getView(R.id.redpaket_rec_pinlogo);

        int rectype = item.getRedEnvelopesType();

        // Only type 2 shows the pin logo; the else branch hides it so a recycled row does not keep
        // it.
        if (rectype == 2) {

            mPinlogo.setVisibility(View.VISIBLE);

        } else {

            mPinlogo.setVisibility(View.GONE);

        }


        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        // Receive time in seconds, converted to milliseconds; this list always shows the full
        // year, whatever the date.
        Date current_date = new Date(item.getReceiveAt() * 1000l);
        helper.setText(R.id.redpaket_rec_time, format.format(current_date));

        // Casting to float before dividing keeps the fraction: 250 cents shows as "2.5元", where
        // integer division would give 2.
        helper.setText(R.id.redpaket_rec_money, ((float) item.getAmount() / 100) + "元");


        if (item.getIsBestLuck() == 1) {

            helper.setText(R.id.redpaket_rec_best, "手气最佳");

        } else {

            // The empty string clears the label left on a recycled row from a best-luck item.
            helper.setText(R.id.redpaket_rec_best, "");
        }


    }

}
