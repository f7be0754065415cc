package com.velrofen.heos.control.ui.media;

import com.velrofen.heos.phone.AppResources;

import unnamed.ActionButton;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.SourceType;
import unnamed.StringResources;

class ConfirmServiceTask implements Runnable {

    final BrowseContentView view;
    final SourceType sourceType;


    ConfirmServiceTask(BrowseContentView view, SourceType sourceType) {
        this.view = view;
        this.sourceType = sourceType;
    }

    @Override
    public void run() {
        // The message holds the service name found from the source's service error code; the open
        // button carries this task, which keeps the view and source for the follow-up action.
        String message = String.format(StringResources.getString(AppResources.StringIds.serviceUnavailableMessage), ErrorController.getServiceName(ErrorController.getServiceErrorCode(sourceType)));
        ErrorMessage msg = new ErrorMessage(message, StringResources.getString(AppResources.StringIds.serviceUnavailableTitle));
        msg.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.cancel), null, ActionButton.ButtonType.NEGATIVE));
        msg.addButton(new ActionButton(StringResources.getString(AppResources.StringIds.openService), new ConfirmServiceAction(this), ActionButton.ButtonType.POSITIVE));
        ErrorController.showError(msg);
    }

}
