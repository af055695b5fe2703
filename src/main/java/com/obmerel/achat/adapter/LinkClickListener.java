package com.obmerel.achat.adapter;

import android.content.Intent;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.FindThread;

class LinkClickListener implements ExpandableTextView.OnLinkClickListener {

    final FindThreadAdapter adapter;

    /**
     * Not set by the constructor, so it stays null until assigned from outside.
     */
    FindThread.DataBean.ListBean item;

    LinkClickListener(FindThreadAdapter owner) {
        this.adapter = owner;
    }

    @Override
    public void onLinkClickListener(LinkType type, String content, String selfContent) {

        if (type.equals(LinkType.MENTION_TYPE)) {
        } else if (type.equals(LinkType.SELF)) {

            if (selfContent.contains("weblink")) {
                // strip the "weblink" marker in front of the address
                String weblink = selfContent.substring(7, selfContent.length());
                if (!weblink.equals("") && !weblink.contains("http")) {
                    weblink = "http://" + weblink;
                }

                adapter.mContext.startActivity(new Intent(adapter.mContext, CommonWebActivity.class).putExtra("url", weblink));
            }
        }
    }
}
