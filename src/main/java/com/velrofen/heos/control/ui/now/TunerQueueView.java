/*
 * Lists presets 1 to 50 from the current player's tuner configuration as selectable rows. Attach
 * registers with the static tuner listener registry and fills the list, and detach unregisters.
 * Each row's action sets its own preset on whatever tuner is current when tapped. presetChanged
 * marks the new row, then clears and rebuilds every row from the tuner, so the tuner's reported
 * preset decides the final checked row. currentPreset carries the selected number between
 * rebuilds, and the nested factory inflates and initialises the view.
 */
package com.velrofen.heos.control.ui.now;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.TunerConfigCapability;
import com.velrofen.heos.control.ui.BaseDataListView;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.IndexedItemList;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.SelectableItem;
import unnamed.TunerConfigWrapper;

public class TunerQueueView extends BaseDataListView implements TunerConfigWrapper.TunerConfigListener {
    /**
     * 1-based preset number last seen as selected; 0 until loadPresets finds a tuner.
     */
    int currentPreset;
    /**
     * Bounds that presetChanged uses before it turns a preset into a list index (preset minus
     * one).
     */
    private final int minPreset = 1;
    private final int maxPreset = 50;


    public TunerQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TunerQueueView(Context context) {
        super(context);
    }

    /**
     * Walks current player, then device config, then tuner config, and adds nothing if any link is
     * null. Otherwise it appends 50 rows and checks and highlights only the tuner's current
     * preset. Rows are appended, not replaced; presetChanged clears the list before calling this.
     */
    private void loadPresets() {
        SelectableItem artistItem;
        DevicePlayer pm = PlayerManager.getCurrentPlayer();

        if (pm != null) {
            DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(pm.getId());

            TunerConfigWrapper tunerConfigWrapper = null;

            if (deviceConfigWrapper != null) {
                tunerConfigWrapper = deviceConfigWrapper.getTunerConfig();
            }


            if (tunerConfigWrapper != null) {
                int chosen = tunerConfigWrapper.getCurrentPreset();
                currentPreset = chosen;

                // The loop covers 1 to 50 inclusive, so a row's index is its preset minus one:
                // preset 7 is at index 6.
                for (int i = 1; i <= 50; i++) {
                    String presetName = tunerConfigWrapper.getPresetName(i);

                    if (i == chosen) {
                        artistItem = new SelectableItem(presetName);
                        artistItem.setChecked(true);
                        artistItem.setHighlighted(true);
                    } else {
                        artistItem = new SelectableItem(presetName);
                        artistItem.setChecked(false);
                        artistItem.setHighlighted(false);
                    }

                    // Each row keeps its own preset number, so tapping the row at index 6 sets
                    // preset 7.
                    artistItem.setAction(new PresetSelectTask(i));
                    addItem(artistItem);
                }

            }
        }
    }


    @Override
    public boolean accepts(int flags) {
        return true;
    }

    private class PresetSelectTask implements Runnable {
        int presetNumber;

        public PresetSelectTask(int presetNumber) {
            this.presetNumber = presetNumber;
        }

        @Override
        public void run() {
            // The tuner is looked up at click time, so the preset goes to the player current at
            // that moment; with no tuner the tap does nothing.
            TunerConfigWrapper tuner = getCurrentTuner();
            if (tuner != null) {
                tuner.setPreset(presetNumber);
            }
        }
    }


    @Override
    public TunerQueueViewFactory getDataSet() {
        return (TunerQueueViewFactory) super.getDataSet();
    }

    /**
     * Same lookup chain as loadPresets; returns null when there is no current player or device
     * config, and otherwise whatever getTunerConfig returns.
     */
    public TunerConfigWrapper getCurrentTuner() {
        DevicePlayer pm = PlayerManager.getCurrentPlayer();

        if (pm != null) {
            DeviceConfigWrapper deviceConfigWrapper = DeviceConfigProvider.getDevice(pm.getId());

            if (deviceConfigWrapper != null) {
                TunerConfigWrapper tunerConfigWrapper = deviceConfigWrapper.getTunerConfig();

                return tunerConfigWrapper;
            }
        }

        return null;
    }


    @Override
    public void onDetach() {

        // The listener registry is static, so this removal pairs with addListener in onAttach and
        // stops change callbacks to the detached view.
        TunerConfigWrapper.removeListener(this);
        super.onDetach();
    }

    @Override
    public void presetChanged(int presetSelected) {
        TunerConfigWrapper tunerConfig = getCurrentTuner();

        if (tunerConfig != null) {
            if ((currentPreset >= minPreset) && (currentPreset <= maxPreset)) {
                SelectableItem item = (SelectableItem) getDataSet().getItems().get(currentPreset - 1);
                if (item != null) item.setChecked(false);
            }
            if ((presetSelected >= minPreset) && (presetSelected <= maxPreset)
                    && (presetSelected <= getDataSet().getItems().size())) {
                SelectableItem item = (SelectableItem) getDataSet().getItems().get(presetSelected - 1);
                if (item != null) item.setChecked(true);
                currentPreset = presetSelected;
            }
            // The rebuild replaces the rows edited above and resets currentPreset from the tuner's
            // own getCurrentPreset.
            clearItems();
            loadPresets();
            onRefresh();
        }
    }

    /**
     * Search-mode changes leave the list unchanged.
     */
    @Override
    public void searchModeChanged(TunerConfigCapability.SearchMode searchMode) {

    }

    /**
     * Band changes leave the list unchanged.
     */
    @Override
    public void tunerBandChanged(TunerConfigCapability.TunerBand tunerBand) {

    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Registers before loading; the list is filled at once from the tuner's present state.
        TunerConfigWrapper.addListener(this);
        loadPresets();

    }

    /**
     * Inflates view_tuner_queue, whose root must be TunerQueueView for the cast to work, and runs
     * initViews with the same layout id.
     */
    public static class TunerQueueViewFactory extends IndexedItemList {

        public int getLayoutId() {
            return com.velrofen.heos.phone.AppResources.LayoutIds.view_tuner_queue;
        }

        @Override
        public TunerQueueView getView() {
            TunerQueueView view;

            view = (TunerQueueView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return null;
        }
    }
}
