/*
 * Chooses, for each conversation, which input-panel plugins and which emoticon module the chat
 * extension loads. The plugin list is rebuilt on every call, with the image picker always first.
 * The other entries are added only when the target id is not the literal "a25". Emoticon modules
 * pass through unchanged, except that a MyExtensionModule is withheld for that same target.
 */
package com.obmerel.achat.ui.RongPlugin;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.IExtensionProxy;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.sight.SightPlugin;

import java.util.List;

public class CustomIExtensionProxy implements IExtensionProxy {

    /**
     * 根据当前的conversationType和targetId设置Plugin
     * @param conversationType 当前会话类型
     * @param targetId 当前会话targetId
     * @param modules 原有的Plugin列表，可以在这里进行添加或移除。
     */
    @Override
    public void onPreLoadPlugins(Conversation.ConversationType conversationType, String targetId, List<IPluginModule> modules) {
        /***聊天额外功能***/
        modules.clear();//清除原有Module
        modules.remove(new ImagePlugin());//自定义添加照片功能

        modules.add(new CustomImagePlugin());
        // equals is called on targetId, so a null target id throws here. The comparison is exact
        // and case-sensitive, so "A25" still gets the full plugin set.
        if(!targetId.equals("a25")){

            modules.add(new CapturePlugin()); //拍照
            modules.add(new SightPlugin());//视频
            modules.add(new DefaultLocationPlugin());
            modules.add(new FavaritorPlugin());//收藏
            modules.add(new ProfilePlugin());
            modules.add(new RedPacketPlugin());//红包
            modules.add(new ChargePlugin());//转账
            modules.add(new CardPlugin());//卡券
        }

    }

    /**
     * a25会话不加载自定义表情
     * @param conversationType 当前会话类型
     * @param targetId 当前会话targetId
     * @param extensionModule 当前表情管理器
     */
    @Override
    public IExtensionModule onPreLoadEmoticons(Conversation.ConversationType conversationType, String targetId, IExtensionModule extensionModule) {
        // Returning null withholds the custom emoticon tabs for this one conversation. Modules of
        // any other type are returned as given.
        if (extensionModule instanceof MyExtensionModule&&targetId.equals("a25")){
            return  null;

        }

        return  extensionModule;
    }
}
