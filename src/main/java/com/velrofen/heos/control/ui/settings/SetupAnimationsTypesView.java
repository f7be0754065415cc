/*
 * Offers a menu of LED setup patterns plus a loop switch, and picking a row opens an animation
 * list page for that pattern. onAttach copies the data set's loopEnabled flag into the switch,
 * then rebuilds seven MenuItem2 rows. Each row calls a helper that pairs the row's title string
 * with one SelectModelState.LedPattern constant. showModeDialog prepares the
 * SetupAnimationsTypesPage data set, builds a SetupAnimationsListPage from the title, pattern and
 * setup data, and pushes it. The switch listener flips loopEnabled on the data set, which keeps
 * the flag between attaches.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.SetupAnimationsListPage;
import unnamed.SetupAnimationsTypesPage;
import unnamed.StringResources;

public class SetupAnimationsTypesView extends BaseDataListView {

    /**
     * Found in initViews and released in onCancel; onAttach uses it, so initViews must run first.
     */
    private CustomSwitch modeSwitch;

    public SetupAnimationsTypesView(Context context) {
        super(context);
    }

    public SetupAnimationsTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyFrontLedGreen(int titleId) {
        // Each apply helper reads an enum constant through a typed null variable; Java resolves
        // static member access from the declared type, so nothing is dereferenced and the constant
        // is passed on.
        SelectModelState.LedPattern pattern = null;
        showModeDialog(titleId, pattern.SIDE_FRONT_LED_GREEN);
    }

    private void applyFrontLedGreenSpinner(int titleId) {
        SelectModelState.LedPattern pattern = null;
        showModeDialog(titleId, pattern.SIDE_FRONT_LED_GREEN_SPINNER);
    }

    private void applyBothLedAmberPressConnect(int titleId) {
        SelectModelState.LedPattern pattern = null;
        showModeDialog(titleId, pattern.SIDE_BOTH_LED_AMBER_PRESS_CONNECT);
    }

    private void applyBothLedNonePressConnect(int titleId) {
        SelectModelState.LedPattern pattern = null;
        showModeDialog(titleId, pattern.SIDE_BOTH_LED_NONE_PRESS_CONNECT);
    }

    private void applyFrontLedGreenWps(int titleId) {
        SelectModelState.LedPattern pattern = null;
        showModeDialog(titleId, pattern.SIDE_FRONT_LED_GREEN_WPS);
    }

    private void applyFrontLedGreenSpinnerWps(int titleId) {
        SelectModelState.LedPattern pattern = null;
        showModeDialog(titleId, pattern.SIDE_FRONT_LED_GREEN_SPINNER_WPS);
    }

    private void applyBothLedAmberPressConnectWps(int titleId) {
        SelectModelState.LedPattern pattern = null;
        showModeDialog(titleId, pattern.SIDE_BOTH_LED_AMBER_PRESS_CONNECT_WPS);
    }

    private void showModeDialog(int titleId, SelectModelState.LedPattern pattern) {
        // Kept in a local so the action runnable calls onAction on this same data set even when it
        // runs after the page is pushed.
        SetupAnimationsTypesPage dialogSet = getDataSet();
        dialogSet.prepare();

        String title = StringResources.getString(titleId);
        // The title, pattern, flag and setup data go to the new page, and the pattern decides
        // which animations it lists.
        BaseFragmentPage page = new SetupAnimationsListPage(title, pattern, true, getDataSet().getSetupData());
        // The runnable is stored as a tag under the action-bar action id on the pushed page, where
        // it can be read and run when that action fires.
        page.setTag(AppResources.ViewIds.SCREEN_ACTION_BAR_ACTION_ONE, (Runnable) () -> {
            dialogSet.onAction();
        });
        ViewHandlerProvider.pushView(page);
    }

    @Override
    public SetupAnimationsTypesPage getDataSet() {
        return (SetupAnimationsTypesPage) super.getDataSet();
    }

    @Override
    public void onCancel() {
        // The null check covers a cancel that happens before initViews has found the switch.
        if (modeSwitch != null) {
            modeSwitch.release();
        }
        modeSwitch = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The switch is set to the stored loop flag before the rows are rebuilt.
        modeSwitch.setCheckedSilently(getDataSet().loopEnabled);
        // Clearing first keeps repeated attaches from appending a second set of seven rows.
        clearItems();
        final SetupAnimationsTypesView o = this;
        int frontLedGreenTitle = AppResources.Strings.FRONT_LED_GREEN_TITLE;
        // The title id is captured so the chosen row's title becomes the pushed page's title.
        addItem(new MenuItem2(StringResources.getString(frontLedGreenTitle), 0).setEndIconVisible(true).setItemAction(() -> {
            o.applyFrontLedGreen(frontLedGreenTitle);
        }));
        int frontLedGreenSpinnerTitle = AppResources.Strings.FRONT_LED_GREEN_SPINNER_TITLE;
        addItem(new MenuItem2(StringResources.getString(frontLedGreenSpinnerTitle), 0).setEndIconVisible(true).setItemAction(() -> {
            o.applyFrontLedGreenSpinner(frontLedGreenSpinnerTitle);
        }));
        int bothLedAmberTitle = AppResources.Strings.BOTH_LED_AMBER_PRESS_CONNECT_TITLE;
        addItem(new MenuItem2(StringResources.getString(bothLedAmberTitle), 0).setEndIconVisible(true).setItemAction(() -> {
            o.applyBothLedAmberPressConnect(bothLedAmberTitle);
        }));
        int bothLedNoneTitle = AppResources.Strings.BOTH_LED_NONE_PRESS_CONNECT_TITLE;
        addItem(new MenuItem2(StringResources.getString(bothLedNoneTitle), 0).setEndIconVisible(true).setItemAction(() -> {
            o.applyBothLedNonePressConnect(bothLedNoneTitle);
        }));
        int frontLedGreenWpsTitle = AppResources.Strings.FRONT_LED_GREEN_WPS_TITLE;
        addItem(new MenuItem2(StringResources.getString(frontLedGreenWpsTitle), 0).setEndIconVisible(true).setItemAction(() -> {
            o.applyFrontLedGreenWps(frontLedGreenWpsTitle);
        }));
        int frontLedGreenSpinnerWpsTitle = AppResources.Strings.FRONT_LED_GREEN_SPINNER_WPS_TITLE;
        addItem(new MenuItem2(StringResources.getString(frontLedGreenSpinnerWpsTitle), 0).setEndIconVisible(true).setItemAction(() -> {
            o.applyFrontLedGreenSpinnerWps(frontLedGreenSpinnerWpsTitle);
        }));
        int bothLedAmberWpsTitle = AppResources.Strings.BOTH_LED_AMBER_PRESS_CONNECT_WPS_TITLE;
        addItem(new MenuItem2(StringResources.getString(bothLedAmberWpsTitle), 0).setEndIconVisible(true).setItemAction(() -> {
            o.applyBothLedAmberPressConnectWps(bothLedAmberWpsTitle);
        }));
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        modeSwitch = findViewById(AppResources.ViewIds.MODE_SWITCH);
        // The listener ignores the checked argument, flips loopEnabled itself and writes the
        // result back to the switch; with no data set yet, both are left as they are.
        modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                SetupAnimationsTypesPage ds = getDataSet();
                if (ds != null) {
                    ds.loopEnabled = !ds.loopEnabled;
                    modeSwitch.setChecked(ds.loopEnabled);
                }
            }
        });
        addMenuButton();
    }
}
