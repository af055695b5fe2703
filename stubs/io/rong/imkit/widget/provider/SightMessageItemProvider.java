// Stand-in for the IM SDK's io.rong.imkit.widget.provider.SightMessageItemProvider: shows a short
// video message as its thumbnail and duration; a tap plays the video with the system player.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.SightMessage;

@ProviderTag(messageContent = SightMessage.class, showProgress = false, showReadState = true)
public class SightMessageItemProvider extends IContainerItemProvider.MessageProvider<SightMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(new ImageView(context));
        view.addView(new TextView(context));
        return view;
    }

    @Override
    public void bindView(View view, int position, SightMessage content, UIMessage message) {
        ViewGroup group = (ViewGroup) view;
        ((ImageView) group.getChildAt(0)).setImageURI(content.getThumbUri());
        int seconds = content.getDuration();
        ((TextView) group.getChildAt(1)).setText(String.format("%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public Spannable getContentSummary(SightMessage data) {
        return new SpannableString("[Video]");
    }

    @Override
    public void onItemClick(View view, int position, SightMessage content, UIMessage message) {
        Uri uri = content.getLocalPath() != null ? content.getLocalPath() : content.getMediaUrl();
        if (uri == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(intent);
        }
    }
}
