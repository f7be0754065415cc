/*
 * Shows the join-in-progress step of an Ethernet setup wizard. On each attach it fills the message
 * with the controller's join argument and registers itself as the EthernetWizardController
 * listener, which onDetach removes again. If the controller reports a failed join while the view
 * is active, an error dialog appears whose OK button cancels the wizard and returns to the default
 * view. Back navigation cancels the whole wizard rather than stepping back.
 */
package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ResourceText;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.RobotoTextView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import unnamed.ActionButton;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.ServiceLocator;

public class JoinView extends BaseDataView implements EthernetWizardController.EthernetWizardListener {
    private RobotoTextView messageView;
    private EthernetWizardController controller;

    public JoinView(Context context){
        super(context);
    }

    public JoinView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public void initViews(int layoutId_) {
        super.initViews(layoutId_);
        messageView = findViewById(R.id.message2);
        // Resolved once from the ServiceLocator and nulled in onCancel, so no controller call can
        // run after cancel.
        controller = (EthernetWizardController) ServiceLocator.get(EthernetWizardController.class);
        addMenuButton();
    }

    public void onAttach(Page ctx_) {
        super.onAttach(ctx_);
        // The resource string is a format pattern; its placeholder is filled with the static join
        // argument as it stands at attach time.
        messageView.setText(String.format(ResourceText.get(R.string.network_device_join_message_2), EthernetWizardController.getJoinMessageArgument()));
        // Paired with removeListener in onDetach, so failure callbacks reach this view only while
        // it is attached.
        controller.setListener(this);
    }

    public void onDetach() {
        controller.removeListener();
        super.onDetach();
    }

    public void onCancel() {
        messageView = null;
        controller = null;
        super.onCancel();
    }

    public void onJoinFailed() {
        // Failure callbacks for a view that is not active are dropped, so no error dialog appears
        // for a page that is not showing.
        if (!isActive())
            return;

        Logger4.log("Ethernet", "JoinView.failed callback ");
        ErrorController
                .showError(new ErrorMessage(ResourceText
                        .get(R.string.discovery_timeout),
                        ResourceText
                                .get(R.string.error_controller_extend_not_discovered_message))
                        .addButton(new ActionButton(ResourceText
                                .get(R.string.ok), new ActionButton.ButtonAction() {
                            public void onClick() {
                                // The wizard is cancelled before the default view is shown, so the
                                // wizard is not left running once the user is sent back to the
                                // default view.
                                controller.cancel();
                                ViewHandlerProvider.showDefaultView();
                            }
                        }, ActionButton.ButtonType.POSITIVE)));
    }

    protected void navigateBack() {
        // Unlike PlugView, which calls goBack, navigating back from this step cancels the whole
        // wizard.
        controller.cancel();
    }

    public boolean handleBackPressed() {
        // Returns false without touching the controller, unlike navigateBack.
        return false;
    }

    public static class Factory extends SettingsPage {
        public int getFlags() {
            return 128;
        }

        public BaseDataView createDataView() { return createView(); }

        public int getLayoutId() {
            return R.layout.wizard_view_ethernet_join;
        }

        public JoinView createView() {
            // The layout root must be a JoinView or the cast fails; inflation alone does not set
            // the fields, so initViews is called here with the same layout id.
            JoinView obj = (JoinView) createLayoutInflater().inflate(getLayoutId(), null);
            obj.initViews(getLayoutId());
            return obj;
        }

        public String getTitle() {
            return ResourceText.get(R.string.network);
        }
    }
}
