// Stand-in for the IM SDK's io.rong.imkit.widget.provider.ImageMessageItemProvider: the kit's default
// row for an image message (RC:ImgMsg), shown as its thumbnail; a tap goes to the app's click listener.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.Views;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class, showProgress = false, showReadState = true)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return Views.picture(context);
    }

    @Override
    public void bindView(View view, int position, ImageMessage content, UIMessage message) {
        ((ImageView) view).setImageURI(content.getThumUri());
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    /** the app's conversation click listener opens the picture; the kit has no preview of its own here */
    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
    }
}
