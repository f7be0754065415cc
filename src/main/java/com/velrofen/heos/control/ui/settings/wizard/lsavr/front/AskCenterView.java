/*
 * Asks whether the player has a center speaker, as a list of two options and a confirm button.
 * Picking an option checks and highlights it, records the answer in selection and enables confirm.
 * Confirm then sends a yes to FrontSpeakersFlow.onNext, which moves to the center step, and a no
 * to applyConfig, which finishes without the center. initViews wires the confirm button once,
 * while onAttach rebuilds both options on every attach, resetting the answer to no and disabling
 * confirm until a choice is made.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.front;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BindableItem;
import unnamed.IndexedItemList;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class AskCenterView extends BaseDataListView {
    private View confirmButton;

    // 1 when the center speaker option is chosen, 0 otherwise
    private int selection;
    private FrontSpeakersFlow flow;
    private MenuItem2 centerOption;
    private MenuItem2 otherOption;

    public AskCenterView(Context context) {
        super(context);
    }

    public AskCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks every list item but touches only MenuItem2 entries: the given option is checked and
     * highlighted, all others are unchecked with highlight 0, then the list is redrawn; picking
     * the no option after yes thus unchecks the center option.
     */
    private void updateSelection(MenuItem2 option) {
        for (BindableItem item : this.getItems2()) {
            if (item instanceof MenuItem2) {
                item.setChecked(item == option);
                if (item == option) {
                    ((MenuItem2) item).setHighlight(AppResources.ColorIds2.selected_option_highlight);
                } else {
                    ((MenuItem2) item).setHighlight(0);
                }
            }
        }
        this.onRefresh();
    }

    /**
     * Unlike the speaker pages, back here is always forwarded to the flow; the result is false in
     * every case.
     */
    public boolean onBackPressed() {
        this.flow.goBack();
        return false;
    }

    @Override
    public void onCancel() {
        this.flow = null;
        this.confirmButton.setOnClickListener(null);
        this.confirmButton = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Confirm is enabled only inside the two option actions, so it can be pressed only after a
        // tap on one of the options.
        this.confirmButton.setEnabled(false);
        this.selection = 0;
        // Cleared first so a repeated attach does not append a second pair of options.
        this.clearItems();
        this.centerOption = new MenuItem2(this.getResources().getString(AppResources.StringIds.has_center_option), 0);
        this.centerOption.setItemCode(AppResources.LayoutIds.option_item);
        this.centerOption.setItemAction(new Runnable() {
            @Override
            public void run() {
                AskCenterView.this.selection = 1;
                AskCenterView.this.updateSelection(AskCenterView.this.centerOption);
                AskCenterView.this.confirmButton.setEnabled(true);
            }
        });
        this.getItems2().add(this.centerOption);
        this.otherOption = new MenuItem2(this.getResources().getString(AppResources.StringIds.no_center_option), 0);
        this.otherOption.setItemCode(AppResources.LayoutIds.option_item);
        this.otherOption.setItemAction(new Runnable() {
            @Override
            public void run() {
                AskCenterView.this.selection = 0;
                AskCenterView.this.updateSelection(AskCenterView.this.otherOption);
                AskCenterView.this.confirmButton.setEnabled(true);
            }
        });
        this.getItems2().add(this.otherOption);
    }

    @Override
    public void initViews(int resId) {
        super.initViews(resId);
        this.flow = (FrontSpeakersFlow) ServiceLocator.get(FrontSpeakersFlow.class);
        this.confirmButton = this.findViewById(AppResources.ViewIds.next_button);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A yes makes the flow, still on its ask step, set the center flag and push the
                // center step; anything else writes the fronts with the center left off.
                if (AskCenterView.this.selection == 1) {
                    AskCenterView.this.flow.onNext();
                } else {
                    AskCenterView.this.flow.applyConfig();
                }
            }
        });
        this.addMenuButton();
        this.addSettingsButton();
    }

    @Override
    protected void navigateBack() {
        this.flow.goBack();
    }

    /**
     * Restarts the whole wizard at the right-speaker step.
     */
    @Override
    protected void openSettings() {
        this.flow.reload();
    }

    /**
     * Page description for the ask step; its getView mirrors AddFrontConfig, inflating without a
     * parent and calling initViews with the same layout id.
     */
    public static class AskCenterConfig extends IndexedItemList {
        public AskCenterConfig() {
        }

        @Override
        public int getIndex() {
            return 2048;
        }

        public int getLayoutId() {
            return AppResources.LayoutIds.ask_center_view;
        }

        @Override
        public AskCenterView getView() {
            AskCenterView view = (AskCenterView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
            view.initViews(this.getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.front_setup_title);
        }
    }
}
