// Stand-in for the IM SDK's io.rong.imkit.widget.provider.VoiceMessageItemProvider: the kit's default
// row for a voice message (RC:VcMsg), shown here as its duration in seconds.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.VoiceMessage;

@ProviderTag(messageContent = VoiceMessage.class, showReadState = true)
public class VoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View view, int position, VoiceMessage content, UIMessage message) {
        ((TextView) view).setText(content.getDuration() + "\"");
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        return new SpannableString("[语音]");
    }

    /** the local store has no player: a tap does nothing */
    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
    }
}
