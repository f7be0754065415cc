/*
 * Builds a menu of crossover levels for one surround setting and sends the chosen level to the
 * device. The constructor makes one item per level, each with a SetLevelTask as its action. A task
 * that gets a success code checks and highlights its own item through updateSelection; any other
 * code is shown as an error. selectCurrentLevel maps the setting's current count back to an item
 * through the levels table, so the order of the items must match that table.
 * LS_SpeakerCrossoverSettingsView registers as the single listener and is refreshed after each
 * selection change.
 */
package com.velrofen.heos.control.ui.settings.lsavr;

import java.util.ArrayList;
import java.util.Locale;

import com.velrofen.heos.control.ui.settings.wizard.lsavr.surround.SurroundWizard.SurroundSettings;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.ErrorController;
import unnamed.MenuItem2;
import unnamed.SpeakerSet;
import unnamed.StringResources;

public class CrossoverFrequencyMenu extends BasePage2 {

    public static interface OnSelectionListener {
        public void onRefresh();
    }

    /**
     * Levels in the same order the constructor adds items. Here 255 is the entry labelled with the
     * setting's own label, and 0 is the entry labelled with the zero-level string.
     */
    private static final int[] levels = new int[] { 255, 0, 250, 200, 150, 120, 110, 100, 90, 80, 70, 60, 50, 40 };
    /**
     * Told to refresh after every selection update; may be null, and is then skipped.
     */
    private OnSelectionListener listener;
    /**
     * Supplies the label, the selected flag, the id, the current count and the level command.
     * cancel sets it to null, so the methods that read it must not run after cancel.
     */
    private SurroundSettings settings;

    public MenuItem2 item255;
    public MenuItem2 item0;
    public MenuItem2 item250;
    public MenuItem2 item200;
    public MenuItem2 item150;
    public MenuItem2 item120;
    public MenuItem2 item110;
    public MenuItem2 item100;
    public MenuItem2 item90;
    public MenuItem2 item80;
    public MenuItem2 item70;
    public MenuItem2 item60;
    public MenuItem2 item50;
    public MenuItem2 item40;
    
