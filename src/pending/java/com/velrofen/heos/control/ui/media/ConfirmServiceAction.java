package com.velrofen.heos.control.ui.media;

import unnamed.ActionButton;

class ConfirmServiceAction extends ActionButton.ButtonAction {

    final ConfirmServiceTask task;


    ConfirmServiceAction(ConfirmServiceTask task) {
        this.task = task;
    }

    @Override
    public void onClick() {
        // Runs when the user confirms; it opens the service page for the task's source through the
        // view.
        BrowseContentView.openServiceViewFrom(task.view, task.sourceType);
    }

}
