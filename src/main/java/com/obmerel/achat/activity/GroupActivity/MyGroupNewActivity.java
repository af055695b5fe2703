/*
 * Shows the user's groups on three tabbed pages and lets them search groups by keyword through a
 * remote, paged API. initView binds the views and copies the cached GroupCache rows from Realm
 * into a list that other code reads through getGmList. It also wires the switch between the normal
 * title bar and a search bar, with a cover laid over the list. initData then builds the three
 * fragments and links the tab strip and the pager. Pressing the keyboard's search action resets
 * page to 1 and calls getSearchGroup, whose response replaces or appends adapter rows; while more
 * pages remain it registers a load-more listener that advances page and calls it again. An
 * EventBus event updates the title count, and onDestroy unregisters, cancels pending requests and
 * closes Realm.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.InviteGroupActivity;
import com.obmerel.achat.adapter.MyGroupSearchByApiAdapter;
import com.obmerel.achat.bean.GroupCache;
import com.obmerel.achat.bean.MyGroupSearchRes;
import com.obmerel.achat.bean.TabEntity;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshMyGroupNum;
import com.obmerel.achat.fragment.group.MyGroupNewFragment;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupNewActivity extends BaseActivity {

    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.rv_mygroup_seares)
    LinearLayout rvMygroupSeares;
    @BindView(R.id.ac_et_search)
    EditText acEtSearch;
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_del_container)
    RelativeLayout inputDelContainer;
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.rl_search_titlebar)
    RelativeLayout rlSearchTitlebar;
    @BindView(R.id.rl_list_cover)
    View rlListCover;
    @BindView(R.id.rv_mygroup_yesres)
    RecyclerView rvMygroupYesres;
    @BindView(R.id.rv_mygroup_nores)
    TextView rvMygroupNores;

    /**
     * Filled once in initView from every cached GroupCache row; within this activity it is only
     * read back out through getGmList.
     */
    private List<GroupCache> gdgmbList;

    @Override
    public void setRes() {
        // Layout resource id handed to the inherited res field before the views are bound.
        res = R.layout.activity_mygroup_new;
    }

    @BindView(R.id.ctl_mygroup_new)
    CommonTabLayout ctlMygroupNew;
    @BindView(R.id.vp_mygroup_new)
    ViewPager vpMygroupNew;

    /**
     * mFragments, mTitles and mTabEntities are index-aligned: position i of the pager shows
     * mFragments[i] titled mTitles[i], and tab i is built from mTitles[i], so all three must keep
     * the same order and length.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"我创建的群", "我管理的群", "我加入的群"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @BindView(R.id.rl_creategroup_container)
    RelativeLayout rlCreategroupContainer;
    @BindView(R.id.rl_search_container)
    RelativeLayout rlSearchContainer;

    /**
     * Blocking progress popup that a touch outside cannot close; getSearchGroup shows it and both
     * onNext and onError dismiss it.
     */
    private BasePopupView popupView;

    private Realm mRealm;
    /**
     * Collects the subscription of every search request so that starting a new search or
     * destroying the activity can cancel whatever is still in flight.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    @Override
    public void initView() {
        // Must run first, because every listener below dereferences the bound view fields.
        ButterKnife.bind(this);
        // The check keeps a repeated call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        popupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(new LoadProPopup(this));
        mImmersionBar.titleBarMarginTop(rlChatTitlebar).init();
        setToolbar();
        // Enters search mode by hiding the normal title bar and search entry, showing the search
        // bar and the list cover, then focusing the input with the keyboard open; onBackPressed
        // treats a GONE rlChatTitlebar as being in this mode.
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlChatTitlebar.setVisibility(View.GONE);
                rlSearchContainer.setVisibility(View.GONE);
                rlSearchTitlebar.setVisibility(View.VISIBLE);
                rlListCover.setVisibility(View.VISIBLE);
                acEtSearch.requestFocus();
                CommonUtils.showSoftInput(MyGroupNewActivity.this);
            }
        });

        rvMygroupYesres.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The list holds the objects from the query result, which stay tied to mRealm; onDestroy
        // closes that instance.
        gdgmbList = new ArrayList<>();
        mRealm = Realm.getDefaultInstance();
        if(mRealm != null){
            RealmResults<GroupCache> res = mRealm.where(GroupCache.class).findAll();
            if(res != null && res.size() >0){
                gdgmbList.addAll(res);
            }
        }

        // The adapter starts with no data; rows arrive only from getSearchGroup responses.
        searchAdapter = new MyGroupSearchByApiAdapter(R.layout.item_mygroup,null);
        rvMygroupYesres.setAdapter(searchAdapter);
        searchAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        searchAdapter.disableLoadMoreIfNotFullPage(rvMygroupYesres);

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is only given ListBean lists by setNewData
                // and addData; the chat is opened with the group id prefixed by "a" and titled
                // with the group's name.
                MyGroupSearchRes.DataBean.ListBean item = (MyGroupSearchRes.DataBean.ListBean) adapter.getItem(position);
                if(item != null){
                    RongIM.getInstance().startGroupChat(MyGroupNewActivity.this,"a" + item.getGroupId(),item.getNewGroupName());
                }

            }
        });

        rlCreategroupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyGroupNewActivity.this, InviteGroupActivity.class));
            }
        });

        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves search mode. Clearing the text fires the TextWatcher, which hides the
                // result area and empties the adapter, and then the normal bars return;
                // onBackPressed repeats these same steps.
                acEtSearch.setText("");
                acEtSearch.clearFocus();
                CommonUtils.hideSoftInput(MyGroupNewActivity.this, acEtSearch);

                rlSearchTitlebar.setVisibility(View.GONE);
                rlListCover.setVisibility(View.GONE);
                rlSearchContainer.setVisibility(View.VISIBLE);
                rlChatTitlebar.setVisibility(View.VISIBLE);
            }
        });
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the query but stays in search mode and reopens the keyboard on the field.
                inputDel.setVisibility(View.INVISIBLE);
                acEtSearch.setText("");
                CommonUtils.showSoftInputAdd(MyGroupNewActivity.this, acEtSearch);
            }
        });
        inputDelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acEtSearch.requestFocus();
                CommonUtils.showSoftInput(MyGroupNewActivity.this);
            }
        });
        rlListCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cover leaves search mode only while the field is empty; once a
                // query is typed the tap does nothing.
                if (acEtSearch.getText().toString().equals("")) {
                    acEtSearch.setText("");
                    acEtSearch.clearFocus();
                    CommonUtils.hideSoftInput(MyGroupNewActivity.this, acEtSearch);
                    rlSearchTitlebar.setVisibility(View.GONE);
                    rlListCover.setVisibility(View.GONE);
                    rlSearchContainer.setVisibility(View.VISIBLE);
                    rlChatTitlebar.setVisibility(View.VISIBLE);
                }
            }
        });
        acEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit discards the shown results. Empty text hides the whole result area,
                // while non-empty text shows the area but hides both the list and the no-result
                // message until a search runs. Only non-empty text is passed to the adapter as its
                // keyword, and the adapter's data is dropped in both cases.
                if (s.toString().equals("")) {
                    inputDel.setVisibility(View.INVISIBLE);
                    rvMygroupSeares.setVisibility(View.GONE);
                } else {
                    inputDel.setVisibility(View.VISIBLE);
                    rvMygroupNores.setVisibility(View.GONE);
                    rvMygroupYesres.setVisibility(View.GONE);
                    rvMygroupSeares.setVisibility(View.VISIBLE);
                    searchAdapter.setKeyWord(s.toString());
                }
                searchAdapter.setNewData(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        acEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a request, and returning false leaves the editor's
                // own handling of the action in place.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // A page still loading for the previous query is dropped.
                    mDisposables.clear();
                    // Resetting to 1 makes the response replace the rows instead of being appended
                    // to an earlier query's pages.
                    page = 1;
                    getSearchGroup(acEtSearch.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The three fragments share one class and differ only in the "type" argument (10, 5, 1),
        // which is paired by position with mTitles.
        MyGroupNewFragment first = new MyGroupNewFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",10);
        first.setArguments(bundle1);
        MyGroupNewFragment second = new MyGroupNewFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",5);
        second.setArguments(bundle2);
        MyGroupNewFragment three = new MyGroupNewFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",1);
        three.setArguments(bundle3);
        mFragments.add(first);
        mFragments.add(second);
        mFragments.add(three);
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        vpMygroupNew.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        bindTabView();
    }

    /**
     * Serves the prebuilt fragments by index; getCount follows mFragments while getPageTitle
     * indexes mTitles, which stays in bounds only while both hold the same number of entries.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    private void bindTabView() {
        // With three pages, a limit of 2 on each side keeps every page alive once created, so
        // switching tabs never recreates a fragment.
        vpMygroupNew.setOffscreenPageLimit(2);
        ctlMygroupNew.setTabData(mTabEntities);
        // Tab strip and pager sync in both directions: selecting a tab moves the pager, and
        // swiping the pager moves the selected tab.
        ctlMygroupNew.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (vpMygroupNew != null) {
                    vpMygroupNew.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpMygroupNew.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (ctlMygroupNew != null) {
                    ctlMygroupNew.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both widgets are explicitly set to the first page so they start in agreement.
        ctlMygroupNew.setCurrentTab(0);
        vpMygroupNew.setCurrentItem(0);
    }

    private void setToolbar() {
        // The empty title stops the action bar from showing its default title, and the navigation
        // icon goes through onBackPressed, which first leaves search mode.
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyGroupNewActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Returns the field itself, so changes made by a caller show up here as well.
     */
    public List<GroupCache> getGmList() {
        return gdgmbList;
    }

    private MyGroupSearchByApiAdapter searchAdapter;
    /**
     * 1-based page of the current search. getSearchGroup sends it, the load-more listener
     * increments it before requesting, and a failed later page steps it back.
     */
    private int page = 1;

    /**
     * The final name is captured by the load-more listener, so later pages repeat the original
     * query even if the field has changed since.
     */
    private void getSearchGroup(final String name){
        if(popupView != null){
            popupView.show();
        }
        // Sends the stored sign token, the keyword and the current page; the request runs on the
        // io scheduler and results arrive on the main thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getSearchGroupList(HeaderConfig.system,
                PreferencesUtils.getString(MyGroupNewActivity.this,"user_signtoken",""),
                name,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered here so that a new search or onDestroy can cancel this
                        // request before it reaches the views.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseStr = new String(responseBody.bytes());
                            JSONObject mResponse_json = new JSONObject(responseStr);
                            // Only code "2000" leads to parsing the body as MyGroupSearchRes; any
                            // other code shows the server's message instead.
                            String code = mResponse_json.get("code").toString();
                            if("2000".equals(code)){
                                MyGroupSearchRes myGroupSearchRes = new Gson().fromJson(responseStr,MyGroupSearchRes.class);
                                if(myGroupSearchRes.getData() == null){
                                    // An empty result means different things by page: on page 1 it
                                    // shows the no-result message, and on a later page it ends
                                    // load-more.
                                    if(page == 1){
                                        rvMygroupYesres.setVisibility(View.GONE);
                                        rvMygroupNores.setVisibility(View.VISIBLE);
                                    }else{
                                        searchAdapter.loadMoreEnd();
                                    }
                                }else{
                                    if(myGroupSearchRes.getData() != null){
                                        if(myGroupSearchRes.getData().getList().size() > 0){
                                            if(page == 1){
                                                rvMygroupNores.setVisibility(View.GONE);
                                                rvMygroupYesres.setVisibility(View.VISIBLE);
                                                searchAdapter.setNewData(myGroupSearchRes.getData().getList());
                                            }else{
                                                searchAdapter.addData(myGroupSearchRes.getData().getList());
                                            }

                                            // For example, with totalPage 3, pages 1 and 2
                                            // register the listener and mark the load complete,
                                            // while page 3 calls loadMoreEnd so no further request
                                            // fires.
                                            if(page >= myGroupSearchRes.getData().getTotalPage()){
                                                searchAdapter.loadMoreEnd();
                                            }else{
                                                searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        // Incremented before the request so that a failed
                                                        // page can be rolled back with page-- and then
                                                        // retried at the same number through loadMoreFail.
                                                        page++;
                                                        getSearchGroup(name);
                                                    }
                                                },rvMygroupYesres);

                                                searchAdapter.loadMoreComplete();
                                            }

                                        }else{
                                            if(page == 1){
                                                rvMygroupYesres.setVisibility(View.GONE);
                                                rvMygroupNores.setVisibility(View.VISIBLE);
                                            }else{
                                                searchAdapter.loadMoreEnd();
                                            }
                                        }
                                    }else{
                                        if(page == 1){
                                            rvMygroupYesres.setVisibility(View.GONE);
                                            rvMygroupNores.setVisibility(View.VISIBLE);
                                        }else{
                                            searchAdapter.loadMoreEnd();
                                        }
                                    }
                                }


                            }else{
                                // The server's message is shown as a toast; only a later page is
                                // rolled back, while a failed page 1 leaves the views unchanged.
                                String msg = mResponse_json.get("message").toString();
                                showToastMsg(msg);
                                if(page > 1){
                                    page--;
                                    searchAdapter.loadMoreFail();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // Errors in reading or parsing the body get the same handling as a
                            // non-success code.
                            showToastMsg(e.toString());
                            if(page > 1){
                                page--;
                                searchAdapter.loadMoreFail();
                            }
                        }
                        // Reached on every onNext path, so the popup always closes and focus
                        // returns to the search field.
                        if(popupView != null){
                            popupView.dismiss();
                        }
                        acEtSearch.requestFocus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(popupView != null){
                            popupView.dismiss();
                        }
                        rvMygroupYesres.setVisibility(View.GONE);
                        rvMygroupNores.setVisibility(View.VISIBLE);
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // While in search mode, Back leaves search mode instead of closing the activity.
        if (rlChatTitlebar.getVisibility() == View.GONE) {
            acEtSearch.setText("");
            acEtSearch.clearFocus();
            CommonUtils.hideSoftInput(MyGroupNewActivity.this, acEtSearch);
            rlSearchTitlebar.setVisibility(View.GONE);
            rlListCover.setVisibility(View.GONE);
            rlSearchContainer.setVisibility(View.VISIBLE);
            rlChatTitlebar.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Runs on the main thread. A positive count is appended in parentheses, and zero or a negative
     * count shows the plain title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshMyGroupNum event) {
        if(event.getNum() > 0){
            tvBarTitle.setText("我的群聊"+"("+event.getNum()+")");
        }else{
            tvBarTitle.setText("我的群聊");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, cancels pending searches so that no callback touches views
        // after destruction, and closes the Realm instance opened in initView.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mDisposables.clear();
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
