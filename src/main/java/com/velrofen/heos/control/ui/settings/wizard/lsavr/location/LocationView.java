/*
 * Renders a two-option choice step of a location wizard. Titles, labels and the current choice
 * come from the LocationState held by the LocationPresenter page, while the image, the Next/Done
 * label and the divider depend on the shared LocationWizardController. Tapping an option writes
 * the choice back into that state, notifies the presenter through onOptionSelected, then
 * re-highlights and refreshes the buttons. Views are looked up in initViews, listeners and texts
 * are bound in onAttach, and every reference is dropped in onCancel.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.RobotoTextView;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import com.velrofen.heos.phone.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Page;
import unnamed.ServiceLocator;

public class LocationView extends BaseDataView {
    private AutoFitTextView nextButton;
    private RobotoTextView messageView, secondaryMessageView;
    private ImageView imageView;
    /**
     * Index 0 holds the left option and index 1 the right; state.selected being true means the
     * left one.
     */
    private List<TextView> optionViews = new ArrayList<TextView>();
    private LocationWizardController controller;
    private View dividerLine;

    @Override
    public Page getPlayable() {
        // getPresenter calls super.getPlayable(), not this method, so there is no recursion;
        // callers get the presenter page.
        return getPresenter();
    }

    public LocationView(Context context) {
        super(context);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews(int layoutId_) {
        super.initViews(layoutId_);
        nextButton = findViewById(R.id.next);
        messageView = findViewById(R.id.message);
        secondaryMessageView = (RobotoTextView) findViewById(R.id.message_secondary);
        imageView = findViewById(R.id.image);
        optionViews.add((TextView) findViewById(R.id.left));
        optionViews.add((TextView) findViewById(R.id.right));
        addMenuButton();
        controller = (LocationWizardController) ServiceLocator.get(LocationWizardController.class);
        dividerLine = findViewById(R.id.table_white_line);
        // The settings button appears only when the controller does not hide cancel; pressing it
        // runs openSettings, which cancels the wizard.
        if (!controller.isCancelHidden())
            addSettingsButton();
    }

    @Override
    public void onAttach(Page ctx_) {
        super.onAttach(ctx_);
        // Set again on every attach, replacing any earlier listener.
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                controller.next();
            }
        });
        // Reading the private state field works because LocationPresenter is nested in this class.
        LocationState state = getPresenter().state;
        boolean selected = state.selected;

        messageView.setText(state.title);
        secondaryMessageView.setText(state.message);
        optionViews.get(0).setText(state.leftLabel);
        optionViews.get(0).setOnClickListener(optionClickListener);
        optionViews.get(1).setText(state.rightLabel);
        optionViews.get(1).setOnClickListener(optionClickListener);

        // Example: selected true highlights the left view (index 0), false the right (index 1).
        highlightOption(optionViews.get(selected ? 0 : 1));
        imageView.setImageResource(controller.getImageResource());
        updateButtons();
    }

    @Override
    public void onCancel() {
        nextButton.setOnClickListener(null);
        nextButton = null;
        messageView = null;
        secondaryMessageView = null;
        imageView = null;
        optionViews.clear();
        controller = null;
        dividerLine = null;
        super.onCancel();
    }

    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Compared by identity with the left view, so any other view, the right one, yields
            // false.
            boolean selected = view == optionViews.get(0);
            // Storing the choice in state lets onAttach restore the same highlight when the view
            // is attached again.
            getPresenter().state.selected = selected;
            getPresenter().onOptionSelected(selected);
            highlightOption(view);
            updateButtons();
        }
    };

    private void highlightOption(View view) {
        for (TextView v : optionViews) {
            if (v == view) {
                v.setBackgroundColor(getResources().getColor(R.color.subtab_selected));
                v.setTextAppearance(getContext(), R.style.SearchButtonTextOn);
            } else {
                // Color 0 is fully transparent, removing the selected background.
                v.setBackgroundColor(0);
                v.setTextAppearance(getContext(), R.style.SearchButtonTextOff);
            }
        }
        // Refreshed after every highlight, so the image can follow the current choice.
        imageView.setImageResource(controller.getImageResource());
    }

    private void updateButtons() {
        // Example: showNext true, not complete and not the final step gives Next; any one of
        // complete, showNext false or final step gives Done.
        nextButton.setText(getResources().getString((controller.isComplete() || !controller.showNext || controller.isFinalStep()) ?
                                                    R.string.done :
                                                    R.string.next));
        // The divider is hidden whenever Next is shown or this is the final step, and visible
        // otherwise.
        dividerLine.setVisibility((controller.showNext || controller.isFinalStep()) ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean handleBackPressed() {
        controller.goBack();
        return false;
    }

    @Override
    protected void navigateBack() {
        controller.goBack();
    }

    @Override
    protected void openSettings() {
        controller.cancel();
    }

    public LocationPresenter getPresenter() {
        return (LocationPresenter) super.getPlayable();
    }

    public static abstract class LocationPresenter extends SettingsPage {
        private LocationState state;

        public int getFlags() {
            return 32768;
        }

        public BaseDataView createDataView() {
            return createView();
        }

        /**
         * Subclasses supply the state this page shares with its view and implement
         * onOptionSelected.
         */
        public LocationPresenter(LocationState state_) {
            this.state = state_;
        }

        public int getLayoutId() {
            return R.layout.wizard_view_lsavr_location;
        }
        abstract public void onOptionSelected(boolean selected);

        public LocationView createView() {
            LocationView obj = (LocationView) createLayoutInflater().inflate(getLayoutId(), null);
            obj.initViews(getLayoutId());
            return obj;
        }
    }

    public static class LocationState {
        public boolean selected;
        public String title;
        public String message;
        public String leftLabel;
        public String rightLabel;
        public boolean flagged;

    }
}
