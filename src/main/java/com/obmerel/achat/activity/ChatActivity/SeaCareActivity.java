/*
 * Searches the locally stored favorite messages (MessageCareCache rows in Realm) by keyword and
 * lists them, letting the user play a saved voice clip inline or open a popup that forwards a
 * text, image, video or voice favorite to the conversation target passed in the intent extras.
 * initView wires everything: the text watcher reruns searchFri on each non-empty change, searchFri
 * copies matching rows into MessageCareCacheBack objects for the adapter, and the item listeners
 * read those copies. The shared animation field and the single MediaPlayerUtils track voice
 * playback, and onStop resets both and clears each item's play flag. mRealm is opened in initView
 * and closed in onDestroy, so searches must run between those two calls.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.PowerManager;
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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.minlukj.mediaplaylib.MediaPlayFunctionListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.MsgCareSeaAdapter;
import com.obmerel.achat.bean.MessageCareCache;
import com.obmerel.achat.bean.MessageCareCacheBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.finishCare;
import com.obmerel.achat.ui.PopUpWindow.SendImageCarePopup;
import com.obmerel.achat.ui.PopUpWindow.SendTextCarePopup;
import com.obmerel.achat.ui.PopUpWindow.SendVideoCarePopup;
import com.obmerel.achat.ui.PopUpWindow.SendVoiceCarePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏搜索页
 */