    public CrossoverFrequencyMenu(SurroundSettings settings) {
        
        // Must be assigned before findSpeakerConfig, which reads the id through getSettingsId.
        this.settings = settings;
        
        SpeakerSet speakerSet = findSpeakerConfig();
        // With no device or speaker set for this id, the menu stays empty and every item field
        // stays null.
        if (speakerSet == null) {
            return;
        }
        
        // The 255 item is always created but joins the list only when the setting is selected.
        // This shifts the index mapping used by selectCurrentLevel.
        item255 = new MenuItem2(settings.getLabel(), 0);
        item255.setLayoutId(AppResources.LayoutIds.crossover_item);
        item255.setItemAction(new SetLevelTask(255, item255));
        if (settings.isSelected()) {
            addItem(item255);
        }
        
        item0 = new MenuItem2(formatLevel(0), 0);
        item0.setLayoutId(AppResources.LayoutIds.crossover_item);
        item0.setItemAction(new SetLevelTask(0, item0));
        addItem(item0);
        
        item250 = new MenuItem2(formatLevel(250), 0);
        item250.setLayoutId(AppResources.LayoutIds.crossover_item);
        item250.setItemAction(new SetLevelTask(250, item250));
        addItem(item250);
        
        item200 = new MenuItem2(formatLevel(200), 0);
        item200.setLayoutId(AppResources.LayoutIds.crossover_item);
        item200.setItemAction(new SetLevelTask(200, item200));
        addItem(item200);
        
        item150 = new MenuItem2(formatLevel(150), 0);
        item150.setLayoutId(AppResources.LayoutIds.crossover_item);
        item150.setItemAction(new SetLevelTask(150, item150));
        addItem(item150);

        item120 = new MenuItem2(formatLevel(120), 0);
        item120.setLayoutId(AppResources.LayoutIds.crossover_item);
        item120.setItemAction(new SetLevelTask(120, item120));
        addItem(item120);
        
        item110 = new MenuItem2(formatLevel(110), 0);
        item110.setLayoutId(AppResources.LayoutIds.crossover_item);
        item110.setItemAction(new SetLevelTask(110, item110));
        addItem(item110);
        
        item100 = new MenuItem2(formatLevel(100), 0);
        item100.setLayoutId(AppResources.LayoutIds.crossover_item);
        item100.setItemAction(new SetLevelTask(100, item100));
        addItem(item100);
        
        item90 = new MenuItem2(formatLevel(90), 0);
        item90.setLayoutId(AppResources.LayoutIds.crossover_item);
        item90.setItemAction(new SetLevelTask(90, item90));
        addItem(item90);
        
        // When the setting is selected, the 80 entry shows the plain level. Otherwise the level is
        // wrapped in the crossover note format string.
        String level = settings.isSelected() ? formatLevel(80) : String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.crossover_level_note_format), formatLevel(80)); 
        item80 = new MenuItem2(level, 0);
        item80.setLayoutId(AppResources.LayoutIds.crossover_item);
        item80.setItemAction(new SetLevelTask(80, item80));
        addItem(item80);
        
        item70 = new MenuItem2(formatLevel(70), 0);
        item70.setLayoutId(AppResources.LayoutIds.crossover_item);
        item70.setItemAction(new SetLevelTask(70, item70));
        addItem(item70);

        item60 = new MenuItem2(formatLevel(60), 0);
        item60.setLayoutId(AppResources.LayoutIds.crossover_item);
        item60.setItemAction(new SetLevelTask(60, item60));
        addItem(item60);
        
        item50 = new MenuItem2(formatLevel(50), 0);
        item50.setLayoutId(AppResources.LayoutIds.crossover_item);
        item50.setItemAction(new SetLevelTask(50, item50));
        addItem(item50);
        
        item40 = new MenuItem2(formatLevel(40), 0);
        item40.setLayoutId(AppResources.LayoutIds.crossover_item);
        item40.setItemAction(new SetLevelTask(40, item40));
        addItem(item40);
    }
    
    /**
     * Looks up the device by this menu's settings id. Returns null when no device is found,
     * otherwise the device's surround speaker config.
     */
    private SpeakerSet findSpeakerConfig() {
            
        DeviceConfigWrapper device = DeviceConfigProvider.getDevice(getSettingsId());
        if (device != null) {
            return device.getSurroundSpeakerConfig();
        }
        
        return null;
    }
    
    /**
     * Zero gets its own string. Any other value becomes number, space, unit in the default locale,
     * so 120 becomes "120 " followed by the frequency unit string.
     */
    public static String formatLevel(int value) {
        return value == 0 ? StringResources.getString(AppResources.StringIds.crossover_level_zero) : String.format(Locale.getDefault(), "%d %s", value, StringResources.getString(AppResources.StringIds.frequency_unit));
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.speaker_crossover_settings_view;
    }

    public int getSettingsId() {
        return settings.getId();
    }

    @Override
    public LS_SpeakerCrossoverSettingsView getView() {
        // Inflates with no parent, then initialises the view with the same layout id. The cast
        // needs that layout's root to be an LS_SpeakerCrossoverSettingsView.
        LS_SpeakerCrossoverSettingsView view = (LS_SpeakerCrossoverSettingsView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        
        return view;
    }

    @Override
    public void cancel() {
        // Drops the listener, every item field and the settings before handing over to the
        // superclass cancel.
        listener = null;
            
        item255 = null;
        item0 = null;
        item250 = null;
        item200 = null;
        item150 = null;
        item120 = null;
        item110 = null;
        item100 = null;
        item90 = null;
        item80 = null;
        item70 = null;
        item60 = null;
        item50 = null;
        item40 = null;
        
        settings = null;
            
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.crossover_title);
    }
    
    /**
     * Finds the current count in levels and turns its position into an item index. Example: when
     * the setting is not selected there are 13 items, so the offset is 14 - 13 = 1, and a count of
     * 80 at levels index 9 maps to item 8, the 80 entry. When selected, the offset is 0. A count
     * not in the table leaves the selection as it was.
     */
    public void selectCurrentLevel() {
        int level = settings.getCount();
        
        for (int i = 0; i < levels.length; i++) {
            if (level == levels[i]) {
                // Items match the tail of levels; the 255 entry is only listed when available.
                BindableItem selectedItem = getItem(i - (levels.length - getItemCount()));
                // Passes false, so matching the device's value never changes the setting's enabled
                // flag.
                updateSelection(selectedItem, false);
                return;
            }
        }
    }
    
    /**
     * Checks and highlights only the given item and clears all other MenuItem2 entries. With
     * submit set, the setting is enabled exactly when the 255 entry was chosen, so picking any
     * numeric level disables it.
     */
    private void updateSelection(BindableItem item, boolean submit) {
        java.util.List<BindableItem> items = getItems();
        for (BindableItem i : items) {
            if (i instanceof MenuItem2) {
                i.setChecked(i == item);
                if (i == item) {
                    ((MenuItem2)i).setHighlight(AppResources.ColorIds2.selected_indicator);
                } else {
                    ((MenuItem2)i).setHighlight(0);
                }
            }
        }
        
        if (submit) {
            settings.setEnabled(item == item255);
        }

        if (listener != null) {
            listener.onRefresh();
        }
    }
    
    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }
    
    /**
     * These three flags are fixed to true. The crossover view reads them to allow saving, back
     * navigation and its settings button.
     */
    protected boolean isSaveEnabled() {
        return true;
    }
    
    protected boolean isNextEnabled() {
        return true;
    }
    
    protected boolean isRefreshEnabled() {
        return true;
    }
    
    /**
     * Used as one item's action; the level and the item it marks are fixed when the task is built.
     */
    private class SetLevelTask implements Runnable {

        private int level;
        private BindableItem item;

        public SetLevelTask(int level, BindableItem item) {
            this.level = level;
            this.item = item;
        }

        @Override
        public void run() {
            // The result of getValue for this level is handled as a command code. Only success
            // moves the check mark, so on failure the last accepted level stays selected.
            int commandResult = settings.getValue(level);

            if (ErrorController.isSuccessCode(commandResult)) {
                updateSelection(item, true);
            } else {
                ErrorController.showError(ErrorController.createErrorFromCode(commandResult));
            }
        }
    }
    
}
