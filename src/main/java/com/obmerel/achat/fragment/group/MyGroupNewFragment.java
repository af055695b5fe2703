/*
 * Shows the paged list of groups for the member role given by the fragment argument "type", which
 * defaults to 1 when it is absent. Tapping a group opens a group chat in the chat library.
 * getMyGroupList requests the current page, and every answer with code 2000 first posts its group
 * count on the EventBus. It then replaces or extends the adapter's rows, and registers a load-more
 * listener that raises page and calls getMyGroupList again. The page counter and the last
 * subscription are shared between these callbacks.
 */
package com.obmerel.achat.fragment.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.MyGroupNewAdapter;
import com.obmerel.achat.bean.MyGroupNew;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.event.RefreshMyGroupNum;
import com.obmerel.achat.http.Group_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of MyGroupNewActivity. The "type" argument is the member role whose groups are listed:
 * 10 the groups I created, 5 the groups I manage, 1 the groups I joined. Each answer's groupCount
 * is posted as RefreshMyGroupNum for the activity's title.
 */
public class MyGroupNewFragment extends BaseCommonFragment {

    @BindView(R.id.rv_mygroup_new)
    RecyclerView rvMygroupNew;

    Unbinder unbinder;

    /**
     * Number of the page currently being requested. The load-more listener raises it and
     * onPageFailed lowers it again, so a retry asks for the same page once more.
     */
    private int page = 1;
    private MyGroupNewAdapter myGroupNewAdapter;
    private Disposable disposable;

    /**
     * Example: page 3 fails, so page goes back to 2 and the footer shows the failure. The next
     * load-more raises page to 3 again. Page 1 is never lowered below 1.
     */
    private void onPageFailed() {
        if (page > 1) {
            page--;
        }
        myGroupNewAdapter.loadMoreFail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mygroup_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        rvMygroupNew.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        myGroupNewAdapter = new MyGroupNewAdapter(R.layout.item_mygroup, null);
        rvMygroupNew.setAdapter(myGroupNewAdapter);
        myGroupNewAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // No load-more listener exists yet. One is set only after an answer shows that more pages
        // remain.
        myGroupNewAdapter.disableLoadMoreIfNotFullPage(rvMygroupNew);
        myGroupNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, so the chat is opened
                // only for a real item.
                MyGroupNew.DataBean.ListBean item = (MyGroupNew.DataBean.ListBean) adapter.getItem(position);
                if (item != null) {
                    // The chat target id is the group id with "a" in front of it, and the group
                    // name becomes the chat title.
                    RongIM.getInstance().startGroupChat(getActivity(), "a" + item.getGroupId(), item.getGroupName());
                }
            }
        });
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getMyGroupList();
    }

    private void getMyGroupList() {
        // This list has no loading popup; the adapter's footer is its only progress indicator. The
        // request runs on the io scheduler and its answer arrives on the main thread.
        RetrofitServiceManager.getInstance().create(Group_Interface.class)
                .getMyGroupNewList(HeaderConfig.system, PreferencesUtils.getString(_mActivity, "user_signtoken", ""),
                        getArguments().getInt("type", 1), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // The code is compared as a string. Any other code goes through
                            // onPageFailed and shows the server's "message".
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                MyGroupNew myGroupNew = new Gson().fromJson(json, MyGroupNew.class);
                                RefreshMyGroupNum refreshMyGroupNum = new RefreshMyGroupNum();
                                refreshMyGroupNum.setNum(myGroupNew.getGroupCount());
                                // The count is posted before the list is checked, so the title is
                                // updated even when this page has no rows.
                                EventBus.getDefault().post(refreshMyGroupNum);
                                // A missing data object or list ends load-more. On page 1 it also
                                // clears the rows, so a role with no groups shows an empty list
                                // rather than stale items.
                                if (myGroupNew.getData() == null || myGroupNew.getData().getList() == null) {
                                    if (page == 1) {
                                        myGroupNewAdapter.setNewData(null);
                                    }
                                    myGroupNewAdapter.loadMoreEnd();
                                    return;
                                }
                                if (page == 1) {
                                    myGroupNewAdapter.setNewData(myGroupNew.getData().getList());
                                } else {
                                    myGroupNewAdapter.addData(myGroupNew.getData().getList());
                                }
                                // A null totalPage counts as the last page. Otherwise, for example
                                // with totalPage 2, page 1 registers the listener and page 2 ends
                                // load-more.
                                if (myGroupNew.getData().getTotalPage() == null || page >= myGroupNew.getData().getTotalPage()) {
                                    myGroupNewAdapter.loadMoreEnd();
                                } else {
                                    // The listener is registered again on each non-final page.
                                    // loadMoreComplete then re-arms the footer for the next
                                    // scroll.
                                    myGroupNewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            page++;
                                            getMyGroupList();
                                        }
                                    }, rvMygroupNew);
                                    myGroupNewAdapter.loadMoreComplete();
                                }
                            } else {
                                onPageFailed();
                                ToastUtil.showCenterConnerBlackToast(_mActivity, 0, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // This catch covers both an unreadable body and JSON that lacks "code"
                            // or "message".
                            onPageFailed();
                            ToastUtil.showCenterConnerBlackToast(_mActivity, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onPageFailed();
                        ToastUtil.showCenterConnerBlackToast(_mActivity, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the last request's subscription is kept, and disposing it keeps a late answer away
        // from the views that are unbound next.
        if (disposable != null) {
            disposable.dispose();
        }
        unbinder.unbind();
    }
}
