/*
 * Renders official notices, picking one of three layouts from each item's type. Every branch turns
 * the seconds timestamp into a relative label through DateUtil. A notice from today shows only the
 * clock time, one from yesterday is prefixed with 昨天, one from the same week shows the weekday
 * after 星期, and anything older shows the full date. Picture layouts load their image through Glide
 * with a default placeholder. The text-only layout puts its content in an expandable text view.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.OfficalNoticeCallBack;
import com.obmerel.achat.utils.DateUtils.DateUtil;

import java.util.List;

public class OfficalNoticeAdapter extends BaseMultiItemQuickAdapter<OfficalNoticeCallBack.DataBean.ListBean, BaseViewHolder> {


    public OfficalNoticeAdapter(List<OfficalNoticeCallBack.DataBean.ListBean> data) {
        super(data);
        // 1: text only, 2: picture only, 3: text with picture
        addItemType(1, R.layout.item_notice_puretxt);
        addItemType(2, R.layout.item_notice_purepic);
        addItemType(3, R.layout.item_notice_txtpic);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficalNoticeCallBack.DataBean.ListBean item) {

        // The timestamp is in seconds; every use casts it to long before multiplying by 1000.
        // Without the cast the product would overflow int: 1,700,000,000 × 1000 is far above
        // 2,147,483,647.
        Integer timestamp = item.getCreatedAt();

        String timeStr;

        // An item type other than 1, 2 or 3 matches no case, and its row gets no data bound.
        switch (item.getItemType()) {

            case 1:

                // Today is checked first because today also lies in the current week. If the
                // same-week test ran first, today's notices would be labelled with a weekday
                // instead of a clock time.
                if (DateUtil.IsToday((long) timestamp * 1000)) {

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"HH:mm");

                } else if (DateUtil.IsYesterday((long) timestamp * 1000)) {

                    // Yesterday's label puts the literal 昨天 ahead of the clock time inside the
                    // pattern.
                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"昨天 HH:mm");

                } else if (DateUtil.IsSameWeek((long) timestamp * 1000, System.currentTimeMillis())) {

                    // The weekday string from getWeekNum is placed after 星期 in the pattern,
                    // followed by the clock time.
                    String week = DateUtil.getWeekNum((long) timestamp * 1000);

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"星期"+week+" HH:mm");

                } else {

                    // Notices older than the current week get the full year, month, day and time.
                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"yyyy年MM月dd日 HH:mm");

                }

                helper.setText(R.id.notice_puretxt_time,timeStr);

                helper.setText(R.id.notice_puretxt_title,item.getTitle());

                // Text-only notices show their content in an ExpandableTextView rather than a
                // plain text field.
                ExpandableTextView mTextView = helper.getView(R.id.notice_puretxt_desc);

                mTextView.setContent(item.getContent());

                // Focus is switched off on the expandable text so it does not take focus inside
                // the list row.
                mTextView.setFocusable(false);
                mTextView.setFocusableInTouchMode(false);

                break;
            case 2:

                // Same time-label chain as the text-only case; any change to the labelling has to
                // be repeated in all three branches.
                if (DateUtil.IsToday((long) timestamp * 1000)) {

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"HH:mm");

                } else if (DateUtil.IsYesterday((long) timestamp * 1000)) {

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"昨天 HH:mm");

                } else if (DateUtil.IsSameWeek((long) timestamp * 1000, System.currentTimeMillis())) {

                    String week = DateUtil.getWeekNum((long) timestamp * 1000);

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"星期"+week+" HH:mm");

                } else {

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"yyyy年MM月dd日 HH:mm");

                }

                helper.setText(R.id.notice_purepic_time,timeStr);

                ImageView picView = helper.getView(R.id.notice_purepic_thumb);

                // The default image is shown while the picture loads.
                Glide.with(mContext).load(item.getPicture()).placeholder(R.mipmap.ic_img_default).into(picView);


                break;

            case 3:

                // Same time-label chain again, written to the text-with-picture layout's ids.
                if (DateUtil.IsToday((long) timestamp * 1000)) {

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"HH:mm");

                } else if (DateUtil.IsYesterday((long) timestamp * 1000)) {

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"昨天 HH:mm");

                } else if (DateUtil.IsSameWeek((long) timestamp * 1000, System.currentTimeMillis())) {

                    String week = DateUtil.getWeekNum((long) timestamp * 1000);

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"星期"+week+" HH:mm");

                } else {

                    timeStr = DateUtil.getDateToString((long) timestamp * 1000,"yyyy年MM月dd日 HH:mm");

                }

                helper.setText(R.id.notice_txtpic_time,timeStr);

                ImageView picTxtView = helper.getView(R.id.notice_txtpic_thumb);

                Glide.with(mContext).load(item.getPicture()).placeholder(R.mipmap.ic_img_default).into(picTxtView);

                helper.setText(R.id.notice_txtpic_title,item.getTitle());

                // Unlike the text-only layout, the content here is set as plain text, not in an
                // expandable view.
                helper.setText(R.id.notice_txtpic_desc,item.getContent());


                break;

        }

    }
}
