/*
 * Binds up to six quick select text views of one player to that player's quick select slots and
 * keeps their labels current. The constructor registers this object with QuickSelectConfig's
 * static listener list, looks up the six views, hides the last two when only four buttons are
 * used, and then names each button and wires its actions. A tap selects a slot and a long press
 * saves into it, both through a controller that is looked up again on every use. Change notices
 * from the config refresh the labels. release() must be called to leave the listener list.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Status;
import com.velrofen.heos.phone.R;

import java.util.Locale;

/**
 * Binds the quick select buttons of a player to their labels and actions.
 */
public class ActionButtonsBinder implements QuickSelectConfig.Listener {

    int position;
    View rootView;
    int buttonCount;

    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;
    private TextView fourtLabel;
    private TextView fifthLabel;
    private TextView sixthLabel;


    public ActionButtonsBinder(View rootView, int pos, int buttonCount) {
        this.position = pos;
        this.rootView = rootView;
        this.buttonCount = buttonCount;
        QuickSelectConfig.addListener(this);
        
        firstLabel = this.rootView.findViewById(R.id.quick_select_1);
        secondLabel = this.rootView.findViewById(R.id.quick_select_2);
        thirdLabel = this.rootView.findViewById(R.id.quick_select_3);
        fourtLabel = this.rootView.findViewById(R.id.quick_select_4);
        fifthLabel = this.rootView.findViewById(R.id.quick_select_5);
        sixthLabel = this.rootView.findViewById(R.id.quick_select_6);

        // A count of 4 hides slots 5 and 6. Any other count leaves all six views visible, even
        // where no listeners are bound.
        if (this.buttonCount == 4) {
            fifthLabel.setVisibility(View.GONE);
            sixthLabel.setVisibility(View.GONE);
        }

        // setupLabels dereferences getLabel's result, so buttonCount must stay within 1..6, the
        // only indexes getLabel maps.
        setupLabels(this.buttonCount);
    }

    /**
     * Resolved anew on each call, so a player that disappears gives null, and every caller then
     * does nothing.
     */
    private QuickSelectConfig getController() {
        DeviceConfigWrapper playerModel = DeviceConfigProvider.getDevice(getPosition());
        if (playerModel != null) {
            return playerModel.getQuickSelectConfig();
        } else {
            return null;
        }
    }

    /**
     * Maps 1-based slot ids to views. Any other id gives null, which refreshLabel checks for.
     */
    private TextView getLabel(int index) {
        if (index == 1) {
            return this.firstLabel;
        } else if (index == 2) {
            return this.secondLabel;
        } else if (index == 3) {
            return this.thirdLabel;
        } else if (index == 4) {
            return this.fourtLabel;
        } else if (index == 5) {
            return this.fifthLabel;
        } else if (index == 6) {
            return this.sixthLabel;
        } else {
            return null;
        }
    }

    private View.OnClickListener createClickListener(final int qsId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickSelectConfig controller = ActionButtonsBinder.this.getController();
                if (controller != null) {
                    int result = controller.select(qsId);
                    // ITEM_NOT_AVAILABLE is treated like success here. It shows the tip instead of
                    // an error dialog.
                    if (EventBus.isSuccessCode(result) || result == Status.Result.ITEM_NOT_AVAILABLE.getCode()) {
                        // The tip keeps appearing on each successful select until its "got it"
                        // button clears the preference.
                        if (AppPreferences.isQuickSelectTip()) {
                            // The tip names the player's label from QuickSelectStore, not the
                            // tapped button's slot name.
                            String qsName = QuickSelectStore.getQuickSelectLabel(getPosition());
                            String tipFormat = String.format(Locale.US, StringResources.getString(R.string.m_quick_select_tip), qsName);
                            ErrorMessage tipDialog = new ErrorMessage(StringResources.getString(R.string.m_how_it_works), tipFormat);
                            EventBus.showError(tipDialog.addButton(new ActionButton(StringResources.getString(R.string.m_got_it), new ActionButton.ButtonAction() {
                                @Override
                                public void onAction() {
                                    AppPreferences.setQuickSelectTip(false);
                                }
                            }, ActionButton.ButtonType.POSITIVE)));
                        }
                    } else {
                        EventBus.showError(EventBus.createErrorFromCode(result));
                    }
                }
            }
        };
    }

    private View.OnLongClickListener createLongClickListener(final int qsId) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                QuickSelectConfig controller = ActionButtonsBinder.this.getController();
                if (controller != null) {
                    int result = controller.save(qsId);
                    if (EventBus.isSuccessCode(result)) {
                        TextView label = ActionButtonsBinder.this.getLabel(qsId);
                        // The snackbar shows the button's current text, which is the slot name set
                        // by refreshLabel or the layout's initial text.
                        SnackbarProvider.showInfo(label.getText().toString());
                    } else {
                        EventBus.showError(EventBus.createErrorFromCode(result));
                    }
                }
                // Returns true even when there is no controller, so the long press is always
                // reported as handled.
                return true;
            }
        };
    }

    private void setupLabels(int buttonCount) {
        for (int i = 1; i <= buttonCount; i++) {
            TextView tv = getLabel(i);
            refreshLabel(i);
            tv.setOnClickListener(createClickListener(i));
            tv.setLongClickable(true);
            tv.setOnLongClickListener(createLongClickListener(i));
        }
    }

    private void refreshLabel(int qsId) {
        QuickSelectConfig controller = getController();
        if (controller != null) {
            String text = controller.getName(qsId);
            TextView label = getLabel(qsId);
            // A null or empty name keeps whatever text the view already had instead of blanking
            // it.
            if (label != null && !StringUtils.isEmpty(text)) {
                label.setText(text);
            }
        }
    }

    @Override
    public boolean isPlayer(int pid) {
        // Lets the config route notices only to the binder whose position matches the player id.
        return pid == getPosition();
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public void error(int qsId) {
        // The same timeout dialog is shown whatever slot failed. qsId is not used.
        ErrorMessage err = new ErrorMessage(
                StringResources.getString(R.string.m_timeout_title),
                StringResources.getString(R.string.m_timeout_title_txt));
        EventBus.showError(err);
    }

    public void release() {
        QuickSelectConfig.removeListener(this);
        // After release, refreshLabel finds null views and skips them, so late change notices do
        // no work.
        this.firstLabel = null;
        this.secondLabel = null;
        this.thirdLabel = null;
        this.fourtLabel = null;
        this.fifthLabel = null;
        this.sixthLabel = null;
    }

    @Override
    public void onChanged(int qsId) {
        // 0 means all quick selects changed
        if (qsId == 0) {
            // Only the bound slots 1..buttonCount are refreshed. For example, with a count of 4,
            // slots 5 and 6 are left alone.
            for (int i = 1; i <= buttonCount; i++) {
                refreshLabel(i);
            }
        } else {
            // An id outside 1..6 has no view and is ignored inside refreshLabel.
            refreshLabel(qsId);
        }
    }
}
