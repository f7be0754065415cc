/*
 * Shows the wizard's device-search step: a status line with the device name, an animation or a
 * static icon, and a retry button. The SearchController comes from ServiceLocator in initViews.
 * onAttach registers this view as its StepCallback, and onDetach removes it again. The controller
 * then calls onDeviceFound to change the text and showIconState to swap the animation for an icon
 * and show retry. SearchingModel is the abstract page that inflates this view and whose subclasses
 * supply the animation and the two icons.
 */
package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.AnalyticsScreen;
import unnamed.AnimationInfo;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class SearchingView extends BaseDataView implements SearchController.StepCallback {

    /**
     * Subclasses choose the visuals: getAnimation, or getFallbackIcon when that returns null,
     * while searching, and getIcon for the state that offers retry.
     */
    public static abstract class SearchingModel extends InputErrorHandler {
        public int type;

        public SearchingModel(int type) {
            this.type = type;
            this.getChild(getPosition());
        }

        @Override
        public int getFlags() {
            // Returns the same flag value as SettingModel.getFlags.
            return 524288;
        }

        @Override
        public SearchingView getView() {
            // The view is inflated with no parent, and initViews runs right away so that its
            // fields are set before onAttach reads them.
            SearchingView view = (SearchingView) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(StringIds.wizard_title);
        }

        public int getLayoutId() {
            return LayoutIds.searching_view;
        }

        public abstract AnimationInfo getAnimation();

        public abstract Drawable getIcon();

        public abstract Drawable getFallbackIcon();
    }

    private SearchController presenter;
    private TextView statusText;
    private View retryButton;
    private ImageView iconView;
    private LottieAnimationView animationView;


    public SearchingView(Context context) {
        super(context);
    }

    public SearchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchingView.SearchingModel getModel() {
        return(SearchingView.SearchingModel) super.getPlayable();
    }

    @Override
    public int getBackgroundRes() {
        return ColorIds2.wizard_background;
    }

    @Override
    public void onDetach() {
        // Clearing the callback first stops the controller from reaching this view; a repeat count
        // of 0 keeps a looping animation from repeating again.
        presenter.setStepCallback(null);
        animationView.setRepeatCount(0);
        animationView = null;
        super.onDetach();
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDeviceFound() {
        // The device name is read from the controller when the callback fires, so it reflects the
        // found device.
        statusText.setText(String.format(Locale.getDefault(), getResources().getString(StringIds.device_found_format), presenter.getDeviceName()));
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAddDevice_BLE_Found_Device);
    }

    @Override
    public void showIconState() {
        // Retry starts INVISIBLE in initViews, so revealing it does not shift the layout.
        retryButton.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
        animationView.setRepeatCount(0);
        // The static icon comes from getIcon, not from the fallback icon used when there is no
        // animation.
        iconView.setImageDrawable(getModel().getIcon());
        iconView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void navigateBack() {
        // no back navigation
    }

    @Override
    protected void openSettings() {
        // The settings button stops the search through the controller.
        presenter.stop(true);
    }

    @Override
    public void onCancel() {
        // animationView is not cleared here; onDetach releases it.
        presenter = null;
        statusText = null;
        retryButton.setOnClickListener(null);
        retryButton = null;
        iconView.setImageDrawable(null);
        iconView = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page model) {
        super.onAttach(model);
        statusText.setText(String.format(Locale.getDefault(), getResources().getString(StringIds.searching_format), presenter.getDeviceName()));
        presenter.setStepCallback(this);

        AnimationInfo animationInfo = getModel().getAnimation();
        // With animation info, Lottie's repeat count -1 loops forever and 0 plays once, and repeat
        // mode 1 restarts from the beginning; without it the fallback icon is shown.
        if(animationInfo != null) {
            animationView.setAnimation(animationInfo.getValue());
            animationView.setRepeatCount(animationInfo.isFlag() ? -1 : 0);
            animationView.setRepeatMode(1);
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
            iconView.setVisibility(View.GONE);
        } else {
            animationView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(getModel().getFallbackIcon());
        }
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAddDevice_BLE_SearchForDevice);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        // onAttach, onDetach and the retry click all use this controller, so it must be looked up
        // before they run.
        presenter = (SearchController) ServiceLocator.get(SearchController.class);

        statusText = this.findViewById(ViewIds.title);
        retryButton = this.findViewById(ViewIds.retry_button);
        // INVISIBLE rather than GONE keeps its space until showIconState reveals it.
        retryButton.setVisibility(View.INVISIBLE);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.retry();
            }
        });
        iconView = this.findViewById(ViewIds.image);
        animationView = this.findViewById(ViewIds.animation);

        addSettingsButton();
    }
}
