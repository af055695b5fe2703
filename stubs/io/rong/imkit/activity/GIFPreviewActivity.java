// Stand-in for the IM SDK's io.rong.imkit.activity.GIFPreviewActivity: shows an animated image full
// screen. Its view is the app's layout "rc_gif_preview" when the app has one, else a plain image;
// the image is that of the GIF message in the intent's "message" extra.
package io.rong.imkit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;

public class GIFPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getResources().getIdentifier("rc_gif_preview", "layout", getPackageName());
        ImageView image;
        if (layout != 0) {
            setContentView(layout);
            View found = findViewById(getResources().getIdentifier("rc_gif_preview_image", "id", getPackageName()));
            image = found instanceof ImageView ? (ImageView) found : null;
        } else {
            image = new ImageView(this);
            setContentView(image);
        }
        Message message = getIntent().getParcelableExtra("message");
        if (image != null && message != null && message.getContent() instanceof GIFMessage) {
            GIFMessage gif = (GIFMessage) message.getContent();
            image.setImageURI(gif.getLocalUri() != null ? gif.getLocalUri() : gif.getRemoteUri());
        }
    }
}
