/*
 * Shows the conversations whose messages match a filter, one row per conversation with either the
 * single matching message colored or a count of matches. The first list comes from the intent.
 * After that, every edit of the search box calls RongIMClient.searchConversations over private and
 * group chats for text, image-text and file messages. Each reply first checks that its query still
 * equals mFilterString, so an answer to an older keystroke cannot overwrite newer results.
 * showResults converts the raw results, titles them from the cached user or group info and toggles
 * the list against the no-results text. A tap either opens the chat or hands the row to
 * SearchChatDetailActivity.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.SealSearchConversationResult;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.utils.CommonUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多聊天记录: every conversation whose messages match the filter, opened from
 * SeachChatRecordMainActivity with the "filterString" and its "conversationRecords" list. Typing
 * searches again. A row with one match opens the chat at that message; more matches open
 * SearchChatDetailActivity.
 */
public class SearchChatRecordActivity extends BaseActivity {

    @BindView(R.id.charsea_titlebar)
    LinearLayout charseaTitlebar;
    @BindView(R.id.ac_iv_press_back)
    ImageView mPressBackImageView;
    @BindView(R.id.ac_et_search)
    EditText mSearchEditText;
    @BindView(R.id.ac_tv_seal_search_more_info_title)
    TextView mTitleTextView;
    @BindView(R.id.ac_lv_more_info_list_detail_info)
    ListView mChattingRecordsListView;
    @BindView(R.id.ac_tv_search_no_results)
    TextView mSearchNoResultsTextView;

    /**
     * Sent as the "flag" extra to SearchChatDetailActivity.
     */
    private static final int SEARCH_TYPE_FLAG = 1;
    private String mFilterString = "";
    /**
     * Rebuilt by each showResults call; the adapter and the click handler both read it.
     */
    private List<SealSearchConversationResult> mResults = new ArrayList<>();
    private ChattingRecordsAdapter mAdapter;

    @Override
    public void setRes() {
        res = R.layout.activity_search_chat_record;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Pushes the title bar below the status bar.
        mImmersionBar.titleBarMarginTop(charseaTitlebar).init();
        mTitleTextView.setText("聊天记录");
        // A missing filter becomes "", so the equals and length calls below never see null.
        mFilterString = getIntent().getStringExtra("filterString") == null ? "" : getIntent().getStringExtra("filterString");
        // May be null when the extra is absent; showResults treats null as no results.
        ArrayList<SearchConversationResult> records = getIntent().getParcelableArrayListExtra("conversationRecords");
        // Created before showResults runs, because showResults calls notifyDataSetChanged on it.
        mAdapter = new ChattingRecordsAdapter();
        mChattingRecordsListView.setAdapter(mAdapter);
        showResults(records);

        // The text is set before the watcher is attached, so the intent's records are shown as
        // they are, without a fresh search.
        mSearchEditText.setText(mFilterString);
        mSearchEditText.setSelection(mFilterString.length());
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mFilterString = s.toString();
                // Clearing the box empties the list without a query.
                if (mFilterString.equals("")) {
                    showResults(null);
                    return;
                }
                // The query is captured so each callback can tell whether the box has changed
                // since the request.
                final String query = mFilterString;
                RongIMClient.getInstance().searchConversations(query,
                        new Conversation.ConversationType[]{
                                Conversation.ConversationType.PRIVATE,
                                Conversation.ConversationType.GROUP},
                        new String[]{"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg"},
                        new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                            @Override
                            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                                // Example: the user types "a" and then "ab". If the reply for "a"
                                // arrives after that, "a" does not equal "ab", so it is dropped
                                // and the "ab" results stay.
                                if (!query.equals(mFilterString)) {
                                    return;
                                }
                                showResults(searchConversationResults);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                // The same staleness check applies to errors, so an old failure
                                // cannot blank newer results.
                                if (!query.equals(mFilterString)) {
                                    return;
                                }
                                showResults(null);
                            }
                        });
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mChattingRecordsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, so this is the entry at
                // that index in mResults.
                SealSearchConversationResult filterItem = (SealSearchConversationResult) parent.getItemAtPosition(position);
                Conversation conversation = filterItem.getConversation();
                // With exactly one match, the chat opens at the conversation's sent time. With
                // more, the detail page repeats the search inside that conversation, using the
                // current filter.
                if (filterItem.getMatchCount() == 1) {
                    RongIM.getInstance().startConversation(SearchChatRecordActivity.this,
                            conversation.getConversationType(), conversation.getTargetId(),
                            filterItem.getTitle(), conversation.getSentTime());
                } else {
                    Intent intent = new Intent(SearchChatRecordActivity.this, SearchChatDetailActivity.class);
                    intent.putExtra("filterString", mFilterString);
                    intent.putExtra("searchConversationResult", filterItem);
                    intent.putExtra("flag", SEARCH_TYPE_FLAG);
                    startActivity(intent);
                }
            }
        });

        mPressBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void showResults(List<SearchConversationResult> records) {
        // Null becomes an empty list. Otherwise the library results are converted into the app's
        // bean, which carries a title and an id.
        mResults = records == null ? new ArrayList<SealSearchConversationResult>() : CommonUtils.convertSearchResult(records);
        for (SealSearchConversationResult result : mResults) {
            // The title is the cached user's or group's name, else the target id.
            String targetId = result.getConversation().getTargetId();
            String name;
            if (result.getConversation().getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                name = group == null ? null : group.getName();
            } else {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                name = userInfo == null ? null : userInfo.getName();
            }
            // The id is always the target id, whatever name is found.
            result.setId(targetId);
            // A missing or empty cached name falls back to the target id. For example, a group
            // that is not in the cache is titled by its id.
            if (name != null && !name.equals("")) {
                result.setTitle(name);
            } else {
                result.setTitle(targetId);
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mResults.size() > 0) {
            mChattingRecordsListView.setVisibility(View.VISIBLE);
            mSearchNoResultsTextView.setVisibility(View.GONE);
        } else {
            mChattingRecordsListView.setVisibility(View.GONE);
            // With no results, the no-results text only appears for a non-empty filter, so an
            // empty box leaves the page blank.
            mSearchNoResultsTextView.setVisibility(mFilterString.equals("") ? View.GONE : View.VISIBLE);
        }
    }

    private class ChattingRecordsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public Object getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one.
            View view = convertView != null ? convertView
                    : View.inflate(SearchChatRecordActivity.this, R.layout.item_filter_chatting_records_list, null);
            SealSearchConversationResult filterItem = mResults.get(position);
            ((TextView) view.findViewById(R.id.item_tv_chat_name)).setText(filterItem.getTitle());
            TextView detail = view.findViewById(R.id.item_tv_chatting_records_detail);
            // A single match shows the conversation's latest message with the filter colored.
            // Otherwise the row shows the formatted count, for example 5 matches passes 5 into
            // search_item_chat_records.
            if (filterItem.getMatchCount() == 1) {
                detail.setText(CharacterParser.getInstance().getColoredChattingRecord(mFilterString, filterItem.getConversation().getLatestMessage()));
            } else {
                detail.setText(getResources().getString(R.string.search_item_chat_records, filterItem.getMatchCount()));
            }
            return view;
        }
    }
}
