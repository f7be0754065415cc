/*
 * Shows the step that prepares learning IR codes from the TV remote, with an image chosen by
 * device placement or model and a next button that tells the shared CinemaController to start
 * learning. initViews, called by the nested Factory after inflation, fetches the controller, fills
 * the title and a message naming the device, hides the hint and picks the image through
 * getPlacementIcon. onAttach only wires the button. Back, by key or navigateBack, steps the
 * controller back one screen, and onCancel drops the references, so the view must be rebuilt
 * before reuse.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.ConfigDevice;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class StartLearnIrRemoteView extends BaseDataView
{
    public abstract static class Factory extends InputErrorHandler
    {
        public Factory()
        {
            super();
        }

        public int getFlags()
        {
            return 128;
        }

        public int getLayoutId()
        {
            return AppResources.LayoutIds.start_learn_ir_remote_view;
        }

        public StartLearnIrRemoteView getView()
        {
            StartLearnIrRemoteView v = (StartLearnIrRemoteView)getInflater().inflate(this.getLayoutId(), null);
            v.initViews(this.getLayoutId());
            return v;
        }
    }


    private AutoFitTextView actionButton;
    private CinemaController controller;
    private ImageView iconView;
    private TextView extraText;
    private TextView subtitleText;
    private TextView hintText;
    private TextView titleText;

    public StartLearnIrRemoteView(Context context)
    {
        super(context);
    }

    public StartLearnIrRemoteView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Picks the image by testing in a fixed order where the first match wins: the placement
     * capability first, then five model checks in turn, and the standard image when none match. A
     * device with the capability never reaches the model checks, even if it is also one of those
     * models.
     */
    public int getPlacementIcon()
    {
        int placementIcon;

        // Devices with a placement setting show the image for their configured placement
        if (controller.getDevice().hasCapability(ConfigDevice.Capabilities.CAP_DEVICE_PLACEMENT))
        {
            // The table image is set first as the fallback, so a missing config for this player id
            // leaves it in place.
            DeviceConfigWrapper configWrapper = DeviceConfigProvider.getDevice(this.controller.getPlayerId());
            placementIcon = AppResources.DrawableIds.learn_remote_table;
            if (configWrapper != null)
            {
                ConfigDevice.Placement placement = configWrapper.getPlacement();

                // Example: PLACEMENT_BELOW_TV returns learn_remote_below_tv, while
                // PLACEMENT_UNKNOWN or any unlisted value keeps the table fallback.
                switch (placement)
                {
                    case PLACEMENT_ABOVE_TV:
                        placementIcon = AppResources.DrawableIds.learn_remote_above_tv;
                        break;
                    case PLACEMENT_BELOW_TV:
                        placementIcon = AppResources.DrawableIds.learn_remote_below_tv;
                        break;
                    case PLACEMENT_TABLE:
                        // This repeats the fallback, so an explicit table placement and an unknown
                        // one give the same image.
                        placementIcon = AppResources.DrawableIds.learn_remote_table;
                        break;
                    case PLACEMENT_UNKNOWN:
                    default: break;
                }
            }
        }
        else if (this.controller.getDevice().isStandardModel())
        {
            placementIcon = AppResources.DrawableIds.learn_remote_standard;
        }
        else if (this.controller.getDevice().isCompactModel())
        {
            placementIcon = AppResources.DrawableIds.learn_remote_compact;
        }
        else if (this.controller.getDevice().isDt3dMini())
        {
            placementIcon = AppResources.DrawableIds.learn_remote_dt3d_mini;
        }
        else if (this.controller.getDevice().isDenonBar550())
        {
            placementIcon = AppResources.DrawableIds.learn_remote_bar550;
        }
        else if (this.controller.getDevice().isBasicModel())
        {
            placementIcon = AppResources.DrawableIds.learn_remote_basic;
        }
        else
        {
            // Devices that match none of the model checks share the standard model's image.
            placementIcon = AppResources.DrawableIds.learn_remote_standard;
        }
        return placementIcon;
    }

    public boolean onBackPressed()
    {
        // The back key and navigateBack both step the controller back one screen.
        this.controller.goBack();
        return false;
    }

    public void onCancel()
    {
        this.actionButton.setOnClickListener(null);
        this.actionButton = null;
        this.controller = null;
        this.iconView = null;
        this.titleText = null;
        this.subtitleText = null;
        this.hintText = null;
        super.onCancel();
    }

    public void onAttach(Page page)
    {
        super.onAttach(page);
        this.actionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                controller.showLearnIr();
            }
        });
    }

    public void initViews(int layoutId)
    {
        super.initViews(layoutId);
        this.actionButton = ((AutoFitTextView)this.findViewById(AppResources.ViewIds.next_button));
        this.addMenuButton();
        this.addSettingsButton();
        this.titleText = ((TextView)this.findViewById(AppResources.ViewIds.title_text));
        this.subtitleText = ((TextView)this.findViewById(AppResources.ViewIds.subtitle_text));
        this.hintText = ((TextView)this.findViewById(AppResources.ViewIds.hint_text));
        this.extraText = ((TextView)this.findViewById(AppResources.ViewIds.extra_text));
        // The controller must be set before the texts and image below, since the subtitle reads
        // its device name and getPlacementIcon reads its device and player id.
        this.controller = (CinemaController)ServiceLocator.get(CinemaController.class);
        this.titleText.setText(StringResources.getString(AppResources.StringIds.learn_ir_remote_title));
        String subtitle = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.learn_ir_remote_message), this.controller.getDeviceNameText());
        this.subtitleText.setText(subtitle);
        this.hintText.setVisibility(View.GONE);
        this.iconView = ((ImageView)this.findViewById(AppResources.ViewIds.wizard_image));
        // Only the image and the extra text are null-checked; the title, subtitle, hint and next
        // button must exist in the layout.
        if (iconView != null)
        {
            this.iconView.setImageResource(this.getPlacementIcon());
        }
        // Basic models hide the extra text line; for other models its visibility stays as the
        // layout defines it.
        if (this.controller.getDevice().isBasicModel() && this.extraText != null)
        {
            this.extraText.setVisibility(View.GONE);
        }
    }

    protected void navigateBack()
    {
        this.controller.goBack();
    }

    protected void openSettings()
    {
        // Opening settings only records the setup time with the controller.
        this.controller.recordSetupTime();
    }


}
