package com.obmerel.achat.activity.ChatActivity;

/**
 * ChatDetailActivity's "search chat records" entry: the same per-conversation message search as
 * SearchChatDetailActivity, started with the same extras ("filterString" empty, "filterMessages",
 * "searchConversationResult", "flag").
 */
public class SealSearchChattingDetailActivity extends SearchChatDetailActivity {
}
