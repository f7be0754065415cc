/*
 * Waits for a device to appear on a wired connection, then lets the user continue with it.
 * onAttach shows the summary and either a static icon or a Lottie animation. It also disables the
 * action button, shows the spinner, arms a timeout, and registers a DeviceDetector. When the
 * detector's bind sees an ethernet device, it stores that device's id, cancels the timeout and
 * enables the button, which calls onSelect with the stored id. If nothing arrives first, the
 * timeout calls onSelect(0). pendingTimeout is the shared state that decides whether the posted
 * timeout still counts. onDetach disarms it and unregisters the detector.
 */
package com.velrofen.heos.control.ui.settings.wizard.ethernet;

import com.velrelor.aios.aci.ConfigDevice;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AnimationInfo;
import unnamed.ConfigEventType;
import unnamed.DetectorRegistry;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DeviceDetector;
import unnamed.DevicePlayer;
import unnamed.InputErrorHandler;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.PlayerManager;
import unnamed.StringResources;
import unnamed.Tracker;
import unnamed.UiThread;

public class EthernetView extends BaseDataView
{
    public abstract static class EthernetViewDef extends InputErrorHandler
    {
        @Override
        public EthernetView getView() {
            EthernetView nwView = (EthernetView) getInflater().inflate(getLayoutId(), null);
            nwView.initViews(getLayoutId());
            return nwView;
        }
        
        public int getLayoutId() {
            return AppResources.LayoutIds.wizard_ethernet_view;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(AppResources.StringIds.ethernet_title);
        }
        
        /**
         * onBack, onSkip and onSelect are the callbacks this page raises. The getters supply the
         * texts, the wait time and the picture shown on attach.
         */
        public abstract void onBack();
        public abstract void onSkip();
        public abstract void onSelect(int dpId);
        public abstract String getNetworkName();
        public abstract String getInterfaceName();
        public abstract long getTimeoutMillis();
        public abstract AnimationInfo getNetworkInfo();
        public abstract Drawable getIcon();
    }
    
    private TextView summaryView;
    private AutoFitTextView actionButton;
    private View spinnerView;
    /**
     * Created in initViews, registered in onAttach and unregistered in onDetach. onCancel drops
     * it.
     */
    private DeviceDetector networkListener;

    /**
     * Stays 0 until bind sees an ethernet device. A later matching event overwrites it, so the
     * last device seen is the one passed to onSelect.
     */
    private int interfaceId;
    /**
     * Holds the timeout runnable currently armed. A posted runnable is never removed from the
     * queue, so setting this to null or to another runnable is what cancels it.
     */
    private Runnable pendingTimeout;
    private LottieAnimationView animationView;
    private AppCompatImageView imageView;

    public EthernetView(Context context) {
        super(context);
    }

    public EthernetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Back is reported to the definition and false is returned in every case.
     */
    public boolean onBackPressed() {
        getDefinition().onBack();
        return false;
    }
    
    public EthernetViewDef getDefinition() {
        return (EthernetViewDef) super.getPlayable();
    }

