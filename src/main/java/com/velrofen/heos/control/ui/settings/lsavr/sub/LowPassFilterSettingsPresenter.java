/*
 * Builds the checkable list of subwoofer low pass filter frequencies and applies a choice through
 * a WirelessSubCallback. The constructor creates one item for each entry of FREQUENCIES, and each
 * item carries an ApplyFrequencyTask. Tapping an item writes its value with applyChannel; on
 * success, select checks that item, reports to the callback and asks the listener to redraw.
 * syncFromDevice runs the other way: it reads the channel back and checks the matching item
 * without reporting. The optional first item exists only when the callback reports itself enabled,
 * which shifts every later index by one.
 */
package com.velrofen.heos.control.ui.settings.lsavr.sub;

import java.util.Locale;

import com.velrofen.heos.control.ui.settings.wizard.lsavr.sub.SubwooferWizard;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.ErrorController;
import unnamed.MenuItem2;
import unnamed.StringResources;

/**
 * Subwoofer low pass filter settings
 */
public class LowPassFilterSettingsPresenter extends BasePage2 {
    
    //
    // LowPassFilterListener
    //

    public interface LowPassFilterListener {
        void onRefresh();
    }
    
    //
    // Data members
    //

    // Channel values in the order of the list items; 255 is the first (optional) item
    private static final int[] FREQUENCIES = {255, 40, 50, 60, 70, 80, 90, 100, 110, 120, 150, 200, 250};

    /**
     * The callback that every read, write and label goes through; it is set once here and cleared
     * by cancel.
     */
    private SubwooferWizard.WirelessSubCallback source;
    
    private MenuItem2 offItem;

    private MenuItem2 item40Hz;
    private MenuItem2 item50Hz;
    private MenuItem2 item60Hz;
    private MenuItem2 item70Hz;
    private MenuItem2 item80Hz;
    private MenuItem2 item90Hz;
    private MenuItem2 item100Hz;
    private MenuItem2 item110Hz;
    private MenuItem2 item120Hz;
    private MenuItem2 item150Hz;
    private MenuItem2 item200Hz;
    private MenuItem2 item250Hz;
    
    /**
     * Redraw hook set by the attached view; when it is null, select still updates the items but
     * notifies nobody.
     */
    private LowPassFilterListener listener;
    
    //
    // Construction
    //
    
