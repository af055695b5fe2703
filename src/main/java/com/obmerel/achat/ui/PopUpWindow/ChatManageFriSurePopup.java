/*
 * Asks the user to confirm clearing friends inactive for 30, 60 or 90 days, chosen by posi, and
 * then carries the clearing out. Confirming dismisses this dialog, shows a progress popup that
 * cannot be dismissed, and posts the day count with the stored sign token to the server. When the
 * reply code is "2000", each id in userIds is removed from the local Realm caches and from the
 * user-info manager. Its private Rong conversation, messages and history are then cleared in a
 * callback chain. The loadNum counter tracks the ids still in flight; the callback that takes it
 * to zero swaps the progress popup for a short-lived success popup, while server or parsing
 * failures show a toast instead.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatManageFriSurePopup extends CenterPopupView {
    private Activity mContext;
    /**
     * The progress popup is created once and reused on later confirms; the success popup is
     * rebuilt each time the cleaning finishes.
     */
    private BasePopupView clearUnreadMsg, clearUnreadMsgSuccess;
    /**
     * Counts user ids whose Rong cleanup has not yet reached a final callback; each id decrements
     * it exactly once, either on full success or at whichever step fails.
     */
    private int loadNum = 0;
    private List<Integer> userIds;
    /**
     * Values 0, 1 and 2 select the 30, 60 and 90 day windows; friNum is used only in the title
     * text.
     */
    private int posi = 0;
    private int friNum = 0;

    /**
     * The ids are used only for the local and chat cleanup; the request itself carries just the
     * day count and the token.
     */
    public ChatManageFriSurePopup(@NonNull Activity context, int posi, int friNum, List<Integer> userIds) {
        super(context);
        this.mContext = context;
        this.posi = posi;
        this.friNum = friNum;
        this.userIds = userIds;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The casts assume these ids are a RelativeLayout, a RelativeLayout and a TextView in the
        // layout; any other type throws ClassCastException.
        RelativeLayout clearsure_no = (RelativeLayout) findViewById(R.id.clearsure_no);
        RelativeLayout clearsure_yes = (RelativeLayout) findViewById(R.id.clearsure_yes);
        TextView clear_title = (TextView) findViewById(R.id.clear_title);

        // Any other posi leaves the title as defined in the layout resource.
        if (posi == 0) {
            clear_title.setText("即将清理近30天未活跃的好友，共" + friNum + "人 清理后不可恢复");
        } else if (posi == 1) {
            clear_title.setText("即将清理近60天未活跃的好友，共" + friNum + "人 清理后不可恢复");
        } else if (posi == 2) {
            clear_title.setText("即将清理近90天未活跃的好友，共" + friNum + "人 清理后不可恢复");
        }

        clearsure_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no request is sent.
                dismiss();
            }
        });

        clearsure_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //正在清理不活跃好友
                if (mContext != null && !mContext.isDestroyed()) {
                    // Reusing the existing popup keeps a single progress instance across repeated
                    // confirms.
                    if (clearUnreadMsg != null) {
                        clearUnreadMsg.show();
                    } else {
                        clearUnreadMsg = new XPopup.Builder(mContext)
                                .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new ClearUnreadMsgPopup(mContext, "正在清理不活跃好友")).show();
                    }
                }
                // Called whether or not the progress popup could be shown.
                clearUnActiveFriend();
            }
        });
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    private void clearUnActiveFriend() {
        // Only warns; the request is still made, and a failed call ends in onError below.
        if (!CommonUtils.isNetworkAvailableAdd(mContext)) {
            ToastUtil.showCenterConnerBlackToastSmall(mContext, "网络已断开~");
        }

        // Uses the same mapping as the title: posi 2 sends 90, posi 1 sends 60, and anything else
        // sends 30.
        int day = 30;
        if (posi == 2) {
            day = 90;
        } else if (posi == 1) {
            day = 60;
        }

        // The call runs on the io scheduler and its callbacks arrive on the Android main thread,
        // so the popups and toasts below run on the UI thread.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .posClearUnactiveFri(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body; an IOException here, or a
                            // JSONException from parsing or from a missing "code", is caught at
                            // the end of onNext.
                            String responsestr = new String(responseBody.bytes());
                            Log.e("33", "清理不活跃好友:" + responsestr);
                            JSONObject object = new JSONObject(responsestr);
                            // The code is compared as a string, so a numeric 2000 and a string
                            // "2000" both match.
                            if ("2000".equals(object.get("code").toString())) {
                                // Set to the full count before the loop starts any cleanup chain,
                                // so only the last id to finish brings it to zero.
                                loadNum = userIds.size();
                                if (loadNum > 0) {
                                    // Each id starts its own local and chat cleanup; the loop does
                                    // not wait for one id to finish before starting the next.
                                    for (int i = 0; i < userIds.size(); i++) {
                                        int userId = userIds.get(i);

                                        // 清理本地数据库好友
                                        Realm realmInstance = null;
                                        // Any failure in the local cleanup is swallowed so the
                                        // chat cleanup for this id still runs; the finally block
                                        // closes the Realm instance opened for this id.
                                        try {
                                            realmInstance = Realm.getDefaultInstance();
                                            // The int id is turned into a long through its string
                                            // form to match the userId field in the query.
                                            RealmResults<FriendsCache> friendsCaches = realmInstance.where(FriendsCache.class).equalTo("userId", Long.parseLong(userId + "")).findAll();
                                            RealmResults<InviteFriendsCache> inviteFriendsCaches = realmInstance.where(InviteFriendsCache.class).equalTo("userId", Long.parseLong(userId + "")).findAll();
                                            // Invite cache rows for the id are deleted only when a
                                            // friend cache row also exists, and both deletions
                                            // happen in one transaction.
                                            if (friendsCaches != null && friendsCaches.size() > 0) {
                                                realmInstance.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        // 删除表数据
                                                        friendsCaches.deleteAllFromRealm();
                                                        inviteFriendsCaches.deleteAllFromRealm();
                                                    }
                                                });
                                            }

                                            // Removal from the manager is skipped when no instance
                                            // is available.
                                            if (SealUserInfoManager.getInstance() != null) {
                                                // The "a" prefix builds the same id that is used for
                                                // the Rong conversation below.
                                                SealUserInfoManager.getInstance().deleteFriend("a" + userId);
                                            }
                                        } catch (Exception e) {
                                        } finally {
                                            if (realmInstance != null) {
                                                realmInstance.close();
                                            }
                                        }

                                        // 清理好友聊天内容
                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "a" + userId, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                // Runs only after the conversation is removed.
                                                // Messages are cleared next, then history is
                                                // cleaned, and every final callback in the chain
                                                // decrements loadNum.
                                                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, "a" + userId, new RongIMClient.ResultCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean aBoolean) {
                                                        // The current time is used as the cutoff, so history
                                                        // up to this moment is cleaned.
                                                        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, "a" + userId, System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                // With three ids, the third final callback takes
                                                                // loadNum from 1 to 0, and only that callback
                                                                // schedules the success popup.
                                                                loadNum--;
                                                                if (loadNum == 0) {
                                                                    // The progress popup closes after 1000 ms; the
                                                                    // success popup then shows and closes itself after
                                                                    // 1500 ms.
                                                                    clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false)
                                                                                    .asCustom(new ClearMsgSuccessPopup(mContext, "不活跃好友已清理")).show();
                                                                            clearUnreadMsgSuccess.delayDismiss(1500);
                                                                        }
                                                                    });
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                                // A failure at this last step still counts the id as
                                                                // done, so one failure cannot keep the progress
                                                                // popup open.
                                                                loadNum--;
                                                                if (loadNum == 0) {
                                                                    clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false)
                                                                                    .asCustom(new ClearMsgSuccessPopup(mContext, "不活跃好友已清理")).show();
                                                                            clearUnreadMsgSuccess.delayDismiss(1500);
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                                        // If the messages cannot be cleared, history cleanup
                                                        // is skipped and the id is counted as done here.
                                                        loadNum--;
                                                        if (loadNum == 0) {
                                                            clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false)
                                                                            .asCustom(new ClearMsgSuccessPopup(mContext, "不活跃好友已清理")).show();
                                                                    clearUnreadMsgSuccess.delayDismiss(1500);
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                // If the conversation cannot be removed, the later
                                                // steps are skipped and the id is counted as done
                                                // here.
                                                loadNum--;
                                                if (loadNum == 0) {
                                                    clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false)
                                                                    .asCustom(new ClearMsgSuccessPopup(mContext, "不活跃好友已清理")).show();
                                                            clearUnreadMsgSuccess.delayDismiss(1500);
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }
                                    // Posted as soon as the loop has started the chains, so
                                    // listeners may refresh before the Rong callbacks have
                                    // finished.
                                    EventBus.getDefault().post(new RefreshFriends());
                                } else {
                                    // An empty id list skips all cleanup but still shows the
                                    // success popup.
                                    if(clearUnreadMsg != null){
                                        clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                            @Override
                                            public void run() {
                                                clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false)
                                                        .asCustom(new ClearMsgSuccessPopup(mContext, "不活跃好友已清理")).show();
                                                clearUnreadMsgSuccess.delayDismiss(1500);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // Any other code shows the server's "message" text once the
                                // progress popup has closed.
                                if (clearUnreadMsg != null) {
                                    clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                CommonUtils.comToast(mContext, object.get("message").toString());
                                            } catch (Exception e3) {
                                                // Reached when the reply has no readable "message"
                                                // field; the exception text is toasted after a
                                                // further delay.
                                                if (clearUnreadMsg != null) {
                                                    clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            CommonUtils.comToast(mContext, e3.toString());
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException | IOException e2) {
                            // An unreadable body or malformed JSON closes the progress popup and
                            // shows the exception text.
                            if (clearUnreadMsg != null) {
                                clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.comToast(mContext, e2.toString());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures, including those caused by a lost network, close the
                        // progress popup and show the error as a toast.
                        if (clearUnreadMsg != null) {
                            clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.comToast(mContext, e.toString());
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain clearsure_no, clearsure_yes and clear_title, which onCreate
        // looks up and casts.
        return R.layout.dialog_chatmanagefri_sure;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }
}
