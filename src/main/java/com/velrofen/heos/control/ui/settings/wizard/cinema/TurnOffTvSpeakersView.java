/*
 * Wizard step that tells the user to turn off the TV's own speakers and offers one button that
 * asks the controller to complete setup. initViews binds the button and gets the shared
 * CinemaController. onAttach then binds the image and text views, fills them, and uses the
 * controller for the device name, so it must run after initViews. Back returns false without
 * navigating, and the settings button records the setup time.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class TurnOffTvSpeakersView extends BaseDataView
{

   private AutoFitTextView nextButton;
   private TextView titleView, messageView, footerView;
   private ImageView imageView;
   private CinemaController controller;

   /**
    * Factory for this step. It inflates the layout and calls initViews before returning the view.
    */
   public abstract static class TurnOffTvSpeakersViewFactory extends InputErrorHandler
   {
      @Override
      public int getFlags()
      {
         return 128;
      }

      public int getLayoutId()
      {
         return AppResources.LayoutIds.turnOffTvSpeakers;
      }

      @Override
      public TurnOffTvSpeakersView getView()
      {
         TurnOffTvSpeakersView view = (TurnOffTvSpeakersView)getInflater().inflate(getLayoutId(), null);
         view.initViews(getLayoutId());
         return view;
      }
   }

   public TurnOffTvSpeakersView(Context context)
   {
      super(context);
   }

   public TurnOffTvSpeakersView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   static CinemaController getPresenter(TurnOffTvSpeakersView view)
   {
      return view.controller;
   }

   @Override
   public void onCancel()
   {
      // The listener is removed before the button reference is dropped, so the button no longer
      // holds an object that points back at this view.
      nextButton.setOnClickListener(null);
      nextButton = null;

      controller = null;

      titleView = messageView = footerView = null;

      imageView = null;

      super.onCancel();
   }

   @Override
   public void onAttach(Page model)
   {
      super.onAttach(model);

      // The image view is null-checked, so the layout may leave it out. The three text views below
      // are not checked.
      imageView = (ImageView)findViewById(AppResources.ViewIds.tvSpeakersImage);

      if (imageView != null)
      {
         imageView.setImageResource(AppResources.ColorIds2.tvSpeakersOff);
      }

      titleView = (TextView)findViewById(AppResources.ViewIds.titleText);
      messageView = (TextView)findViewById(AppResources.ViewIds.messageText);
      footerView = (TextView)findViewById(AppResources.ViewIds.footerText);

      titleView.setText(StringResources.getString(AppResources.StringIds.turnOffTvSpeakersTitle));

      // The message format is filled with the controller's device name text, using the default
      // locale.
      String msg = String.format(
         Locale.getDefault(),
         StringResources.getString(AppResources.StringIds.turnOffTvSpeakersMessage),
         controller.getDeviceNameText());
      messageView.setText(msg);
      footerView.setText(StringResources.getString(AppResources.StringIds.turnOffTvSpeakersFooter));

      nextButton.setOnClickListener(new OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // The primary button completes the setup through the controller.
            getPresenter(TurnOffTvSpeakersView.this).completeSetup();
         }
      });
   }

   @Override
   public void initViews(int layoutId)
   {
      super.initViews(layoutId);

      nextButton = (AutoFitTextView)findViewById(AppResources.ViewIds.primaryButton);

      addSettingsButton();

      controller = (CinemaController)ServiceLocator.get(CinemaController.class);
   }

   public boolean onBackPressed()
   {
      // Back only returns false and does not call the controller.
      return false;
   }

   @Override
   protected void openSettings()
   {
      controller.recordSetupTime();
   }
}
