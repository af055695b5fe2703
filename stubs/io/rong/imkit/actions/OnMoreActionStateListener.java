// Stand-in for the IM SDK's io.rong.imkit.actions.OnMoreActionStateListener: told when the message
// list enters and leaves multi-select.
package io.rong.imkit.actions;

public interface OnMoreActionStateListener {
    void onShownMoreActionLayout();

    void onHiddenMoreActionLayout();
}
