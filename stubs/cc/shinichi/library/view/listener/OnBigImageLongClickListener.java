// Stands in for BigImageViewPager's OnBigImageLongClickListener (cc.shinichi.library.view.listener).
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageLongClickListener {
    boolean onLongClick(View view, int pos);
}
