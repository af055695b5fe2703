/*
 * Renders text chat messages as bubbles and turns every run of 6 to 13 consecutive digits into a
 * tappable span. newView inflates the row, caches its text view in a ViewHolder and builds the
 * loading popup. bindView picks the bubble side, scans the content for digit runs and attaches
 * click spans. A tap calls getJustifyNumberType, which asks the server whether the number is a
 * user's number or a group number, then shows a sheet with call and copy plus, by the returned
 * flags, add-friend or join-group items. loadingPopup, groupId and userId are fields shared by
 * every row this provider binds.
 */
package com.obmerel.achat.provider;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ties this provider to TextMessage content, with read state shown for these bubbles.
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage>{
    private static final String TAG = "TextMessageItemProvider";

    /**
     * Set from the last lookup whose response carried data; zero until then.
     */
    private int groupId = 0;
    private int userId = 0;

    /**
     * Stored as the row's tag by newView so bindView reaches the text view without searching the
     * layout again.
     */
    private static class ViewHolder {
        AutoLinkTextView message;
    }

    /**
     * Each call replaces loadingPopup with one built on this context, so a tap shows the popup
     * from the most recently created row, not necessarily its own.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        /*加载弹窗*/
        loadingPopup = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asLoading("正在加载中");

        View view = LayoutInflater.from(context).inflate(R.layout.rc_custom_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(R.id.text_withlink);
        view.setTag(holder);
        return view;
    }

    /**
     * Never returns null: a missing message or missing content gives an empty SpannableString.
     */
    @Override
    public Spannable getContentSummary(TextMessage data) {
        if (data != null) {
            if (data.getContent() != null) {
                return new SpannableString(data.getContent());
            } else
                return new SpannableString("");
        } else
            return new SpannableString("");
    }

    /**
     * Same result as the one-argument overload; the context is not used.
     */
    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        if (data != null) {
            if (data.getContent() != null) {
                return new SpannableString(data.getContent());
            } else
                return new SpannableString("");
        } else
            return new SpannableString("");
    }

    @Override
    public void bindView(View view, int position, TextMessage textMessage, UIMessage message) {
        // Relies on the tag set in newView, so the view must have come from newView.
        ViewHolder holder = (ViewHolder) view.getTag();

        // Only SEND gets the right-hand bubble; every other direction falls to the left one.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        AutoLinkTextView textView = holder.message;
        if (textMessage != null) {
            if (textMessage.getContent() != null) {
                SpannableString spannable = new SpannableString(textMessage.getContent());

                // Example: for "call 12345678 or 99" the space after 12345678 closes an 8-digit
                // run, which is kept; the final "99" is closed by the last-character check and
                // dropped for being shorter than 6.
                List<String> matchArr = new ArrayList<>();
                StringBuilder matchStr = new StringBuilder();//匹配成功的字符串对象
                // Each character either extends matchStr or closes it; a closed run is kept only
                // when its length is from 6 to 13, and longer runs are dropped whole, not split.
                for (int i = 0;i < textMessage.getContent().length();i++){
                    if(textMessage.getContent() != null && Character.isDigit(textMessage.getContent().charAt(i))){//如果是数字，则进仓，直到有非数字为止
                        matchStr.append(textMessage.getContent().charAt(i));
                        // A run that reaches the end of the text has no following non-digit to
                        // close it, so it is checked here.
                        if(i == textMessage.getContent().length() - 1){//长字符串的最后一位
                            //并且是码
                            if(!matchStr.toString().equals("") && matchStr.toString().length() >= 6 && matchStr.toString().length() <= 13){
                                matchArr.add(matchStr.toString());
                            }
                            //匹配字符串清空
                            matchStr = new StringBuilder();
                        }
                    }else{//非数字
                        //但是是字符串的最后一位
                        if(i == textMessage.getContent().length() - 1){
                            // Both non-digit branches apply the same length test; either way the
                            // buffer is reset afterwards.
                            if(!matchStr.toString().equals("") && matchStr.toString().length() >= 6 && matchStr.toString().length() <= 13){//并且是码
                                //获取的值加入
                                matchArr.add(matchStr.toString());
                            }
                            //长字符串中间的非末尾数字
                        }else{
                            //将非末尾数字是码
                            if(!matchStr.toString().equals("") && matchStr.toString().length() >= 6 && matchStr.toString().length() <= 13){
                                //获取的值加入
                                matchArr.add(matchStr.toString());
                            }
                        }
                        //无论如何，加入非末尾数字一次就清空一次
                        matchStr = new StringBuilder();
                    }
                }

                // Advances only after a span is placed, so a repeated number gets a span at each
                // occurrence in order: in "123456 123456" the first is found at 0, searchFrom
                // becomes 6 and the second is found at 7.
                int searchFrom = 0;
                for (int i = 0; i < matchArr.size(); i++) {
                    final String currPureNum = matchArr.get(i);//当前正在截取的数字
                    LogUtil.showLog("currPureNum单个值:"+currPureNum);
                    // Each number is searched from the end of the previous match and only where it
                    // stands as a whole digit run, so the span covers the run it was collected from.
                    int matchIndex = textMessage.getContent().indexOf(currPureNum, searchFrom);
                    // Skips hits inside a longer digit run: in "12345678901234 123456" the
                    // 14-digit run is never collected, the hit at 0 fails because '7' follows, and
                    // the search moves on to 15.
                    while (matchIndex >= 0 && !isWholeDigitRun(textMessage.getContent(), matchIndex, currPureNum.length())) {
                        matchIndex = textMessage.getContent().indexOf(currPureNum, matchIndex + 1);
                    }
                    LogUtil.showLog("matchIndex单个值:"+matchIndex);
                    // A result of -1 means no whole-run occurrence remains; no span is added and
                    // searchFrom stays put.
                    if(matchIndex >= 0){//如果当前获得的数字对象能被找到匹配
                        // The span keeps its own currPureNum and the row view, so a tap looks up
                        // exactly the digits it covers, using that row's context.
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                LogUtil.showLog("点击的数字:"+currPureNum);
                                getJustifyNumberType(view.getContext(),currPureNum);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Recolors with secret_tip and removes the underline, replacing
                                // the default link look set by the superclass call.
                                ds.setColor(view.getContext().getResources().getColor(R.color.secret_tip));
                                ds.setUnderlineText(false);
                            }
                        },matchIndex, matchIndex + currPureNum.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        searchFrom = matchIndex + currPureNum.length();
                    }
                }
                // Without LinkMovementMethod the spans would draw but taps would never reach their
                // onClick.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannable);
            } else {
                textView.setText("");
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * True when the characters just before start and at start + length are non-digits or lie past
     * the text's bounds; for "a123456b" with start 1 and length 6, 'a' and 'b' pass. The caller's
     * indices come from indexOf, so they stay within the text.
     */
    private static boolean isWholeDigitRun(String text, int start, int length) {
        int end = start + length;
        return (start == 0 || !Character.isDigit(text.charAt(start - 1)))
                && (end == text.length() || !Character.isDigit(text.charAt(end)));
    }

    /**
     * Taps on the bubble outside a span do nothing here.
     */
    @Override
    public void onItemClick(View view, int i, TextMessage textMessage, UIMessage uiMessage) {
    }

    /**
     * Long-press handling is left to the base provider.
     */
    @Override
    public void onItemLongClick(View view, int position, TextMessage content, final UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

    @Override
    public void onItemLongClickAction(View view, int index, UIMessage message) {
        super.onItemLongClickAction(view,index,message);
    }

    /**
     * Null until the first newView; every use checks for null first.
     */
    private BasePopupView loadingPopup;    /*加载弹窗*/
    /**
     * 根据输入号码，获取对方的可加情况，并弹出可用操作
     */
    private void getJustifyNumberType(final Context mContext,final String number){
        // Shown before the request starts and dismissed in both onNext and onError.
        if(loadingPopup != null){
            loadingPopup.show();
        }
        // Sends HeaderConfig.system, the stored user_signtoken (empty when none is saved) and the
        // number; the request runs on the io scheduler and the result comes back on the main
        // thread, where the popup and sheet are touched.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getJustifyNumberType(
                        HeaderConfig.system,
                        PreferencesUtils.getString(
                                mContext,
                                "user_signtoken",
                                ""
                        ),
                        number
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so a failed parse still clears the popup.
                        if(loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                        // Both flags start at 0, so a non-2000 code, an unreadable body or a
                        // response without data leads to the phone-only sheet.
                        int hasPrettyNum = 0;//是否拥有的是阿聊靓号
                        int hasGroupNum = 0;//是否拥有的是群号
                        try {
                            // The bytes are decoded with the platform default charset.
                            String result = new String(responseBody.bytes());
                            // toString makes a JSON number 2000 and a string "2000" compare the
                            // same.
                            if (!("2000".equals(new JSONObject(result).get("code").toString()))) {
                                //状态码错误
                            } else {
                                //状态码正确
                                JustifyNumberType mData = new Gson().fromJson(result,JustifyNumberType.class);
                                if(mData.getData() != null){
                                    hasGroupNum = mData.getData().getHasGroupNum();
                                    hasPrettyNum = mData.getData().getHasPrettyNum();
                                    // groupId and userId are provider fields overwritten by each
                                    // lookup; the sheet below copies them when it is built. A
                                    // response without data leaves the earlier values, but the
                                    // items that use them only appear when their flag is 1.
                                    groupId = mData.getData().getGroupId();
                                    userId = mData.getData().getUserId();
                                }
                            }
                        }catch (JSONException | IOException e) {
                            // After a caught error the sheet is still built below, with whatever
                            // flags were set before the failure.
                            e.printStackTrace();
                        }

                        // Final copies let the sheet's handlers keep this lookup's ids even if a
                        // later lookup overwrites the fields before the user taps.
                        final int sheetUserId = userId;
                        final int sheetGroupId = groupId;
                        SheetDialog mySheetDialog = new SheetDialog(mContext, "取消")
                                .builder()
                        ;
                        // Only the value 1 counts; any other flag value reads as absent. Four
                        // titles cover both, pretty-number only, group only and neither.
                        if(hasPrettyNum == 1 && hasGroupNum == 1){
                            mySheetDialog.setTitle(number+"可能是电话号码、阿聊靓号或群号，你可以");
                        }else{
                            if(hasPrettyNum == 1){
                                mySheetDialog.setTitle(number+"可能是电话号码或阿聊靓号，你可以");
                            }else{
                                if(hasGroupNum == 1){
                                    mySheetDialog.setTitle(number+"可能是电话号码或群号，你可以");
                                }else{
                                    mySheetDialog.setTitle(number+"可能是电话号码，你可以");
                                }
                            }
                        }
                        // Call and copy are added in every case. ACTION_DIAL opens the dialer with
                        // the number filled in and does not place the call; NEW_TASK lets
                        // startActivity work when mContext is not an Activity.
                        mySheetDialog.addSheetItem("呼叫", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
                                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        //跳转到拨号界面，同时传递电话号码
                                        mContext.startActivity(dialIntent);
                                    }
                                })
                                .addSheetItem("复制号码", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                //获取剪贴板管理器
                                                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                //把数据放入剪切板
                                                clipboardManager.setText(number);
                                                // Confirms the copy once the number is on the
                                                // clipboard.
                                                CommonUtils.comToast(mContext,"复制成功");
                                            }
                                        });
                        // Present only when hasPrettyNum is 1; the user id is passed as a string
                        // extra.
                        if(hasPrettyNum == 1){mySheetDialog.addSheetItem("添加好友", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        mContext.startActivity(new Intent(mContext,UserHomeActivity.class).putExtra("userId",""+sheetUserId));
                                    }
                                });
                        }
                        // Present only when hasGroupNum is 1; the group id goes as an int, along
                        // with fromType 0 and seaType -1.
                        if(hasGroupNum == 1){mySheetDialog.addSheetItem("加入该群", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        mContext.startActivity(new Intent(mContext,GroupInfoDetailActivity.class).putExtra("groupId",sheetGroupId).putExtra("fromType",0).putExtra("seaType",-1));
                                    }
                                });
                        }
                        // Shown after all items are added, so the sheet opens complete.
                        mySheetDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request the fields are left alone and the sheet offers only
                        // call and copy, the same as the neither-flag case.
                        if(loadingPopup != null){
                            loadingPopup.dismiss();
                        }
                        SheetDialog mySheetDialog = new SheetDialog(mContext, "取消").builder()
                                ;
                        mySheetDialog.setTitle(number+"可能是电话号码，你可以");
                        mySheetDialog.addSheetItem("呼叫", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
                                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        //跳转到拨号界面，同时传递电话号码
                                        mContext.startActivity(dialIntent);
                                    }
                                })
                                .addSheetItem("复制号码", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                //获取剪贴板管理器
                                                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                //把数据放入剪切板
                                                clipboardManager.setText(number);
                                                CommonUtils.comToast(mContext,"复制成功");
                                            }
                                        })
                                .show();
                    }

                    // Nothing to do: onNext has already handled the single response.
                    @Override
                    public void onComplete() {
                    }
                });
    }

}
