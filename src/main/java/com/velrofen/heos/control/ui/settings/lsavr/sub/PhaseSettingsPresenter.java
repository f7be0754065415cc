/*
 * Offers two checkable phase choices, normal at 0 and reversed at 180, and writes the chosen value
 * through a PhaseValueSource. A tap runs PhaseSelectTask, which writes the value and, on success,
 * checks the matching item and asks the listener to redraw. refresh reads the value back and does
 * the same without writing. Once cancel has cleared the source, both paths return without doing
 * anything.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.ErrorController;
import unnamed.MenuItem2;
import unnamed.StringResources;

/**
 * Subwoofer phase settings
 */
public class PhaseSettingsPresenter extends BasePage2 {
    
    //
    // PhaseChangeListener
    //

    public interface PhaseChangeListener {
        void onRefresh();
    }
    
    /**
     * Where the phase lives: setValue returns a result code, get returns the current phase, and
     * getId identifies the target for the view's isForDevice check.
     */
    public interface PhaseValueSource {
        int setValue(int value);
        int get();
        int getId();
    }
    
    //
    // Data members
    //

    private PhaseValueSource source;
    
    private MenuItem2 normalItem;
    private MenuItem2 invertedItem;
    
    private PhaseChangeListener listener;
    
    //
    // Construction
    //
    
    public PhaseSettingsPresenter(PhaseValueSource source) {
        this.source = source;
        
        normalItem = new MenuItem2(StringResources.getString(AppResources.StringIds.phaseNormal), 0);
        normalItem.setItemCode(AppResources.LayoutIds.checkableItem);
        normalItem.setItemAction(new PhaseSelectTask(0));
        addItem(normalItem);

        invertedItem = new MenuItem2(StringResources.getString(AppResources.StringIds.phaseReverse), 0);
        invertedItem.setItemCode(AppResources.LayoutIds.checkableItem);
        invertedItem.setItemAction(new PhaseSelectTask(180));
        addItem(invertedItem);
    }

    //
    // Control
    //
    
    private void selectItem(BindableItem item) {
        // Checks only the given item and colours it as selected, resets every other MenuItem2 to
        // colour 0, then notifies the listener if one is set.
        for (BindableItem i : getItems()) {
            if (i instanceof MenuItem2) {
                i.setChecked(i == item);
                
                if (i == item)
                    ((MenuItem2) i).setTextColor(AppResources.ColorIds2.selectedText);
                else
                    ((MenuItem2) i).setTextColor(0);
            }
        }
        
        if (listener != null)
            this.listener.onRefresh();
    }

    private class PhaseSelectTask implements Runnable {
        //
        // Data members
        //
        
        private int phase;
        
        public PhaseSelectTask(int phase) {
            this.phase = phase;
        }

        @Override
        public void run() {
            // Taps that arrive after cancel has cleared the source do nothing.
            if (source == null)
                return;
            
            int error = source.setValue(phase);
            if (ErrorController.isSuccessCode(error)) {
                // The value 0 maps to normalItem and 180 to invertedItem; on failure nothing is
                // re-checked and the error is shown instead.
                selectItem((phase == 0) ? normalItem : invertedItem);
            } else {
                ErrorController.showError(ErrorController.createErrorFromCode(error));
            }
        }
    }    
    
    //
    // BasePage2
    //

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.phaseSettingsView;
    }

    /**
     * Returns the source's id, not a phase value; the view compares it with the key of a speaker
     * update.
     */
    public int getCurrentPhase() {
        return source.getId();
    }
    
    @Override
    public LS_SubwooferPhaseSettingsView getView() {
        LS_SubwooferPhaseSettingsView view = (LS_SubwooferPhaseSettingsView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        
        return view;
    }

    @Override
    public void cancel() {
        listener = null;

        normalItem = null;
        invertedItem = null;
        
        source = null;
        
        super.cancel();
    }
    
    
    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.phase);
    }

    //
    // Wrapper API
    //
    
    public void refresh() {
        if (source != null) {
            int phase = source.get();
            // Any stored value other than 0 is shown as reversed; for example, 180 checks
            // invertedItem.
            selectItem((phase == 0) ? normalItem : invertedItem);
        }
    }
    
    public void setListener(PhaseChangeListener listener) {
        this.listener = listener;
    }
    
}
