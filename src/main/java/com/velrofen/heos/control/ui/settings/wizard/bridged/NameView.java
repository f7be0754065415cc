/*
 * Lets the user name the device, either by typing or by picking from a list, and both paths end in
 * WizardPresenter.submitDeviceName. Factory stores the current name and fills the inherited item
 * list, and getView inflates the layout and runs initViews to wire the edit and clear button.
 * onAttach then puts the stored name into the edit, sets the prompt, adds the exit button and
 * installs the name filters. The exit button is added on each attach and removed in onDetach.
 * onCancel detaches the edit's listeners and drops the view references.
 */
package com.velrofen.heos.control.ui.settings.wizard.bridged;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.control.ui.settings.wizard.name.NameEditPresenter;
import com.velrofen.heos.control.ui.settings.wizard.name.NameSetView;
import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class NameView extends BaseDataListView
        implements AdapterView.OnItemClickListener {

    private CustomEditText nameEdit;
    private TextView titleView;
    private View clearButton;

    public NameView(Context context) {
        super(context);
    }

    public NameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetach() {
        // Undoes the addRightButton call that each onAttach makes.
        removeViewById(AppResources.ViewIds.right_button);
        super.onDetach();
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    protected int getSoftInputMode() {
        return 16;
    }

    @Override
    public void onHide() {
        // Clears the host touch flag before the base hide logic runs, as submitName also does.
        ViewHandlerProvider.hostConsumesTouch(false, nameEdit);
        super.onHide();
    }

    @Override
    public void onCancel() {
        // Listeners are removed before the references are nulled so that later edit callbacks
        // cannot reach this view.
        nameEdit.getEditText().setCustomSelectionActionModeCallback(null);
        nameEdit.setEditorActionListener(null);
        nameEdit.setOnFocusChangeListener(null);
        nameEdit = null;

        clearButton.setOnClickListener(null);
        clearButton = null;

        titleView = null;
        super.onCancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped entry's primary text from the list adapter.
        String value = ((MenuItem2) getOrCreateAdapter()
                .getItem(position)).getPrimaryText();

        // The field may already be null after onCancel; the picked name is then submitted
        // directly, since submitName reads nameEdit without a check.
        if (nameEdit != null) {
            nameEdit.setInputText(value);
        } else {
            ((WizardPresenter) ServiceLocator.get(WizardPresenter.class)).submitDeviceName(value);
            return;
        }

        // Submits through the edit, so the value sent is the text setInputText left in the field.
        submitName();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The page is cast to this view's Factory to read its stored name. Any other Page type
        // throws ClassCastException.
        nameEdit.setInputText(((Factory) page).name);

        if (titleView != null) {
            // The prompt comes from a string resource, replacing whatever the layout's message
            // text held.
            titleView.setText(StringResources.getString(AppResources.StringIds.name_prompt));
        }

        addRightButton(AppResources.ColorIds2.exit_button,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WizardPresenter) ServiceLocator.get(WizardPresenter.class)).exitWizard();
                    }
                }, AppResources.ViewIds.right_button, 0);

        nameEdit.setInputFilters(NameSetView.createNameFilters(63));
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        nameEdit = findViewById(AppResources.ViewIds.name_edit);
        // Any keyboard action submits, whatever actionId is, and reports itself handled. No check
        // is made on the text here.
        nameEdit.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                submitName();
                return true;
            }
        });
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no cut, copy or paste bar appears. Together with the two calls after it, this blocks
        // selecting text in the edit.
        nameEdit.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        nameEdit.setLongClickable(false);
        nameEdit.setSelectionEnabled(false);
        nameEdit.setOnFocusChangeListener(getFocusListener());

        clearButton = findViewById(AppResources.ViewIds.clear_button);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only empties the field; nothing is submitted.
                nameEdit.setInputText("");
            }
        });

        titleView = findViewById(AppResources.ViewIds.message_text);
    }

    /**
     * Clears the host touch flag, then hands the current text to the presenter. nameEdit must
     * still be set, which is why onItemClick checks it before calling here.
     */
    private void submitName() {
        ViewHandlerProvider.hostConsumesTouch(false, nameEdit);
        ((WizardPresenter) ServiceLocator.get(WizardPresenter.class))
                .submitDeviceName(nameEdit.getInputText().toString());
    }

    /**
     * Holds the current name for onAttach and fills the inherited item list through
     * NameEditPresenter.NameWizardItem.addItems, using ssidCount. getView inflates with
     * createLayoutInflater and runs initViews before returning the view.
     */
    public static class Factory extends BasePage2 {
        private String name;

        public Factory(String currentName, int ssidCount) {
            name = currentName;
            NameEditPresenter.NameWizardItem.addItems(getItems(), ssidCount);
        }

        @Override
        public int getIndex() {
            return -1;
        }

        @Override
        public int getLayoutId() {
            return AppResources.LayoutIds.wizard_bridged_name;
        }

        @Override
        public NameView getView() {
            NameView view = (NameView) createLayoutInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.bridged_wizard_title);
        }
    }
}
