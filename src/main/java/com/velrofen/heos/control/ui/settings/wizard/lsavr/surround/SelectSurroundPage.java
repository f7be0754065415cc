/*
 * A list page that offers up to four surround options, depending on which channels the
 * SurroundWizard reports as usable. Tapping an option makes it the only checked item through
 * updateSelection and stores its number (1 to 4) as the wizard's step. refresh maps the wizard's
 * stored step back to an option. Each selection pass notifies the registered listener with
 * onRefresh and then onSelectionResult. SelectSurroundView registers as that listener and uses the
 * result to enable its Next button.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import com.velrofen.heos.control.ui.rooms.RoomsView;
import com.velrofen.heos.phone.AppResources;

import java.util.Iterator;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.PlayerManager;
import unnamed.ServiceLocator;
import unnamed.SourceType;
import unnamed.StringResources;

public class SelectSurroundPage extends BasePage2 {

    /**
     * This is null until setListener is called, and cancel sets it back to null. updateSelection
     * sends no notifications while it is null.
     */
    private SelectSurroundListener listener;

    /**
     * An option field stays null when its channel check fails. refresh may then hand that null to
     * updateSelection, which unchecks every item.
     */
    private MenuItem2 firstOption;

    private MenuItem2 secondOption;

    private MenuItem2 thirdOption;

    private MenuItem2 fourthOption;

    public interface SelectSurroundListener {
        void onRefresh();

        void onSelectionResult(boolean selected);
    }

    /**
     * deviceId is captured by the first two option actions, which look up the player each time
     * they run its source check.
     */
    public SelectSurroundPage(final int deviceId) {
        SurroundWizard surroundWizard = (SurroundWizard) ServiceLocator.get(SurroundWizard.class);
        // Channel 1 governs both the first and the second option, so these two are added together
        // or not at all.
        if (surroundWizard.canUseChannel(1)) {
            this.firstOption = new MenuItem2(StringResources.getString(AppResources.StringIds.firstOptionLabel), 0);
            this.firstOption.setItemCode(AppResources.LayoutIds.optionItem);
            this.firstOption.setItemAction(new Runnable() {
                @Override
                public void run() {
                    // Surround setup is blocked while AirPlay or Roon is playing on the device
                    if (RoomsView.isSourceActive(PlayerManager.getPlayerById(deviceId), SourceType.AIRPLAY)) {
                        RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_AIRPLAY, true);
                        return;
                    }
                    if (RoomsView.isSourceActive(PlayerManager.getPlayerById(deviceId), SourceType.ROON)) {
                        RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_ROON, true);
                        return;
                    }
                    // The selection and the step change are reached only after both source checks
                    // pass. A refused tap shows the restriction message and leaves the previous
                    // selection and step as they were.
                    updateSelection(firstOption);
                    ((SurroundWizard) ServiceLocator.get(SurroundWizard.class)).setStep(1);
                }
            });
            this.addItem(this.firstOption);
            this.secondOption = new MenuItem2(StringResources.getString(AppResources.StringIds.secondOptionLabel), 0);
            this.secondOption.setItemCode(AppResources.LayoutIds.optionItem);
            this.secondOption.setItemAction(new Runnable() {
                @Override
                public void run() {
                    if (RoomsView.isSourceActive(PlayerManager.getPlayerById(deviceId), SourceType.AIRPLAY)) {
                        RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_AIRPLAY, true);
                        return;
                    }
                    if (RoomsView.isSourceActive(PlayerManager.getPlayerById(deviceId), SourceType.ROON)) {
                        RoomsView.showRestrictionMessage(RoomsView.ZoningRestriction.NOT_ALLOWED_ROON, true);
                        return;
                    }
                    updateSelection(secondOption);
                    ((SurroundWizard) ServiceLocator.get(SurroundWizard.class)).setStep(2);
                }
            });
            this.addItem(this.secondOption);
        }
        // The third and fourth options run no source check before selecting.
        if (surroundWizard.canUseChannel(3)) {
            this.thirdOption = new MenuItem2(StringResources.getString(AppResources.StringIds.thirdOptionLabel), 0);
            this.thirdOption.setItemCode(AppResources.LayoutIds.optionItem);
            this.thirdOption.setItemAction(new Runnable() {
                @Override
                public void run() {
                    updateSelection(thirdOption);
                    ((SurroundWizard) ServiceLocator.get(SurroundWizard.class)).setStep(3);
                }
            });
            this.addItem(this.thirdOption);
        }
        if (surroundWizard.canUseChannel(4)) {
            this.fourthOption = new MenuItem2(StringResources.getString(AppResources.StringIds.fourthOptionLabel), 0);
            this.fourthOption.setItemCode(AppResources.LayoutIds.optionItem);
            this.fourthOption.setItemAction(new Runnable() {
                @Override
                public void run() {
                    updateSelection(fourthOption);
                    ((SurroundWizard) ServiceLocator.get(SurroundWizard.class)).setStep(4);
                }
            });
            this.addItem(this.fourthOption);
        }
    }

    /**
     * Walks every item in the page. Only the MenuItem2 that is the same object as selectedOption
     * is checked and given the selected icon. Every other MenuItem2 is unchecked and gets icon 0,
     * and items of other types are left untouched.
     */
    private void updateSelection(MenuItem2 selectedOption) {
        boolean checked;
        Iterator<BindableItem> it = getItems().iterator();
        while (true) {
            // checked is reset to true at the top of every pass, so when the loop exits through
            // the break it is always true.
            checked = true;
            if (!it.hasNext()) {
                break;
            }
            BindableItem item = it.next();
            if (item instanceof MenuItem2) {
                // Matching uses object identity rather than equals, so only the exact instance
                // stored in an option field counts.
                if (item != selectedOption) {
                    checked = false;
                }
                item.setChecked(checked);
                if (item == selectedOption) {
                    ((MenuItem2) item).setIconResId(AppResources.ColorIds2.selectedIcon);
                } else {
                    ((MenuItem2) item).setIconResId(0);
                }
            }
        }
        SelectSurroundListener selectSurroundListener = this.listener;
        if (selectSurroundListener != null) {
            selectSurroundListener.onRefresh();
            // Because checked is true at this point, the value reported reduces to whether
            // selectedOption is non-null. For example, passing firstOption reports true and
            // passing null reports false.
            if (!(selectedOption == null ? false : checked)) {
                checked = false;
            }
            selectSurroundListener.onSelectionResult(checked);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.selectSurroundView;
    }

    @Override
    public SelectSurroundView getView() {
        SelectSurroundView selectSurroundView =
                (SelectSurroundView) createLayoutInflater().inflate(getLayoutId(), null);
        selectSurroundView.initViews(getLayoutId());
        return selectSurroundView;
    }

    @Override
    public void cancel() {
        // The listener is cleared before the base cancel, so no later selection pass can call back
        // into a view that has gone away.
        this.listener = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.surroundTitle);
    }

    public int getFlags() {
        return 4096;
    }

    /**
     * A step of 1 restores firstOption, 3 restores thirdOption and 4 restores fourthOption. Any
     * other step value passes null, which unchecks every item and reports false to the listener.
     */
    public void refresh() {
        int step = ((SurroundWizard) ServiceLocator.get(SurroundWizard.class)).getStep();
        if (step != 1) {
            if (step != 3) {
                if (step != 4) {
                    updateSelection((MenuItem2) null);
                } else {
                    updateSelection(this.fourthOption);
                }
            } else {
                updateSelection(this.thirdOption);
            }
        } else {
            updateSelection(this.firstOption);
        }
    }

    /**
     * SelectSurroundView registers itself here on attach and passes null on detach.
     */
    public void setListener(SelectSurroundListener selectSurroundListener) {
        this.listener = selectSurroundListener;
    }
}
