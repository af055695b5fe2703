/*
 * Bottom popup with one input and a send button. Sending picks one of two Find_Interface calls by
 * postId, runs the request on an IO thread and handles the reply on the main thread. Only a reply
 * with code "2000" closes the popup and updates the shared label. Any other outcome keeps the
 * popup open with a toast, so the typed text stays.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.event.RefreshComment;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 帖子评论输入框: a postId other than "0" comments on the post, else the text replies to the
 * comment cid. On "2000" a RefreshComment is posted and a given comment-count label goes up by
 * one ("评论" counts as 0).
 */
public class CustomEditTextBottomPopup extends BottomPopupView {
    private Context mContext;
    private String postId;
    private String cid;
    private String hint;
    /**
     * A label owned by the calling screen and updated in place; it may be null.
     */
    private TextView commentNum;

    public CustomEditTextBottomPopup(@NonNull Context context, String postId, String cid, String hint, TextView commentNum) {
        super(context);
        this.mContext = context;
        this.postId = postId;
        this.cid = cid;
        this.hint = hint;
        this.commentNum = commentNum;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final EditText bottom_edit_input = findViewById(R.id.bottom_edit_input);
        TextView bottom_edit_send = findViewById(R.id.bottom_edit_send);
        bottom_edit_input.setHint(hint);
        bottom_edit_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = bottom_edit_input.getText().toString().trim();
                // Blank or space-only input is refused here, and no request is sent.
                if (content.equals("")) {
                    ToastUtil.showCenterConnerBlackToastSmall(mContext, "评论内容不能为空");
                    return;
                }
                send(content);
            }
        });
    }

    private void send(String content) {
        Find_Interface api = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        // Token read from the preferences key user_signtoken, or "" when it is absent; it is sent
        // with either call.
        String token = PreferencesUtils.getString(mContext, "user_signtoken", "");
        // The two calls take their arguments in different orders: the reply passes content before
        // cid, and the post comment passes postId before content.
        Observable<ResponseBody> request = "0".equals(postId)
                ? api.postReplyComment(HeaderConfig.system, token, content, cid)
                : api.postFindComment(HeaderConfig.system, token, postId, content);
        // Network work runs on Schedulers.io() and the callbacks on the main thread, which the
        // toasts and the label change need.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The whole body is read into one string and parsed. A missing code
                            // key or bad JSON throws and ends up in the catch below.
                            JSONObject json = new JSONObject(new String(body.bytes()));
                            // The code is compared as text, so a numeric 2000 and the string
                            // "2000" both count as success.
                            String code = json.get("code").toString();
                            if ("2000".equals(code)) {
                                dismiss();
                                ToastUtil.showCenterConnerBlackToastSmall(mContext, "评论成功");
                                if (commentNum != null) {
                                    // The label text is read back as the current count, so "12"
                                    // becomes "13"; text that is not a number starts from 0.
                                    String num = commentNum.getText().toString();
                                    int count = 0;
                                    try {
                                        count = Integer.parseInt(num);
                                    } catch (NumberFormatException ignored) {
                                    }
                                    commentNum.setText(String.valueOf(count + 1));
                                }
                                // Posted after the label update, on every success.
                                EventBus.getDefault().post(new RefreshComment());
                            } else {
                                // Shows the server's message field when it is present, otherwise a
                                // fixed failure text.
                                ToastUtil.showCenterConnerBlackToastSmall(mContext, json.optString("message", "评论失败"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showCenterConnerBlackToastSmall(mContext, "评论失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showCenterConnerBlackToastSmall(mContext, "网络异常，评论失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_edittext_bottom;
    }
}
