/*
 * Fills an error screen for a speaker-setup wizard from the controller its ErrorPage supplies. On
 * attach it picks the title, message and detail strings from three checks: whether the controller
 * is a SubwooferWizard, whether it is a SurroundWizard whose device id at index 2 is nonzero, and
 * whether it can restart. The same checks bind the primary button to either restart or
 * cancelWizard. A secondary button, wired once in initViews, calls awaitReadyState and is shown
 * only when restart is possible. initViews must run before onAttach, which writes into the views
 * it looks up.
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

public class ErrorView extends BaseDataView {
    private TextView titleText18;
    private TextView messageText;
    private TextView detailText;
    private View secondaryAction;
    private View primaryButton;

    public ErrorView(Context paramContext) {
        super(paramContext);
    }

    public ErrorView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * The playable is cast to ErrorPage, so a view bound to any other playable throws
     * ClassCastException on every getPage call.
     */
    public ErrorPage getPage() {
        return (ErrorPage) super.getPlayable();
    }

    /**
     * Only the primary button is unhooked here, because onAttach rebinds it on each attach; the
     * secondary button is unhooked in onCancel.
     */
    @Override
    public void onDetach() {
        this.primaryButton.setOnClickListener(null);
        super.onDetach();
    }

    public boolean handleBack() {
        return false;
    }

    /**
     * secondaryAction must still be non-null when this runs, so it expects initViews to have run
     * and no earlier cancel.
     */
    @Override
    public void onCancel() {
        this.titleText18 = null;
        this.messageText = null;
        this.detailText = null;
        this.secondaryAction.setOnClickListener(null);
        this.secondaryAction = null;
        this.primaryButton = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page paramPage) {
        super.onAttach(paramPage);

        // Every ternary below tests isSubwoofer first, so isNew only chooses between the pair and
        // single strings for non-subwoofer controllers.
        boolean isSubwoofer = getPage().getController() instanceof com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard;
        // isNew needs both a SurroundWizard and a nonzero getDeviceIdAt(2); for example, a
        // surround controller returning 0 at index 2 gets the single-speaker strings.
        boolean isNew = (getPage().getController() instanceof SurroundWizard) && getPage().getController().getDeviceIdAt(2) != 0;
        boolean showAvailable = true;

        this.titleText18.setText(getResources().getString(isSubwoofer ? AppResources.StringIds.error_title_subwoofer : AppResources.StringIds.error_title_surround));
        String msg;
        String detailMsg;
        if (getPage().getController().canRestart()) {
            int msgId = isSubwoofer ? AppResources.StringIds.error_message_subwoofer : isNew ? AppResources.StringIds.error_message_restart_pair : AppResources.StringIds.error_message_restart_single;
            // Subwoofer strings are formatted with two arguments, getDeviceName and getDeviceName2
            // (read through a SubwooferWizard cast that isSubwoofer has already checked), while
            // the others get only getDeviceName.
            msg = isSubwoofer ? String.format(Locale.getDefault(), getResources().getString(msgId), new Object[]{getPage().getController().getDeviceName(), ((com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard) getPage().getController()).getDeviceName2()}) : String.format(Locale.getDefault(), getResources().getString(msgId), new Object[]{getPage().getController().getDeviceName()});
            int detailId = isSubwoofer ? AppResources.StringIds.error_detail_restart_subwoofer : isNew ? AppResources.StringIds.error_detail_restart_pair : AppResources.StringIds.error_detail_restart_single;
            detailMsg = isSubwoofer ? String.format(Locale.getDefault(), getResources().getString(detailId), new Object[]{getPage().getController().getDeviceName(), ((com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard) getPage().getController()).getDeviceName2()}) : String.format(Locale.getDefault(), getResources().getString(detailId), new Object[]{getPage().getController().getDeviceName()});
            this.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    ErrorView.this.getPage().getController().restart();
                }
            });
            ((TextView) this.primaryButton).setText(getResources().getString(AppResources.StringIds.button_restart));
        } else {
            int msgId = isSubwoofer ? AppResources.StringIds.error_message_subwoofer : isNew ? AppResources.StringIds.error_message_pair : AppResources.StringIds.error_message_single;
            msg = isSubwoofer ? String.format(Locale.getDefault(), getResources().getString(msgId), new Object[]{getPage().getController().getDeviceName(), ((com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard) getPage().getController()).getDeviceName2()}) : String.format(Locale.getDefault(), getResources().getString(msgId), new Object[]{getPage().getController().getDeviceName()});
            int detailId = isSubwoofer ? AppResources.StringIds.error_detail_subwoofer : isNew ? AppResources.StringIds.error_detail_pair : AppResources.StringIds.error_detail_single;
            // In this branch the non-subwoofer detail string is the only message used unformatted;
            // every other message goes through String.format.
            detailMsg = isSubwoofer ? String.format(Locale.getDefault(), getResources().getString(detailId), new Object[]{getPage().getController().getDeviceName(), ((com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard) getPage().getController()).getDeviceName2()}) : getResources().getString(detailId);
            this.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    ErrorView.this.getPage().getController().cancelWizard();
                }
            });
            ((TextView) this.primaryButton).setText(getResources().getString(AppResources.StringIds.button_confirm));
            // Without a restart option the secondary action is hidden, leaving confirm, which
            // cancels the wizard, as the only choice on screen.
            showAvailable = false;
        }

        this.messageText.setText(msg);
        this.detailText.setText(detailMsg);
        // GONE rather than INVISIBLE, so the hidden button also takes no space in the layout.
        this.secondaryAction.setVisibility(showAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews(int paramInt) {
        super.initViews(paramInt);
        this.titleText18 = ((TextView) findViewById(AppResources.ViewIds.title_text));
        this.messageText = ((TextView) findViewById(AppResources.ViewIds.subtitle_text));
        this.detailText = ((TextView) findViewById(AppResources.ViewIds.detail_text));
        this.secondaryAction = findViewById(AppResources.ViewIds.secondary_button);
        this.primaryButton = findViewById(AppResources.ViewIds.primary_button);
        // Bound once here rather than in onAttach, so this listener survives re-attaching until
        // onCancel removes it.
        this.secondaryAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                ErrorView.this.getPage().getController().awaitReadyState();
            }
        });
    }

    /**
     * Subclasses supply the controller. getView inflates the error layout and calls initViews
     * before returning, so the view fields exist before onAttach reads them.
     */
    public static abstract class ErrorPage extends InputErrorHandler {
        public abstract SurroundWizard2 getController();

        public int getLayoutId() {
            return AppResources.LayoutIds.error_view;
        }

        @Override
        public ErrorView getView() {
            ErrorView view = (ErrorView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }
    }
}
