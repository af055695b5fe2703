/*
 * Shows a list of professional-version features and a contact phone number fetched from the
 * server, with one row that opens a consultation chat and another that opens FreeUseActivity for a
 * trial. initView binds the views and builds the adapter, and initData starts the request. The
 * request callbacks write into that adapter and the phone TextView, so initView must run before
 * any response arrives. The request runs on an IO thread and reports on the main thread, and
 * onDestroy cancels it through disposables.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.ProFucAdapter;
import com.obmerel.achat.bean.VipFuc;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProActivity extends BaseLogRegActivity {

    @BindView(R.id.rv_vipfuc)
    RecyclerView rvVipfuc;
    @BindView(R.id.getpro_phone)
    TextView getproPhone;
    @BindView(R.id.contact_consult)
    RelativeLayout contactConsult;
    @BindView(R.id.free_use)
    RelativeLayout freeUse;
    /**
     * Adapter for the feature list. It starts with no data and later receives either the fetched
     * list or an empty-state view from getVipFuc.
     */
    private ProFucAdapter pfa;
    /**
     * Collects every request subscription, retries included, so all can be disposed together when
     * the activity is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setRes() {
        // Assigns the inherited res field the layout id for this screen.
        res = R.layout.activity_getpro;
    }

    @Override
    public void initView() {
        // Fills the four @BindView fields from the window's views. Every use of rvVipfuc,
        // getproPhone, contactConsult and freeUse below depends on this running first.
        ButterKnife.bind(this);
        tv_bar_title.setText("了解专业版");
        rvVipfuc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pfa = new ProFucAdapter(R.layout.item_profuc, null);
        rvVipfuc.setAdapter(pfa);
        pfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        pfa.disableLoadMoreIfNotFullPage(rvVipfuc);
        contactConsult.setOnClickListener(new View.OnClickListener() { //联系咨询
            @Override
            public void onClick(View v) {
                // Opens a private RongIM conversation with a fixed target id and uses the second
                // string as the chat title.
                RongIM.getInstance().startConversation(GetProActivity.this, Conversation.ConversationType.PRIVATE, "a26", "阿聊团队");
            }
        });
        freeUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //免费试用
                startActivity(new Intent(GetProActivity.this, FreeUseActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        getVipFuc();
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request keeps its callbacks from touching the views of a destroyed
        // activity. clear, unlike dispose, leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }

    private void getVipFuc() {
        // Sends the system header and the stored sign token, which falls back to an empty string
        // when none is saved.
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .getVipFuc(HeaderConfig.system, PreferencesUtils.getString(GetProActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A ResponseBody can be read only once, so the text is kept and parsed
                            // twice: first as a JSONObject to check the status, then by Gson into
                            // VipFuc.
                            String data = new String(responseBody.bytes());
                            Log.e("33", "获取专业版特权:" + data);
                            JSONObject js = new JSONObject(data);
                            // get returns the raw value, so toString matches both a numeric 2000
                            // and the string "2000". A missing code key throws JSONException,
                            // which is caught below and only printed.
                            String code = js.get("code").toString();
                            if ("2000".equals(code)) {
                                VipFuc vf = new Gson().fromJson(data, VipFuc.class);
                                if (vf.getData() != null) {
                                    getproPhone.setText(vf.getData().getCellphone());
                                    if (vf.getData().getApList() != null) {
                                        // A non-empty list replaces the adapter data. An empty
                                        // list shows the empty layout and ends load-more instead,
                                        // and a null list leaves the adapter as it was.
                                        if (vf.getData().getApList().size() > 0) {
                                            pfa.setNewData(vf.getData().getApList());
                                        } else {
                                            View view = View.inflate(GetProActivity.this, R.layout.empty_layout, null);
                                            pfa.setEmptyView(view);
                                            pfa.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    View view = View.inflate(GetProActivity.this, R.layout.empty_layout, null);
                                    pfa.setEmptyView(view);
                                    pfa.loadMoreEnd();
                                }
                            } else {
                                // Any other code shows the server's message field as a toast.
                                showToastMsg(js.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the network is available, the request itself failed, so a load-error
                        // view is shown. Without a network, a no-connection view with a retry
                        // button is shown instead.
                        if (CommonUtils.isNetworkAvailable(GetProActivity.this)) {
                            View view = View.inflate(GetProActivity.this, R.layout.empty_load_error, null);
                            pfa.setEmptyView(view);
                            pfa.loadMoreEnd();
                        } else {
                            View view = View.inflate(GetProActivity.this, R.layout.empty_net_unable, null);
                            ImageView refresh_net = view.findViewById(R.id.refresh_net);
                            // Tapping retry calls getVipFuc again, which adds a fresh subscription
                            // to the same disposables.
                            refresh_net.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //重新加载
                                    getVipFuc();
                                }
                            });
                            pfa.setEmptyView(view);
                            pfa.loadMoreEnd();
                        }
                        // The toast appears in both branches and carries the throwable's class and
                        // message.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
