/*
 * Fills the generic record-list fragment with exit-record specifics: the row adapter, the paged
 * request, and the parsing of each answer into one page of rows plus a total page count that it
 * hands to showPage.
 */
package com.obmerel.achat.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.GroupExitRecAdapter;
import com.obmerel.achat.bean.GroupExitRec;
import com.obmerel.achat.fragment.group.GroupRecFragment;
import com.obmerel.achat.http.Group_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * GroupJoinRecActivity's second tab: the records of members leaving or removed from the group.
 */
public class GroupExitRecFragment extends GroupRecFragment<GroupExitRec.DataBean.ListBean> {

    @Override
    protected BaseQuickAdapter<GroupExitRec.DataBean.ListBean, BaseViewHolder> newAdapter() {
        // Starts with no rows and uses the item_group_joinrec row layout.
        return new GroupExitRecAdapter(R.layout.item_group_joinrec, null);
    }

    /**
     * 获取退群记录列表
     */
    @Override
    protected Observable<ResponseBody> request(String token, String groupId, int page) {
        // Builds a Group_Interface proxy on each call and asks for one page of exit records for
        // groupId.
        return RetrofitServiceManager.getInstance().create(Group_Interface.class)
                .getGroupExitRec(HeaderConfig.system, token, groupId, page);
    }

    @Override
    protected void show(String resultJson) {
        GroupExitRec record = new Gson().fromJson(resultJson, GroupExitRec.class);
        // An answer without data still reaches showPage, as no rows and zero total pages.
        if (record.getData() != null) {
            showPage(record.getData().getList(), record.getData().getTotalPage());
        } else {
            showPage(null, 0);
        }
    }
}
