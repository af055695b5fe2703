package com.obmerel.achat.common;

/**
 * A screen without the common title bar that cannot be closed by swiping from the left edge.
 */
public abstract class BaseNoSwipeAddActivity extends BaseActivity {

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
