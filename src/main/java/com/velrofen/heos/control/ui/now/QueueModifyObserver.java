/*
 * Receives the outcome of a queue update that QueueView.syncQueue submits through
 * PlayQueue.execute: failure shows the queue-update error, while success posts a QueueRefreshTask
 * to the UI thread.
 */
package com.velrofen.heos.control.ui.now;

import com.velrelor.aios.aci.PlaylistModifierObserver;
import com.velrofen.heos.phone.AppResources;

import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;

class QueueModifyObserver implements PlaylistModifierObserver {
  final QueueView queueView;
  final boolean refresh;

  QueueModifyObserver(QueueView queueView, boolean refresh) {
    this.queueView = queueView;
    this.refresh = refresh;
  }

  @Override
  public void failure() {
    ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.queue_update_failed)));
  }

  @Override
  public void success() {
    // This is the same test under which syncQueue raised Tracker 8, so it is dismissed here.
    if (refresh || queueView.hasActivePlayer()) {
      Tracker.dismiss(8);
    }
    UiThread.post(new QueueRefreshTask(this));
  }
}
