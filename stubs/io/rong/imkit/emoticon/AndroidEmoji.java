// Stand-in for the IM SDK's io.rong.imkit.emoticon.AndroidEmoji: prepares text with emoji for
// display. Android draws emoji itself, so the text is kept as it is.
package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return input == null ? null : new SpannableStringBuilder(input);
    }
}