public class SeaCareActivity extends BaseActivity {
    /**
     * The bound view fields are filled by ButterKnife.bind(this) at the start of initView, so they
     * are null before that call.
     */
    @BindView(R.id.seachfri_titlebar)
    LinearLayout seachfri_titlebar;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.input_del_container)
    RelativeLayout input_del_container;
    @BindView(R.id.input_del)
    RelativeLayout inputDel;
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.search_tip)
    TextView search_tip;
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;
    //媒体播放
    private MediaPlayerUtils mMediaPlayerUtils;//语音播放
    /**
     * Animatable of the voice icon most recently started or toggled; the click handler, the player
     * callbacks, searchFri and onStop all stop it and set it back to null.
     */
    private Animatable animation;//语音播放动画
    /**
     * Opened in initView and closed in onDestroy; searchFri queries through it, so a search after
     * onDestroy would use a closed instance.
     */
    private Realm mRealm;
    /**
     * Adapter over the copied search results; it starts with null data and searchFri replaces its
     * whole list with setNewData.
     */
    private MsgCareSeaAdapter sfa;

    @Override
    public void setRes() {
        // Supplies the layout id to BaseActivity through the inherited res field.
        res = R.layout.activity_seachcare;
    }


    @Override
    public void initView() {
        // Binding must come before any use of the @BindView fields below, including the title bar
        // passed to mImmersionBar.
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber is registered twice, so the check guards a
        // repeated initView; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // titleBarMarginTop pushes the title bar below the status bar so the two do not overlap,
        // and keyboardEnable keeps the input visible above the soft keyboard.
        mImmersionBar
                .statusBarColor(android.R.color.white)
                .titleBarMarginTop(seachfri_titlebar)//解决状态栏和布局重叠问题
                .keyboardEnable(true)
                .init();
        //初始化播放工具类
        mMediaPlayerUtils = new MediaPlayerUtils();
        // Realm instances are reference-counted per thread, so this getDefaultInstance is balanced
        // by the close in onDestroy.
        mRealm = Realm.getDefaultInstance();
        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sfa = new MsgCareSeaAdapter(R.layout.item_message_care, null, this);
        rvSearchUser.setAdapter(sfa);
        // ALPHAIN fades rows in as they first appear; disableLoadMoreIfNotFullPage stops the
        // load-more trigger while the list does not fill the RecyclerView.
        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);
        sfa.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter.getItem returns null for an out-of-range position, which is why
                // friend is null-checked before use.
                MessageCareCacheBack friend = (MessageCareCacheBack) adapter.getItem(position);
                // Only the voice container child is handled; clicks on other child views fall
                // through with no effect.
                if (view.getId() == R.id.mutisendhelper_voicecontainer) {
                    SimpleDraweeView mutisendhelper_voiceimg = view.findViewById(R.id.mutisendhelper_voiceimg);
                    if (mutisendhelper_voiceimg != null && friend != null) {
                        // Two paths: when the icon already has a Fresco controller its Animatable
                        // toggles play and stop; with no controller yet, one is attached with
                        // autoplay and playback starts at once.
                        if (mutisendhelper_voiceimg.getController() != null) {
                            animation = mutisendhelper_voiceimg.getController().getAnimatable();
                            if (animation != null) {
                                // A running animation means this clip is playing, so a second tap
                                // stops the animation, restores the static icon, clears the play
                                // flag and stops the player.
                                if (animation.isRunning()) {
                                    animation.stop();
                                    animation = null;
                                    mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                    friend.setShowPlayAnim(0);
                                    if (mMediaPlayerUtils.isPlaying()) {
                                        mMediaPlayerUtils.stop();
                                    }
                                } else {
                                    animation.start();
                                    // Each start writes a fresh file, for example cacheDir/voice/
                                    // followed by the current millis, a random id and ".amr",
                                    // decoded from the base64 attachData; when base64ToFile
                                    // returns false nothing is played.
                                    String path = getCacheDir().getAbsolutePath() + "/voice/" + System.currentTimeMillis() + CommonUtils.getRandomId() + ".amr";
                                    if (CommonUtils.base64ToFile(friend.getAttachData(), path)) {
                                        if (mMediaPlayerUtils != null) {
                                            // Stops any clip already loaded before the new file is
                                            // set, so one player never holds two sources.
                                            mMediaPlayerUtils.stop();
                                            mMediaPlayerUtils.setFilePlay(new File(path));
                                            // A partial wake lock keeps the CPU running through
                                            // playback, and setScreenOnWhilePlaying keeps the
                                            // display on; looping is off so each clip plays once.
                                            mMediaPlayerUtils.setWakeMode(SeaCareActivity.this, PowerManager.PARTIAL_WAKE_LOCK);
                                            mMediaPlayerUtils.setScreenOnWhilePlaying(true);
                                            mMediaPlayerUtils.setLooping(false);
                                            mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
                                                @Override
                                                public void start() {

                                                }

                                                @Override
                                                public void prepared() {

                                                }

                                                @Override
                                                public void pause() {

                                                }

                                                // The reset callback acts only while the flag still
                                                // reads 1, so after stop has already cleared it a
                                                // later reset leaves the icon alone.
                                                @Override
                                                public void reset() {

                                                    if (friend.getShowPlayAnim() == 1) {
                                                        if (animation != null) {
                                                            if (animation.isRunning()) {
                                                                animation.stop();
                                                            }
                                                            animation = null;
                                                        }
                                                        mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                        friend.setShowPlayAnim(0);
                                                    }
                                                }

                                                @Override
                                                public void stop() {
                                                    Log.e("33", "收藏搜索语音停止");
                                                    if (mutisendhelper_voiceimg.getController() != null) {
                                                        // The Animatable is read fresh from this row's
                                                        // controller instead of trusting the shared field,
                                                        // which another tap or searchFri may already have
                                                        // cleared or pointed at a different icon.
                                                        animation = mutisendhelper_voiceimg.getController().getAnimatable();
                                                        if (animation != null) {
                                                            if (animation.isRunning()) {
                                                                animation.stop();
                                                            }
                                                            animation = null;
                                                        }
                                                        mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                        friend.setShowPlayAnim(0);
                                                    }
                                                }
                                            });
                                            mMediaPlayerUtils.start();
                                            // Flag 1 marks this item as playing; the reset and
                                            // stop callbacks check or clear it, and onStop sets it
                                            // back to 0 for every row.
                                            friend.setShowPlayAnim(1);
                                        }
                                    }

                                }
                            }
                        } else {
                            // Attaching a controller with setAutoPlayAnimations(true) starts the
                            // animated voice icon as soon as it loads, standing in for
                            // animation.start() from the other branch.
                            mutisendhelper_voiceimg.setController(
                                    Fresco.newDraweeControllerBuilder()
                                            .setUri(Uri.parse("android.resource://" + getPackageName() + "/2131755013"))
                                            .setAutoPlayAnimations(true) //设置自动播放动图
                                            .build());
                            String path = getCacheDir().getAbsolutePath() + "/voice/" + System.currentTimeMillis() + CommonUtils.getRandomId() + ".amr";
                            if (CommonUtils.base64ToFile(friend.getAttachData(), path)) {
                                if (mMediaPlayerUtils != null) {
                                    // Unlike the first path, this one stops the player only when
                                    // isPlaying reports true.
                                    if (mMediaPlayerUtils.isPlaying()) {
                                        mMediaPlayerUtils.stop();
                                    }
                                    mMediaPlayerUtils.setFilePlay(new File(path));
                                    mMediaPlayerUtils.setWakeMode(SeaCareActivity.this, PowerManager.PARTIAL_WAKE_LOCK);
                                    mMediaPlayerUtils.setScreenOnWhilePlaying(true);
                                    mMediaPlayerUtils.setLooping(false);
                                    mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
                                        @Override
                                        public void start() {

                                        }

                                        @Override
                                        public void prepared() {

                                        }

                                        @Override
                                        public void pause() {

                                        }

                                        @Override
                                        public void reset() {

                                            if (friend.getShowPlayAnim() == 1) {
                                                if (animation != null) {
                                                    if (animation.isRunning()) {
                                                        animation.stop();
                                                    }
                                                    animation = null;
                                                }
                                                mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                friend.setShowPlayAnim(0);
                                            }
                                        }

                                        @Override
                                        public void stop() {
                                            Log.e("33", "收藏搜索语音停止11");
                                            if (mutisendhelper_voiceimg.getController() != null) {
                                                animation = mutisendhelper_voiceimg.getController().getAnimatable();
                                                if (animation != null) {
                                                    if (animation.isRunning()) {
                                                        animation.stop();
                                                    }
                                                    animation = null;
                                                }
                                                mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                friend.setShowPlayAnim(0);
                                            }
                                        }
                                    });
                                    mMediaPlayerUtils.start();
                                    // This path never assigns the animation field; its stop
                                    // callback reads the Animatable from the controller instead.
                                    friend.setShowPlayAnim(1);
                                }
                            }
                        }
                    }
                }
            }
        });
        sfa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row forwards the favorite according to storeUpType: "1" text, "2"
                // image, "3" video, "4" voice, any other value does nothing. Each popup gets the
                // target id, avatar and name from the intent extras, and conversationType defaults
                // to 0 when the extra is absent.
                MessageCareCacheBack msg = (MessageCareCacheBack) adapter.getItem(position);
                if (msg != null) {
                    if (msg.getStoreUpType().equals("1")) {
                        new XPopup.Builder(SeaCareActivity.this).asCustom(new SendTextCarePopup(SeaCareActivity.this
                                , getIntent().getStringExtra("targeUserId")
                                , getIntent().getStringExtra("targetAvatar")
                                , getIntent().getStringExtra("targetName")
                                , msg.getContent()
                                , getIntent().getIntExtra("conversationType", 0))).show();

                    } else if (msg.getStoreUpType().equals("2")) {

                        // Sending an image needs WRITE_EXTERNAL_STORAGE; the popup opens only
                        // after the grant, and a denial shows a toast asking the user to enable
                        // storage in settings.
                        RxPermissions rxPermissions = new RxPermissions(SeaCareActivity.this); // where this is an Activity instance
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) {
                                        if (granted) {
                                            // attachData is passed for both of the popup's image
                                            // arguments.
                                            new XPopup.Builder(SeaCareActivity.this).asCustom(new SendImageCarePopup(SeaCareActivity.this
                                                    , SeaCareActivity.this
                                                    , getIntent().getStringExtra("targeUserId")
                                                    , getIntent().getStringExtra("targetAvatar")
                                                    , getIntent().getStringExtra("targetName")
                                                    , msg.getAttachData()
                                                    , msg.getAttachData()
                                                    , getIntent().getIntExtra("conversationType", 0)
                                            )).show();
                                        } else {
                                            showToastMsg("发送需要读写手机存储权限哦，请前往设置里主动开启存储权限");
                                        }
                                    }
                                });
                    } else if (msg.getStoreUpType().equals("3")) {
                        new XPopup.Builder(SeaCareActivity.this).asCustom(new SendVideoCarePopup(SeaCareActivity.this, SeaCareActivity.this
                                , getIntent().getStringExtra("targeUserId")
                                , getIntent().getStringExtra("targetAvatar")
                                , getIntent().getStringExtra("targetName")
                                , msg.getThumb()
                                , msg.getAttachData()
                                , msg.getVideoTime()
                                , getIntent().getIntExtra("conversationType", 0))).show();
                    } else if (msg.getStoreUpType().equals("4")) {
                        // A voice favorite is forwarded only when the stored user_id preference
                        // equals its sourceUserId; with no stored id the default "" is compared,
                        // and any mismatch shows the refusal dialog instead.
                        if (PreferencesUtils.getString(SeaCareActivity.this, "user_id", "").equals(msg.getSourceUserId())) {
                            new XPopup.Builder(SeaCareActivity.this).asCustom(new SendVoiceCarePopup(SeaCareActivity.this, SeaCareActivity.this
                                    , getIntent().getStringExtra("targeUserId")
                                    , getIntent().getStringExtra("targetAvatar")
                                    , getIntent().getStringExtra("targetName")
                                    , msg.getThumb()
                                    , msg.getAttachData()
                                    , msg.getVideoTime()
                                    , getIntent().getIntExtra("conversationType", 0), msg.getContent())).show();
                        } else {
                            // The dialog is built on AppManager's current activity; all its
                            // callbacks and the confirm handler are empty, so it only informs the
                            // user that others' voice messages cannot be forwarded.
                            new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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

                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            }).asConfirm("提示", "收藏的他人的语音消息不能转发", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    }, null, true)
                                    .show();
                        }
                    }


                }
            }
        });
        // EdtListener makes the search live: every edit that leaves text in the box queries Realm
        // again.
        searchEdt.addTextChangedListener(new EdtListener());
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; an empty keyword shows a toast instead
                // of querying, and true stops further handling of that action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("关键词不能为空哦");
                    } else {
                        searchFri(true);
                    }
                    return true;
                }
                return false;
            }
        });
        // Tapping the input container focuses the field and raises the soft keyboard.
        input_del_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(SeaCareActivity.this);
            }
        });
        inputDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires EdtListener, which also hides the list and switches the
                // button label back.
                inputDel.setVisibility(View.INVISIBLE);
                searchEdt.setText("");

            }
        });
        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button serves two roles: EdtListener sets its label, the "取消" label closes
                // the page, and otherwise it runs the same search as the IME action.
                if (inputCancel.getText().toString().equals("取消")) {
                    finish();
                } else {
                    if (searchEdt.getText().toString().equals("")) {
                        showToastMsg("手机号或阿聊号不能为空哦");
                    } else {
                        searchFri(true);
                    }
                }
            }
        });
        // The 100 ms delay lets the layout settle before the field takes focus and the keyboard is
        // shown.
        inputCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdt.requestFocus();
                CommonUtils.showSoftInput(SeaCareActivity.this);
            }
        }, 100);

    }

    /**
     * Any posted finishCare event closes this page; MAIN thread mode keeps finish on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(finishCare event) {
        finish();
    }

    private void searchFri(boolean isClickSearch) {
        // The list is about to be replaced, so the running icon animation is stopped and the field
        // cleared before the old rows go away.
        if (animation != null) {
            //停止动画
            if (animation.isRunning()) {
                animation.stop();
            }
            animation = null;
        }
        // Matches rows whose content, sourceNickname or remarkName contains the keyword as a
        // case-sensitive substring, newest id first; for example keyword "ab" finds content "cab"
        // but not "AB".
        RealmResults<MessageCareCache> results = mRealm.where(MessageCareCache.class).contains("content", searchEdt.getText().toString()).or().contains("sourceNickname", searchEdt.getText().toString()).or().contains("remarkName", searchEdt.getText().toString()).findAllSorted("id", Sort.DESCENDING);
        List<MessageCareCacheBack> cares = new ArrayList<>();
        // Each managed row is copied into a new MessageCareCacheBack, so later setShowPlayAnim
        // calls change only these list objects and not the stored rows.
        for (int i = 0; i < results.size(); i++) {
            MessageCareCacheBack care = new MessageCareCacheBack();
            care.setId(results.get(i).getId());
            care.setAttachData(results.get(i).getAttachData());
            care.setContent(results.get(i).getContent());
            care.setCreatedAt(results.get(i).getCreatedAt());
            care.setIsShowDel(results.get(i).getIsShowDel());
            care.setRemarkName(results.get(i).getRemarkName());
            care.setShowPlayAnim(results.get(i).getShowPlayAnim());
            care.setSourceUserId(results.get(i).getSourceUserId());
            care.setSourceNickname(results.get(i).getSourceNickname());
            care.setStoreUpType(results.get(i).getStoreUpType());
            care.setThumb(results.get(i).getThumb());
            care.setVideoTime(results.get(i).getVideoTime());
            cares.add(care);
        }
        sfa.setNewData(cares);
        // An empty result hides the list and shows search_tip in its place.
        if (sfa.getData().size() > 0) {
            search_tip.setVisibility(View.GONE);
            rvSearchUser.setVisibility(View.VISIBLE);
        } else {
            rvSearchUser.setVisibility(View.GONE);
            search_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Passing 0 and 0 to overridePendingTransition removes the exit animation, both here and
        // in finish.
        super.onBackPressed();
        //禁用掉Activity进入和退出的动画效果
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        //禁用掉Activity进入和退出的动画效果
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStop() {
        // Leaving the screen stops playback and the icon animation and clears every play flag, so
        // icons show as static when the page returns.
        super.onStop();
        //停止语音播放
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isPlaying()) {
            mMediaPlayerUtils.stop();

        }
        if (animation != null) {
            //停止动画
            if (animation.isRunning()) {
                animation.stop();
            }
            animation = null;
        }
        // Each row's flag goes back to 0 and the adapter is told to redraw.
        for (int i = 0; i < sfa.getData().size(); i++) {
            //重置所有消息的语音播放状态
            sfa.getData().get(i).setShowPlayAnim(0);
            sfa.notifyDataSetChanged();
        }


    }

    @Override
    protected void onDestroy() {
        // The unregister matches the registration in initView, and the close balances
        // Realm.getDefaultInstance; the isClosed check keeps a second close from running.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Reacts to each edit: non-empty text labels the button "搜索", runs searchFri and shows the
     * delete button and list, while empty text restores the "取消" label and hides the delete
     * button, list and tip.
     */
    class EdtListener implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The keyword is handed to the adapter before searchFri, so rows rebound by setNewData
            // already see the new keyword.
            sfa.setKeyWord(s.toString());
            if (s.toString().length() > 0) {
                inputCancel.setText("搜索");
                searchFri(false);
                inputDel.setVisibility(View.VISIBLE);
                rvSearchUser.setVisibility(View.VISIBLE);

            } else {
                inputCancel.setText("取消");
                inputDel.setVisibility(View.GONE);
                rvSearchUser.setVisibility(View.GONE);
                search_tip.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


}
