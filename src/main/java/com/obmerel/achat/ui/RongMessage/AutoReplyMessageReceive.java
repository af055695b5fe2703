/*
 * Renders incoming auto-reply messages in a Rong conversation as a list of tappable question
 * titles. bindView parses the message's msgList string as a JSON array and inflates one row per
 * element, storing each row's index in its content description. A tap reads that index back and
 * reports the element's msgId to the server through postQueMsgId. When the tapped title equals
 * "人工客服", the tap also posts HideChatInputContainer and sets ConfigGlobalView.isCanSendMsg to 1.
 * newView stores the context and inflater that bindView and postQueMsgId rely on.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.obmerel.achat.R;
import com.obmerel.achat.event.HideChatInputContainer;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.ConfigGlobalView;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered for AutoReplyMessageSend content and shown left-aligned, with portrait and warning,
 * and with the sender name in summaries.
 */
@ProviderTag(
        messageContent = AutoReplyMessageSend.class,
        centerInHorizontal = false,
        showSummaryWithName = true,
        showProgress = false,
        showReadState = false,
        showWarning = true,
        showPortrait = true)
public class AutoReplyMessageReceive extends IContainerItemProvider.MessageProvider<AutoReplyMessageSend> {

    /**
     * Created in newView; bindView recreates it from mContext if it is null.
     */
    private LayoutInflater inflater;
    /**
     * Used for the inflater fallback and for reading the token in postQueMsgId.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The holder caches the row container so that recycled views skip the lookup.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_autoreply, null);
        ViewHolder holder = new ViewHolder();
        holder.autoreply_list = view.findViewById(R.id.autoreply_list);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, AutoReplyMessageSend replyMessageSend, UIMessage uiMessage) {
        // Relies on the tag set in newView, so the view must have come from newView.
        ViewHolder holder = (ViewHolder)view.getTag();
        Log.e("33","uiMessage:"+replyMessageSend.getMsgList());
        try {
            // The string is parsed once for logging and again for use. A malformed or non-array
            // value throws here, before any row is built.
            Log.e("33","uiMessage数组:"+new JsonParser().parse(replyMessageSend.getMsgList()).getAsJsonArray().toString());
            JsonArray msgListArr = new JsonParser().parse(replyMessageSend.getMsgList()).getAsJsonArray();
            // Recycled views still hold rows from an earlier message, so the container is emptied
            // before rebuilding.
            holder.autoreply_list.removeAllViews();
            for(int j=0; j<msgListArr.size(); j++) {
                if(inflater != null) {
                    // Inflating against the container without attaching gives the row the
                    // container's layout params before addView.
                    final RelativeLayout v = (RelativeLayout)inflater.inflate(R.layout.item_consult_que,holder.autoreply_list,false);
                    RelativeLayout que_title_container = (RelativeLayout)v.findViewById(R.id.que_title_container);
                    TextView que_title = (TextView)v.findViewById(R.id.que_title);
                    // Each element needs a "msgTitle" value; a missing one throws and ends the
                    // loop, keeping the rows already added.
                    que_title.setText(msgListArr.get(j).getAsJsonObject().get("msgTitle").getAsString());

                    // The row's index travels in its content description. For example, msgList
                    // [{"msgTitle":"A","msgId":"7"},{"msgTitle":"B","msgId":"9"}] gives rows
                    // tagged "0" and "1", and tapping the second reports "9".
                    que_title_container.setContentDescription(""+j);
                    que_title_container.setOnClickListener(new View.OnClickListener() { //问题标题点击事件
                        @Override
                        public void onClick(View v) {
                            int index = Integer.parseInt(v.getContentDescription().toString());
                            // msgListArr is captured from this bind, so the index resolves against
                            // the same array that built the row.
                            String reMsgId = msgListArr.get(index).getAsJsonObject().get("msgId").getAsString();
                            Log.e("33","点击的问题序号:"+reMsgId);
                            postQueMsgId(reMsgId);

                            // Only the title text decides this branch, and the msgId has already
                            // been reported by then.
                            if(que_title.getText().toString().equals("人工客服")){
                                EventBus.getDefault().post(new HideChatInputContainer());
                                ConfigGlobalView.isCanSendMsg = 1;
                            }
                        }
                    });

                    holder.autoreply_list.addView(v);
                }else{
                    // Builds the row exactly as the branch above, after first creating the
                    // inflater from the stored context.
                    inflater = LayoutInflater.from(mContext);
                    final RelativeLayout v = (RelativeLayout)inflater.inflate(R.layout.item_consult_que,holder.autoreply_list,false);
                    RelativeLayout que_title_container = (RelativeLayout)v.findViewById(R.id.que_title_container);
                    TextView que_title = (TextView)v.findViewById(R.id.que_title);
                    que_title.setText(msgListArr.get(j).getAsJsonObject().get("msgTitle").getAsString());

                    que_title_container.setContentDescription(""+j);
                    que_title_container.setOnClickListener(new View.OnClickListener() { //问题标题点击事件
                        @Override
                        public void onClick(View v) {
                            int index = Integer.parseInt(v.getContentDescription().toString());
                            String reMsgId = msgListArr.get(index).getAsJsonObject().get("msgId").getAsString();
                            Log.e("33","点击的问题序号:"+reMsgId);
                            postQueMsgId(reMsgId);

                            if(que_title.getText().toString().equals("人工客服")){
                                EventBus.getDefault().post(new HideChatInputContainer());
                                ConfigGlobalView.isCanSendMsg = 1;
                            }
                        }
                    });

                    holder.autoreply_list.addView(v);
                }
            }
        }catch (Exception e){
            // Any failure, whether parsing, a missing field or a cast, is only logged. The message
            // then shows whatever rows were added before the failure.
            Log.e("33","解析数组失败:"+e.toString());
        }
    }

    @Override
    public Spannable getContentSummary(AutoReplyMessageSend content) {
        // Every auto-reply shows the same fixed summary text, whatever its list holds.
        return new SpannableString("猜你想问");
    }

    @Override
    public void onItemClick(View view, int i, AutoReplyMessageSend replyMessageSend, UIMessage uiMessage) {

    }

    class ViewHolder {
        LinearLayout autoreply_list;
    }

    //上传问题编号接口
    private void postQueMsgId(String msgId){
        // Reports the chosen question id with the system header and the stored "user_signtoken".
        // The response body is only logged and errors are only logged, so nothing in the UI waits
        // on this call.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).postQueMsgId(HeaderConfig.system, PreferencesUtils.getString(mContext,"user_signtoken",""),msgId)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String postMsgResult = new String(responseBody.bytes());
                            Log.e("33","上传问题编号"+postMsgResult);
                        } catch (IOException e) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("33","上传问题编号失败:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
