package com.obmerel.achat.common;

/**
 * A screen with the common title bar whose back button the subclass wires itself (its own
 * setToolbar), so the base leaves the toolbar alone.
 */
public abstract class BaseLogRegNoBarActivity extends BaseLogRegActivity {

    @Override
    protected boolean handlesBackInToolbar() {
        return false;
    }
}
