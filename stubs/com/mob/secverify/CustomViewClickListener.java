// Stand-in for SecVerify's click listener for custom views on its auth page.
package com.mob.secverify;

import android.view.View;

public interface CustomViewClickListener {
    void onClick(View view);
}
