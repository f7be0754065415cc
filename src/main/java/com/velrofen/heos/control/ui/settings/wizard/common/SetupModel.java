package com.velrofen.heos.control.ui.settings.wizard.common;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrofen.heos.phone.AppResources;

import unnamed.AnimationInfo;
import unnamed.BasePage2;
import unnamed.StringResources;

/**
 * Data and callbacks for a {@link SetupView} step.
 */
public abstract class SetupModel extends BasePage2
{
   /**
    * Set by the view while shown and cleared on hide, so notifications outside that window are
    * dropped.
    */
   private ItemEnabledListener listener;

   @Override
   public int getLayoutId()
   {
      return AppResources.LayoutIds.setup;
   }

   /**
    * Enables or disables the option button at the given index.
    */
   public void notifyItemEnabled(int optionId, boolean isEnabled)
   {
      if (listener != null)
      {
         listener.setItemEnabled(optionId, isEnabled);
      }
   }

   /**
    * @return the texts of the option buttons.
    */
   public abstract String[] getOptions();

   /**
    * @return the animation to show instead of the image, or null.
    */
   public AnimationInfo getAnimationSource()
   {
      return null;
   }

   /**
    * @return the orientation of the option buttons.
    */
   public int getOptionsOrientation()
   {
      return LinearLayout.VERTICAL;
   }

   /**
    * @return the gravity of the action button text.
    */
   public int getGravity()
   {
      return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
   }

   /**
    * @return the text of the action button; when empty no action button is
    *         shown.
    */
   public String getMessage()
   {
      return "";
   }

   /**
    * @return String text to be use for the title of the view.
    */
   @Override
   public String getTitle()
   {
      return StringResources.getString(AppResources.StringIds.setupTitle);
   }

   /**
    * @return the detail lines shown above the content.
    */
   public abstract String[] getDetails();

   public boolean hasMenuButton()
   {
      return true;
   }

   /**
    * @return true to use the small styled action button.
    */
   public boolean isSmallButton()
   {
      return false;
   }

   /**
    * Called on back navigation.
    */
   public abstract void onConfirm();

   /**
    * Called when the view has been set up.
    */
   public void onStart()
   {

   }

   /**
    * Called when the view is hidden.
    */
   public void onStop()
   {
   }

   /**
    * Called when the action button is clicked.
    */
   public void onActionClick()
   {
   }

   /**
    * Called when a detail line with a link is clicked.
    */
   public void onDetailsClicked()
   {
   }

   /**
    * @param index
    *           index of the clicked option.
    */
   public abstract void onOptionClick(int index);

   /**
    * Called when the settings button is used.
    */
   public abstract void onSecondaryAction();

   /**
    * @return the image to show when there is no animation.
    */
   public abstract Drawable getImage();

   /**
    * Return the gravity used for the detail text lines.
    *
    * @return A value of Gravity.
    */
   public int getTextGravity()
   {
      return Gravity.LEFT | Gravity.CENTER_VERTICAL;
   }

   /**
    * Return the scaletype used for the image or animation.
    *
    * @return A value of ImageView.ScaleType.
    */
   public ImageView.ScaleType getScaleType()
   {
      return ImageView.ScaleType.CENTER_INSIDE;
   }

   /**
    * Return the bottom margin of the action button container.
    *
    * @return A size in pixels.
    */
   public int getBottomMargin()
   {

      // Values are in pixels from resources, read at every call.
      return StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.bottomMargin);
   }

   /**
    * Return the horizontal margin of the image or animation.
    *
    * @return A size in pixels.
    */
   public int getHorizontalMargin()
   {
      // Uses the vertical margin dimension, so horizontal and vertical content margins are equal
      // by default.
      return StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.verticalMargin);
   }

   /**
    * Return the vertical padding of the image or animation.
    *
    * @return A size in pixels.
    */
   public int getVerticalMargin()
   {
      return StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.verticalMargin);
   }

   public boolean isCloseable()
   {
      return true;
   }

   @Override
   public SetupView getView()
   {
      // The view is bound to the layout before it is returned, so its containers are looked up
      // before processData.
      SetupView view = (SetupView)createLayoutInflater().inflate(getLayoutId(), null);
      view.initViews(getLayoutId());
      return view;
   }

   /**
    *
    * Interface used to enable/disable a item option
    *
    */
   public interface ItemEnabledListener
   {
      void setItemEnabled(int optionId, boolean isEnabled);
   }

   public void setListener(ItemEnabledListener listener)
   {
      this.listener = listener;
   }
}
