/*
 * Renders Rong IM text messages in a chat list, including burn-after-read messages whose received
 * copy stays hidden behind a placeholder until tapped and then counts down. It also turns runs of
 * 6 to 13 digits in the text into tappable spans. newView inflates the row and stores a ViewHolder
 * in the view's tag, which bindView, onItemClick and the destruct callbacks read back. The
 * receiver-fire frame's tag holds the bound message UId, so callbacks and delayed work can tell
 * whether a recycled row still shows their message. Tapping a digit span sends the number to the
 * server for classification and, on the main thread, opens a bottom sheet whose actions depend on
 * the answer. The loading popup and the looked-up user and group ids are instance fields shared by
 * every row this provider binds.
 */
package com.obmerel.achat.provider;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.GroupActivity.GroupInfoDetailActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.JustifyNumberType;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.destruct.DestructManager;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the kit's text provider and replaces its view creation, summary, click handling and
 * binding with the methods below.
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProviderNewAdd extends io.rong.imkit.widget.provider.TextMessageItemProvider {
    private static final String TAG = "TextMessageItemProviderNewAdd";
    private static final int TAG_MESSAGE_ID = -1;
    /**
     * Built anew in each newView call, so the popup shown during a number lookup is the one from
     * the most recently created row.
     */
    private BasePopupView loadingPopup;
    /**
     * Ids from the latest lookup whose response carried data; zero until then.
     */
    private int groupId=0;
    private int userId=0;

    /**
     * Receives countdown callbacks from DestructManager for one received destruct message and
     * mirrors them on its row. The holder is held weakly so a pending countdown does not keep the
     * row's views alive. Each callback first checks that the message id is this listener's and
     * that the row's receiver-fire tag still equals it, because the row may since have been
     * rebound to another message.
     */
    private static class DestructListener implements RongIMClient.DestructCountDownTimerListener {
        private WeakReference<TextMessageItemProviderNewAdd.ViewHolder> mHolder;
        private UIMessage mUIMessage;

        public DestructListener(TextMessageItemProviderNewAdd.ViewHolder holder, UIMessage message) {
            this.mHolder = new WeakReference(holder);
            this.mUIMessage = message;
        }

        /**
         * Shows the remaining value in the countdown text, clamped to at least 1 so a final tick
         * of 0 still reads 1. It also saves the value on the UIMessage so a later bindView can
         * show it without waiting for the next tick.
         */
        public void onTick(long millisUntilFinished, String messageId) {
            if (this.mUIMessage.getUId().equals(messageId)) {
                TextMessageItemProviderNewAdd.ViewHolder holder = this.mHolder.get();
                if (holder != null && messageId.equals(holder.receiverFire.getTag())) {
                    holder.receiverFireText.setVisibility(View.VISIBLE);
                    holder.receiverFireImg.setVisibility(View.GONE);
                    String readTime = String.valueOf(Math.max(millisUntilFinished, 1L));
                    holder.receiverFireText.setText(readTime);
                    this.mUIMessage.setUnDestructTime(readTime);
                }
            }
        }

        /**
         * When the countdown ends, the number gives way to the fire image and the saved time is
         * cleared, so a rebind falls back to DestructManager.getUnFinishTime.
         */
        public void onStop(String messageId) {
            if (this.mUIMessage.getUId().equals(messageId)) {
                TextMessageItemProviderNewAdd.ViewHolder holder = this.mHolder.get();
                if (holder != null && messageId.equals(holder.receiverFire.getTag())) {
                    holder.receiverFireText.setVisibility(View.GONE);
                    holder.receiverFireImg.setVisibility(View.VISIBLE);
                    this.mUIMessage.setUnDestructTime((String) null);
                }
            }
        }

        /**
         * Point an existing listener at a new row or message without constructing another one.
         */
        public void setHolder(TextMessageItemProviderNewAdd.ViewHolder holder) {
            this.mHolder = new WeakReference(holder);
        }

        public void setUIMessage(UIMessage mUIMessage) {
            this.mUIMessage = mUIMessage;
        }
    }

    /**
     * Caches the row's child views; it is created once per row in newView and reused on every
     * bind, so each bind has to reset the visibilities it relies on.
     */
    private static class ViewHolder {
        AutoLinkTextView message;
        FrameLayout receiverFire;
        ImageView receiverFireImg;
        TextView receiverFireText;
        FrameLayout sendFire;
        TextView tv_send_fire;
        TextView unRead;
        ViewHolder() {
        }
    }

    public TextMessageItemProviderNewAdd() {
    }

    public View newView(Context context, ViewGroup group) {
        loadingPopup = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asLoading("正在加载中");
        // Inflated without a parent. The ViewHolder is kept in the view's tag, which every other
        // method reads back with a cast, so views passed to bindView or onItemClick must come from
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_destruct_text_messagenew, (ViewGroup) null);
        TextMessageItemProviderNewAdd.ViewHolder holder = new TextMessageItemProviderNewAdd.ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(R.id.text1);
        holder.unRead = (TextView) view.findViewById(R.id.tv_unread);
        holder.sendFire = (FrameLayout) view.findViewById(R.id.fl_send_fire);
        holder.tv_send_fire = (TextView) view.findViewById(R.id.tv_send_fire);
        holder.receiverFire = (FrameLayout) view.findViewById(R.id.fl_receiver_fire);
        holder.receiverFireImg = (ImageView) view.findViewById(R.id.iv_receiver_fire);
        holder.receiverFireText = (TextView) view.findViewById(R.id.tv_receiver_fire);
        view.setTag(holder);
        return view;
    }

    public Spannable getContentSummary(TextMessage data) {
        return null;
    }

    /**
     * Summary text for the conversation list: null for a missing message or content. Otherwise it
     * is at most the first 100 characters, passed through AndroidEmoji.ensure and wrapped as a
     * Spannable. For a 250-character message the summary is characters 0 to 99.
     */
    public Spannable getContentSummary(Context context, TextMessage data) {
        if (data == null) {
            return null;
        } else {
            String content = data.getContent();
            if (content == null) {
                return null;
            } else {
                if (content.length() > 100) {
                    content = content.substring(0, 100);
                }

                return new SpannableString(AndroidEmoji.ensure(content));
            }
        }
    }

    /**
     * Only a tap on a destruct message that has not been read (read time 0 or less) does anything
     * here. It swaps the unread placeholder for the text and countdown, renders the text, then
     * starts the destruct countdown for that message. Taps on ordinary or already-read messages
     * change nothing in this method.
     */
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
        TextMessageItemProviderNewAdd.ViewHolder holder = (TextMessageItemProviderNewAdd.ViewHolder) view.getTag();
        if (content != null && content.isDestruct() && message.getMessage().getReadTime() <= 0L) {
            holder.unRead.setVisibility(View.GONE);
            holder.message.setVisibility(View.VISIBLE);
            holder.receiverFireText.setVisibility(View.VISIBLE);
            holder.receiverFireImg.setVisibility(View.GONE);
            this.processTextView(view, position, content, message, holder.message);
            DestructManager.getInstance().startDestruct(message.getMessage());
        }
    }

    public void bindView(final View v, final int position, final TextMessage content, final UIMessage message) {
        final TextMessageItemProviderNewAdd.ViewHolder holder = (TextMessageItemProviderNewAdd.ViewHolder) v.getTag();
        // The UId tag marks which message this recycled row currently shows; DestructListener and
        // the delayed text update in processTextView compare against it before touching the views.
        holder.receiverFire.setTag(message.getUId());
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        // Reset the optional parts first, since the holder may still carry the state of the
        // message it showed before.
        holder.sendFire.setVisibility(View.GONE);
        holder.receiverFireImg.setVisibility(View.GONE);
        holder.unRead.setVisibility(View.GONE);
        AutoLinkTextView textView = holder.message;
        textView.setVisibility(View.VISIBLE);
        this.processTextView(v, position, content, message, textView);
        if (content.isDestruct()) {
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                // The listener is registered under the message UId with this class name as its
                // tag. readText prefers the value a previous tick saved on the UIMessage, falling
                // back to the time DestructManager reports as unfinished.
                DestructManager.getInstance().addListener(message.getUId(), new TextMessageItemProviderNewAdd.DestructListener(holder, message), "TextMessageItemProviderNewAdd");
                String readText;
                if (TextUtils.isEmpty(message.getUnDestructTime())) {
                    readText = DestructManager.getInstance().getUnFinishTime(message.getUId());
                } else {
                    readText = message.getUnDestructTime();
                }

                holder.receiverFireText.setText(readText);
                holder.receiverFireText.setVisibility(View.VISIBLE);
                holder.receiverFire.setVisibility(View.VISIBLE);
                // Unread: only the placeholder is visible until onItemClick reveals the text.
                // Read: the countdown is started here so it runs while the row is shown.
                if (message.getMessage().getReadTime() <= 0L) {
                    holder.unRead.setVisibility(View.VISIBLE);
                    holder.message.setVisibility(View.GONE);
                    holder.receiverFireText.setVisibility(View.GONE);
                } else {
                    DestructManager.getInstance().startDestruct(message.getMessage());
                }
            } else {
                holder.receiverFire.setVisibility(View.GONE);
            }
        } else {
            holder.receiverFire.setVisibility(View.GONE);
        }
        // The digit scan below builds the text actually shown. Its SpannableString replaces the
        // text processTextView just set, and the movement method is swapped for LinkMovementMethod
        // so the ClickableSpans receive taps.
        String s1 = "";
        List<String> arry_sfz = new ArrayList<>();
        if (content != null) {
            if(content.getContent() != null) {
                SpannableString string = new SpannableString(content.getContent());
                // Collect runs of 6 to 13 digits that may be phone, pretty or group numbers
                StringBuilder prtStr = new StringBuilder();
                // Walks the text once, growing prtStr on digits and closing the run at a non-digit
                // or at the last character; a closed run is kept only at 6 to 13 digits. For "tel
                // 0123456 or 12", the run 0123456 closes at the following space and is kept, while
                // 12 closes at the end and is dropped for length. A 14-digit run is dropped too
                // and so gets no span.
                for (int i = 0; i < content.getContent().length(); i++) {
                    if (Character.isDigit(content.getContent().charAt(i))) {
                        prtStr.append(content.getContent().charAt(i));
                        if (i == content.getContent().length() - 1) {
                            s1 = prtStr.toString();
                            if (!s1.equals("") && s1.length() >= 6 && s1.length() <= 13) {
                                arry_sfz.add(s1);
                            }
                            prtStr = new StringBuilder();
                        }
                    } else if (i == content.getContent().length() - 1) {
                        s1 = prtStr.toString();
                        if (!s1.equals("") && s1.length() >= 6 && s1.length() <= 13) {
                            arry_sfz.add(s1);
                        }
                    } else {
                        s1 = prtStr.toString();
                        if (!s1.equals("") && s1.length() >= 6 && s1.length() <= 13) {
                            arry_sfz.add(s1);
                        }

                        prtStr = new StringBuilder();
                    }
                }
                // searchFrom keeps the spans in collection order: each run is looked for only
                // after the end of the previous span, so "123456 123456" gets spans at 0 and 7
                // rather than both at 0.
                int searchFrom = 0;
                for (int j = 0; j < arry_sfz.size(); j++) {
                    final String currPureNum = arry_sfz.get(j);
                    // Each run is searched from the end of the previous match and only where it
                    // stands as a whole digit run, so the span covers the run it was collected from.
                    int startIndex = content.getContent().indexOf(currPureNum, searchFrom);
                    // Skips occurrences embedded in a longer digit run. In "12345678901234567 then
                    // 123456", the 17-digit run yields no entry, and the first indexOf for 123456
                    // lands at 0 inside it. isWholeDigitRun rejects that position because index 6
                    // is a digit, and the loop moves on to 23.
                    while (startIndex >= 0 && !isWholeDigitRun(content.getContent(), startIndex, currPureNum.length())) {
                        startIndex = content.getContent().indexOf(currPureNum, startIndex + 1);
                    }
                    if (startIndex >= 0) {
                        // Each span captures its own number and starts the lookup with the row
                        // view's context.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                getJustifyNumberType(v.getContext(), currPureNum);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Tints the number with the secret_tip color.
                                ds.setColor(v.getContext().getResources().getColor(R.color.secret_tip));
                                ds.setUnderlineText(false);    //去除下划线
                            }

                        };
                        string.setSpan(clickableSpan, startIndex, (startIndex + currPureNum.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        searchFrom = startIndex + currPureNum.length();
                    }
                }
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(string);
            }else{
                textView.setText("");
            }
        }else{
            textView.setText("");
        }
    }

    /**
     * True when the length characters at start are bounded on both sides by a text edge or a
     * non-digit. The caller keeps start + length within the text, since start comes from indexOf
     * of a string of that length.
     */
    private static boolean isWholeDigitRun(String text, int start, int length) {
        int end = start + length;
        return (start == 0 || !Character.isDigit(text.charAt(start - 1)))
                && (end == text.length() || !Character.isDigit(text.charAt(end)));
    }

    /**
     * Sets the plain message text and wires link, click and long-click handling on the text view.
     * Texts over 500 characters are set 50 ms later through the row's handler when it has one. The
     * posted runnable rereads the holder and sets the text only if the row's UId tag still names
     * this message and the text differs, so a row rebound in the meantime is not overwritten.
     * Without a handler, the text is set at once regardless of length.
     */
    private void processTextView(View v, final int position, final TextMessage content, final UIMessage message, final AutoLinkTextView textView) {
        if (message.getTextMessageContent() != null) {
            int contentLength = message.getTextMessageContent().length();
            if (v.getHandler() != null && contentLength > 500) {
                v.getHandler().postDelayed(new Runnable() {
                    public void run() {
                        TextMessageItemProviderNewAdd.ViewHolder holder = (TextMessageItemProviderNewAdd.ViewHolder) v.getTag();
                        if (message.getUId().equals(holder.receiverFire.getTag())
                                && !TextUtils.equals(textView.getText(), message.getTextMessageContent())) {
                            textView.setText(message.getTextMessageContent());
                        }
                    }
                }, 50L);
            } else {
                textView.setText(message.getTextMessageContent());
            }
        }

        // Link taps go first to the kit's ConversationBehaviorListener or, if there is none, to
        // its ConversationClickListener. If neither exists or the one called returns false, links
        // starting with http in any letter case, which includes https, open the kit's webview
        // action in this app's package, with the unchanged link as the url extra. Other links
        // report unhandled.
        textView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            public boolean onLinkClick(String link) {
                boolean isDealt = false;
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                RongIM.ConversationClickListener listenerConversation = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    isDealt = listener.onMessageLinkClick(v.getContext(), link);
                } else if (listenerConversation != null) {
                    isDealt = listenerConversation.onMessageLinkClick(v.getContext(), link, message.getMessage());
                }

                if ((listener != null || listenerConversation != null) && isDealt) {
                    return isDealt;
                } else {
                    String url = link.toLowerCase();
                    if (url.startsWith("http")) {
                        Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                        intent.setPackage(v.getContext().getPackageName());
                        intent.putExtra("url", link);
                        v.getContext().startActivity(intent);
                        isDealt = true;
                    }

                    return isDealt;
                }
            }
        }));
        // Forwards taps and long presses on the text to the row view, so row-level click and
        // long-click handlers still run when the text itself is pressed.
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                v.performClick();
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                return v.performLongClick();
            }
        });
        textView.stripUnderlines();
    }

    /**
     * Alternative binding for destruct messages. A sent message shows only its text. A received
     * one registers a DestructListener and shows either the unread placeholder or the text with
     * its remaining time, starting the countdown in the read case as bindView does.
     */
    private void bindFireView(View view, int position, TextMessage data, UIMessage message) {
        TextMessageItemProviderNewAdd.ViewHolder holder = (TextMessageItemProviderNewAdd.ViewHolder) view.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.sendFire.setVisibility(View.GONE);
            holder.receiverFire.setVisibility(View.GONE);
            holder.unRead.setVisibility(View.GONE);
            holder.message.setVisibility(View.VISIBLE);
            this.processTextView(view, position, data, message, holder.message);
        } else {
            holder.sendFire.setVisibility(View.GONE);
            holder.receiverFireImg.setVisibility(View.GONE);
            holder.receiverFire.setVisibility(View.VISIBLE);
            DestructManager.getInstance().addListener(message.getUId(), new TextMessageItemProviderNewAdd.DestructListener(holder, message), "TextMessageItemProviderNewAdd");
            if (message.getMessage().getReadTime() <= 0L) {
                holder.unRead.setVisibility(View.VISIBLE);
                holder.message.setVisibility(View.GONE);
                holder.receiverFireText.setVisibility(View.GONE);
                holder.receiverFireImg.setVisibility(View.GONE);
            } else {
                holder.unRead.setVisibility(View.GONE);
                holder.message.setVisibility(View.VISIBLE);
                holder.receiverFireText.setVisibility(View.VISIBLE);
                String readText;
                if (TextUtils.isEmpty(message.getUnDestructTime())) {
                    readText = DestructManager.getInstance().getUnFinishTime(message.getUId());
                } else {
                    readText = message.getUnDestructTime();
                }

                holder.receiverFireText.setText(readText);
                holder.receiverFireImg.setVisibility(View.GONE);
                this.processTextView(view, position, data, message, holder.message);
                DestructManager.getInstance().startDestruct(message.getMessage());
            }

        }
    }

    /**
     * Asks the server what a tapped number may be and offers actions for it. The request carries
     * HeaderConfig.system, the stored user_signtoken preference (empty if unset) and the number.
     * It runs on the io scheduler and delivers on the main thread, where the sheet is built. Both
     * the success and the error path end with a sheet offering at least call and copy.
     */
    private void getJustifyNumberType(Context mContext, String number) {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getJustifyNumberType(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The popup is dismissed before parsing so it is not left up over the
                        // sheet.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        // Flags default to 0. A body whose code field is not the string 2000,
                        // which lacks data, or which fails to read or parse therefore leads to the
                        // phone-only sheet below.
                        int hasPrettyNum=0;
                        int hasGroupNum=0;
                        String src_s;
                        try {
                            // new String(bytes) decodes with the platform default charset.
                            src_s = new String(value.bytes());
                            JSONObject obj_json = new JSONObject(src_s);
                            String codeStr = obj_json.get("code").toString();
                            if ("2000".equals(codeStr)) {
                                JustifyNumberType cus = new Gson().fromJson(src_s, JustifyNumberType.class);
                                if (cus.getData() != null) {
                                    hasPrettyNum = cus.getData().getHasPrettyNum();
                                    hasGroupNum = cus.getData().getHasGroupNum();
                                    // These fields keep the latest lookup result; the sheet below
                                    // copies them when it is built.
                                    groupId = cus.getData().getGroupId();
                                    userId = cus.getData().getUserId();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // Copied into finals for the click listeners, so an open sheet keeps the
                        // ids the fields hold now even if a later lookup rewrites them.
                        final int sheetUserId = userId;
                        final int sheetGroupId = groupId;
                        SheetDialog dialog = new SheetDialog(mContext,"取消").builder();
                        // The title names the kinds the flags allow: both flags set mentions
                        // pretty and group numbers, one flag mentions that kind only, and none
                        // mentions only a phone number. A flag counts only when it equals exactly
                        // 1.
                        if (hasPrettyNum == 1 && hasGroupNum == 1) {
                            dialog.setTitle("" + number + "可能是电话号码、阿聊靓号或群号，你可以");
                        } else if (hasPrettyNum == 1) {
                            dialog.setTitle("" + number + "可能是电话号码或阿聊靓号，你可以");
                        } else if (hasGroupNum == 1) {
                            dialog.setTitle("" + number + "可能是电话号码或群号，你可以");
                        } else {
                            dialog.setTitle("" + number + "可能是电话号码，你可以");
                        }
                        dialog.addSheetItem("呼叫", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // ACTION_DIAL opens the dialer prefilled with the number
                                        // without placing the call; FLAG_ACTIVITY_NEW_TASK lets
                                        // the start succeed from a non-activity context.
                                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(i);
                                    }
                                })
                                .addSheetItem("复制号码", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Copies the raw number to the platform clipboard
                                                // and confirms with a toast.
                                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                cmb.setText(number);
                                                CommonUtils.comToast(mContext, "复制成功");
                                            }
                                        });
                        // The friend item opens UserHomeActivity with the user id as a string
                        // extra; the group item below passes the group id as an int, with fromType
                        // 0 and seaType -1.
                        if (hasPrettyNum == 1) {
                            dialog.addSheetItem("添加好友", SheetDialog.SheetItemColor.Black,
                                    new SheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", "" + sheetUserId));
                                        }
                                    });
                        }
                        if (hasGroupNum == 1) {
                            dialog.addSheetItem("加入该群", SheetDialog.SheetItemColor.Black,
                                    new SheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            mContext.startActivity(new Intent(mContext, GroupInfoDetailActivity.class).putExtra("groupId", sheetGroupId).putExtra("fromType", 0).putExtra("seaType", -1));
                                        }
                                    });
                        }
                        dialog.show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        SheetDialog dialog = new SheetDialog(mContext,"取消").builder();
                        dialog.setTitle("" + number + "可能是电话号码，你可以");
                        dialog.addSheetItem("呼叫", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(i);
                                    }
                                })
                                .addSheetItem("复制号码", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                cmb.setText(number);
                                                CommonUtils.comToast(mContext, "复制成功");
                                            }
                                        }).show();
                    }
                });
    }
}
