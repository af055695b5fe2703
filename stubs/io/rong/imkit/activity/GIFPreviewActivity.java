// Stand-in for the IM SDK's io.rong.imkit.activity.GIFPreviewActivity: shows an animated image full
// screen. Its view is the app's layout "rc_gif_preview" when the app has one, else a plain image;
// the image is the intent's data uri.
package io.rong.imkit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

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
        if (image != null && getIntent().getData() != null) {
            image.setImageURI(getIntent().getData());
        }
    }
}
