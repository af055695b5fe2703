// Stand-in for the IM SDK's io.rong.imkit.widget.provider.GIFMessageItemProvider: shows an animated
// image message as its picture.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.Views;
import io.rong.message.GIFMessage;

@ProviderTag(messageContent = GIFMessage.class, showProgress = false, showReadState = true)
public class GIFMessageItemProvider extends IContainerItemProvider.MessageProvider<GIFMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView view = new ImageView(context);
        view.setAdjustViewBounds(true);
        view.setMaxWidth(Views.dp(context, 120));
        view.setMaxHeight(Views.dp(context, 120));
        return view;
    }

    @Override
    public void bindView(View view, int position, GIFMessage content, UIMessage message) {
        Uri uri = content.getLocalUri() != null ? content.getLocalUri() : content.getRemoteUri();
        ((ImageView) view).setImageURI(uri);
    }

    @Override
    public Spannable getContentSummary(GIFMessage data) {
        return new SpannableString("[GIF]");
    }

    @Override
    public void onItemClick(View view, int position, GIFMessage content, UIMessage message) {
    }
}
