// Stands in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation): what the hosts load,
// show and hide.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    void onLazyInitView(Bundle savedInstanceState);
}
