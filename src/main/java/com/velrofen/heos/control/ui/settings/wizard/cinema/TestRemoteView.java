/*
 * Wizard step that shows a picture of the remote control for the configured device and asks the
 * user to test it. The factory inflates the layout and calls initViews right away. initViews binds
 * the buttons, texts and image, gets the shared CinemaController and fills in the title and
 * message. onAttach then wires the two buttons and picks the remote picture, so it depends on
 * initViews having run first. Next moves on to the turn-off-speakers step and skip moves to IR
 * learning, while back and the settings button go to the controller. onCancel detaches the button
 * listeners and drops the references.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.ConfigDevice.DeviceModel;
import com.velrelor.aios.aci.ConfigDevice.Placement;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DeviceConfigWrapper;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class TestRemoteView extends BaseDataView
{
   private AutoFitTextView nextButton;
   private AutoFitTextView skipButton;

   private TextView titleView, messageView, footerView;
   private ImageView remoteImage;

   private CinemaController presenter;

   /**
    * Factory for this step. Its getView returns a view that is already bound, so onAttach can use
    * the fields directly.
    */
   public abstract static class TestRemoteViewFactory extends InputErrorHandler
   {
      @Override
      public int getFlags()
      {
         return 128;
      }

      public int getLayoutId()
      {
         return AppResources.LayoutIds.testRemote;
      }

      @Override
      public TestRemoteView getView()
      {
         // The layout root must be a TestRemoteView or the cast fails.
         TestRemoteView view = (TestRemoteView)getInflater().inflate(getLayoutId(), null);
         view.initViews(getLayoutId());
         return view;
      }
   }

   public TestRemoteView(Context context)
   {
      super(context);
   }

   public TestRemoteView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   /**
    * Lets the anonymous click listeners in onAttach reach the private controller field.
    */
   static CinemaController getPresenter(TestRemoteView view)
   {
      return view.presenter;
   }

   @Override
   protected void navigateBack()
   {
      presenter.goBack();
   }

   @Override
   protected void openSettings()
   {
      // The settings button only makes the controller record the setup time. This view does not
      // navigate in response.
      presenter.recordSetupTime();
   }

   @Override
   public void onCancel()
   {

      // The listeners are removed before the fields are nulled, so the buttons no longer hold the
      // anonymous classes that point back at this view.
      skipButton.setOnClickListener(null);
      skipButton = null;

      nextButton.setOnClickListener(null);
      nextButton = null;

      presenter = null;

      titleView = messageView = footerView = null;
      super.onCancel();
   }

   @Override
   public void onAttach(Page model)
   {
      super.onAttach(model);

      nextButton.setOnClickListener(new OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            getPresenter(TestRemoteView.this).showTurnOffSpeakers();
         }
      });

      skipButton.setOnClickListener(new OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            getPresenter(TestRemoteView.this).showStartLearnIr();
         }
      });

      // getRemoteImageResource reads the controller that initViews stored.
      remoteImage.setImageResource(getRemoteImageResource());
   }

   @Override
   public void initViews(int layoutId)
   {
      super.initViews(layoutId);

      // The next field is bound to the alternate-button id and the skip field to the
      // primary-button id.
      nextButton = (AutoFitTextView)findViewById(AppResources.ViewIds.alternateButton);
      skipButton = (AutoFitTextView)findViewById(AppResources.ViewIds.primaryButton);

      titleView = (TextView)findViewById(AppResources.ViewIds.titleText);
      messageView = (TextView)findViewById(AppResources.ViewIds.messageText);
      footerView = (TextView)findViewById(AppResources.ViewIds.footerText);
      remoteImage = (ImageView)findViewById(AppResources.ViewIds.remoteImage);

      addMenuButton();
      addSettingsButton();

      presenter = (CinemaController)ServiceLocator.get(CinemaController.class);
      // The device name text from the controller fills the message format, which is formatted with
      // the default locale.
      String msg = String.format(Locale.getDefault(), StringResources.getString(AppResources.StringIds.testRemoteMessage), presenter.getDeviceNameText());
      titleView.setText(StringResources.getString(AppResources.StringIds.testRemoteTitle));
      messageView.setText(msg);

      // This step shows no footer, so the footer view is hidden.
      footerView.setVisibility(View.GONE);
   }

   /**
    * Picks the remote picture for the configured device model; for bars it
    * also depends on the placement.
    */
   private int getRemoteImageResource()
   {

      // The home-cinema picture is the default. It is used when there is no device, no model, or a
      // model not handled below.
      int drawableRes = AppResources.ColorIds2.remoteHomeCinema;

      DeviceConfigWrapper device = presenter.getDevice();

      if (device != null)
      {
         DeviceModel model = device.getDeviceModel();

         if (model != null)
         {
            if (model == DeviceModel.DEVICE_HEOS_LS_AVR)
            {
               drawableRes = AppResources.ColorIds2.remoteLsAvr;
            }
            else if (model == DeviceModel.DEVICE_HEOS_HOME_CINEMA)
            {
               // This branch yields the same picture as the default.
               drawableRes = AppResources.ColorIds2.remoteHomeCinema;
            }
            else if (model == DeviceModel.DEVICE_HEOS_BAR)
            {
               Placement placement = device.getPlacement();

               // For a bar, the picture depends on placement. For example, PLACEMENT_ABOVE_TV
               // gives the above-TV picture, and an unknown placement falls back to the table
               // picture.
               switch (placement)
               {
                  case PLACEMENT_TABLE:
                     drawableRes = AppResources.ColorIds2.remoteBarTable;
                     break;
                  case PLACEMENT_ABOVE_TV:
                     drawableRes = AppResources.ColorIds2.remoteBarAboveTv;
                     break;
                  case PLACEMENT_BELOW_TV:
                     drawableRes = AppResources.ColorIds2.remoteBarBelowTv;

                     break;
                  case PLACEMENT_UNKNOWN:
                     drawableRes = AppResources.ColorIds2.remoteBarTable;
                     break;
               }
            }
            else if (model == DeviceModel.DEVICE_DT_3DMINI)
            {
               drawableRes = AppResources.ColorIds2.remoteDt3dMini;
            }
            else if (model == DeviceModel.DEVICE_DENON_BAR_550)
            {
               drawableRes = AppResources.ColorIds2.remoteBar550;
            }
            else if (model == DeviceModel.DEVICE_MARANTZ_M1)
            {
               drawableRes = AppResources.ColorIds2.remoteM1;
            }
         }
      }

      return drawableRes;
   }

   public boolean onBackPressed()
   {
      // Back navigation goes to the controller, and the method then returns false.
      presenter.goBack();
      return false;
   }

}
