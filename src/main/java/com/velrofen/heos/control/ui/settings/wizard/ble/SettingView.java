/*
 * Shows the wizard step while a device is being set: a title, a subtitle with the device name from
 * SearchController, and an animation. initViews finds the views and fetches the controller.
 * onAttach fills the subtitle and registers this view with its SettingModel, so that the model's
 * notifyListener calls onHide, which hides both texts. onDetach removes the registration again.
 */
package com.velrofen.heos.control.ui.settings.wizard.ble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.SetupImageIdsAlt;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import java.util.Locale;

import unnamed.AnalyticsScreen;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class SettingView extends BaseDataView implements SettingModel.SettingListener {
    private TextView titleView;
    private TextView subtitleView;
    private LottieAnimationView animationView;
    private SearchController controller;

    public SettingView(Context context) {
        super(context);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingModel getModel() {
        return(SettingModel) super.getPlayable();
    }

    @Override
    public int getBackgroundRes() {
        return ColorIds2.wizard_background;
    }

    @Override
    public void onDetach() {
        // Unregistering stops a later notifyListener from touching a view that is no longer shown.
        getModel().setListener(null);
        super.onDetach();
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onHide() {
        // INVISIBLE keeps the layout space, so the animation does not move when the texts
        // disappear.
        titleView.setVisibility(View.INVISIBLE);
        subtitleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCancel() {
        subtitleView = null;
        titleView = null;
        animationView = null;
        controller = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page model) {
        super.onAttach(model);
        // The controller set in initViews supplies the device name for the localized
        // setting_format text.
        subtitleView.setText(
                String.format(Locale.getDefault(), StringResources.getString(StringIds.setting_format),
                        controller.getDeviceName())
        );
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsAddDevice_BLE_Set_Wifi_Password);
        // Registering last means onHide can only arrive once the view has been filled.
        getModel().setListener(this);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        titleView = this.findViewById(ViewIds.title);
        subtitleView = this.findViewById(ViewIds.subtitle);
        animationView = this.findViewById(ViewIds.image);
        // The animation is loaded here once, but nothing in this class starts playing it.
        animationView.setAnimation(SetupImageIdsAlt.setting_animation);
        controller = (SearchController) ServiceLocator.get(SearchController.class);
    }
}
