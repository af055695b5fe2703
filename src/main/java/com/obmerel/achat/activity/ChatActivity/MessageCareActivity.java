/*
 * Lists the user's saved messages, and lets the user send one to the conversation named in the
 * launching Intent, play a saved voice clip in place, delete entries, and drag them into a new
 * order in an edit mode. initData chooses between a JSON file from an earlier load and a network
 * fetch. Both paths fill the adapter, msgCareList and the two id lists, then copy the items into
 * Realm. The header label's text serves as the edit-mode flag for both header buttons. Drag moves
 * are mirrored into msgCareIdList and posted on Done; cancel restores msgCareOriIdList. A
 * successful delete or reorder resets the msgcare_cache preference, and response code 4000 from
 * any request offers a logout.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.minlukj.mediaplaylib.MediaPlayFunctionListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.MsgCareAdapter;
import com.obmerel.achat.bean.MessageCare;
import com.obmerel.achat.bean.MessageCareCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.finishCare;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.SendImageCarePopup;
import com.obmerel.achat.ui.PopUpWindow.SendTextCarePopup;
import com.obmerel.achat.ui.PopUpWindow.SendVideoCarePopup;
import com.obmerel.achat.ui.PopUpWindow.SendVoiceCarePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.JsonParseUtils.JsonReadWriteUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All list state lives in fields shared by the header buttons, the item listeners and the three
 * network calls. msgCareList holds the same bean objects as the adapter's data, because addAll
 * copies references, not beans. The two id lists hold the ids in load order. Code that adds or
 * removes an item therefore has to update the adapter, msgCareList and both id lists together, as
 * the delete handler does.
 */
