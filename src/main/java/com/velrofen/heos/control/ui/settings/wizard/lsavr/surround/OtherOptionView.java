/*
 * Shows the "other options" screen of a surround or subwoofer wizard, using the controller its
 * OtherOptionPage supplies. On attach it picks the title, text and detail strings from whether the
 * controller is a SubwooferWizard and whether it can restart. It then binds the single action
 * button either to restart or to a ServiceLocator reset followed by the wizard's continuation.
 * Back navigation goes to the controller's goBack. initViews must run before onAttach, which fills
 * the views it looks up.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;

public class OtherOptionView extends BaseDataView {
    private TextView titleText19;
    private TextView statusText;
    private TextView detailText;
    private View actionView;

    public OtherOptionView(Context paramContext) {
        super(paramContext);
    }

    public OtherOptionView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public OtherOptionPage getPage() {
        return (OtherOptionPage) super.getPlayable();
    }

    /**
     * The action listener is removed on detach because onAttach sets a new one each time; onCancel
     * only drops the reference.
     */
    @Override
    public void onDetach() {
        this.actionView.setOnClickListener(null);
        super.onDetach();
    }

    /**
     * Returns false after sending the wizard back, matching navigateBack.
     */
    public boolean handleBack() {
        getPage().getController().goBack();
        return false;
    }

    @Override
    protected void navigateBack() {
        getPage().getController().goBack();
    }

    @Override
    public void onCancel() {
        this.titleText19 = null;
        this.statusText = null;
        this.detailText = null;
        this.actionView = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page paramPage) {
        super.onAttach(paramPage);
        boolean isSubwoofer = getPage().getController() instanceof com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard;
        // The title depends only on the subwoofer check; the text, detail and button below also
        // depend on canRestart.
        this.titleText19.setText(getResources().getString(isSubwoofer ? AppResources.StringIds.other_option_title_subwoofer : AppResources.StringIds.other_option_title_surround));
        String alternateRestart;
        String instructions;
        if (getPage().getController().canRestart()) {
            alternateRestart = getResources().getString(isSubwoofer ? AppResources.StringIds.other_option_text_subwoofer : AppResources.StringIds.other_option_text_restart);
            // Every detail variant, subwoofer ones included, is formatted with the single argument
            // getDeviceName.
            instructions = String.format(Locale.getDefault(), getResources().getString(isSubwoofer ? AppResources.StringIds.other_option_detail_restart_subwoofer : AppResources.StringIds.other_option_detail_restart), new Object[]{getPage().getController().getDeviceName()});
            this.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    OtherOptionView.this.getPage().getController().restart();
                }
            });
            ((TextView) this.actionView).setText(getResources().getString(AppResources.StringIds.button_restart));
        } else {
            // The subwoofer text string is the same in both branches, so for a subwoofer only the
            // detail and the button change with canRestart.
            alternateRestart = getResources().getString(isSubwoofer ? AppResources.StringIds.other_option_text_subwoofer : AppResources.StringIds.other_option_text);
            instructions = String.format(Locale.getDefault(), getResources().getString(isSubwoofer ? AppResources.StringIds.other_option_detail_subwoofer : AppResources.StringIds.other_option_detail), new Object[]{getPage().getController().getDeviceName()});
            this.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    // The controller is read from the page before ServiceLocator.reset, so
                    // continuation is called on the instance the page held at click time.
                    SurroundWizard2 wizard = OtherOptionView.this.getPage().getController();
                    ServiceLocator.reset();
                    wizard.continuation();
                }
            });
            ((TextView) this.actionView).setText(getResources().getString(AppResources.StringIds.button_continue));
        }

        this.statusText.setText(alternateRestart);
        this.detailText.setText(instructions);
    }

    @Override
    public void initViews(int paramInt) {
        super.initViews(paramInt);
        this.titleText19 = ((TextView) findViewById(AppResources.ViewIds.title_text));
        this.statusText = ((TextView) findViewById(AppResources.ViewIds.subtitle_text));
        this.detailText = ((TextView) findViewById(AppResources.ViewIds.detail_text));
        // onAttach casts this view to TextView to set its label, so the layout's action_button
        // must be a TextView.
        this.actionView = findViewById(AppResources.ViewIds.action_button);
        addMenuButton();
    }


    /**
     * Subclasses supply the controller. getView inflates the layout and runs initViews before
     * returning, so the fields are set before onAttach.
     */
    public static abstract class OtherOptionPage extends InputErrorHandler {
        public abstract SurroundWizard2 getController();

        public int getLayoutId() {
            return AppResources.LayoutIds.other_option_view;
        }

        @Override
        public OtherOptionView getView() {
            OtherOptionView view = (OtherOptionView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
