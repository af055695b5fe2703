// Stand-in for the IM SDK's io.rong.imkit.widget.provider.GIFMessageItemProvider: shows an animated
// image message as its picture; a tap opens the GIF preview declared for the kit's action, with the message.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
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
        return Views.picture(context);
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
        Intent intent = new Intent("io.rong.imkit.intent.action.gifrview").setPackage(view.getContext().getPackageName())
                .putExtra("message", message.getMessage());
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(intent);
        }
    }
}
