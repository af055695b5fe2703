/*
 * Renders chat text messages in a conversation list and makes runs of 6 to 13 consecutive digits
 * in them tappable. newView builds a ViewHolder and stores it as the row's tag. bindView,
 * onItemClick and the delayed text update all read that holder back from the tag. Self-destructing
 * messages go through bindFireView, which shows a countdown to the sender and an unread
 * placeholder to the receiver. The receiver's countdown is driven by DestructListener callbacks
 * from DestructManager. Tapping a number calls a server lookup, then shows a bottom sheet whose
 * extra items depend on the flags the server returns.
 */
package com.obmerel.achat.provider;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.lxj.xpopup.core.BasePopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.GroupActivity.GroupInfoDetailActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.JustifyNumberType;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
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
import io.rong.imkit.widget.provider.IContainerItemProvider;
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
 * Bound to TextMessage content with read state shown. The framework calls newView once per
 * recycled row and bindView each time a row is shown, so a holder can serve many messages over its
 * life.
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProviderNew extends IContainerItemProvider.MessageProvider<TextMessage> {

    private static final String TAG = "TextMessageItemProviderNew";
    /**
     * Only shown and dismissed around the number lookup when it is non-null; the shown code never
     * assigns it, so the lookup runs without a popup until something sets it.
     */
    private BasePopupView loadingPopup;

    /**
     * Caches the row's child views so bindView does not repeat findViewById. receiverFire's tag
     * holds the UId of the message the row currently shows.
     */
    private static class ViewHolder {
        AutoLinkTextView message;
        TextView tv_send_fire;
        FrameLayout sendFire;
        FrameLayout receiverFire;
        ImageView receiverFireImg;
        TextView receiverFireText;
        TextView unRead;
    }

    /**
     * Receives countdown ticks from DestructManager for one received burn message. A tick reaches
     * the row only if the ids match, because a recycled row may already show another message.
     */
    private static class DestructListener implements RongIMClient.DestructCountDownTimerListener {
        /**
         * Weak so a listener still registered with DestructManager does not keep a scrolled-away
         * row alive; every callback checks for null before using it.
         */
        private WeakReference<ViewHolder> mHolder;
        private UIMessage mUIMessage;

        public DestructListener(ViewHolder holder, UIMessage message) {
            this.mHolder = new WeakReference<ViewHolder>(holder);
            this.mUIMessage = message;
        }

        /**
         * Runs only when both the listener's own message and the row's current receiverFire tag
         * equal messageId. Example: row reused for message B while A still ticks, A's tick fails
         * the tag check and leaves B's row alone.
         */
        @Override
        public void onTick(long millisUntilFinished, String messageId) {
            if (this.mUIMessage.getUId().equals(messageId)) {
                ViewHolder holder = mHolder.get();
                if (holder != null && messageId.equals(holder.receiverFire.getTag())) {
                    holder.receiverFireText.setVisibility(View.VISIBLE);
                    holder.receiverFireImg.setVisibility(View.GONE);
                    // The value shown never drops below 1, so a final tick of 0 displays "1" until
                    // onStop swaps back to the icon.
                    String time = String.valueOf(Math.max(millisUntilFinished, 1));
                    holder.receiverFireText.setText(time);
                    // Saved on the UIMessage so a later bindFireView can show the last value
                    // without waiting for the next tick.
                    this.mUIMessage.setUnDestructTime(time);
                }
            }
        }

        /**
         * On stop, the countdown text is hidden and the fire icon is shown again, under the same
         * two id checks as onTick.
         */
        @Override
        public void onStop(String messageId) {
            if (this.mUIMessage.getUId().equals(messageId)) {
                ViewHolder holder = mHolder.get();
                if (holder != null && messageId.equals(holder.receiverFire.getTag())) {
                    holder.receiverFireText.setVisibility(View.GONE);
                    holder.receiverFireImg.setVisibility(View.VISIBLE);
                    // Clearing the stored time makes bindFireView fall back to
                    // DestructManager.getUnFinishTime on the next bind.
                    this.mUIMessage.setUnDestructTime((String) null);
                }
            }
        }

        public void setHolder(ViewHolder holder) {
            mHolder = new WeakReference<>(holder);
        }

        public void setUIMessage(UIMessage uiMessage) {
            this.mUIMessage = uiMessage;
        }
    }

    private static final int TAG_MESSAGE_ID = 0xffffffff;  // means : -1

    /**
     * Inflated with a null parent, so the layout's root parameters are not resolved against the
     * list here. The holder is filled once and reused for every later bind of this row.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_destruct_text_messagenew, null);

        ViewHolder holder = new ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(R.id.text1);
        holder.unRead = (TextView) view.findViewById(R.id.tv_unread);
        holder.sendFire = (FrameLayout) view.findViewById(R.id.fl_send_fire);
        holder.tv_send_fire = (TextView) view.findViewById(R.id.tv_send_fire);
        holder.receiverFire = (FrameLayout) view.findViewById(R.id.fl_receiver_fire);
        holder.receiverFireImg = (ImageView) view.findViewById(R.id.iv_receiver_fire);
        holder.receiverFireText = (TextView) view.findViewById(R.id.tv_receiver_fire);

        // All other methods recover the holder through this tag, so it must be set before any bind
        // or click.
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }

    /**
     * Gives the conversation-list summary. Null input gives null, a burn message gives a fixed
     * resource string instead of its text, and other text is cut to its first 100 chars; a
     * 250-char message yields chars 0 to 99 with emoji codes passed through AndroidEmoji.ensure.
     */
    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        if (data == null) {
            return null;
        }

        if (data.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }

        String content = data.getContent();
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }

        return null;
    }

    /**
     * Tapping an unread burn message reveals it and starts its countdown. Read messages, where
     * readTime is above 0, and ordinary messages do nothing here.
     */
    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // content is null-checked but data is not, so data must be non-null.
        if (content != null && content.isDestruct() && data.getMessage().getReadTime() <= 0) {
            holder.unRead.setVisibility(View.GONE);
            holder.message.setVisibility(View.VISIBLE);
            holder.receiverFireText.setVisibility(View.VISIBLE);
            holder.receiverFireImg.setVisibility(View.GONE);
            processTextView(view, position, content, data, holder.message);
            DestructManager.getInstance().startDestruct(data.getMessage());
        }
    }

    /**
     * These are shared by the whole provider and overwritten by each number lookup. Each sheet
     * copies them when it is built, so its item handlers keep that lookup's ids.
     */
    private int groupId = 0;
    private int userId = 0;

    /**
     * Builds a SpannableString with a ClickableSpan over each qualifying digit run, then sets up
     * burn or normal display. The digit spans are applied first; processTextView then sets the
     * text and movement method from data.getTextMessageContent() in both branches below.
     */
    @Override
    public void bindView(final View v, int position, TextMessage content, final UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        // Marks which message this row now shows; DestructListener and the delayed text update
        // compare against this tag.
        holder.receiverFire.setTag(data.getUId());

        // Sent messages get the right-hand bubble and received ones the left-hand bubble.
        if (data.getMessageDirection() == Message.MessageDirection.SEND)
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        else
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        //将6到13位的连续数字设为可点击
        AutoLinkTextView textView = holder.message;
        if (content != null) {
            if (content.getContent() != null) {
                final SpannableString spannableString = new SpannableString(content.getContent());
                // Digit runs kept in order of appearance, one entry per run, so a number written
                // twice appears twice.
                final List<String> currPureNumList = new ArrayList<>();
                StringBuilder startBuildNum = new StringBuilder();
                // Scans char by char, building the current digit run and closing it at each
                // non-digit. Example: "call 12345678 or 99" collects "12345678" (8 digits); "99"
                // is dropped for being under 6, and a 14-digit run is dropped too.
                for (int i = 0; i < content.getContent().length(); i++) {
                    Character currC = content.getContent().charAt(i);
                    if (Character.isDigit(currC)) {
                        startBuildNum.append(content.getContent().charAt(i));
                        // A run that reaches the last char has no following non-digit to close it,
                        // so it is checked and stored here.
                        if (i == (content.getContent().length() - 1)) {
                            if (!startBuildNum.toString().equals("") && startBuildNum.toString().length() >= 6 && startBuildNum.toString().length() <= 13) {
                                currPureNumList.add(startBuildNum.toString());
                            }
                            startBuildNum = new StringBuilder();
                        }
                    } else {
                        // Both branches store the run just closed by this non-digit when it has 6
                        // to 13 digits; the buffer is then reset.
                        if (i == (content.getContent().length() - 1)) {
                            if (!startBuildNum.toString().equals("") && startBuildNum.toString().length() >= 6 && startBuildNum.toString().length() <= 13) {
                                currPureNumList.add(startBuildNum.toString());
                            }
                        } else {
                            if (!startBuildNum.toString().equals("") && startBuildNum.toString().length() >= 6 && startBuildNum.toString().length() <= 13) {
                                currPureNumList.add(startBuildNum.toString());
                            }
                        }
                        startBuildNum = new StringBuilder();
                    }
                }

                // Moves past each matched run so a repeated number maps to its next occurrence,
                // not the first one again.
                int searchFrom = 0;
                for (int i = 0; i < currPureNumList.size(); i++) {
                    String currPureNum = currPureNumList.get(i);
                    LogUtil.showLog("currPureNum单个值:" + currPureNum);
                    // Each number is searched from the end of the previous match and only where it
                    // stands as a whole digit run, so the span covers the run it was collected from.
                    int matchIndex = content.getContent().indexOf(currPureNum, searchFrom);
                    // Skips hits that sit inside a longer digit run. Example: "9123456 123456"
                    // lists "9123456" then "123456"; the second search starts at 7 and lands at 8,
                    // and even from 0 the hit at 1 would fail isWholeDigitRun.
                    while (matchIndex >= 0 && !isWholeDigitRun(content.getContent(), matchIndex, currPureNum.length())) {
                        matchIndex = content.getContent().indexOf(currPureNum, matchIndex + 1);
                    }
                    LogUtil.showLog("matchIndex单个值:" + matchIndex);
                    if (matchIndex >= 0) {
                        // Each span captures its own currPureNum, so a tap looks up exactly the
                        // run under the finger.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                LogUtil.showLog("点击的数字:" + currPureNum);
                                getJustifyNumberType(v.getContext(), currPureNum);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Drawn in the secret_tip colour without underline so numbers
                                // stand apart from the surrounding text.
                                ds.setColor(v.getContext().getResources().getColor(R.color.secret_tip));
                                ds.setUnderlineText(false);
                            }
                        };
                        // Exclusive on both ends, so text inserted at the edges does not join the
                        // span.
                        spannableString.setSpan(clickableSpan, matchIndex, matchIndex + currPureNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // If no whole-run match is found, searchFrom stays put and no span is
                        // added for that number.
                        searchFrom = matchIndex + currPureNum.length();
                    }
                }
                // LinkMovementMethod is what routes taps to the ClickableSpans; without it the
                // spans only change colour.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableString);
            } else {
                textView.setText("");
            }
        } else {
            textView.setText("");
        }

        LogUtil.showLog("content.isDestruct():" + (content != null && content.isDestruct()));
        //销毁消息
        if (content != null && content.isDestruct()) {
            // Burn messages get the countdown and unread handling; every other message shows its
            // text with both fire views hidden.
            bindFireView(v, position, content, data);
        } else {
            // Reset explicitly because a recycled row may still show fire views from a burn
            // message it displayed before.
            holder.sendFire.setVisibility(View.GONE);
            holder.receiverFire.setVisibility(View.GONE);
            holder.unRead.setVisibility(View.GONE);
            holder.message.setVisibility(View.VISIBLE);
            processTextView(v, position, content, data, holder.message);
        }
    }

    /**
     * True when the range has no digit right before it and none right after. Example: "a1234567b",
     * start 1, length 7: end is 8, chars 0 and 8 are letters, so true; in "01234567b" char 0 is a
     * digit, so false.
     */
    private static boolean isWholeDigitRun(String text, int start, int length) {
        int end = start + length;
        return (start == 0 || !Character.isDigit(text.charAt(start - 1)))
                && (end == text.length() || !Character.isDigit(text.charAt(end)));
    }

    /**
     * Sets the message text and link handling and forwards clicks to the row view v. Called from
     * bindView, bindFireView and onItemClick whenever the text should be visible.
     */
    private void processTextView(final View v, final int position, final TextMessage content, final UIMessage data, final AutoLinkTextView pTextView) {
        // 将纯文本取出以便后续处理
        String pText;
        // When getTextMessageContent is null, the text is left as set, but listeners are still
        // attached below.
        if (data.getTextMessageContent() != null) {
            pText = data.getTextMessageContent().toString();
            // Texts over 500 chars are set 50 ms later through the view's Handler when one is
            // attached; shorter texts, or views without a handler, are set at once.
            final int length = pText.length();
            // 若文本字段长度过长，渲染时异步化
            if (v.getHandler() != null && length > 500) {
                // When the runnable runs, the row may show another message, so it writes only if
                // the tag still holds this UId and the text differs.
                v.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewHolder holder = (ViewHolder) v.getTag();
                        if (data.getUId().equals(holder.receiverFire.getTag())
                                && !TextUtils.equals(pTextView.getText(), data.getTextMessageContent())) {
                            pTextView.setText(data.getTextMessageContent());
                        }
                    }
                }, 50);
            } else {
                pTextView.setText(data.getTextMessageContent());
            }
        }
        // The message listener gets first say on link taps. If it handles the link, the default
        // handling is skipped.
        pTextView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean result = false;
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                RongIM.ConversationClickListener listener2 = RongContext.getInstance().getConversationClickListener();
                // The click listener is asked only when no behavior listener is set; at most one
                // of the two runs.
                if (listener != null) {
                    result = listener.onMessageLinkClick(v.getContext(), link);
                } else if (listener2 != null) {
                    result = listener2.onMessageLinkClick(v.getContext(), link, data.getMessage());
                }

                // true from a listener ends handling. A false result, or no listener, falls
                // through to the web check.
                if ((listener != null || listener2 != null) && result) {
                    return true;
                }

                String str = link.toLowerCase();
                if (str.startsWith("http") || str.startsWith("https")) {
                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                    // Restricting the intent to this app's package keeps the web view action from
                    // resolving to another app.
                    intent.setPackage(v.getContext().getPackageName());
                    intent.putExtra("url", link);
                    v.getContext().startActivity(intent);
                    return true;
                }

                return result;
            }
        }));

        // Taps and long presses on the text are forwarded to the row view, so the row's own item
        // click and menu handling still fire.
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                v.performClick();
            }
        });
        pTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return v.performLongClick();
            }
        });

        // Called last so it covers the links present after the text is set.
        pTextView.stripUnderlines();
    }

    /**
     * Splits burn display by direction. The sender sees the text and a countdown. The receiver
     * sees a placeholder until read, then the text with a running countdown.
     */
    private void bindFireView(View v, int position, TextMessage content, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        LogUtil.showLog("pData.getMessageDirection():" + data.getMessageDirection());
        // The remaining time comes from the UIMessage's saved value when set, else from
        // DestructManager by UId; the same choice is repeated in both receiver cases.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            //messageDirection为发送方
            String content2 = TextUtils.isEmpty(data.getUnDestructTime()) ? DestructManager.getInstance().getUnFinishTime(data.getUId()) : data.getUnDestructTime();
            holder.tv_send_fire.setText(content2);
            holder.sendFire.setVisibility(View.VISIBLE);
            holder.receiverFire.setVisibility(View.GONE);
            holder.unRead.setVisibility(View.GONE);
            holder.message.setVisibility(View.VISIBLE);
            processTextView(v, position, content, data, holder.message);
        } else {
            // Registered on every bind under this UId and TAG, so ticks reach whichever holder
            // last bound this message.
            holder.sendFire.setVisibility(View.GONE);
            holder.receiverFire.setVisibility(View.VISIBLE);
            DestructManager.getInstance().addListener(data.getUId(), new DestructListener(holder, data), TAG);

            // readTime above 0 means it has been read: show the text and start or continue the
            // countdown right away.
            if (data.getMessage().getReadTime() > 0) {
                holder.unRead.setVisibility(View.GONE);
                holder.message.setVisibility(View.VISIBLE);
                holder.receiverFireText.setVisibility(View.VISIBLE);
                String content2 = TextUtils.isEmpty(data.getUnDestructTime()) ? DestructManager.getInstance().getUnFinishTime(data.getUId()) : data.getUnDestructTime();
                holder.receiverFireText.setText(content2);
                holder.receiverFireImg.setVisibility(View.GONE);
                processTextView(v, position, content, data, holder.message);
                DestructManager.getInstance().startDestruct(data.getMessage());
            } else {
                // Unread: the text stays hidden behind the unread view until onItemClick reveals
                // it.
                holder.unRead.setVisibility(View.VISIBLE);
                holder.message.setVisibility(View.GONE);
                String content2 = TextUtils.isEmpty(data.getUnDestructTime()) ? DestructManager.getInstance().getUnFinishTime(data.getUId()) : data.getUnDestructTime();
                holder.receiverFireText.setText(content2);
                holder.receiverFireImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server whether number matches a user or a group and shows an action sheet with the
     * answer. It is called only from a digit-span tap.
     */
    private void getJustifyNumberType(Context mContext, String number) {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        // The request carries the system header and the saved sign token, sent as an empty string
        // when none is stored. It runs on the IO scheduler and delivers results on the main
        // thread, so the dialog code below runs on the UI thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getJustifyNumberType(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed first so it never stays up behind the sheet.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        // Both flags start at 0, so any parse failure or non-2000 code falls back
                        // to the call-and-copy sheet.
                        int hasPrettyNum = 0;
                        int hasGroupNum = 0;
                        try {
                            // Reads the body once: raw JSON is checked for "code", then the same
                            // string is mapped with Gson.
                            String info = new String(responseBody.bytes());
                            Object code = new JSONObject(info).get("code");
                            // toString lets a numeric or string code both match "2000".
                            if ("2000".equals(code.toString())) {
                                Gson gson = new Gson();
                                JustifyNumberType justifyNumberType = gson.fromJson(info, JustifyNumberType.class);
                                // Ids and flags are written together only here, so a flag of 1
                                // always comes with ids from this same response.
                                if (justifyNumberType.getData() != null) {
                                    hasGroupNum = justifyNumberType.getData().getHasGroupNum();
                                    hasPrettyNum = justifyNumberType.getData().getHasPrettyNum();
                                    groupId = justifyNumberType.getData().getGroupId();
                                    userId = justifyNumberType.getData().getUserId();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // JSON and IO errors are only printed; the sheet is still shown with
                            // the default phone wording.
                            e.printStackTrace();
                        }
                        // Copied into finals so this sheet's items keep these ids even if another
                        // lookup overwrites the shared fields first.
                        final int sheetUserId = userId;
                        final int sheetGroupId = groupId;
                        // Built with a cancel label; items are added in order: call, copy, then
                        // add-friend and join-group when their flags are 1.
                        SheetDialog sheetDialog = new SheetDialog(mContext, "取消").builder();
                        // The title follows the flags. Both set gives the three-way wording, one
                        // set names that option next to phone, none gives the phone-only wording.
                        if (hasPrettyNum == 1 && hasGroupNum == 1) {
                            sheetDialog.setTitle(number + "可能是电话号码、阿聊靓号或群号，你可以");
                        } else if (hasPrettyNum == 1) {
                            sheetDialog.setTitle(number + "可能是电话号码或阿聊靓号，你可以");
                        } else if (hasGroupNum == 1) {
                            sheetDialog.setTitle(number + "可能是电话号码或群号，你可以");
                        } else {
                            sheetDialog.setTitle(number + "可能是电话号码，你可以");
                        }
                        sheetDialog.addSheetItem("呼叫", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //拨打电话
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in. NEW_TASK lets the start work when mContext is not an
                                        // Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }
                                })
                                .addSheetItem("复制号码", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                //复制号码
                                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                cmb.setText(number);
                                                CommonUtils.comToast(mContext, "复制成功");
                                            }
                                        });
                        // The add-friend item opens the user home page, passing userId as a
                        // string.
                        if (hasPrettyNum == 1) {
                            sheetDialog.addSheetItem("添加好友", SheetDialog.SheetItemColor.Black,
                                    new SheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                                                    .putExtra("userId", "" + sheetUserId)
                                            );
                                        }
                                    });
                        }
                        // The join-group item passes the group id as an int together with fixed
                        // fromType and seaType extras.
                        if (hasGroupNum == 1) {
                            sheetDialog.addSheetItem("加入该群", SheetDialog.SheetItemColor.Black,
                                    new SheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            //跳转群详情
                                            mContext.startActivity(new Intent(mContext, GroupInfoDetailActivity.class)
                                                    .putExtra("groupId", sheetGroupId)
                                                    .putExtra("fromType", 0)
                                                    .putExtra("seaType", -1));
                                        }
                                    });
                        }
                        // Shown only after all items are added, since the item set depends on both
                        // flags.
                        sheetDialog.show();
                    }

                    // Network or request failure shows the same call-and-copy sheet with the
                    // phone-only title, so a tapped number always gets a response.
                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        //呼叫和复制
                        SheetDialog sheetDialog = new SheetDialog(mContext, "取消").builder();
                        sheetDialog.setTitle(number + "可能是电话号码，你可以");
                        sheetDialog.addSheetItem("呼叫", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //拨打电话
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }
                                })
                                .addSheetItem("复制号码", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                //复制号码
                                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                cmb.setText(number);
                                                CommonUtils.comToast(mContext, "复制成功");
                                            }
                                        }).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