public class MessageCareActivity extends BaseActivity {
    @BindView(R.id.msgcare_header)
    RelativeLayout msgcare_header;
    @BindView(R.id.cancel_btn)
    RelativeLayout cancel_btn;
    @BindView(R.id.edit_btn_txt)
    TextView edit_btn_txt;
    @BindView(R.id.edit_btn)
    RelativeLayout edit_btn;
    @BindView(R.id.rv_message_care)
    RecyclerView rvMessageCare;
    /**
     * The search row inside the list header. It is hidden while edit mode is on and shown again
     * whenever edit mode ends, whether by cancel or by Done.
     */
    private LinearLayout msgcare_seacontainer;
    private LinearLayout search_care;
    /**
     * Created in initView with no data and filled later by setNewData. The header view, the empty
     * views and the drag support are all attached to this adapter.
     */
    private MsgCareAdapter mca;
    /**
     * Used for two things: the emptiness check that allows edit mode, and setting the delete
     * marks. Marks set on these beans show in the adapter because both lists point at the same
     * objects.
     */
    private List<MessageCare.DataBean> msgCareList = new ArrayList<MessageCare.DataBean>();
    /**
     * The last order the server is known to hold: the load order, or the order after a successful
     * reorder post. Cancel sorts the adapter data back into this order, and a successful post
     * copies msgCareIdList into it.
     */
    private List<String> msgCareOriIdList = new ArrayList<>();
    /**
     * The working order. Drag moves swap entries here, and Done joins it into the comma list that
     * postMessageCareOrder sends.
     */
    private List<String> msgCareIdList = new ArrayList<>();
    /**
     * Set to 1 by the first drag move and back to 0 only by cancel. Done checks it to decide
     * between posting the order and simply leaving edit mode. Cancel checks it to decide whether
     * the adapter data must be re-sorted.
     */
    private int isDrag = 0;
    /**
     * Only the moving callback does work; start and end are left empty, so a long press that never
     * moves an item leaves isDrag unchanged.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int from, RecyclerView.ViewHolder target, int to) {
            // Each move swaps the two given positions in the id list. When a move arrives as a
            // series of neighbour steps, the swaps add up to the full move: dragging item 0 of
            // [a,b,c] to the end gives swaps (0,1) and (1,2), so [a,b,c] becomes [b,a,c] and then
            // [b,c,a].
            isDrag = 1;

            /**
             * 处理排序的一个小技巧
             */
            Collections.swap(msgCareIdList, from, to);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {

        }
    };
    /**
     * One player serves every voice item, so starting another clip reuses it: the code stops it
     * first, then loads the new file.
     */
    private MediaPlayerUtils mMediaPlayerUtils;
    /**
     * The Animatable most recently taken from a voice icon's Fresco controller. The player
     * callbacks and onStop stop it and set it to null; the first-tap branch never stores into it.
     */
    private Animatable animation;
    private ViewModel messageCareViewMode;

    @Override
    public void setRes() {
        // Only sets the layout id in a field inherited from BaseActivity; this class does not
        // inflate the layout itself.
        res = R.layout.activity_message_care;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is used; the listeners below dereference cancel_btn,
        // edit_btn and edit_btn_txt straight away.
        ButterKnife.bind(this);
        // EventBus throws if an object that is already registered registers again, so the check
        // lets initView run more than once without failing. The Event method below is the
        // subscriber this registration enables.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // mImmersionBar is inherited. It moves the header below the status bar and paints the
        // status bar white.
        mImmersionBar.titleBarMarginTop(msgcare_header).statusBarColor(android.R.color.white).init();
        mMediaPlayerUtils = new MediaPlayerUtils();
        // The header layout is inflated without a parent and added to the adapter further down.
        // Its search views are therefore found through headerView, not through the activity's own
        // findViewById.
        View headerView = View.inflate(this, R.layout.item_messagecare_header, null);
        msgcare_seacontainer = headerView.findViewById(R.id.msgcare_seacontainer);
        search_care = headerView.findViewById(R.id.search_care);
        search_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same four conversation extras on to the search screen, under the same
                // keys, including the spelling targeUserId. A missing conversationType is sent as
                // 0.
                startActivity(new Intent(MessageCareActivity.this, SeaCareActivity.class).
                        putExtra("targeUserId", getIntent().getStringExtra("targeUserId")).
                        putExtra("targetAvatar", getIntent().getStringExtra("targetAvatar")).
                        putExtra("targetName", getIntent().getStringExtra("targetName"))
                        .putExtra("conversationType", getIntent().getIntExtra("conversationType", 0)));
                // Passing zero for both animation resources turns off the transition animation for
                // this launch.
                MessageCareActivity.this.overridePendingTransition(0, 0);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's text is the only edit-mode state: the edit label means the list is
                // not being edited, so cancel just closes the screen. Any code that changes the
                // label wording has to change these comparisons as well.
                if (edit_btn_txt.getText().toString().equals("编辑")) {
                    finish();
                } else {
                    // In edit mode, cancel drops the delete marks and any unsaved drag order,
                    // ends dragging and restores the search header and the label.
                    msgcare_seacontainer.setVisibility(View.VISIBLE);
                    mca.disableDragItem();
                    // The re-sort is needed only after a drag. Without a drag the adapter order
                    // still matches msgCareOriIdList.
                    if (isDrag == 1) {
                        msgCareIdList.clear();
                        msgCareIdList.addAll(msgCareOriIdList);
                        // Sorts the adapter's own list by each id's index in the saved order. With
                        // saved order [a,b,c] and dragged data [c,a,b], the keys are 2, 0 and 1,
                        // so the sort puts the data back as [a,b,c].
                        Collections.sort(mca.getData(), new Comparator<MessageCare.DataBean>() {
                            @Override
                            public int compare(MessageCare.DataBean a, MessageCare.DataBean b) {
                                return msgCareOriIdList.indexOf(a.getId()) - msgCareOriIdList.indexOf(b.getId());
                            }
                        });
                        isDrag = 0;
                    }
                    // Clears the delete marks through msgCareList. Because these are the adapter's
                    // bean objects, the following notifyDataSetChanged redraws every row without
                    // marks.
                    for (int i = 0; i < msgCareList.size(); i++) {
                        msgCareList.get(i).setIsShowDel(0);
                    }
                    mca.notifyDataSetChanged();
                    edit_btn_txt.setText("编辑");
                }
            }
        });
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode needs at least one item. An empty list shows a toast instead, and the
                // label never changes.
                if (msgCareList.size() > 0) {
                    if (edit_btn_txt.getText().toString().equals("编辑")) {
                        msgcare_seacontainer.setVisibility(View.GONE);
                        // A new ItemDragAndSwipeCallback and ItemTouchHelper are built and
                        // attached each time edit mode starts. The adapter is then told to start a
                        // drag from the item's msgcare_item view on a long press, and its move
                        // events go to onItemDragListener.
                        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mca);
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                        itemTouchHelper.attachToRecyclerView(rvMessageCare);
                        // 开启拖拽
                        mca.enableDragItem(itemTouchHelper, R.id.msgcare_item, true);
                        mca.setOnItemDragListener(onItemDragListener);
                        // Every bean gets the delete mark, so all rows redraw with the delete
                        // control that the child-click listener handles.
                        for (int i = 0; i < msgCareList.size(); i++) {
                            msgCareList.get(i).setIsShowDel(1);
                        }
                        mca.notifyDataSetChanged();
                        edit_btn_txt.setText("完成");
                    } else {
                        msgcare_seacontainer.setVisibility(View.VISIBLE);
                        // After a drag, leaving edit mode waits for postMessageCareOrder's success
                        // branch, which turns off dragging, clears the marks and restores the
                        // label. Without a drag those same steps run here at once and nothing is
                        // sent.
                        if (isDrag == 1) {
                            postMessageCareOrder();
                        } else {
                            mca.disableDragItem();
                            for (int i = 0; i < msgCareList.size(); i++) {
                                msgCareList.get(i).setIsShowDel(0);
                            }
                            mca.notifyDataSetChanged();
                            edit_btn_txt.setText("编辑");
                        }
                    }
                } else {
                    // Shown when the list is empty, whether the load found nothing or every item
                    // has been deleted.
                    showToastMsg("暂无数据,无法编辑哦");
                }
            }
        });

        rvMessageCare.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data. setNewData in the load paths supplies the beans, and the adapter's
        // id-based listeners read them back with getItem.
        mca = new MsgCareAdapter(R.layout.item_message_care, null, this);
        mca.addHeaderView(headerView);
        // Keeps the header, and with it the search row, visible while an empty view is shown.
        mca.setHeaderAndEmpty(true);
        rvMessageCare.setAdapter(mca);
        //渐显动画
        mca.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With no load-more listener set, these two calls only affect how the adapter handles a
        // short list and when it starts preloading. The list is always loaded in one piece.
        mca.disableLoadMoreIfNotFullPage(rvMessageCare);
        //开启预加载
        mca.setPreLoadNumber(5);
        // Handles taps on two child views: the delete mark and the voice container. getItem
        // fetches the bean once, and both branches use it.
        mca.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageCare.DataBean contentBean = (MessageCare.DataBean) adapter.getItem(position);
                if (view.getId() == R.id.msgcare_del) {
                    // Deleting asks for confirmation first. The confirm callback passes on the
                    // position and the id captured when the tap happened, and the item leaves the
                    // list only after the server accepts the delete.
                    new XPopup.Builder(MessageCareActivity.this)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() { //内容View已经显示
                                }

                                @Override
                                public void onCreated() {  //内容View已经被创建
                                }

                                @Override
                                public void beforeShow() {  //内容View正在显示
                                }

                                @Override
                                public void onDismiss() {  //内容View正在隐藏
                                    Log.e("tag", "onDismiss");
                                }

                                @Override
                                public boolean onBackPressed() {  //是否拦截返回按键，如果返回true，将拦截Dialog关闭事件
                                    return false;
                                }
                            }).asConfirm("确认删除该收藏吗?",
                            "删除后不可恢复哦", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    postMessageCareDel(adapter, position, contentBean.getId());
                                }
                            }, null, false).show();
                } else if (view.getId() == R.id.mutisendhelper_voicecontainer) {
                    // The animated icon sits inside the tapped voice container. Its Fresco
                    // controller, if it has one, shows whether this view has played before.
                    SimpleDraweeView mutisendhelper_voiceimg = view.findViewById(R.id.mutisendhelper_voiceimg);
                    if (mutisendhelper_voiceimg != null && contentBean != null) {
                        // A controller is present only after an earlier tap set one through the
                        // branch below. Its Animatable may still be running if that clip is still
                        // playing.
                        if (mutisendhelper_voiceimg.getController() != null) {
                            animation = mutisendhelper_voiceimg.getController().getAnimatable();
                            if (animation != null) {
                                // A running animation means this tap should stop playback. The
                                // icon goes back to the static image, the bean's play flag goes to
                                // 0, and the shared player stops if it is playing.
                                if (animation.isRunning()) {
                                    animation.stop();
                                    animation = null;
                                    mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                    contentBean.setShowPlayAnim(0);
                                    if (mMediaPlayerUtils.isPlaying()) {
                                        mMediaPlayerUtils.stop();
                                    }
                                } else {
                                    // A stopped animation means this tap plays the clip again. The
                                    // bean's base64 content is decoded into a fresh file each
                                    // time, so repeated plays add files to the cache directory.
                                    animation.start();
                                    // The file name joins the current time in milliseconds with a
                                    // random id, so two taps within the same millisecond still get
                                    // different files under cacheDir/voice with the .amr
                                    // extension.
                                    String savePathResult = MessageCareActivity.this.getCacheDir().getAbsolutePath() + "/voice/" + System.currentTimeMillis() + CommonUtils.getRandomId() + ".amr";  //语音文件路径
                                    // Playback goes ahead only when base64ToFile reports that it
                                    // wrote the file; otherwise the animation started just above
                                    // keeps running with nothing playing.
                                    if (CommonUtils.base64ToFile(contentBean.getContent(), savePathResult)) {
                                        if (mMediaPlayerUtils != null) {
                                            // The player is stopped before it gets the new file,
                                            // so a clip from another item is cut off rather than
                                            // overlapping.
                                            mMediaPlayerUtils.stop();
                                            mMediaPlayerUtils.setFilePlay(new File(savePathResult));  //设置播放文件
                                            // A partial wake lock keeps the CPU running during
                                            // playback, and the next call keeps the screen on.
                                            // Looping is turned off so the clip ends and fires the
                                            // stop callback.
                                            mMediaPlayerUtils.setWakeMode(MessageCareActivity.this, PowerManager.PARTIAL_WAKE_LOCK);  //设置播放器锁定方式
                                            mMediaPlayerUtils.setScreenOnWhilePlaying(true); //播放时保持屏幕常亮
                                            mMediaPlayerUtils.setLooping(false); //不循环播放
                                            // The listener captures this tap's icon view and bean,
                                            // so its callbacks reset only the item that started
                                            // this playback.
                                            mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
                                                @Override
                                                public void prepared() {
                                                }

                                                @Override
                                                public void start() {
                                                }

                                                @Override
                                                public void stop() {  //播放结束
                                                    Log.e("33", "收藏语音停止");
                                                    if (mutisendhelper_voiceimg.getController() != null) {
                                                        animation = mutisendhelper_voiceimg.getController().getAnimatable();
                                                        if (animation != null) {
                                                            if (animation.isRunning()) {
                                                                animation.stop();
                                                            }
                                                            animation = null;
                                                        }
                                                        mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                        contentBean.setShowPlayAnim(0);
                                                    }
                                                }

                                                @Override
                                                public void reset() { //播放器还原
                                                    // Acts only while the bean's flag is 1, so a reset
                                                    // that follows a stop, which has already set the
                                                    // flag to 0, does nothing further.
                                                    if (contentBean.getShowPlayAnim() == 1) {
                                                        if (animation != null) {
                                                            if (animation.isRunning()) {
                                                                animation.stop();
                                                            }
                                                            animation = null;
                                                        }
                                                        mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                        contentBean.setShowPlayAnim(0);
                                                    }
                                                }

                                                @Override
                                                public void pause() {
                                                }
                                            });
                                            mMediaPlayerUtils.start();  //开始播放
                                            // The flag is set after start, so the stop and reset
                                            // callbacks see 1 and know the icon needs restoring.
                                            contentBean.setShowPlayAnim(1);
                                        }
                                    }
                                }
                            }
                        } else {
                            // First play on this view: a controller is built from the animated
                            // resource with autoplay on, so the icon starts animating once the
                            // image loads. The field animation is not updated on this path.
                            mutisendhelper_voiceimg.setController(Fresco.newDraweeControllerBuilder().setUri(
                                    Uri.parse("android.resource://" + getPackageName() + "/"
                                            + R.mipmap.icon_anim_voice)
                            ).setAutoPlayAnimations(true).build());
                            // Same file naming as the replay branch: cacheDir/voice/, then the
                            // time, then a random id, then .amr.
                            String savePathResult = MessageCareActivity.this.getCacheDir().getAbsolutePath() + "/voice/" + System.currentTimeMillis() + CommonUtils.getRandomId() + ".amr";  //语音文件路径
                            if (CommonUtils.base64ToFile(contentBean.getContent(), savePathResult)) {
                                if (mMediaPlayerUtils != null) {
                                    // Here the player is stopped only if it reports playing,
                                    // unlike the replay branch, which stops it unconditionally.
                                    if (mMediaPlayerUtils.isPlaying()) {
                                        mMediaPlayerUtils.stop();
                                    }

                                    mMediaPlayerUtils.setFilePlay(new File(savePathResult));  //设置播放文件
                                    mMediaPlayerUtils.setWakeMode(MessageCareActivity.this, PowerManager.PARTIAL_WAKE_LOCK);  //设置播放器锁定方式
                                    mMediaPlayerUtils.setScreenOnWhilePlaying(true); //播放时保持屏幕常亮
                                    mMediaPlayerUtils.setLooping(false); //不循环播放
                                    mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
                                        @Override
                                        public void prepared() {
                                        }

                                        @Override
                                        public void start() {
                                        }

                                        @Override
                                        public void stop() {  //播放结束
                                            // The callbacks match the replay branch's: on stop,
                                            // the icon's current Animatable is stopped, the static
                                            // icon is restored and the play flag is cleared.
                                            Log.e("33", "收藏语音停止11");
                                            if (mutisendhelper_voiceimg.getController() != null) {
                                                animation = mutisendhelper_voiceimg.getController().getAnimatable();
                                                if (animation != null) {
                                                    if (animation.isRunning()) {
                                                        animation.stop();
                                                    }
                                                    animation = null;
                                                }
                                                mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                contentBean.setShowPlayAnim(0);
                                            }
                                        }

                                        @Override
                                        public void reset() { //播放器还原
                                            if (contentBean.getShowPlayAnim() == 1) {
                                                if (animation != null) {
                                                    if (animation.isRunning()) {
                                                        animation.stop();
                                                    }
                                                    animation = null;
                                                }
                                                mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                contentBean.setShowPlayAnim(0);
                                            }
                                        }

                                        @Override
                                        public void pause() {
                                        }
                                    });
                                    mMediaPlayerUtils.start();  //开始播放
                                    contentBean.setShowPlayAnim(1);
                                }
                            }
                        }
                    }
                }
            }
        });
        // A tap on a row sends that saved item to the current conversation. The popup depends on
        // the bean's type string: "1", "2", "3" and "4". Any other type leaves the tap with no
        // effect.
        mca.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                MessageCare.DataBean contentBean = (MessageCare.DataBean) adapter.getItem(position);
                if (contentBean != null) {
                    // A text item passes its content and the four conversation extras to the text
                    // popup.
                    if (contentBean.getStoreUpType().equals("1")) {//文本收藏
                        new XPopup.Builder(MessageCareActivity.this)
                                .asCustom(new SendTextCarePopup(MessageCareActivity.this, getIntent().getStringExtra("targeUserId"), getIntent().getStringExtra("targetAvatar"),
                                        getIntent().getStringExtra("targetName"), contentBean.getContent(), getIntent().getIntExtra("conversationType", 0)))
                                .show();
                    } else if (contentBean.getStoreUpType().equals("2")) {//图片收藏
                        // An image item first asks for external storage write permission.
                        // RxPermissions reports the user's answer as a Boolean, and the popup
                        // opens only when it is true; a refusal shows a toast that points to
                        // system settings.
                        RxPermissions rxPermissions = new RxPermissions(MessageCareActivity.this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    new XPopup.Builder(MessageCareActivity.this)
                                            .asCustom(new SendImageCarePopup(MessageCareActivity.this, MessageCareActivity.this, getIntent().getStringExtra("targeUserId"), getIntent().getStringExtra("targetAvatar"),
                                                    getIntent().getStringExtra("targetName"), contentBean.getThumbnail(), contentBean.getContent(), getIntent().getIntExtra("conversationType", 0)))
                                            .show();
                                } else {
                                    showToastMsg("发送需要读写手机存储权限哦，请前往设置里主动开启存储权限");
                                }
                            }
                        });
                    } else if (contentBean.getStoreUpType().equals("3")) {//视频收藏
                        // A video item passes its thumbnail, its content and its videoTime to the
                        // video popup.
                        new XPopup.Builder(MessageCareActivity.this)
                                .asCustom(new SendVideoCarePopup(MessageCareActivity.this, MessageCareActivity.this, getIntent().getStringExtra("targeUserId"), getIntent().getStringExtra("targetAvatar"),
                                        getIntent().getStringExtra("targetName"), contentBean.getThumbnail(), contentBean.getContent(), contentBean.getVideoTime(), getIntent().getIntExtra("conversationType", 0)))
                                .show();
                    } else if (contentBean.getStoreUpType().equals("4")) {//语音收藏
                        // A voice item can be sent only when the saved user_id matches the bean's
                        // source user id; a missing user_id reads as an empty string. The popup
                        // also receives the bean's extra field.
                        if (PreferencesUtils.getString(MessageCareActivity.this, "user_id", "").equals(contentBean.getSourceUserId())) {
                            new XPopup.Builder(MessageCareActivity.this)
                                    .asCustom(new SendVoiceCarePopup(MessageCareActivity.this, MessageCareActivity.this, getIntent().getStringExtra("targeUserId"), getIntent().getStringExtra("targetAvatar"),
                                            getIntent().getStringExtra("targetName"), contentBean.getThumbnail(), contentBean.getContent(), contentBean.getVideoTime(), getIntent().getIntExtra("conversationType", 0), contentBean.getExtra()))
                                    .show();
                        } else {
                            // A voice item that came from another user gets a notice instead of a
                            // popup. Its confirm callback is empty, so either button simply closes
                            // the notice.
                            new XPopup.Builder(AppManager.AppManager.currentActivity())
                                    .setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onShow() { //内容View已经显示
                                        }

                                        @Override
                                        public void onCreated() {  //内容View已经被创建
                                        }

                                        @Override
                                        public void beforeShow() {  //内容View正在显示
                                        }

                                        @Override
                                        public void onDismiss() {  //内容View正在隐藏
                                        }

                                        @Override
                                        public boolean onBackPressed() {  //是否拦截返回按键，如果返回true，将拦截Dialog关闭事件
                                            return false;
                                        }
                                    }).asConfirm("提示", "收藏的他人的语音消息不能转发",
                                    "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, null, true).show();
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(finishCare finishCare) {
        finish();
    }

    @Override
    public void initData() {

        // The cache decision, worked through. First open: msgcare_cache is the default "0", so
        // only the network is used. After a successful fetch it is "1", so the next open goes on
        // to check msgcare_cacheadd. On that first check it is "0", so the network fetch runs, the
        // flag becomes "1", and the file is read as well.
        if (PreferencesUtils.getString(MessageCareActivity.this, "msgcare_cache", "0").equals("0")) {
            getMessageCare();
        } else {
            if (PreferencesUtils.getString(MessageCareActivity.this, "msgcare_cacheadd", "0").equals("0")) {
                getMessageCare();
                PreferencesUtils.putString(MessageCareActivity.this, "msgcare_cacheadd", "1");
            }
            // An empty result means no file content, and that falls back to a network fetch. A
            // non-empty file is parsed exactly like a server response.
            String result = JsonReadWriteUtil.readTextFile("msgCare.json");
            if (!result.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is read through toString, so a numeric or a string code in the JSON
                    // compares the same way against "2000" and "4000".
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        Gson gs = new Gson();
                        MessageCare msgCare = gs.fromJson(result, MessageCare.class);
                        if (msgCare.getData() != null) {
                            if (msgCare.getData().size() > 0) {
                                // Unlike the network path, this path does not clear the lists
                                // first. If the fetch started above also succeeds, its handler
                                // later clears and refills all of them with the server's data.
                                msgCareList.addAll(msgCare.getData());
                                mca.setNewData(msgCare.getData());//添加数据源
                                for (int i = 0; i < msgCare.getData().size(); i++) {
                                    msgCareOriIdList.add(msgCare.getData().get(i).getId());
                                    msgCareIdList.add(msgCare.getData().get(i).getId());
                                }
                                JsonReadWriteUtil.saveToSDCard(this, "msgCare", result);
                                // Sets the flag that makes later opens try the cached file before
                                // the network.
                                PreferencesUtils.putString(MessageCareActivity.this, "msgcare_cache", "1");
                                // Builds one Realm row per item. The row fields differ by type;
                                // only the id, source user, nickname, remark name, type and
                                // creation time are copied for every type.
                                final List<MessageCareCache> tempUserList = new ArrayList<>();
                                for (int i = 0; i < msgCare.getData().size(); i++) {
                                    if (msgCare.getData().get(i).getStoreUpType().equals("3")) {
                                        MessageCareCache messageCareCache = new MessageCareCache();
                                        // The string id becomes the long primary key, so it must
                                        // be numeric text; parseLong throws NumberFormatException
                                        // otherwise, and the JSONException catch here does not
                                        // handle that.
                                        messageCareCache.setId(Long.parseLong(msgCare.getData().get(i).getId()));//主键
                                        messageCareCache.setSourceUserId(msgCare.getData().get(i).getSourceUserId());
                                        messageCareCache.setSourceNickname(msgCare.getData().get(i).getSourceNickname());
                                        messageCareCache.setRemarkName(msgCare.getData().get(i).getRemarkName());
                                        messageCareCache.setContent("");
                                        // Type "3": the row's content is empty, the bean content
                                        // goes into attachData, and the row keeps the thumbnail
                                        // and videoTime.
                                        messageCareCache.setAttachData(msgCare.getData().get(i).getContent());
                                        messageCareCache.setThumb(msgCare.getData().get(i).getThumbnail());
                                        messageCareCache.setVideoTime(msgCare.getData().get(i).getVideoTime());
                                        messageCareCache.setStoreUpType(msgCare.getData().get(i).getStoreUpType());
                                        messageCareCache.setCreatedAt(msgCare.getData().get(i).getCreatedAt());
                                        tempUserList.add(messageCareCache);
                                    } else if (msgCare.getData().get(i).getStoreUpType().equals("2")) {
                                        MessageCareCache messageCareCache = new MessageCareCache();
                                        messageCareCache.setId(Long.parseLong(msgCare.getData().get(i).getId()));//主键
                                        messageCareCache.setSourceUserId(msgCare.getData().get(i).getSourceUserId());
                                        messageCareCache.setSourceNickname(msgCare.getData().get(i).getSourceNickname());
                                        messageCareCache.setRemarkName(msgCare.getData().get(i).getRemarkName());
                                        messageCareCache.setContent("");
                                        messageCareCache.setAttachData(msgCare.getData().get(i).getContent());
                                        // Type "2": the bean content fills both thumb and
                                        // attachData, and the bean's separate thumbnail is not
                                        // used.
                                        messageCareCache.setThumb(msgCare.getData().get(i).getContent());
                                        messageCareCache.setStoreUpType(msgCare.getData().get(i).getStoreUpType());
                                        messageCareCache.setCreatedAt(msgCare.getData().get(i).getCreatedAt());
                                        tempUserList.add(messageCareCache);
                                    } else if (msgCare.getData().get(i).getStoreUpType().equals("4")) {
                                        MessageCareCache messageCareCache = new MessageCareCache();
                                        messageCareCache.setId(Long.parseLong(msgCare.getData().get(i).getId()));//主键
                                        messageCareCache.setSourceUserId(msgCare.getData().get(i).getSourceUserId());
                                        messageCareCache.setSourceNickname(msgCare.getData().get(i).getSourceNickname());
                                        messageCareCache.setRemarkName(msgCare.getData().get(i).getRemarkName());
                                        // Type "4": the bean's extra goes into content, the audio
                                        // data goes into attachData, thumb is empty, and videoTime
                                        // is kept.
                                        messageCareCache.setContent(msgCare.getData().get(i).getExtra());
                                        messageCareCache.setAttachData(msgCare.getData().get(i).getContent());
                                        messageCareCache.setThumb("");
                                        messageCareCache.setVideoTime(msgCare.getData().get(i).getVideoTime());
                                        messageCareCache.setStoreUpType(msgCare.getData().get(i).getStoreUpType());
                                        messageCareCache.setCreatedAt(msgCare.getData().get(i).getCreatedAt());
                                        tempUserList.add(messageCareCache);
                                    } else {
                                        MessageCareCache messageCareCache = new MessageCareCache();
                                        messageCareCache.setId(Long.parseLong(msgCare.getData().get(i).getId()));//主键
                                        messageCareCache.setSourceUserId(msgCare.getData().get(i).getSourceUserId());
                                        messageCareCache.setSourceNickname(msgCare.getData().get(i).getSourceNickname());
                                        messageCareCache.setRemarkName(msgCare.getData().get(i).getRemarkName());
                                        // Any other type, including "1": the bean content is
                                        // stored as the row content, and no thumb, attachData or
                                        // videoTime is set.
                                        messageCareCache.setContent(msgCare.getData().get(i).getContent());
                                        messageCareCache.setStoreUpType(msgCare.getData().get(i).getStoreUpType());
                                        messageCareCache.setCreatedAt(msgCare.getData().get(i).getCreatedAt());
                                        tempUserList.add(messageCareCache);
                                    }
                                }
                                // try-with-resources closes the Realm instance when it is done.
                                // executeTransaction runs on the calling main thread.
                                // copyToRealmOrUpdate inserts rows or overwrites those with the
                                // same primary key, without removing rows that are missing from
                                // this list. Failures are logged and do not stop the screen.
                                try (Realm cacheRealm = Realm.getDefaultInstance()) {
                                    cacheRealm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.copyToRealmOrUpdate(tempUserList);
                                        }
                                    });
                                } catch (Exception e) {
                                    Log.e("33", "存储异常:" + e.toString());
                                }
                            } else {
                                // A success with an empty or missing data list shows the empty
                                // layout and marks loading as finished, so the adapter shows no
                                // load-more footer.
                                View v = View.inflate(MessageCareActivity.this, R.layout.empty_layout, null);
                                mca.setEmptyView(v);
                                mca.loadMoreEnd();
                            }
                        } else {
                            View v = View.inflate(MessageCareActivity.this, R.layout.empty_layout, null);
                            mca.setEmptyView(v);
                            mca.loadMoreEnd();
                        }
                    } else if ("4000".equals(code)) {
                        // Code 4000 shows the server's message with a confirm that logs out. The
                        // dialog is built on the activity AppManager reports as current, not on
                        // this one directly.
                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() { //内容View已经显示
                                    }

                                    @Override
                                    public void onCreated() {  //内容View已经被创建
                                    }

                                    @Override
                                    public void beforeShow() {  //内容View正在显示
                                    }

                                    @Override
                                    public void onDismiss() {  //内容View正在隐藏
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public boolean onBackPressed() {  //是否拦截返回按键，如果返回true，将拦截Dialog关闭事件
                                        return false;
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The logout steps run in this order: sign out of and
                                        // disconnect from RongIM, clear the ACHAT shared
                                        // preferences, write back the two saved values, open
                                        // LoginActivity, then finish every activity that
                                        // AppManager tracks.
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        // client_id and last_phone are read before the clear, so
                                        // they can be written back and survive the logout.
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences.Editor editor = MessageCareActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                        editor.clear();
                                        editor.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    } else {
                        // Any code other than 2000 and 4000 just shows the server's message in a
                        // toast and leaves the list as it is.
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException e) {
                    // A malformed cached file is only printed. The list stays as loaded so far,
                    // and no network fallback starts from here.
                    e.printStackTrace();
                }
            } else {
                getMessageCare();
            }
        }
    }

    private void getMessageCare() {
        // Sends HeaderConfig.system and the saved user_signtoken. A missing token is sent as an
        // empty string. The request runs on the IO scheduler, and every callback below runs on the
        // main thread, so it can touch views directly.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getMessageCare(HeaderConfig.system, PreferencesUtils.getString(MessageCareActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {//在IO线程进行网络请求，MAIN线程进行UI数据变更
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // bytes() reads and consumes the whole body, and the String
                            // constructor decodes it with the platform default charset.
                            String result = new String(value.bytes());
                            Log.e("33", "获取收藏列表:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                Gson gs = new Gson();
                                MessageCare msgCare = gs.fromJson(result, MessageCare.class);
                                if (msgCare.getData() != null) {
                                    if (msgCare.getData().size() > 0) {
                                        // msgCareList and both id lists are cleared and refilled,
                                        // as setNewData replaces the adapter data.
                                        msgCareList.clear();
                                        msgCareOriIdList.clear();
                                        msgCareIdList.clear();
                                        msgCareList.addAll(msgCare.getData());
                                        mca.setNewData(msgCare.getData());//添加数据源
                                        for (int i = 0; i < msgCare.getData().size(); i++) {
                                            msgCareOriIdList.add(msgCare.getData().get(i).getId());
                                            msgCareIdList.add(msgCare.getData().get(i).getId());
                                        }
                                        // Writes the raw response to the msgCare.json file that
                                        // initData reads, so the next open can show it without
                                        // waiting for the network.
                                        JsonReadWriteUtil.saveToSDCard(MessageCareActivity.this, "msgCare.json", result);
                                        PreferencesUtils.putString(MessageCareActivity.this, "msgcare_cache", "1");
                                        final List<MessageCareCache> tempUserList = new ArrayList<>();
                                        for (int i = 0; i < msgCare.getData().size(); i++) {
                                            if (msgCare.getData().get(i).getStoreUpType().equals("3")) {
                                                MessageCareCache messageCareCache = new MessageCareCache();
                                                // The Realm mapping is the same as in initData: the
                                                // id as a long key, with content, thumb, attachData
                                                // and videoTime chosen by type.
                                                messageCareCache.setId(Long.parseLong(msgCare.getData().get(i).getId()));//主键
                                                messageCareCache.setSourceUserId(msgCare.getData().get(i).getSourceUserId());
                                                messageCareCache.setSourceNickname(msgCare.getData().get(i).getSourceNickname());
                                                messageCareCache.setRemarkName(msgCare.getData().get(i).getRemarkName());
                                                messageCareCache.setContent("");
                                                messageCareCache.setThumb(msgCare.getData().get(i).getThumbnail());
                                                messageCareCache.setVideoTime(msgCare.getData().get(i).getVideoTime());
                                                messageCareCache.setAttachData(msgCare.getData().get(i).getContent());
                                                messageCareCache.setStoreUpType(msgCare.getData().get(i).getStoreUpType());
                                                messageCareCache.setCreatedAt(msgCare.getData().get(i).getCreatedAt());
                                                tempUserList.add(messageCareCache);
                                            } else if (msgCare.getData().get(i).getStoreUpType().equals("2")) {
                                                MessageCareCache messageCareCache = new MessageCareCache();
                                                messageCareCache.setId(Long.parseLong(msgCare.getData().get(i).getId()));//主键
                                                messageCareCache.setSourceUserId(msgCare.getData().get(i).getSourceUserId());
                                                messageCareCache.setSourceNickname(msgCare.getData().get(i).getSourceNickname());
                                                messageCareCache.setRemarkName(msgCare.getData().get(i).getRemarkName());
                                                messageCareCache.setContent("");
                                                messageCareCache.setThumb(msgCare.getData().get(i).getContent());
                                                messageCareCache.setAttachData(msgCare.getData().get(i).getContent());
                                                messageCareCache.setStoreUpType(msgCare.getData().get(i).getStoreUpType());
                                                messageCareCache.setCreatedAt(msgCare.getData().get(i).getCreatedAt());
                                                tempUserList.add(messageCareCache);
                                            } else if (msgCare.getData().get(i).getStoreUpType().equals("4")) {
                                                MessageCareCache messageCareCache = new MessageCareCache();
                                                messageCareCache.setId(Long.parseLong(msgCare.getData().get(i).getId()));//主键
                                                messageCareCache.setSourceUserId(msgCare.getData().get(i).getSourceUserId());
                                                messageCareCache.setSourceNickname(msgCare.getData().get(i).getSourceNickname());
                                                messageCareCache.setRemarkName(msgCare.getData().get(i).getRemarkName());
                                                messageCareCache.setContent(msgCare.getData().get(i).getExtra());
                                                messageCareCache.setAttachData(msgCare.getData().get(i).getContent());
                                                messageCareCache.setThumb("");
                                                messageCareCache.setVideoTime(msgCare.getData().get(i).getVideoTime());
                                                messageCareCache.setStoreUpType(msgCare.getData().get(i).getStoreUpType());
                                                messageCareCache.setCreatedAt(msgCare.getData().get(i).getCreatedAt());
                                                tempUserList.add(messageCareCache);
                                            } else {
                                                MessageCareCache messageCareCache = new MessageCareCache();
                                                messageCareCache.setId(Long.parseLong(msgCare.getData().get(i).getId()));//主键
                                                messageCareCache.setSourceUserId(msgCare.getData().get(i).getSourceUserId());
                                                messageCareCache.setSourceNickname(msgCare.getData().get(i).getSourceNickname());
                                                messageCareCache.setRemarkName(msgCare.getData().get(i).getRemarkName());
                                                messageCareCache.setContent(msgCare.getData().get(i).getContent());
                                                messageCareCache.setStoreUpType(msgCare.getData().get(i).getStoreUpType());
                                                messageCareCache.setCreatedAt(msgCare.getData().get(i).getCreatedAt());
                                                tempUserList.add(messageCareCache);
                                            }
                                        }
                                        // The Realm write is the same as in initData: synchronous,
                                        // an insert-or-overwrite by primary key, and any failure
                                        // only logged.
                                        try (Realm cacheRealm = Realm.getDefaultInstance()) {
                                            cacheRealm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealmOrUpdate(tempUserList);
                                                }
                                            });
                                        } catch (Exception e) {
                                            Log.e("33", "存储异常:" + e.toString());
                                        }
                                    } else {
                                        View v = View.inflate(MessageCareActivity.this, R.layout.empty_layout, null);
                                        mca.setEmptyView(v);
                                        mca.loadMoreEnd();
                                    }
                                } else {
                                    View v = View.inflate(MessageCareActivity.this, R.layout.empty_layout, null);
                                    mca.setEmptyView(v);
                                    mca.loadMoreEnd();
                                }
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onShow() { //内容View已经显示
                                            }

                                            @Override
                                            public void onCreated() {  //内容View已经被创建
                                            }

                                            @Override
                                            public void beforeShow() {  //内容View正在显示
                                            }

                                            @Override
                                            public void onDismiss() {  //内容View正在隐藏
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public boolean onBackPressed() {  //是否拦截返回按键，如果返回true，将拦截Dialog关闭事件
                                                return false;
                                            }
                                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = MessageCareActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty view depends on connectivity at the time of the error: with a
                        // network it shows the load-error layout; without one it shows the offline
                        // layout.
                        if (CommonUtils.isNetworkAvailable(MessageCareActivity.this)) {
                            View v = View.inflate(MessageCareActivity.this, R.layout.empty_load_error, null);
                            mca.setEmptyView(v);
                            mca.loadMoreEnd();
                        } else {
                            View view = View.inflate(MessageCareActivity.this, R.layout.empty_net_unable, null);
                            ImageView refresh_net = view.findViewById(R.id.refresh_net);
                            // The offline layout's refresh image retries getMessageCare. Success
                            // or failure of the retry then goes through these same handlers.
                            refresh_net.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getMessageCare();
                                }
                            });
                            mca.setEmptyView(view);
                            mca.loadMoreEnd();
                        }
                        // The exception text is shown on every error, after the empty view has
                        // been set.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Deletes one saved item by its id on the server. Local state changes only after a 2000
     * response, using the adapter and position captured when the delete mark was tapped.
     */
    private void postMessageCareDel(final BaseQuickAdapter adapter, final int position, String collectId) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).postMessageCareDel(HeaderConfig.system,
                PreferencesUtils.getString(MessageCareActivity.this, "user_signtoken", ""), collectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {//在IO线程进行网络请求，MAIN线程进行UI数据变更
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "收藏列表删除:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Resetting msgcare_cache makes the next open fetch from the
                                // network instead of reading the file, which still contains the
                                // deleted item.
                                PreferencesUtils.putString(MessageCareActivity.this, "msgcare_cache", "0");
                                // The ids are removed by index, relying on the id lists following
                                // the adapter's data order. Deleting position 1 from [a,b,c]
                                // leaves [a,c] in both lists, and the bean at that index leaves
                                // msgCareList and the adapter.
                                msgCareOriIdList.remove(position);
                                msgCareIdList.remove(position);
                                // The bean is removed from msgCareList by object, not by index,
                                // because the adapter's item at this position is the same bean
                                // object.
                                msgCareList.remove(adapter.getItem(position));
                                adapter.remove(position);
                                showToastMsg("删除收藏成功");
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onShow() { //内容View已经显示
                                            }

                                            @Override
                                            public void onCreated() {  //内容View已经被创建
                                            }

                                            @Override
                                            public void beforeShow() {  //内容View正在显示
                                            }

                                            @Override
                                            public void onDismiss() {  //内容View正在隐藏
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public boolean onBackPressed() {  //是否拦截返回按键，如果返回true，将拦截Dialog关闭事件
                                                return false;
                                            }
                                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = MessageCareActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Sends the working id order to the server as one comma-separated string. It is called only
     * from Done after a drag, when the list has at least one item.
     */
    private void postMessageCareOrder() {
        // Each id is followed by a comma. For ids [7,3,9] the builder holds "7,3,9,", and the
        // substring below drops the final comma to send "7,3,9".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgCareIdList.size(); i++) {
            sb.append(msgCareIdList.get(i));
            sb.append(",");
        }
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).postMessageCareOrder(HeaderConfig.system,
                PreferencesUtils.getString(MessageCareActivity.this, "user_signtoken", ""), sb.toString().substring(0, sb.toString().length() - 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {//在IO线程进行网络请求，MAIN线程进行UI数据变更
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody object) {
                        try {
                            String result = new String(object.bytes());
                            Log.e("33", "收藏列表排序:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // On success the cache flag is reset, so the next open fetches the
                                // new order rather than the file saved in load order.
                                PreferencesUtils.putString(MessageCareActivity.this, "msgcare_cache", "0");
                                mca.disableDragItem();
                                msgCareOriIdList.clear();
                                // The posted order becomes the saved order, so a later cancel
                                // returns to this order rather than to the load order.
                                msgCareOriIdList.addAll(msgCareIdList);
                                for (int i = 0; i < msgCareList.size(); i++) {
                                    msgCareList.get(i).setIsShowDel(0);
                                }
                                mca.notifyDataSetChanged();
                                // Restoring the edit label ends edit mode, because both header
                                // buttons read the mode from this text.
                                edit_btn_txt.setText("编辑");
                                showToastMsg("收藏排序成功");
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onShow() { //内容View已经显示
                                            }

                                            @Override
                                            public void onCreated() {  //内容View已经被创建
                                            }

                                            @Override
                                            public void beforeShow() {  //内容View正在显示
                                            }

                                            @Override
                                            public void onDismiss() {  //内容View正在隐藏
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public boolean onBackPressed() {  //是否拦截返回按键，如果返回true，将拦截Dialog关闭事件
                                                return false;
                                            }
                                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = MessageCareActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            } else {
                                // Any other code shows the server's message, and the screen stays
                                // in edit mode with dragging still on.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast. The screen stays in edit mode, and
                        // msgCareOriIdList keeps the old order.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMediaPlayerUtils != null) {
            if (mMediaPlayerUtils.isPlaying()) {
                mMediaPlayerUtils.stop();
            }
        }
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
            }
            animation = null;
        }
        // Clears the play flag on every adapter item, so each icon shows as stopped when the list
        // redraws. notifyDataSetChanged runs once per item inside the loop.
        for (int i = 0; i < mca.getData().size(); i++) {
            mca.getData().get(i).setShowPlayAnim(0);
            mca.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView. After this, finishCare events no longer reach this
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
