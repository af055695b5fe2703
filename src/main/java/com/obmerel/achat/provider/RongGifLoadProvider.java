/*
 * Registers GIF message rendering that keeps the standard GIF item behaviour, but with the
 * progress display turned off and the read state shown.
 */
package com.obmerel.achat.provider;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.GIFMessageItemProvider;
import io.rong.message.GIFMessage;

@ProviderTag(messageContent = GIFMessage.class,showProgress = false,showReadState = true)
public class RongGifLoadProvider extends GIFMessageItemProvider {
}
