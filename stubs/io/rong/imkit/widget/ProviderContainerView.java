// Stand-in for the IM SDK's io.rong.imkit.widget.ProviderContainerView: the frame of a list row that
// holds the view an item provider made; one view per provider is kept and reused.
package io.rong.imkit.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ProviderContainerView extends FrameLayout {
    private final Map<IContainerItemProvider, View> views = new HashMap<>();
    private View current;

    public ProviderContainerView(Context context) {
        super(context);
    }

    /** shows the provider's view in the frame, making it with newView the first time */
    public View inflate(IContainerItemProvider provider) {
        View view = views.get(provider);
        if (view == null) {
            view = provider.newView(getContext(), this);
            views.put(provider, view);
        }
        if (view != current) {
            removeAllViews();
            if (view.getParent() == null) addView(view);
            current = view;
        }
        return view;
    }

    public View getCurrentInflateView() {
        return current;
    }
}
