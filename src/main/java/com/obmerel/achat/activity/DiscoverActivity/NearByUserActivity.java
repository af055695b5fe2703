/*
 * Shows nearby users in a pull-to-refresh list, filtered by a gender value stored in preferences
 * under "nearby_sex". initView restores that value, labels the title bar and builds the adapter.
 * initData then loads the list through NearByUserFragment.getNearByUser, which is given the
 * gender, the refresh layout and the adapter. The menu's sheet dialog calls setGender, which saves
 * the choice, updates the label and reloads. A tap on a row opens that user's home page.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.common.BaseSupportActivity;
import com.obmerel.achat.fragment.find.NearByUserFragment;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

/**
 * The nearby-users list alone, opened from the friend search page. It keeps the same "nearby_sex"
 * filter as NearByActivity (1 men, 2 women, 3 all) and loads through the same request as
 * NearByUserFragment.
 */
public class NearByUserActivity extends BaseSupportActivity {

    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.tv_bar_back)
    LinearLayout tvBarBack;
    @BindView(R.id.chat_more)
    RelativeLayout chatMore;
    @BindView(io.rong.imkit.R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_sex)
    TextView tvBarSex;
    @BindView(R.id.srl_nearbyuser)
    SwipeRefreshLayout srlNearbyuser;
    @BindView(R.id.rv_nearbyuser)
    RecyclerView rvNearbyuser;

    /**
     * Defaults to 3 until initView restores the saved choice; every load reads it.
     */
    private int gender = 3;
    private NearByUserFragment.NearByUserAdapter nearByUserAdapter;

    @Override
    public void setRes() {
        res = R.layout.activity_nearby_user;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar.titleBarMarginTop(rlChatTitlebar)
                .keyboardEnable(true)
                .init();
        tvBarTitle.setText("附近的人");
        // Uses 3 when nothing has been saved yet.
        gender = PreferencesUtils.getInt(this, "nearby_sex", 3);
        showSex();

        rvNearbyuser.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts with no data; the shared loader fills it.
        nearByUserAdapter = new NearByUserFragment.NearByUserAdapter(R.layout.item_nearby_user, null);
        rvNearbyuser.setAdapter(nearByUserAdapter);
        nearByUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        nearByUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips a tap when the adapter returns no item for the position.
                NearByUserFragment.NearByUser.DataBean item = (NearByUserFragment.NearByUser.DataBean) adapter.getItem(position);
                if (item != null) {
                    // The user id is turned into a String by concatenation before it is put in the
                    // extra.
                    startActivity(new Intent(NearByUserActivity.this, UserHomeActivity.class).putExtra("userId", "" + item.userId));
                }
            }
        });
        // Pulling to refresh reloads with the current gender.
        srlNearbyuser.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNearByUser();
            }
        });

        tvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chatMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sheet with a cancel entry and three choices. Each choice goes through
                // setGender, so saving, the label and the reload stay together.
                SheetDialog dialog = new SheetDialog(NearByUserActivity.this, "取消").builder();
                dialog.setTitle("请选择");
                dialog.addSheetItem("只看女生", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                setGender(2);
                            }
                        }).addSheetItem("只看男生", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                setGender(1);
                            }
                        }).addSheetItem("查看全部", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                setGender(3);
                            }
                        }).show();
            }
        });
    }

    @Override
    public void initData() {
        getNearByUser();
    }

    /**
     * Saves the choice before reloading, so the next time this page or one reading the same key
     * opens, it starts with this filter.
     */
    private void setGender(int sex) {
        gender = sex;
        PreferencesUtils.putInt(NearByUserActivity.this, "nearby_sex", gender);
        showSex();
        getNearByUser();
    }

    /**
     * Example: 1 shows "(男)", 2 shows "(女)", and 3 or any other value hides the label.
     */
    private void showSex() {
        if (gender == 1) {
            tvBarSex.setText("(男)");
            tvBarSex.setVisibility(View.VISIBLE);
        } else if (gender == 2) {
            tvBarSex.setText("(女)");
            tvBarSex.setVisibility(View.VISIBLE);
        } else {
            tvBarSex.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the current gender, the refresh layout and the adapter to the fragment's static
     * loader, so this page and the fragment load the same way.
     */
    private void getNearByUser() {
        NearByUserFragment.getNearByUser(this, gender, srlNearbyuser, nearByUserAdapter);
    }
}
