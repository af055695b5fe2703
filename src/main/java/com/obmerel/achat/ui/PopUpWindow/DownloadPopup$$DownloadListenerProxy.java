/*
 * Passes Aria download events to a DownloadPopup. setListener stores the popup as the target, and
 * the running and complete callbacks are forwarded to its running and taskComplete methods.
 */
package com.obmerel.achat.ui.PopUpWindow;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadPopup$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private DownloadPopup target;

  @Override public void onTaskRunning(DownloadTask task) {
    this.target.running(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    this.target.taskComplete(task);
  }

  /**
   * This must run before any task event arrives, because both forwarding methods use target
   * without checking it for null.
   */
  @Override public void setListener(Object obj) {
    this.target = (DownloadPopup) obj;
  }
}
