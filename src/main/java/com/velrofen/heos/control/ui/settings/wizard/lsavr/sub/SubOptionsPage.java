/*
 * Shows a settings list with up to three choices, one for each of channels 1, 3 and 4 that the
 * shared SubwooferWizard reports as usable through canUseChannel. Picking a choice checks and
 * highlights it, clears the others, notifies the listener and writes that channel number into the
 * wizard as its step. The first choice is refused while the device's player has AirPlay or Roon
 * active. selectCurrentOption reads the wizard's step back to restore the mark, and it needs the
 * wizard reference that cancel clears.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.sub;

import com.velrofen.heos.control.ui.rooms.RoomsView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.PlayerManager;
import unnamed.ServiceLocator;
import unnamed.SourceType;
import unnamed.StringResources;

public class SubOptionsPage extends BasePage2 {

    /**
     * After each selection change, onRefresh is called first and then onEnabledChanged, which is
     * true only when some option is selected.
     */
    public interface SubOptionListener {
        void onEnabledChanged(boolean isEnabled);
        void onRefresh();
    }

    /**
     * Each option field stays null when its channel is not usable, and the item is then never
     * added to the page.
     */
    private MenuItem2 firstOption;
    private MenuItem2 thirdOption;
    private MenuItem2 fourthOption;
    private SubwooferWizard wizard;
    private SubOptionListener listener;

    /**
     * deviceId is used only to look up the player whose active source is checked when the first
     * option is picked.
     */
    public SubOptionsPage(final int deviceId) {
        wizard = (SubwooferWizard) ServiceLocator.get(SubwooferWizard.class);
        if (wizard.canUseChannel(1)) {
            firstOption = new MenuItem2(StringResources.getString(AppResources.StringIds.subOptionFirst), 0);
            firstOption.setItemCode(AppResources.LayoutIds.subOptionItem);
            firstOption.setItemAction(new Runnable() {
                @Override
                public void run() {
                    // AirPlay is checked before Roon, and either active source shows its
                    // restriction message and leaves both the selection and the wizard step
                    // unchanged.
                    if (RoomsView.isSourceActive(PlayerManager.getPlayerById(deviceId), SourceType.AIRPLAY)) {
                        RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_AIRPLAY, true);
                    } else if (RoomsView.isSourceActive(PlayerManager.getPlayerById(deviceId), SourceType.ROON)) {
                        RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_ROON, true);
                    } else {
                        // The selection is marked, and the listener told, before the wizard step
                        // changes.
                        updateSelection(firstOption);
                        wizard.setStep(1);
                    }
                }
            });
            addItem(firstOption);
        }
        if (wizard.canUseChannel(3)) {
            thirdOption = new MenuItem2(StringResources.getString(AppResources.StringIds.subOptionThird), 0);
            thirdOption.setItemCode(AppResources.LayoutIds.subOptionItem);
            thirdOption.setItemAction(new Runnable() {
                @Override
                public void run() {
                    updateSelection(thirdOption);
                    wizard.setStep(3);
                }
            });
            addItem(thirdOption);
        }
        if (wizard.canUseChannel(4)) {
            fourthOption = new MenuItem2(StringResources.getString(AppResources.StringIds.subOptionFourth), 0);
            fourthOption.setItemCode(AppResources.LayoutIds.subOptionItem);
            fourthOption.setItemAction(new Runnable() {
                @Override
                public void run() {
                    updateSelection(fourthOption);
                    wizard.setStep(4);
                }
            });
            addItem(fourthOption);
        }
    }

    /**
     * Entries are compared by identity, so passing null, or an option that was never created,
     * unchecks and unhighlights every item and reports onEnabledChanged(false).
     */
    private void updateSelection(MenuItem2 selectedOption) {
        // Mark the selected option as selected and all other entries as unselected
        for (BindableItem entry : getItems()) {
            if(entry instanceof MenuItem2) {
                entry.setChecked(entry == selectedOption);
                if(entry == selectedOption) {
                    ((MenuItem2)entry).setHighlight(AppResources.ColorIds2.selectedOption);
                }
                else {
                    ((MenuItem2)entry).setHighlight(0);
                }
            }
        }

        if (listener != null) {
            listener.onRefresh();
            listener.onEnabledChanged(selectedOption != null);
        }
    }

    public int getPageFlags() {
        return 8192;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.selectSubView;
    }

    @Override
    public SelectSubView getView() {
        // The view is inflated with no parent and then initialised with the same layout id that
        // getLayoutId returns.
        SelectSubView view = (SelectSubView)createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public void cancel() {
        // Dropping the wizard here means selectCurrentOption must not be called after cancel.
        listener = null;
        wizard = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.subwooferTitle);
    }

    public void selectCurrentOption() {
        // Maps the step to its option, for example step 3 selects thirdOption; any other step
        // selects nothing, and so does a step whose option was not created.
        switch (wizard.getStep()) {
            case 1:
                updateSelection(firstOption);
                break;
            case 3:
                updateSelection(thirdOption);
                break;
            case 4:
                updateSelection(fourthOption);
                break;
            default:
                updateSelection(null);
                break;
        }
    }

    public void setListener(SubOptionListener listener) {
        this.listener = listener;
    }
}
