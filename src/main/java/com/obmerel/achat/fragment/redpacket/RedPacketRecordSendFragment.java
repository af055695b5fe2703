/*
 * Sent-packet tab of the shared record fragment. It labels the header 发出, builds a
 * RedPacketRecSend adapter on item_redpacket_rec_send, requests getRedPacketRecordSend, and parses
 * each answer into RedPacketRecordSend before passing its totals, rows and page count to showPage.
 */
package com.obmerel.achat.fragment.redpacket;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.RedPacketRecSend;
import com.obmerel.achat.bean.RedPacketRecordSend;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * 发出的红包
 * Second tab of RedPacketRecordActivity: the red packets the user sent.
 */
public class RedPacketRecordSendFragment extends RedPacketRecordFragment<RedPacketRecordSend.DataBean.ListBean> {

    @Override
    String word() {
        return "发出";
    }

    @Override
    BaseQuickAdapter<RedPacketRecordSend.DataBean.ListBean, BaseViewHolder> newAdapter() {
        // Starts without rows until showPage fills it.
        return new RedPacketRecSend(R.layout.item_redpacket_rec_send, null);
    }

    @Override
    Observable<ResponseBody> request(String token, int page, String year) {
        // HeaderConfig.system and the token are sent as headers, with page and year as parameters.
        // create runs on every request.
        return RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                .getRedPacketRecordSend(HeaderConfig.system, token, page, year);
    }

    @Override
    void show(String resultJson) {
        // If the answer's data is null, the header and list stay unchanged.
        RedPacketRecordSend record = new Gson().fromJson(resultJson, RedPacketRecordSend.class);
        if (record.getData() != null) {
            showPage(record.getData().getTotalAmount(), record.getData().getTotalCount(),
                    record.getData().getList(), record.getData().getTotalPage());
        }
    }
}
