// Stands in for SwipeRevealLayout's ViewBinderHelper (com.chauthai.swipereveallayout): remembers each
// row's open or closed state by id, so a recycled SwipeRevealLayout shows the state of the row it binds.
package com.chauthai.swipereveallayout;

import java.util.HashSet;
import java.util.Set;

public class ViewBinderHelper {
    private final Set<String> openIds = new HashSet<>();

    public void bind(SwipeRevealLayout swipeLayout, String id) {
        swipeLayout.stateListener = null;
        if (openIds.contains(id)) swipeLayout.open(false);
        else swipeLayout.close(false);
        swipeLayout.stateListener = opened -> {
            if (opened) openIds.add(id);
            else openIds.remove(id);
        };
    }
}
