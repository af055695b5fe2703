/*
 * Supplies the entry-record tab of GroupRecFragment: the adapter for its rows, the request for one
 * page of entry records, and the parsing of an answer into GroupJoinRec so that the base class can
 * page through it.
 */
package com.obmerel.achat.fragment.group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.GroupJoinRecAdapter;
import com.obmerel.achat.bean.GroupJoinRec;
import com.obmerel.achat.http.Group_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * GroupJoinRecActivity's first tab: the records of members joining the group.
 */
public class GroupJoinRecFragment extends GroupRecFragment<GroupJoinRec.DataBean.ListBean> {

    @Override
    protected BaseQuickAdapter<GroupJoinRec.DataBean.ListBean, BaseViewHolder> newAdapter() {
        return new GroupJoinRecAdapter(R.layout.item_group_joinrec, null);
    }

    /**
     * 获取入群记录列表
     */
    @Override
    protected Observable<ResponseBody> request(String token, String groupId, int page) {
        return RetrofitServiceManager.getInstance().create(Group_Interface.class)
                .getGroupJoinRec(HeaderConfig.system, token, groupId, page);
    }

    @Override
    protected void show(String resultJson) {
        // An answer without a data object is treated as an empty list with totalPage 0. showPage
        // then ends load-more and, on page 1, shows the empty view instead of failing.
        GroupJoinRec record = new Gson().fromJson(resultJson, GroupJoinRec.class);
        if (record.getData() != null) {
            showPage(record.getData().getList(), record.getData().getTotalPage());
        } else {
            showPage(null, 0);
        }
    }
}
