/*
 * Shows the cable-plugging step of the Ethernet wizard. A Next button advances the shared
 * EthernetWizardController, and both the menu back action and the hardware back key step it back.
 * References are set up in initViews and released in onCancel.
 */
package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrofen.heos.control.ResourceText;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import unnamed.ServiceLocator;

public class PlugView extends BaseDataView {
    private AutoFitTextView nextButton;
    private EthernetWizardController controller;

    public PlugView(Context context){
        super(context);
    }

    public PlugView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public void initViews(int layoutId_) {
        super.initViews(layoutId_);
        addMenuButton();
        nextButton = (AutoFitTextView)findViewById(R.id.next);
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The field is read only when the click happens, so looking up the controller
                // after this listener is set is fine; after onCancel it is null.
                controller.next();
            }
        });
        controller = (EthernetWizardController) ServiceLocator.get(EthernetWizardController.class);
    }

    public void onCancel() {
        // The listener is cleared before the references are dropped, so the button no longer holds
        // this view through it.
        nextButton.setOnClickListener(null);
        nextButton = null;
        controller = null;
        super.onCancel();
    }

    protected void navigateBack() {
        controller.goBack();
    }

    public boolean handleBackPressed() {
        // Steps the wizard back just as navigateBack does, then returns false.
        controller.goBack();
        return false;
    }

    public static class Factory extends SettingsPage {
        public int getFlags() {
            return 128;
        }

        public BaseDataView createDataView() { return createView(); }

        public int getLayoutId() {
            return R.layout.wizard_view_ethernet_plug;
        }

        public PlugView createView() {
            // The layout root must be a PlugView; initViews then finds the button and resolves the
            // controller.
            PlugView obj = (PlugView) createLayoutInflater().inflate(getLayoutId(), null);
            obj.initViews(getLayoutId());
            return obj;
        }

        public String getTitle() {
            return ResourceText.get(R.string.network);
        }
    }
}