    public LowPassFilterSettingsPresenter(SubwooferWizard.WirelessSubCallback frequencySetter) {
        source = frequencySetter;
        
        // The optional item is labelled by the callback and applies 255. It is always built but
        // added only when isEnabled is true, so the list has 13 items with it and 12 without it.
        offItem = new MenuItem2(source.getDeviceName(), 0);
        offItem.setItemCode(AppResources.LayoutIds.checkableItem);
        offItem.setItemAction(new ApplyFrequencyTask(255, offItem));
        if (source.isEnabled())
            addItem(offItem);
        
        item40Hz = new MenuItem2(formatHz(40), 0);
        item40Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item40Hz.setItemAction(new ApplyFrequencyTask(40, item40Hz));
        addItem(item40Hz);
        
        item50Hz = new MenuItem2(formatHz(50), 0);
        item50Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item50Hz.setItemAction(new ApplyFrequencyTask(50, item50Hz));
        addItem(item50Hz);
        
        item60Hz = new MenuItem2(formatHz(60), 0);
        item60Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item60Hz.setItemAction(new ApplyFrequencyTask(60, item60Hz));
        addItem(item60Hz);

        item70Hz = new MenuItem2(formatHz(70), 0);
        item70Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item70Hz.setItemAction(new ApplyFrequencyTask(70, item70Hz));
        addItem(item70Hz);
        
        // The 80 Hz entry is wrapped in the default-value format only when the callback is not
        // enabled; when it is enabled, the entry reads like the others.
        String item80HertzLabel;
        if (!source.isEnabled()) {
            item80HertzLabel = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.defaultValueFormat), formatHz(80));
        } else {
            item80HertzLabel = formatHz(80);
        }
        
        item80Hz = new MenuItem2(item80HertzLabel, 0);
        item80Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item80Hz.setItemAction(new ApplyFrequencyTask(80, item80Hz));
        addItem(item80Hz);

        item90Hz = new MenuItem2(formatHz(90), 0);
        item90Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item90Hz.setItemAction(new ApplyFrequencyTask(90, item90Hz));
        addItem(item90Hz);

        item100Hz = new MenuItem2(formatHz(100), 0);
        item100Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item100Hz.setItemAction(new ApplyFrequencyTask(100, item100Hz));
        addItem(item100Hz);

        item110Hz = new MenuItem2(formatHz(110), 0);
        item110Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item110Hz.setItemAction(new ApplyFrequencyTask(110, item110Hz));
        addItem(item110Hz);

        item120Hz = new MenuItem2(formatHz(120), 0);
        item120Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item120Hz.setItemAction(new ApplyFrequencyTask(120, item120Hz));
        addItem(item120Hz);

        item150Hz = new MenuItem2(formatHz(150), 0);
        item150Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item150Hz.setItemAction(new ApplyFrequencyTask(150, item150Hz));
        addItem(item150Hz);

        item200Hz = new MenuItem2(formatHz(200), 0);
        item200Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item200Hz.setItemAction(new ApplyFrequencyTask(200, item200Hz));
        addItem(item200Hz);

        item250Hz = new MenuItem2(formatHz(250), 0);
        item250Hz.setItemCode(AppResources.LayoutIds.checkableItem);
        item250Hz.setItemAction(new ApplyFrequencyTask(250, item250Hz));
        addItem(item250Hz);
    }
    
    //
    // Control
    //
    
    public static String formatHz(int hz) {
        // Joins the number and the localized hertz word in the default locale, so formatHz(120)
        // gives 120, a space, and that word.
        return String.format(Locale.getDefault(), "%d %s", hz, StringResources.getString(AppResources.StringIds.hertz));
    }
    
    /**
     * Checks exactly the given item and gives it the selected colour, resetting every other
     * MenuItem2 to colour 0. notifySource is true only for a user tap, so syncing from the device
     * never echoes back to the callback. The callback receives true only when the chosen item is
     * the optional one.
     */
    private void select(BindableItem item, boolean notifySource) {
        for (BindableItem i : getItems()) {
            if (i instanceof MenuItem2) {
                i.setChecked(i == item);
                
                if (i == item)
                    ((MenuItem2) i).setTextColor(AppResources.ColorIds2.selectedText);
                else
                    ((MenuItem2) i).setTextColor(0);
            }
        }
        
        if (notifySource)
            source.onResult(item == offItem);
        
        if (listener != null)
            listener.onRefresh();
    }

    /**
     * Bound to one frequency and its own item at construction. A successful write selects that
     * item; otherwise the current selection stays and the error built from the returned code is
     * shown.
     */
    private class ApplyFrequencyTask implements Runnable {
        //
        // Data members
        //
        
        private int frequency;
        private BindableItem item;
        
        public ApplyFrequencyTask(int frequency, BindableItem item) {
            this.frequency = frequency;
            this.item = item;
        }

        @Override
        public void run() {
            int error = source.applyChannel(frequency);
            if (ErrorController.isSuccessCode(error)) {
                select(item, true);
            } else {
                ErrorController.showError(ErrorController.createErrorFromCode(error));
            }
        }
    }    
    
    //
    // Overrides
    //

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.lowPassFilterSettingsView;
    }

    @Override
    public LS_SubwooferLowPassFilterSettingsView getView() {
        // The layout root must be an LS_SubwooferLowPassFilterSettingsView for the cast to
        // succeed, and initViews runs here so the menu button exists before the view is attached.
        LS_SubwooferLowPassFilterSettingsView view = (LS_SubwooferLowPassFilterSettingsView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        
        return view;
    }

    /**
     * Hooks that the view consults for back, next and skip; all return true here, and subclasses
     * can override them.
     */
    protected boolean allowsBack() {
        return true;
    }

    protected boolean allowsNext() {
        return true;
    }
    
    protected boolean allowsSkip() {
        return true;
    }

    @Override
    public void cancel() {
        // Drops the listener, every item and the callback so the page keeps no references after it
        // is cancelled, then lets the base class finish.
        listener = null;

        offItem = null;

        item40Hz = null;
        item50Hz = null;
        item60Hz = null;
        item70Hz = null;
        item80Hz = null;
        item90Hz = null;
        item100Hz = null;
        item110Hz = null;
        item120Hz = null;
        item150Hz = null;
        item200Hz = null;
        item250Hz = null;
        
        source = null;
        
        super.cancel();
    }
    
    
    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.lowPassFilter);
    }

    //
    // Wrapper API
    //
    
    public void syncFromDevice() {
        // Reads the channel and looks it up in FREQUENCIES; a value that is not in the table
        // leaves the selection and the listener untouched.
        int frequency = source.getSubwooferChannel();
        
        for (int i = 0; i < FREQUENCIES.length; ++i) {
            // Example: with the optional item absent, the list has 12 items, so the offset is 13 -
            // 12 = 1, and a channel of 60, found at i = 3, maps to item 2, the 60 Hz entry; with
            // all 13 items the offset is 0.
            if (frequency == FREQUENCIES[i]) {
                // Offset by the number of items left out of the list
                BindableItem item = getItem((i - (FREQUENCIES.length - getItemCount())));
                // Passes false so that syncing only redraws and does not report a result to the
                // callback.
                select(item, false);
                break;
            }
        }
    }
    
    public void setListener(LowPassFilterListener listener) {
        this.listener = listener;
    }
    
}
