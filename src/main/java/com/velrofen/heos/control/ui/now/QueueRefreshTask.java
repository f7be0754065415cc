/*
 * Runs on the UI thread after a successful queue update, and either switches to Home or redraws
 * the queue.
 */
package com.velrofen.heos.control.ui.now;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.Navigation;

class QueueRefreshTask implements Runnable {
  final QueueModifyObserver observer;

  QueueRefreshTask(QueueModifyObserver observer) {
    this.observer = observer;
  }

  @Override
  public void run() {
    // An empty list with hasActivePlayer false goes Home; otherwise only a refresh request
    // renumbers and redraws.
    if (observer.queueView.getItems2().isEmpty() && !observer.queueView.hasActivePlayer()) {
      ViewHandlerProvider.selectTab(Navigation.NavigationScreen.Home);
    } else if (observer.refresh) {
      observer.queueView.renumberEntries();
      observer.queueView.onRefresh();
    }
  }
}
