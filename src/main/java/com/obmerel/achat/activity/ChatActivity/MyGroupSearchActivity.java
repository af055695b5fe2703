/*
 * Lets the user find one of their cached groups by name and open that group's chat. initView reads
 * every GroupCache row from the default Realm into gdgmbList once. After that, each edit (through
 * EdtListener) or IME search action filters that in-memory list by substring and passes the
 * matches and the keyword to MyGroupSearchAdapter. Tapping a row starts a RongIM group chat, and
 * the clear and cancel controls reset the field or close the screen. The Realm opened in initView
 * stays open until onDestroy, because gdgmbList holds objects read from it.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.MyGroupSearchAdapter;
import com.obmerel.achat.bean.GroupCache;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.utils.CommonUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class MyGroupSearchActivity extends BaseActivity {
    @BindView(R.id.charsea_titlebar)
    LinearLayout charseaTitlebar;
    @BindView(R.id.input_del)
    RelativeLayout input_del;
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.input_del_container)
    RelativeLayout input_del_container;
    @BindView(R.id.ac_et_search)
    EditText mSearchEditText;
    @BindView(R.id.rv_member_seares)
    RecyclerView rvMemberSeares;
    @BindView(R.id.search_tip)
    TextView search_tip;

    private MyGroupSearchAdapter sma;
    private Realm mRealm;
    /**
     * Snapshot of all cached groups, taken once in initView; filtering never queries Realm again,
     * so groups stored while this screen is open are not searched.
     */
    private List<GroupCache> gdgmbList ;

    /**
     * Supplies this screen's layout id through the inherited res field.
     */
    public void setRes() {
        res = R.layout.activity_member_search;
    }

    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar.statusBarColor(android.R.color.white).titleBarMarginTop(charseaTitlebar).keyboardEnable(true).init();
        rvMemberSeares.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        gdgmbList = new ArrayList<>();
        mRealm = Realm.getDefaultInstance();
        RealmResults<GroupCache> groupCaches = mRealm.where(GroupCache.class).findAll();
        if (groupCaches!=null&&groupCaches.size()>0){
            gdgmbList.addAll(groupCaches);
        }

        // The adapter starts with no data; rows appear only after a filter has run.
        sma = new MyGroupSearchAdapter(R.layout.item_mygroup,null);
        rvMemberSeares.setAdapter(sma);
        sma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sma.disableLoadMoreIfNotFullPage(rvMemberSeares);
        sma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupCache item = (GroupCache) adapter.getItem(position);
                // Opens the group's chat using the group id prefixed with "a" and the cached name
                // as the title; a null item is ignored.
                if ( item != null ) {
                    RongIM.getInstance().startGroupChat(MyGroupSearchActivity.this, "a"+item.getGroupId(), item.getGroupName());
                }

            }
        });
        mSearchEditText.addTextChangedListener(new EdtListener());
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true); other IME actions fall
                // through to default handling. An empty field shows a toast instead of filtering.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEditText.getText().toString().equals("")) {
                        showToastMsg("关键词不能为空哦");
                    } else {
                        sma.setKeyWord(mSearchEditText.getText().toString());
                        List<GroupCache> list = new ArrayList<>();
                        Log.e("33","changdu:"+gdgmbList.size());
                        // Case-sensitive substring match that keeps cache order; with names Work,
                        // Workout and Home, the query Work keeps Work and Workout.
                        for (int i=0;i<gdgmbList.size();i++){
                            if (gdgmbList.get(i).getGroupName().contains(mSearchEditText.getText().toString())){
                                list.add(gdgmbList.get(i));
                            }
                        }
                        if (list.size() > 0) {
                            search_tip.setVisibility(View.GONE);
                            sma.setNewData(list);
                        } else {
                            search_tip.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the area around the clear button focuses the field and raises the keyboard; it
        // does not clear the text.
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.requestFocus();

                CommonUtils.showSoftInput(MyGroupSearchActivity.this);
            }
        });

        input_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires EdtListener.onTextChanged, which also clears the
                // results and shows the hint tip.
                input_del.setVisibility(View.INVISIBLE);
                mSearchEditText.setText("");
            }
        });
        // Posted 100 ms later on the cancel view's queue, so focus and the keyboard are requested
        // after initView has returned.
        inputCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchEditText.requestFocus();
                CommonUtils.showSoftInput(MyGroupSearchActivity.this);
            }
        }, 100);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids make the screen close with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the Realm invalidates the objects held in gdgmbList, so no filter may run after
        // this point.
        if (mRealm != null) {
            mRealm.close();
        }
    }
    @Override
    public void initData() {
    }
    /**
     * Filters on every edit, so results appear while typing without pressing search.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            search_tip.setVisibility(View.GONE);
            sma.setKeyWord(s.toString());
            // For non-empty text this uses the same match as the search action. Unlike that path,
            // it always replaces the list, so an empty result shows no rows together with the
            // no-results tip.
            if (s.toString().length() > 0) {
                input_del.setVisibility(View.VISIBLE);
                List<GroupCache> list = new ArrayList<>();
                for (int i=0;i<gdgmbList.size();i++){
                    if (gdgmbList.get(i).getGroupName().contains(mSearchEditText.getText().toString())){
                        list.add(gdgmbList.get(i));
                    }
                }
                if (list.size() > 0) {
                    search_tip.setVisibility(View.GONE);
                } else {
                    search_tip.setText("没有搜索结果");
                    search_tip.setVisibility(View.VISIBLE);
                }
                sma.setNewData(list);
            } else {
                search_tip.setText("搜索群聊名称");
                search_tip.setVisibility(View.VISIBLE);
                input_del.setVisibility(View.INVISIBLE);
                inputCancel.setText("取消");
                sma.setNewData(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
