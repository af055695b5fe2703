/*
 * When run, calls finishRefresh on the activity's refreshLayout to end its refresh state.
 */
package com.obmerel.achat.activity.UserActivity;

class RefreshFinishRunnable implements Runnable {
    private final UserHomeActivity$8 parent;

    RefreshFinishRunnable(UserHomeActivity$8 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.refreshLayout.finishRefresh();
    }
}
