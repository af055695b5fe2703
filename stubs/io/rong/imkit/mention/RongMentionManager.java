// Stand-in for the IM SDK's io.rong.imkit.mention.RongMentionManager: "@" mentions in the chat
// input. A mentioned member's "@name " goes into the input, and a text sent while the input still
// holds it carries the member in its MentionedInfo.
package io.rong.imkit.mention;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private IMentionedInputListener listener;
    private EditText input;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /** user id to the "@name" put in the input */
    private final Map<String, String> mentioned = new LinkedHashMap<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    /** the chat input now in use; typing "@" there in a group chat calls the listener */
    public void attach(EditText editText, Conversation.ConversationType type, String id) {
        input = editText;
        conversationType = type;
        targetId = id;
        mentioned.clear();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && conversationType == Conversation.ConversationType.GROUP
                        && listener != null && editText == input) {
                    listener.onMentionedInput(conversationType, targetId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void mentionMember(UserInfo userInfo) {
        if (input == null || userInfo == null) return;
        String tag = "@" + userInfo.getName() + " ";
        mentioned.put(userInfo.getUserId(), tag.trim());
        Editable text = input.getText();
        // the "@" typed to start the mention is replaced by the full mention
        if (text.length() > 0 && text.charAt(text.length() - 1) == '@') {
            text.delete(text.length() - 1, text.length());
        }
        text.append(tag);
        input.setSelection(text.length());
    }

    public void mentionMember(Conversation.ConversationType type, String groupId, String userId) {
        if (type != conversationType || groupId == null || !groupId.equals(targetId)) return;
        UserInfo info = RongIM.getUserInfo(userId);
        mentionMember(info != null ? info : new UserInfo(userId, userId, null));
    }

    /** the mentions still in the text about to be sent, or null; forgets them */
    public MentionedInfo takeMentionedInfo(String text) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> e : mentioned.entrySet()) {
            if (text.contains(e.getValue())) ids.add(e.getKey());
        }
        mentioned.clear();
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
    }
}
