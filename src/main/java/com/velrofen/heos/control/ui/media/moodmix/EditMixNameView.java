/*
 * Lets the user type a new name for a mood mix and submit it to its EditMixNamePage. initViews
 * wires the text field, a clear button and a submit button, and the keyboard action and the submit
 * button share one submitListener. onAttach fills the field with the page's current name, and
 * onShow and onHide turn host touch handling for the field on and off. Submitting applies a
 * non-empty, changed name through the page and then returns to the default view.
 */
package com.velrofen.heos.control.ui.media.moodmix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.AppInfo;
import unnamed.Page;
import unnamed.StringUtils;

/**
 * View that allows a user to edit the name of a moodmix 
 *
 *
 */
public class EditMixNameView extends BaseDataView {

	private CustomEditText nameEdit;
	private ImageView clearButton;
	
    public EditMixNameView(Context context) {
		super(context);
	}

    public EditMixNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public void initViews(int layoutId) {
       super.initViews(layoutId);
       
       // Load view references
       nameEdit = findViewById(ViewIds.mixNameEdit);

       if (AppInfo.isPhone()) {
           nameEdit.setInputFlags(2);
       }

       // Any editor action, whatever its id, runs the same submit logic, and returning true marks
       // the action as handled.
       nameEdit.setEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               submitListener.onClick(null);
               return true;
           }
       });

       nameEdit.setFocusableInTouchMode(true);
       nameEdit.setFocusable(true);
       nameEdit.setOnFocusChangeListener(getOnFocusChangeListener());

       clearButton = findViewById(ViewIds.mixNameClear);
       // Empties only the typed text; nothing is applied until the name is submitted.
       clearButton.setOnClickListener( new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               nameEdit.setInputText("");
           }
       });
       // Add menu and submit buttons
        addMenuButton();
        // The submit button uses the same listener as the keyboard action.
        addRightButton(ColorIds2.mixNameSubmitIcon, submitListener, ViewIds.mixNameSubmit, 0);
	}

    @Override
    public void onCancel() {
        // Clear all GUI references to avoid leaks
        nameEdit.setEditorActionListener( null );
        // Listeners are removed before the references are dropped; both views are used without
        // null checks, so initViews must have run first.
        nameEdit.setOnFocusChangeListener(null);
        nameEdit = null;
        // Clear all GUI references to avoid leaks
        clearButton.setOnClickListener(null);
        clearButton = null;

        super.onCancel();
    }

    /**
     * Define the associated player controller
     *
     * @return		{@link EditMixNamePage}
     */
    public EditMixNamePage getPlayerController() {
        return (EditMixNamePage)super.getPlayable();
    }

    //-------------------------------------------------------------------------
    // Overrides/implementation
    //-------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     *
     * @param page
     */
    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // An empty page name leaves the field as the layout defines it.
        if( ! StringUtils.isEmpty(getPlayerController().getName())) {
            nameEdit.setOriginalText(getPlayerController().getName());
            nameEdit.setInputText(getPlayerController().getName());
        }
    }
    
    @Override
    public void onShow() {
        super.onShow();
		// Paired with onHide, which releases the same field.
		ViewHandlerProvider.hostConsumesTouch(true, nameEdit);
    }

	@Override
	public void onHide() {
		ViewHandlerProvider.hostConsumesTouch(false,nameEdit);
		super.onHide();
	}

    //-------------------------------------------------------------------------
    // Button handlers
    //-------------------------------------------------------------------------

    /**
     * Handle the submit button
     */
    protected View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Touch capture is released first, even when an empty name is rejected and the view
            // stays open.
            ViewHandlerProvider.hostConsumesTouch(false, nameEdit);
            String name = nameEdit.getInputText().toString(); // Get the new name
            // An unchanged name skips applyName but still returns to the default view, while an
            // empty field does neither.
            if( name != null && (!name.isEmpty())) {
                if( !StringUtils.areEqual(getPlayerController().getName(), name) ) {
                    getPlayerController().applyName(name);
                }
                ViewHandlerProvider.showDefaultView();
            }
        }
    };

}
