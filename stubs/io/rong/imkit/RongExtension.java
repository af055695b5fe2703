// Stand-in for the IM SDK's io.rong.imkit.RongExtension: the chat input bar: a text box, a send
// button, a "+" button opening the plugins of the registered input modules (after the app's
// extension proxy has had its say) and a button opening the modules' emoticon tabs.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.Views;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final EditText input;
    private final LinearLayout pluginPanel;
    private final LinearLayout emoticonTabs;
    private final LinearLayout emoticonPage;
    private final List<IEmoticonTab> tabs = new ArrayList<>();
    private IPluginModule activePlugin;

    /**
     * The bar is built in code from a fragment, unlike the SDK's RongExtension, which is inflated
     * from layout XML and given its fragment and conversation through setter calls.
     */
    public RongExtension(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(fragment.requireContext());
        Context context = getContext();
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        setOrientation(VERTICAL);
        Views.withId(this, "rc_extension");

        LinearLayout bar = new LinearLayout(context);
        addView(bar);
        input = Views.withId(new EditText(context), "rc_edit_text");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button emoticonButton = Views.withId(new Button(context), "rc_emoticon_toggle");
        emoticonButton.setText("☺");
        bar.addView(emoticonButton);
        Button pluginButton = Views.withId(new Button(context), "rc_plugin_toggle");
        pluginButton.setText("+");
        bar.addView(pluginButton);
        Button sendButton = Views.withId(new Button(context), "rc_send_toggle");
        sendButton.setText("Send");
        bar.addView(sendButton);

        pluginPanel = Views.withId(new LinearLayout(context), "rc_ext_plugin");
        pluginPanel.setVisibility(GONE);
        HorizontalScrollView pluginScroll = new HorizontalScrollView(context);
        pluginScroll.addView(pluginPanel);
        addView(pluginScroll);

        LinearLayout emoticonPanel = new LinearLayout(context);
        emoticonPanel.setOrientation(VERTICAL);
        emoticonPanel.setVisibility(GONE);
        emoticonTabs = new LinearLayout(context);
        emoticonPage = new LinearLayout(context);
        emoticonPanel.addView(emoticonPage);
        emoticonPanel.addView(emoticonTabs);
        addView(emoticonPanel);

        loadModules();
        sendButton.setOnClickListener(v -> sendText());
        pluginButton.setOnClickListener(v -> {
            emoticonPanel.setVisibility(GONE);
            pluginPanel.setVisibility(pluginPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        emoticonButton.setOnClickListener(v -> {
            pluginPanel.setVisibility(GONE);
            emoticonPanel.setVisibility(emoticonPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (emoticonPanel.getVisibility() == VISIBLE && !tabs.isEmpty() && emoticonPage.getChildCount() == 0) {
                selectTab(0);
            }
        });
        RongMentionManager.getInstance().attach(input, conversationType, targetId);
    }

    /** plugins and emoticon tabs of the registered modules, as the app's proxy lets them through */
    private void loadModules() {
        IExtensionProxy proxy = RongExtensionManager.getExtensionProxy();
        List<IPluginModule> modulePlugins = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            modulePlugins.addAll(module.getPluginModules(conversationType));
            IExtensionModule emoticons = proxy == null ? module : proxy.onPreLoadEmoticons(conversationType, targetId, module);
            if (emoticons != null && emoticons.getEmoticonTabs() != null) {
                for (IEmoticonTab tab : emoticons.getEmoticonTabs()) addEmoticonTab(tabs.size(), tab, null);
            }
        }
        if (proxy != null) proxy.onPreLoadPlugins(conversationType, targetId, modulePlugins);
        for (IPluginModule plugin : modulePlugins) addPlugin(plugin);
    }

    private void addPlugin(final IPluginModule plugin) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        int pad = Views.dp(context, 8);
        item.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(plugin.obtainDrawable(context));
        item.addView(icon, new LayoutParams(Views.dp(context, 48), Views.dp(context, 48)));
        TextView title = new TextView(context);
        title.setText(plugin.obtainTitle(context));
        item.addView(title);
        item.setOnClickListener(v -> {
            activePlugin = plugin;
            plugin.onClick(fragment, this);
        });
        pluginPanel.addView(item);
    }

    public void addEmoticonTab(int index, IEmoticonTab tab, String tag) {
        int at = Math.max(0, Math.min(index, tabs.size()));
        if (!tabs.contains(tab)) tabs.add(at, tab);
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(tab.obtainTabDrawable(getContext()));
        icon.setTag(tag);
        icon.setOnClickListener(v -> selectTab(tabs.indexOf(tab)));
        emoticonTabs.addView(icon, Math.min(at, emoticonTabs.getChildCount()),
                new LayoutParams(Views.dp(getContext(), 40), Views.dp(getContext(), 40)));
    }

    private void selectTab(int position) {
        IEmoticonTab tab = tabs.get(position);
        emoticonPage.removeAllViews();
        View page = tab.obtainTabPager(getContext());
        if (page != null) {
            if (page.getParent() != null) ((LinearLayout) page.getParent()).removeView(page);
            emoticonPage.addView(page);
        }
        tab.onTableSelected(position);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        TextMessage content = TextMessage.obtain(text);
        content.setMentionedInfo(RongMentionManager.getInstance().takeMentionedInfo(text));
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, (IRongCallback.ISendMessageCallback) null);
    }

    /** hands an activity result to the plugin whose tap started it */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the last plugin tapped, with the request code unchanged, unlike the
        // SDK's bar, which finds the plugin from the high bits of the request code that
        // startActivityForPluginResult set and passes on only the low eight bits.
        if (activePlugin != null) activePlugin.onActivityResult(requestCode, resultCode, data);
    }

    public EditText getInputEditText() {
        return input;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
