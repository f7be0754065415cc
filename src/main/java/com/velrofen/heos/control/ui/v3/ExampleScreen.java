/*
 * Screen that hosts a data-binding layout. bindViews inflates the layout into this view and hands
 * it the host menu, and onAttach gives it the attached page's presenter as its view model.
 * onCancel clears that view model and drops the binding.
 */
package com.velrofen.heos.control.ui.v3;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import unnamed.Page;
import unnamed.ExampleScreenBinding;
import unnamed.ExampleSettingsScreen;

public class ExampleScreen extends Screen {
    private ExampleScreenBinding contentView;

    public ExampleScreen(Context context) {
        super(context);
    }

    public ExampleScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }

    @Override
    public void bindViews() {
        super.bindViews();

        // Attaches the inflated binding to this view; bindViews must run before onAttach, which uses
        // contentView.
        contentView = ExampleScreenBinding.inflate(ViewHandlerProvider.getInflater(), this, true);
        contentView.setMenu(ViewHandlerProvider.getHostMenu());
    }

    public ExampleSettingsScreen getScreenModel() {
        // Casts the base's current item, so it is valid only after onAttach and only for pages of
        // type ExampleSettingsScreen.
        return (ExampleSettingsScreen) super.getCurrentItem();
    }

    @Override
    public void onCancel(){
        // Clears the view model before releasing the binding, so the binding no longer refers to
        // the presenter.
        contentView.setViewModel(null);
        contentView = null;

        super.onCancel();
    }

    @Override
    public void onAttach(Page page){
        super.onAttach(page);

        // Needs super.onAttach first, which sets the current item returned by getScreenModel.
        contentView.setViewModel(getScreenModel().getPresenter());
    }
}
