/*
 * Shows a PayHelperMessageSend refund notice as a full-width, centred card in the chat list.
 * newView inflates the item layout, caches its views in a ViewHolder stored as the view's tag, and
 * keeps the Context that bindView needs for screen width and dp conversion. newView must therefore
 * run before bindView. bindView sizes the card and its containers, formats the amount from cents,
 * and fills the labels from the message's type, way, time and transaction id. getContentSummary
 * supplies the list preview text.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kproduce.roundcorners.RoundLinearLayout;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * @description 接收发红包、转账后退款请求消息
 */
@ProviderTag(
        messageContent = PayHelperMessageSend.class,
        showPortrait = false,
        showProgress = false,
        centerInHorizontal = true,
        showSummaryWithName = false,
        showReadState = false,
        showWarning = false
)
public class PayHelperMessageReceive extends IContainerItemProvider.MessageProvider<PayHelperMessageSend> {
    /**
     * Set in newView and read by bindView; it stays null until a view has been created.
     */
    private Context mContext = null;
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view;
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.item_payhelper, null);
        PayHelperMessageReceive.ViewHolder holder = new PayHelperMessageReceive.ViewHolder();
        //整容器
        holder.payhelp_container=view.findViewById(R.id.payhelp_container);
        holder.payhelp_containeradd=view.findViewById(R.id.payhelp_containeradd);

        holder.pay_type=view.findViewById(R.id.pay_type);
        holder.pay_addorlittle=view.findViewById(R.id.pay_addorlittle);
        holder.pay_money=view.findViewById(R.id.pay_money);
        holder.pay_source=view.findViewById(R.id.pay_source);
        holder.pay_way=view.findViewById(R.id.pay_way);
        holder.pay_time=view.findViewById(R.id.pay_time);
        holder.pay_id=view.findViewById(R.id.pay_id);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, PayHelperMessageSend myMsg, UIMessage uiMessage) {
        // Sets the item's grandparent (cast to LinearLayout), its parent (cast to
        // ProviderContainerView) and the card itself to the screen width, so the card spans the
        // screen instead of wrapping its content. The casts assume the inflated view sits inside
        // that container hierarchy.
        PayHelperMessageReceive.ViewHolder holder = (PayHelperMessageReceive.ViewHolder) view.getTag();
        //将 ItemView 及其外层容器的宽度设为屏幕宽度
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.width=CommonUtils.getScreenWidth(mContext);
        ((LinearLayout)holder.payhelp_container.getParent().getParent()).setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.width=CommonUtils.getScreenWidth(mContext);
        ((ProviderContainerView)holder.payhelp_container.getParent()).setLayoutParams(params3);
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.width=CommonUtils.getScreenWidth(mContext);
        holder.payhelp_container.setLayoutParams(params5);
        // The inner rounded container keeps a 16dp margin on each side inside the full-width card.
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.setMarginStart(CommonUtils.dp2px(mContext,16));
        params4.setMarginEnd(CommonUtils.dp2px(mContext,16));
        holder.payhelp_containeradd.setLayoutParams(params4);

        //金额以分为单位，只有一位小数时补 "0"
        if ((""+Integer.parseInt(myMsg.getMoney())/100f).indexOf(".")==(""+Integer.parseInt(myMsg.getMoney())/100f).length()-2){
            holder.pay_money.setText(Integer.parseInt(myMsg.getMoney())/100f+"0");
        }else {
            holder.pay_money.setText(""+Integer.parseInt(myMsg.getMoney())/100f);
        }

        // Every type is shown as a "+" refund. Only type "1" labels the source as a transfer; "0"
        // and any other value label it as a red packet.
        if(myMsg.getType().equals("0")){
            holder.pay_type.setText("退款");
            holder.pay_addorlittle.setText("+");
            holder.pay_source.setText("红包");
        }else if(myMsg.getType().equals("1")){
            holder.pay_type.setText("退款");
            holder.pay_addorlittle.setText("+");
            holder.pay_source.setText("转账");
        }else {
            holder.pay_type.setText("退款");
            holder.pay_addorlittle.setText("+");
            holder.pay_source.setText("红包");
        }
        holder.pay_way.setText(myMsg.getWay());
        holder.pay_time.setText(myMsg.getTime());
        holder.pay_id.setText(myMsg.getTransactionId());
    }

    @Override
    public Spannable getContentSummary(PayHelperMessageSend payHelperMessageSend) {
        // Type "1" previews as a transfer refund notice and any other type as a red packet refund
        // notice, matching the source chosen in bindView.
        if(payHelperMessageSend.getType().equals("1")){
            return new SpannableString("转账退款通知");
        }else {
            return new SpannableString("红包退款通知");
        }
    }

    /**
     * Tapping the card does nothing.
     */
    @Override
    public void onItemClick(View view, int i, PayHelperMessageSend content, UIMessage uiMessage) {
    }
    /**
     * Holds the views found once in newView so that bindView can reuse them without repeated
     * lookups.
     */
    class ViewHolder {

        FrameLayout payhelp_container;
        RoundLinearLayout payhelp_containeradd;

        TextView pay_type;
        TextView pay_addorlittle;
        TextView pay_money;
        TextView pay_source;
        TextView pay_way;
        TextView pay_time;
        TextView pay_id;
    }
}
