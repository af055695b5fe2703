// Stand-in for the IM SDK's io.rong.imkit.IExtensionProxy: lets the app change the plugins and
// emoticon modules a conversation's input gets.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionProxy {
    void onPreLoadPlugins(Conversation.ConversationType conversationType, String targetId, List<IPluginModule> modules);

    /** the module whose emoticon tabs to show, or null for none */
    IExtensionModule onPreLoadEmoticons(Conversation.ConversationType conversationType, String targetId, IExtensionModule module);
}
