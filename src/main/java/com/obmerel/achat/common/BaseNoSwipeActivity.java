package com.obmerel.achat.common;

/**
 * A screen with the common title bar that cannot be closed by swiping from the left edge.
 */
public abstract class BaseNoSwipeActivity extends BaseLogRegActivity {

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
