/*
 * Builds a wizard page of three or four input options whose choice is kept as a position number, 1
 * to 4, in the InputWizard looked up from ServiceLocator. Tapping an option checks and highlights
 * only that option, stores its position, and tells the registered InputPageListener to refresh and
 * whether anything is selected. selectSavedOption replays the stored position, so a page built
 * again shows the earlier choice. getView inflates the page's StartInputView and initializes it
 * with the same layout id.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.inputs;

import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.util.Iterator;
import java.util.Locale;

import unnamed.BasePage2;
import unnamed.BindableItem;
import unnamed.MenuItem2;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public abstract class LsavrInputPage extends BasePage2 {
    /**
     * Set through setCallback and cleared by cancel; it may be null, and every use checks for that
     * first.
     */
    private InputPageListener callback;
    private MenuItem2 optionOne;
    private MenuItem2 optionTwo;
    private MenuItem2 optionThree;
    private MenuItem2 optionFour;
    /**
     * Field initializers run before the constructor body, so settings is already set when the
     * constructor reads the input name for the option labels.
     */
    private InputWizard settings = ((InputWizard) ServiceLocator.get(InputWizard.class));

    public interface InputPageListener {
        void onRefresh();

        void onEnabledChanged(boolean enabled);
    }

    @Override
    public int getIndex() {
        return 16384;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.startInputView;
    }

    public LsavrInputPage() {
        // The first and third labels are format strings filled with the current input name in the
        // default locale; the second and fourth use their strings unchanged.
        this.optionOne = new MenuItem2(String.format(Locale.getDefault(), StringResources.getString(StringIds.inputOptionOne), new Object[]{this.settings.getInputName()}), 0);
        this.optionOne.setItemCode(LayoutIds.wizardOptionItem);
        this.optionOne.setItemAction(new Runnable() {
            public void run() {
                LsavrInputPage.this.highlightItem(LsavrInputPage.this.optionOne);
                LsavrInputPage.this.settings.setInputPosition(1);
            }
        });
        addItem(this.optionOne);
        this.optionTwo = new MenuItem2(StringResources.getString(StringIds.inputOptionTwo), 0);
        this.optionTwo.setItemCode(LayoutIds.wizardOptionItem);
        this.optionTwo.setItemAction(new Runnable() {
            public void run() {
                LsavrInputPage.this.highlightItem(LsavrInputPage.this.optionTwo);
                LsavrInputPage.this.settings.setInputPosition(2);
            }
        });
        addItem(this.optionTwo);
        this.optionThree = new MenuItem2(String.format(Locale.getDefault(), StringResources.getString(StringIds.inputOptionThree), new Object[]{this.settings.getInputName()}), 0);
        this.optionThree.setItemCode(LayoutIds.wizardOptionItem);
        this.optionThree.setItemAction(new Runnable() {
            public void run() {
                LsavrInputPage.this.highlightItem(LsavrInputPage.this.optionThree);
                LsavrInputPage.this.settings.setInputPosition(3);
            }
        });
        addItem(this.optionThree);
        // The fourth option is built only when the wizard reports support; otherwise optionFour
        // stays null and only three items are added.
        if (this.settings.supportsFourthInput()) {
            this.optionFour = new MenuItem2(StringResources.getString(StringIds.inputOptionFour), 0);
            this.optionFour.setItemCode(LayoutIds.wizardOptionItem);
            this.optionFour.setItemAction(new Runnable() {
                public void run() {
                    LsavrInputPage.this.highlightItem(LsavrInputPage.this.optionFour);
                    LsavrInputPage.this.settings.setInputPosition(4);
                }
            });
            addItem(this.optionFour);
        }
    }

    @Override
    public void cancel() {
        // Dropped before the base cancel so that later highlight calls no longer reach the old
        // listener.
        this.callback = null;
        super.cancel();
    }

    @Override
    public StartInputView getView() {
        StartInputView view = (StartInputView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    /**
     * Walks every item, checking and coloring only the one that is the same object as selectedItem
     * and clearing the rest, so passing null clears every option. The listener then gets a refresh
     * and an enabled flag that is true only for a non-null choice.
     */
    private void highlightItem(MenuItem2 selectedItem) {
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            BindableItem item = (BindableItem) it.next();
            if (item instanceof MenuItem2) {
                item.setChecked(item == selectedItem);
                if (item == selectedItem) {
                    ((MenuItem2) item).setHighlight(ColorIds2.selectedOption);
                } else {
                    ((MenuItem2) item).setHighlight(0);
                }
            }
        }
        if (this.callback != null) {
            this.callback.onRefresh();
            this.callback.onEnabledChanged(selectedItem != null);
        }
    }

    public void selectSavedOption() {
        // Maps the stored position to its option; for example, 3 highlights optionThree. Any other
        // value, and also 4 when optionFour was never built, ends in highlightItem(null), which
        // leaves nothing checked and reports disabled.
        switch (this.settings.getInputPosition()) {
            case 1:
                highlightItem(this.optionOne);
                return;
            case 2:
                highlightItem(this.optionTwo);
                return;
            case 3:
                highlightItem(this.optionThree);
                return;
            case 4:
                highlightItem(this.optionFour);
                return;
            default:
                highlightItem((MenuItem2) null);
                return;
        }
    }

    public void setCallback(InputPageListener callback2) {
        this.callback = callback2;
    }
}
