/*
 * Shows a vertical gallery of setup LED animations for the presenter's LED pattern, one Lottie
 * animation and caption per model and option pair. initViews finds the container, and onAttach
 * fills it by calling addAnimationView for a fixed list of model names plus one model name taken
 * from resources. onCancel empties the container and drops it. Each entry asks
 * SetupAnimationsListPage for a resource id, and pairs with no resource add nothing. Back
 * navigation closes the presenter and returns to the default view.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.Page;
import unnamed.SetupAnimationsListPage;
import unnamed.UiThread;

public class SetupAnimationsListView extends BaseDataView {

    /**
     * Set in initViews and cleared in onCancel; onAttach and addAnimationView use it, so initViews
     * must run before onAttach.
     */
    private LinearLayoutCompat animationContainer;

    public SetupAnimationsListView(Context context) {
        super(context);
    }

    public SetupAnimationsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the option key "Default", which then also appears in the caption.
     */
    private void addDefaultAnimationView(SelectModelState.LedPattern ledPattern, String model) {
        addAnimationView(ledPattern, model, "Default");
    }

    private void addAnimationView(SelectModelState.LedPattern ledPattern, String model, String option) {

        // A throwaway selection state holding only the model and option is how the presenter is
        // asked which animation fits; the state is not kept.
        SelectModelState state = new SelectModelState();
        state.setSlot(SelectModelState.SelectionKey.DISCOVERED_MODEL, model);
        state.setCurrentKey(option);
        int id = getPresenter().getAnimationResource(state, ledPattern);
        // A non-positive id means there is no animation for this model, option and pattern, so
        // neither the animation nor its label is added.
        if (id > 0) {
            // add animation
            LottieAnimationView animationView = new LottieAnimationView(getContext());
            animationView.setAnimation(id);
            animationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The presenter's loop flag chooses between endless repetition and a single play,
            // which is a repeat count of 0.
            animationView.setRepeatCount(getPresenter().loop ? LottieDrawable.INFINITE : 0);
            animationView.setRepeatMode(LottieDrawable.RESTART);
            // Full width and natural height, with a bottom margin from a dimension resource that
            // separates the animation from its caption.
            LinearLayout.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = getResources().getDimensionPixelSize(AppResources.Dimens.ANIMATION_BOTTOM_MARGIN);
            animationContainer.addView(animationView);
            animationView.setLayoutParams(params);
            animationView.playAnimation();

            // add label
            TextView label = new TextView(getContext());
            label.setTextAppearance(getContext(), AppResources.Styles.ANIMATION_LABEL);
            // The fixed locale keeps the caption format stable; for model "M" and option "HS1" it
            // reads "M: HS1".
            label.setText(String.format(Locale.US, "%s: %s", model, option));
            label.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = getResources().getDimensionPixelSize(AppResources.Dimens.LABEL_BOTTOM_MARGIN);
            animationContainer.addView(label);
            label.setLayoutParams(params);
        }
    }

    /**
     * Closes the presenter first, then schedules the default view on the UI thread rather than
     * switching at once; the result is always false.
     */
    public boolean handleBack() {
        getPresenter().close();
        UiThread.post(ViewHandlerProvider::showDefaultView);
        return false;
    }

    @Override
    public void onCancel() {
        // Children are removed before the reference is dropped; after this, initViews must run
        // again before another onAttach.
        animationContainer.removeAllViews();
        animationContainer = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // Rows appear in call order; every model gets a "Default" entry, and some also get an
        // "HS1" entry.
        addDefaultAnimationView(getPresenter().ledPattern, "Denon Home 150");
        addDefaultAnimationView(getPresenter().ledPattern, "Denon Home 250");
        addDefaultAnimationView(getPresenter().ledPattern, "Denon Home 350");
        addDefaultAnimationView(getPresenter().ledPattern, "Denon DHT-S516H");
        addDefaultAnimationView(getPresenter().ledPattern, "Denon DHT-S716H");
        addDefaultAnimationView(getPresenter().ledPattern, "Denon Home Sound Bar 550");
        addDefaultAnimationView(getPresenter().ledPattern, "Denon DSW-1H");
        addDefaultAnimationView(getPresenter().ledPattern, "Denon Home Subwoofer");
        addDefaultAnimationView(getPresenter().ledPattern, "Marantz MODEL 40n");
        addDefaultAnimationView(getPresenter().ledPattern, "Studio 3D Mini");
        // HEOS 1
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS 1");
        addAnimationView(getPresenter().ledPattern, "HEOS 1", "HS1");
        // HEOS 3
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS 3");
        addAnimationView(getPresenter().ledPattern, "HEOS 3", "HS1");
        // HEOS 5
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS 5");
        addAnimationView(getPresenter().ledPattern, "HEOS 5", "HS1");
        // HEOS 7
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS 7");
        addAnimationView(getPresenter().ledPattern, "HEOS 7", "HS1");
        // HEOS Bar
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS Bar");
        // HEOS HomeCinema
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS HomeCinema");
        addAnimationView(getPresenter().ledPattern, "HEOS HomeCinema", "HS1");
        // HEOS Amp
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS Amp");
        addAnimationView(getPresenter().ledPattern, "HEOS Amp", "HS1");
        // HEOS Link
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS Link");
        addAnimationView(getPresenter().ledPattern, "HEOS Link", "HS1");
        // Other
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS AVR");
        addDefaultAnimationView(getPresenter().ledPattern, "HEOS Subwoofer");
        // Model name from resources
        String custom = getResources().getString(AppResources.Strings.CUSTOM_MODEL_NAME);
        addDefaultAnimationView(getPresenter().ledPattern, custom);
        addAnimationView(getPresenter().ledPattern, custom, "HS1");
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        animationContainer = findViewById(AppResources.ViewIds.ANIMATION_CONTAINER);
        addMenuButton();
    }

    @Override
    protected void navigateBack() {
        // Toolbar back follows the same path as handleBack, and its return value is discarded
        // here.
        handleBack();
    }

    public SetupAnimationsListPage getPresenter() {
        // The attached playable is expected to be a SetupAnimationsListPage; any other type makes
        // this cast throw ClassCastException.
        return (SetupAnimationsListPage) super.getPlayable();
    }
}
