/*
 * Shows, in a bottom sheet, the paged list of users who gave a thumb to one thread, fetched by
 * threadId. onCreate wires the list and adapter and requests page 1, and each later page is
 * requested by the adapter's load-more callback, which bumps the shared page counter and calls
 * getThumbList again. Every request shows the shared loading popup and hides it when a response or
 * error arrives. A reply code of 2000 fills the list, 4000 offers to log the user out, and any
 * other code shows the server message as a toast.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.ThumbListAdapter;
import com.obmerel.achat.bean.ThumbList;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbListPopUp extends BottomPopupView {

    /**
     * List view and its adapter; both exist only after onCreate runs, so getThumbList must not be
     * called before it.
     */
    private RecyclerView rv_thumblist;
    private RelativeLayout dismiss_thumblist;
    private ThumbListAdapter tla;
    private Context mContext;
    /**
     * Thread whose thumbs are listed, sent with every page request.
     */
    private String threadId;
    /**
     * Thread author's user id; only this user may open other users' home pages from the list.
     */
    private String authorId;

    /**
     * Next page to request, starting at 1; it only grows, once per load-more callback, and is
     * never reset while the popup lives.
     */
    private int page = 1;
    /**
     * Loading indicator shared by every request, built once in onCreate, shown as each request
     * starts and dismissed in onNext or onError.
     */
    private BasePopupView loadingPopup;

    public ThumbListPopUp(@NonNull Context context, String threadId, String authorId) {
        super(context);

        mContext = context;
        this.threadId = threadId;
        this.authorId = authorId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Built with no animation and no shadow so that it can sit over the bottom sheet while a
        // page loads.
        loadingPopup = new XPopup.Builder(mContext).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false)
                .asLoading("正在加载中");

        rv_thumblist = findViewById(R.id.rv_thumblist);
        dismiss_thumblist = findViewById(R.id.dismiss_thumblist);
        rv_thumblist.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Starts with no data; rows are only appended by addData as pages arrive.
        tla = new ThumbListAdapter(R.layout.item_thumblist, null);
        rv_thumblist.setAdapter(tla);
        tla.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more off while the rows do not yet fill the list, so a short first page does
        // not trigger a second request at once.
        tla.disableLoadMoreIfNotFullPage(rv_thumblist);
        // Asks for the next page when 5 rows remain below the visible ones, before the user
        // reaches the end.
        tla.setPreLoadNumber(5);

        tla.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThumbList.DataBean.ListBean listBean = (ThumbList.DataBean.ListBean) adapter.getItem(position);
                // Compares the tapped user with the signed-in user_id from preferences; tapping
                // oneself always opens one's own home page.
                if (!listBean.getUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                    // For another user, the home page opens only when the signed-in user is the
                    // thread author; anyone else gets a toast and stays in the list.
                    if (authorId.equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                        mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", listBean.getUserId()).putExtra("type", "7"));
                    } else {
                        CommonUtils.comToast(mContext, "只有楼主可以查看他人主页哦");
                    }
                }else {
                    mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", listBean.getUserId()).putExtra("type", "7"));
                }
            }
        });

        // Loads page 1 right after the adapter is attached, so the first rows have somewhere to
        // go.
        getThumbList();

        dismiss_thumblist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    /**
     * Requests the current page for threadId, signed with the stored user_signtoken, on the IO
     * scheduler, and handles the reply on the main thread so the adapter can be changed directly.
     */
    private void getThumbList() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getThumbList(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""),
                        threadId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        loadingPopup.dismiss();
                        try {
                            String s = new String(value.bytes());
                            Log.e("33", "点赞列表:" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.get("code").toString();
                            // 2000 means success: rows are appended, and whether more pages follow
                            // depends on page against totalPage.
                            if ("2000".equals(code)) {
                                ThumbList thumbList = new Gson().fromJson(s, ThumbList.class);
                                // A missing data object, a missing list or an empty list each show
                                // the empty layout and stop load-more, so the user sees the empty
                                // view instead of a blank list.
                                if (thumbList.getData() != null) {
                                    if (thumbList.getData().getList() != null) {
                                        if (thumbList.getData().getList().size() > 0) {
                                            // With totalPage 3, pages 1 and 2 take this branch and
                                            // keep load-more on, while page 3 takes the else
                                            // branch and ends it, so no page beyond the last is
                                            // requested.
                                            if (page < thumbList.getData().getTotalPage()) {
                                                tla.addData(thumbList.getData().getList());
                                                // Registered on each page that is not the last; the
                                                // callback raises page before calling getThumbList,
                                                // so the next request asks for the following page.
                                                tla.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        getThumbList();
                                                    }
                                                }, rv_thumblist);
                                                // Marks this load as finished so the adapter can
                                                // fire load-more again once the user scrolls near
                                                // the end.
                                                tla.loadMoreComplete();
                                            } else {
                                                tla.addData(thumbList.getData().getList());
                                                tla.loadMoreEnd();
                                            }
                                        } else {
                                            View inflate = View.inflate(mContext, R.layout.empty_layout, null);
                                            tla.setEmptyView(inflate);
                                            tla.loadMoreEnd();
                                        }
                                    } else {
                                        View inflate = View.inflate(mContext, R.layout.empty_layout, null);
                                        tla.setEmptyView(inflate);
                                        tla.loadMoreEnd();
                                    }
                                } else {
                                    View inflate = View.inflate(mContext, R.layout.empty_layout, null);
                                    tla.setEmptyView(inflate);
                                    tla.loadMoreEnd();
                                }
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(
                                        new XPopupCallback() {
                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onShow() {

                                            }

                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                        // Ends the RongIM session before the local login data is
                                        // removed.
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        // client_id and last_phone are read before the ACHAT
                                        // preferences are cleared and written back afterwards, so
                                        // these two values survive logout while everything else is
                                        // dropped.
                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences.Editor editor = mContext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                        editor.clear();
                                        editor.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                        // Opens the login screen first, then finishes every
                                        // tracked activity, so the user ends on login with nothing
                                        // to go back to.
                                        mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                            } else {
                                // Any other code shows the server message and ends load-more, so a
                                // failed page is not retried automatically.
                                CommonUtils.comToast(mContext, jsonObject.get("message").toString());
                                tla.loadMoreEnd();
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed also ends load-more, so the
                            // adapter does not stay in its loading state.
                            tla.loadMoreEnd();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the loading popup is closed, load-more is ended and
                        // the exception text is shown.
                        loadingPopup.dismiss();
                        tla.loadMoreEnd();
                        CommonUtils.comToast(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_thumblist;
    }
}