    @Override
    public int getBackgroundRes() {
        return AppResources.ColorIds2.wizard_background;
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        summaryView.setText(String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.ethernet_summary_format), getDefinition().getInterfaceName()));
        
        Drawable icon = getDefinition().getIcon();
        AnimationInfo info = getDefinition().getNetworkInfo();
        // A non-null icon takes priority. getNetworkInfo is used only when the icon is null, so it
        // must be non-null in that case.
        if (icon != null) {
            animationView.setVisibility(View.GONE);
            imageView.setImageDrawable(icon);
        } else {
            imageView.setVisibility(View.GONE);
            
            animationView.setAnimation(info.getValue());
            // When the flag is set, the animation loops forever from the start. Otherwise it plays
            // once.
            if (info.isFlag()) {
                animationView.setRepeatCount(ValueAnimator.INFINITE);
                animationView.setRepeatMode(ValueAnimator.RESTART);
            }
            animationView.playAnimation();
        }
        
        // The button stays disabled and the spinner visible until bind accepts an ethernet device.
        actionButton.setEnabled(false);
        spinnerView.setVisibility(View.VISIBLE);

        final Runnable timeout = new Runnable(){
            @Override
            public void run() {
                // This identity check lets only the latest armed runnable act. For example,
                // attach, detach and attach again leaves the first posted runnable comparing
                // unequal, so it returns without calling timeoutTask.
                if (pendingTimeout == this) {
                    pendingTimeout = null;
                    timeoutTask.run();
                }
            }};
        pendingTimeout = timeout;
        UiThread.postDelayed(timeout, getDefinition().getTimeoutMillis());
        
        // Registration comes after the timeout is armed, so a bind that clears pendingTimeout
        // cannot be undone by the assignment above.
        DetectorRegistry.register(networkListener);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        
        // The view returned by addMenuButton is kept and used as the spinner, shown while waiting
        // and hidden once a device is found.
        spinnerView = addMenuButton();
        addSettingsButton();
        
        summaryView = findViewById(AppResources.ViewIds.primary_text);
        imageView = findViewById(AppResources.ViewIds.icon);
        animationView = findViewById(AppResources.ViewIds.animation);
        actionButton = findViewById(AppResources.ViewIds.action_button);
        actionButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                getDefinition().onSelect(interfaceId);
            }});
        
        networkListener = new DeviceDetector()
            {
                @Override
                public boolean isActive() {
                    // The detector counts as active only while this view is attached, so events
                    // that arrive after detach are not acted on here.
                    return super.isActive() && EthernetView.this.isAttached();
                }

                @Override
                public int getCount() {
                    // This returns a bit mask made of two event types, combined with OR.
                    return ConfigEventType.PLAYER_ADD_COMPLETE.getMask()
                         | ConfigEventType.CONFIG_IN.getMask();
                }

                @Override
                public int getPosition() {
                    return 0;
                }

                @Override
                public String getName() {
                    return getDefinition().getNetworkName();
                }

                @Override
                public boolean isExpandable() {
                    return false;
                }

                @Override
                public void bind(int dpId, ConfigEventType event) {
                    DeviceConfigWrapper cd = DeviceConfigProvider.getDevice(dpId);
                    DevicePlayer dp = PlayerManager.getPlayerById(dpId);
                    // An id of 0 is rejected here, and the timeout uses 0 to mean no device. Both
                    // the config wrapper and the player must also be known.
                    if (dpId != 0 && cd != null && dp != null) {
                        // Locale.US keeps the logged ordinal in ASCII digits whatever the device
                        // locale is.
                        Logger4.log("Ethernet", String.format(Locale.US, "hostUpdate netInterface=%d", cd.getNetworkInterface().ordinal()));
                        // Remember the device and let the user continue with it
                        if (cd.isEthernet()) {
                            // A refresh is requested only for a device whose configuration status
                            // does not yet include setup done.
                            if (!cd.hasConfigurationStatus(ConfigDevice.ConfigurationStatus.CS_SETUP_DONE)) {
                                PlayerManager.refresh(dpId);
                            }
                            interfaceId = dpId;
                            // Clearing the armed timeout makes the queued runnable fail its
                            // identity check, so onSelect(0) is not raised after a device is
                            // found.
                            pendingTimeout = null;

                            spinnerView.setVisibility(View.INVISIBLE);
                            actionButton.setEnabled(true);
                        }
                    }
                }
            };
    }
    
    // Gives up waiting and continues without a device
    private final Runnable timeoutTask = new Runnable(){
        @Override
        public void run() {
            // The definition is checked for null because the timeout can fire after the view has
            // lost its playable.
            EthernetViewDef def = getDefinition();
            if (def != null)
                def.onSelect(0);
        }};

    @Override
    protected void navigateBack() {
        getDefinition().onBack();
    }

    @Override
    protected void openSettings() {
        // The settings button added in initViews acts as a skip for this page.
        getDefinition().onSkip();
    }

    @Override
    public void onDetach() {
        Tracker.dismiss(16);
        // Clearing pendingTimeout disarms any timeout still queued, so detaching never leads to
        // onSelect(0).
        pendingTimeout = null;
        DetectorRegistry.unregister(networkListener);

        animationView.cancelAnimation();
        super.onDetach();
    }

    @Override
    public void onCancel() {
        // The same dismiss call is made in onDetach and onCancel, so it happens even when only one
        // of them runs.
        Tracker.dismiss(16);
        networkListener = null;
        imageView = null;
        actionButton.setOnClickListener(null);
        actionButton = null;
        spinnerView = null;
        summaryView = null;
        super.onCancel();
    }
}
