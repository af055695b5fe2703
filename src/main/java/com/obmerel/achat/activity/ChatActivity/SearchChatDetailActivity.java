/*
 * Lists up to SEARCH_COUNT messages of one conversation that contain the typed text, each row
 * showing the conversation title and the message with the match colored. initView reads the
 * conversation from the intent and wires the list and the search box, then initData runs the first
 * search. Every edit of the box sets mFilterString and searches again through RongIMClient. Every
 * outcome, whether results, an error or an empty filter, goes through showMessages, which swaps
 * mMessages, refreshes the adapter and toggles the list against the no-results text. The adapter
 * reads mMessages, mFilterString and the title view directly, so those are its shared state.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.SealSearchConversationResult;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.server.pinyin.CharacterParser;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The matching messages of one conversation. Extras: "filterString" (the search text, may be
 * empty), "searchConversationResult" (a SealSearchConversationResult holding the conversation and
 * its title) and "flag" (1). A tap opens the chat at that message.
 */
public class SearchChatDetailActivity extends BaseActivity {

    /**
     * At most this many matches are listed; the search starts from the newest message (begin
     * time 0).
     */
    private static final int SEARCH_COUNT = 100;

    private EditText mSearchEditText;
    private TextView mTitleTextView;
    private ListView mMessagesListView;
    private TextView mSearchNoResultsTextView;

    /**
     * Read by every search and by the title line; initView needs the "searchConversationResult"
     * extra to be present.
     */
    private SealSearchConversationResult mResult;
    private String mFilterString = "";
    /**
     * showMessages replaces this list as a whole rather than editing it, and both the adapter and
     * the click listener index into it, so row positions always match the list shown.
     */
    private List<Message> mMessages = new ArrayList<>();
    private MessagesAdapter mAdapter;

    @Override
    public void setRes() {
        res = R.layout.activity_search_chat_detail;
    }

    @Override
    public void initView() {
        mSearchEditText = findViewById(R.id.ac_et_search);
        mTitleTextView = findViewById(R.id.ac_tv_seal_search_more_info_title);
        mMessagesListView = findViewById(R.id.ac_lv_more_info_list_detail_info);
        mSearchNoResultsTextView = findViewById(R.id.ac_tv_search_no_results);
        ImageView pressBack = findViewById(R.id.ac_iv_press_back);

        mResult = getIntent().getParcelableExtra("searchConversationResult");
        // A missing extra becomes "", so the equals("") checks and the length() call below never
        // see null.
        mFilterString = getIntent().getStringExtra("filterString") == null ? "" : getIntent().getStringExtra("filterString");
        // A null title falls back to the target id; the rows and the opened chat reuse this text
        // later.
        mTitleTextView.setText(mResult.getTitle() == null ? mResult.getConversation().getTargetId() : mResult.getTitle());

        mAdapter = new MessagesAdapter();
        mMessagesListView.setAdapter(mAdapter);
        mMessagesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header and getItemId returns the position, so the tapped
                // position is a direct index into mMessages.
                Message message = mMessages.get(position);
                // Opens the chat scrolled to the tapped message by passing its sent time, titled
                // with the header text.
                RongIM.getInstance().startConversation(SearchChatDetailActivity.this,
                        message.getConversationType(), message.getTargetId(),
                        mTitleTextView.getText().toString(), message.getSentTime());
            }
        });

        // The text is set before the watcher is added, so this first value does not trigger a
        // search; initData runs it instead.
        mSearchEditText.setText(mFilterString);
        // Puts the cursor after the restored text.
        mSearchEditText.setSelection(mFilterString.length());
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new search with the full current text.
                mFilterString = s.toString();
                searchMessages();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pressBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        searchMessages();
    }

    /**
     * An empty filter shows nothing; otherwise the conversation's messages holding the text.
     */
    private void searchMessages() {
        // An empty filter clears the list without querying; showMessages then also hides the
        // no-results text, because it only shows that text for a non-empty filter.
        if (mFilterString.equals("")) {
            showMessages(null);
            return;
        }
        Conversation conversation = mResult.getConversation();
        // Asks for at most 100 matches with begin time 0, which starts from the newest message.
        RongIMClient.getInstance().searchMessages(conversation.getConversationType(), conversation.getTargetId(),
                mFilterString, SEARCH_COUNT, 0, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        showMessages(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // A failed search is shown like an empty one, so a non-empty filter shows
                        // the no-results text.
                        showMessages(null);
                    }
                });
    }

    private void showMessages(List<Message> messages) {
        // Null becomes an empty list so the size checks below and the adapter never see null.
        mMessages = messages == null ? new ArrayList<Message>() : messages;
        mAdapter.notifyDataSetChanged();
        // Example: for filter "abc" with 0 hits the list is hidden and the no-results text shown;
        // for filter "" both are hidden.
        mMessagesListView.setVisibility(mMessages.size() > 0 ? View.VISIBLE : View.GONE);
        mSearchNoResultsTextView.setVisibility(mMessages.size() == 0 && !mFilterString.equals("") ? View.VISIBLE : View.GONE);
    }

    private class MessagesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one and only inflates a new row otherwise.
            View view = convertView != null ? convertView
                    : View.inflate(SearchChatDetailActivity.this, R.layout.item_filter_chatting_records_list, null);
            ((TextView) view.findViewById(R.id.item_tv_chat_name)).setText(mTitleTextView.getText());
            ((TextView) view.findViewById(R.id.item_tv_chatting_records_detail))
                    .setText(CharacterParser.getInstance().getColoredChattingRecord(mFilterString, mMessages.get(position).getContent()));
            return view;
        }
    }
}
