/*
 * Bridges a web page's JavaScript to native screens and dialogs: each @JavascriptInterface method
 * either starts an activity from the stored context or posts an EventBus event whose subscribers
 * show a VIP or payment dialog. The constructor only stores the references it is given, and the
 * calls need no set order.
 */
package com.obmerel.achat.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;
import com.obmerel.achat.activity.ChannelManageActivity.ChannelManageActivity;
import com.obmerel.achat.activity.UserActivity.FeedBackActivity;
import com.obmerel.achat.activity.UserActivity.NiceIdSquareActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.event.ShowOpenVipMonthDialog;
import com.obmerel.achat.event.ShowOpenVipYearDialog;
import com.obmerel.achat.event.ShowPayCashDialog;
import com.obmerel.achat.kotlin.activity.LuckPanActivity;
import com.obmerel.achat.utils.LogUtils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class WapFuctionInterface {
    private Context context;
    private Activity activity;
    private AgentWeb agent;

    private Handler deliver = new Handler(Looper.getMainLooper());

    public WapFuctionInterface(AgentWeb agent, Context context, Activity activity) {
        this.agent = agent;
        this.context = context;
        this.activity = activity;
    }


    /**
     * Called by page script on the WebView's JavaScript thread, not the UI thread.
     */
    @JavascriptInterface
    public void openAChatFeedback() {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }
    @JavascriptInterface
    public void openChannelManage(){
        context.startActivity(new Intent(context, ChannelManageActivity.class));
    }

    /**
     * Opens the same screen as openChannelManage, but sets isFromInnerWeb to 1 and passes the two
     * ids from the page, marking the launch as coming from the web page.
     */
    @JavascriptInterface
    public void openGroupDetail(String groupId,String inviteDetailId){
        context.startActivity(new Intent(context, ChannelManageActivity.class)
            .putExtra("isFromInnerWeb",1)
                .putExtra("groupId",groupId)
                .putExtra("inviteDetailId",inviteDetailId));
    }

    @JavascriptInterface
    public void openVIP(){
        LogUtil.showLog("WapFuctionInterface openVIP");
        // Only posts the event; the dialog appears only if a subscriber for ShowOpenVipMonthDialog
        // is registered when this runs.
        EventBus.getDefault().post(new ShowOpenVipMonthDialog());//打开vip信息弹窗
    }

    @JavascriptInterface
    public void openSVIP(){
        LogUtil.showLog("WapFuctionInterface openSVIP");
        EventBus.getDefault().post(new ShowOpenVipYearDialog());//打开vip信息弹窗
    }

    /**
     * The price is whatever number the page script passes, for example buyGroup(30) posts a
     * ShowPayCashDialog with price 30; no range check is made here.
     */
    @JavascriptInterface
    public void buyGroup(int price){
        LogUtil.showLog("WapFuctionInterface buyGroup:"+price);
        ShowPayCashDialog dialog=new ShowPayCashDialog();
        dialog.setPrice(price);
        EventBus.getDefault().post(dialog);//打开选择支付弹窗
    }

    @JavascriptInterface
    public void integralLuckDraw(){
        context.startActivity(new Intent(context, LuckPanActivity.class));
    }

    @JavascriptInterface
    public void buyVip(){
        context.startActivity(new Intent(context, ProOpenActivity.class));
    }

    @JavascriptInterface
    public void buyPrettyNum(){
        context.startActivity(new Intent(context, NiceIdSquareActivity.class));
    }

}
