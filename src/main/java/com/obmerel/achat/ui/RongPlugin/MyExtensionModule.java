/*
 * Gives the chat input panel a fixed plugin list and one custom emoticon tab; its lifecycle and
 * message hooks are all empty. getPluginModules builds a new list on each call and ignores the
 * conversation type. Every conversation therefore gets the same six plugins in order: image
 * picker, capture, sight, location, FavaritorPlugin and ProfilePlugin. CustomIExtensionProxy
 * withholds this module's emoticons for the "a25" target.
 */
package com.obmerel.achat.ui.RongPlugin;

import com.obmerel.achat.ui.RongEmoticon.CustomEmoticon;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.sight.SightPlugin;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule implements IExtensionModule {
    @Override
    public void onInit(String s) {

    }

    @Override
    public void onConnect(String s) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.remove(new FilePlugin());//文件
        pluginModules.remove(new ImagePlugin());//自定义添加照片功能
        pluginModules.add(new CustomImagePlugin());
        pluginModules.add(new CapturePlugin()); //拍照
        pluginModules.add(new SightPlugin());//视频
        pluginModules.add(new DefaultLocationPlugin());
        pluginModules.add(new FavaritorPlugin());
        pluginModules.add(new ProfilePlugin());
        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // Each call returns a fresh list holding a single CustomEmoticon tab.
        ArrayList<IEmoticonTab> emoticonTabs = new ArrayList<>();
        emoticonTabs.add(new CustomEmoticon());//自定义表情包
        return emoticonTabs;
    }

    @Override
    public void onAttachedToExtension(RongExtension rongExtension) {

    }

    @Override
    public void onDetachedFromExtension() {

    }

    @Override
    public void onReceivedMessage(Message message) {

    }
}
