/*
 * Received-packet tab of the shared record fragment. It labels the header 收到, builds a
 * RedPacketRecReceive adapter on item_redpacket_rec_receive, requests getRedPacketRecordReceive,
 * and parses each answer into RedPacketRecordReceive before handing its totals, rows and page
 * count to showPage.
 */
package com.obmerel.achat.fragment.redpacket;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.RedPacketRecReceive;
import com.obmerel.achat.bean.RedPacketRecordReceive;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * 收到的红包
 * First tab of RedPacketRecordActivity: the red packets the user received.
 */
public class RedPacketRecordReceiveFragment extends RedPacketRecordFragment<RedPacketRecordReceive.DataBean.ListBean> {

    @Override
    String word() {
        return "收到";
    }

    @Override
    BaseQuickAdapter<RedPacketRecordReceive.DataBean.ListBean, BaseViewHolder> newAdapter() {
        // Starts without rows until showPage fills it.
        return new RedPacketRecReceive(R.layout.item_redpacket_rec_receive, null);
    }

    @Override
    Observable<ResponseBody> request(String token, int page, String year) {
        // HeaderConfig.system and the token go in headers, with page and year as parameters.
        // create is called for every request.
        return RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                .getRedPacketRecordReceive(HeaderConfig.system, token, page, year);
    }

    @Override
    void show(String resultJson) {
        // A body whose data is null leaves the header and list as they were.
        RedPacketRecordReceive record = new Gson().fromJson(resultJson, RedPacketRecordReceive.class);
        if (record.getData() != null) {
            showPage(record.getData().getTotalAmount(), record.getData().getTotalCount(),
                    record.getData().getList(), record.getData().getTotalPage());
        }
    }
}
