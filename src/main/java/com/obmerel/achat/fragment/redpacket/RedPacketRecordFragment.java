/*
 * Shows the user's header, the chosen year's totals and a paged list of red packet records, while
 * subclasses supply the word, adapter, request and parsing. getRedPacketRecord sends page and
 * currYear, the subclass's show parses the answer and calls showPage, and showPage fills the
 * header and list on page 1 and appends on later pages. The load-more listener raises page before
 * fetching, and any failure on a later page lowers it again so a retry asks for the same page.
 * Picking a year resets page to 1 and reloads.
 */
package com.obmerel.achat.fragment.redpacket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RedPacketRecordActivity's two tabs (收到的红包, 发出的红包): the user's avatar and name, the year's
 * total and count, and the paged list of the red packets of the chosen year. The tabs differ only in
 * their word, adapter, request and answer bean.
 */
public abstract class RedPacketRecordFragment<T> extends BaseCommonFragment {

    @BindView(R.id.redpacket_record_avatar)
    ImageView redpacketRecordAvatar;
    @BindView(R.id.redpacket_record_name)
    TextView redpacketRecordName;
    @BindView(R.id.redpacket_record_money)
    TextView redpacketRecordMoney;
    @BindView(R.id.redpacket_record_num)
    TextView redpacketRecordNum;
    @BindView(R.id.rv_redpacket_record)
    RecyclerView rvRedpacketRecord;
    @BindView(R.id.redpacket_record_select)
    LinearLayout redpacketRecordSelect;
    @BindView(R.id.redpacket_record_curryear)
    TextView redpacketRecordCurryear;

    Unbinder unbinder;

    /**
     * 1-based page number; the load-more listener advances it.
     */
    private int page = 1;
    /**
     * The year string sent with every request. It starts as the current calendar year and is
     * replaced by the year picker.
     */
    private String currYear;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Shown only while page 1 loads, and dismissed by both onNext and onError.
     */
    private BasePopupView loadingPopup;
    /**
     * Subscriptions of running requests, cleared in onDestroyView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redpacket_record, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // A modal loading popup with no animation and a dimmed background that a touch outside
        // does not close.
        loadingPopup = new XPopup.Builder(getActivity())
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .asLoading("正在加载中");

        // The avatar URL comes from preferences and is cropped to a circle, with the default image
        // shown as a circular thumbnail until it loads.
        Glide.with(this)
                .load(PreferencesUtils.getString(getActivity(), "user_avatar", ""))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(getActivity(), R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(redpacketRecordAvatar);
        // The nick name defaults to "", so with none stored the text begins with 共.
        redpacketRecordName.setText(PreferencesUtils.getString(getActivity(), "nick_name", "") + "共" + word());

        // The list opens on the current year.
        currYear = Calendar.getInstance().get(Calendar.YEAR) + "";
        redpacketRecordCurryear.setText(currYear + "年");

        rvRedpacketRecord.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = newAdapter();
        rvRedpacketRecord.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage(rvRedpacketRecord);

        // 选择年份: this year and the two before it
        redpacketRecordSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The years are computed on each click, so the three choices are this year and the
                // two before it.
                int year = Calendar.getInstance().get(Calendar.YEAR);
                final String[] years = new String[]{year + "年", (year - 1) + "年", (year - 2) + "年"};
                new XPopup.Builder(getActivity())
                        .asCenterList("选择年份", years, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Picked text such as "N年" becomes "N" for the request, while the
                                // label shows the text as picked.
                                currYear = text.replace("年", "");
                                redpacketRecordCurryear.setText(text);
                                // Going back to page 1 makes showPage replace the list and header
                                // totals instead of appending to the previous year's rows.
                                page = 1;
                                getRedPacketRecord();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // First load: page 1 of the current year.
        getRedPacketRecord();
    }

    /** "收到" or "发出" */
    abstract String word();

    /**
     * Built once per view in initView. Its rows are the T items that show passes to showPage.
     */
    abstract BaseQuickAdapter<T, BaseViewHolder> newAdapter();

    /** the records of the page and year asked for */
    abstract Observable<ResponseBody> request(String token, int page, String year);

    /** reads the answer into the bean of the tab and hands its data to showPage (nothing without data) */
    abstract void show(String resultJson);

    /**
     * 获取红包记录
     * Page 1 replaces the list and the header totals; later pages append. Any code other than
     * 2000 shows the server message.
     */
    private void getRedPacketRecord() {
        // Only the first page blocks the screen. Later pages rely on the adapter's load-more
        // footer.
        if (page == 1 && loadingPopup != null) {
            loadingPopup.show();
        }
        request(PreferencesUtils.getString(_mActivity, "user_signtoken", ""), page, currYear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed on every answer, including answers for later pages where it
                        // was never shown.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String resultJson = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(resultJson);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                show(resultJson);
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                                // Undoes the load-more increment. If page 3 fails, page goes back
                                // to 2 and the next load-more asks for 3 again, and loadMoreFail
                                // lets the user retry. A failed page 1 keeps page at 1.
                                if (page > 1) {
                                    page--;
                                    adapter.loadMoreFail();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // The same rollback applies when the body cannot be read or lacks
                            // "code" or "message".
                            showToastMsg("数据解析异常");
                            if (page > 1) {
                                page--;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called by the subclass's show with the answer's totals, rows and page count for the page
     * just loaded.
     */
    void showPage(int totalAmount, String totalCount, List<T> list, int totalPage) {
        if (page == 1) {
            // 金额单位为分
            redpacketRecordMoney.setText(new DecimalFormat("0.00").format(totalAmount / 100.0));
            redpacketRecordNum.setText(word() + "红包" + totalCount + "个");
            // Page 1 replaces the rows, even with a null list. Later pages append only a non-null
            // list.
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // With totalPage 3, pages 1 and 2 keep load-more open and page 3 ends it. A totalPage of 0
        // ends it at page 1.
        if (page >= totalPage) {
            adapter.loadMoreEnd();
        } else {
            // Set again on each page that has more after it. The listener advances page before
            // fetching.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    getRedPacketRecord();
                }
            }, rvRedpacketRecord);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels running requests, so their callbacks do not run against the unbound views.
        disposables.clear();
        unbinder.unbind();
    }
}
