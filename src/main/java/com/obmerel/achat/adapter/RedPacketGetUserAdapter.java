/*
 * Lists the people who received a red packet. Each row shows an avatar, a nickname, the amount in
 * yuan, a receive time and a best-luck marker. The time format depends on the date: same day shows
 * only the clock time, same year shows month and day, and anything older shows the full date. Date
 * and time are compared using the device's current clock.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.RedPacketInfo;
import com.obmerel.achat.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RedPacketGetUserAdapter extends BaseQuickAdapter<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean, BaseViewHolder> {

    public RedPacketGetUserAdapter(int layoutResId, @Nullable List<RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketInfo.DataBean.ReceiveRedEnvelopesListBean item) {

        ImageView mUserAvtar = helper.getView(R.id.redpacket_detail_getavtar);

        // Loads a circle-cropped avatar with a circular default thumbnail and full disk caching.
        Glide.with(mContext).load(item.getSendAvatar()).apply(RequestOptions.circleCropTransform()).thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(mUserAvtar);

        helper.setText(R.id.redpacket_detail_getname, item.getSendNickname());

        // The amount is in cents, divided as a float: 1234 becomes "12.34元" and 100 becomes
        // "1.0元".
        helper.setText(R.id.redpacket_detail_getmoney, item.getAmount() / 100f + "元");

        // The three formatters are created again on every bind and use the device's default
        // locale.
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        SimpleDateFormat formatMon = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        SimpleDateFormat formatDay = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Seconds times 1000 with a long literal gives milliseconds, and the multiplication stays
        // in long.
        Date receive_date = new Date(item.getReceiveAt() * 1000l);
        Date current_date = new Date(System.currentTimeMillis());

        // Compares year, month and day of the month in the default time zone. For example, a
        // receive time earlier today shows "HH:mm", one from another day this year shows "MM月dd日
        // HH:mm", and one from last year shows the full date.
        if (receive_date.getYear() == current_date.getYear()
                && receive_date.getMonth() == current_date.getMonth()
                && receive_date.getDate() == current_date.getDate()) {

            helper.setText(R.id.redpacket_detail_gettime, formatDay.format(receive_date));

        } else if (receive_date.getYear() == current_date.getYear()) {
            helper.setText(R.id.redpacket_detail_gettime, formatMon.format(receive_date));
        } else {
            helper.setText(R.id.redpacket_detail_gettime, formatYear.format(receive_date));
        }

        LinearLayout mBestLuck = helper.getView(R.id.redpacket_detail_isbest);

        // Only the value 1 shows the marker. Both branches set visibility so a recycled row never
        // keeps the previous row's marker.
        if (item.getIsBestLuck() == 1){

            mBestLuck.setVisibility(View.VISIBLE);

        }else {
            mBestLuck.setVisibility(View.GONE);
        }


    }
}
