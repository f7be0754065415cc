package com.velrofen.heos.control.ui.settings.wizard.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.AnimationInfo;
import unnamed.Page;
import unnamed.StringUtils;

/**
 * Generic wizard step showing an image or animation, detail lines, option
 * buttons and an optional action button, all supplied by its
 * {@link SetupModel}.
 */
public class SetupView extends BaseDataListView implements SetupModel.ItemEnabledListener
{
   private TextView[] optionButtons;
   private TextView actionButton;

   private RelativeLayout rootLayout;
   private LinearLayout optionsContainer, messageContainer, buttonContainer;
   private AppCompatImageView imageView;
   private LottieAnimationView animationView;
   private AnimationInfo animationSource;

   public SetupView(Context context, AttributeSet set)
   {
      super(context, set);
   }

   public SetupView(Context context)
   {
      super(context);
   }

   /**
    * Add the main content view.
    *
    * @param view
    *           the view type to be displayed.
    * @param hasMessage
    *           true if an action button is present on the view.
    * @param hasOptions
    *           true if options are present on the view.
    */
   private void addContentView(View view, boolean hasMessage, boolean hasOptions)
   {

      // The content fills the space under the detail lines and, when present, above the action
      // button or else above the options.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      params.addRule(RelativeLayout.BELOW, AppResources.ViewIds.messageContainer);

      if (hasMessage)
      {
         params.addRule(RelativeLayout.ABOVE, AppResources.ViewIds.buttonContainer);

      }
      else if (hasOptions)
      {
         params.addRule(RelativeLayout.ABOVE, AppResources.ViewIds.optionsContainer);
      }

      // Margins come from the model so subclasses can narrow or widen the image area.
      params.leftMargin = params.rightMargin = getDataSet().getHorizontalMargin();

      view.setLayoutParams(params);

      int margin = getDataSet().getVerticalMargin();
      view.setPadding(0, margin, 0, margin);
      // Index 0 puts the content behind the containers already in the root layout, so it never
      // covers the buttons.
      rootLayout.addView(view, 0);
   }

   @Override
   public int getBackgroundRes()
   {
      return AppResources.ColorIds2.setupBackground;
   }

   @Override
   public SetupModel getDataSet()
   {
      return (SetupModel)super.getDataSet();
   }

   @Override
   public void onHide()
   {
      // A looping animation has its repeat count reset to 0 so it stops after the current cycle
      // once hidden.
      if (animationSource != null && animationSource.isLooping())
      {
         animationView.L(0);
      }

      // The model is stopped and detached so enable requests no longer reach a hidden view.
      getDataSet().onStop();
      getDataSet().setListener(null);
      super.onHide();
   }

   @Override
   public boolean onBackPressed()
   {
      getDataSet().onBack();
      return false;
   }

   @Override
   public void setItemEnabled(int id, boolean isEnabled)
   {
      // Out of range ids, or calls before the options exist, are ignored; a negative id is not
      // checked.
      if (optionButtons != null && optionButtons.length > id)
      {
         optionButtons[id].setEnabled(isEnabled);
      }
   }

   @Override
   public void onCancel()
   {
      // removeView is called before the null check; a null argument there is passed straight to
      // the layout.
      rootLayout.removeView(actionButton);

      if (actionButton != null)
      {
         actionButton.setOnClickListener(null);
         actionButton = null;
      }

      messageContainer.removeAllViews();
      messageContainer = null;

      buttonContainer.removeAllViews();
      buttonContainer = null;

      // The options container is nulled only when options were built, otherwise it keeps its
      // reference.
      if (optionButtons != null)
      {
         for (TextView button : optionButtons)
         {
            button.setOnClickListener(null);
         }
         optionsContainer.removeAllViews();
         optionsContainer = null;
      }

      if (animationView != null)
         animationView = null;

      if (imageView != null)
      {
         imageView.setImageDrawable(null);
         imageView = null;
      }

      rootLayout = null;

      super.onCancel();
   }

   @Override
   public void processData(Page model)
   {
      super.processData(model);

      ImageView icon = getSecondaryIcon();

      // Adds the settings icon only if missing and removes it when the model does not want it, so
      // repeat processing does not duplicate it.
      if (getDataSet().hasSettingsButton())
      {
         if (icon == null)
         {
            addSettingsButton();
         }
      }
      else if (icon != null)
      {
         removeViewById(AppResources.ViewIds.secondaryIcon);
      }

      final String[] options = getDataSet().getOptions();

      // A null or empty options array hides the options container.
      final boolean hasOptions = options != null && options.length > 0;
      final String message = getDataSet().getMessage();
      final boolean hasMessage = !StringUtils.isEmpty(message);

      View listHeader = getListView();

      if (listHeader != null)
      {
         // The list is shown only when the model has items.
         listHeader.setVisibility(getDataSet().getItemCount() > 0 ? View.VISIBLE : View.GONE);
      }

      if (getDataSet().hasMenuButton())
      {
         addMenuButton();
      }

      final int horizontalMargin = getResources().getDimensionPixelSize(AppResources.Dimens.horizontalMargin);
      final int sideMargin = getResources().getDimensionPixelSize(AppResources.Dimens.sideMargin);
      final int verticalMargin = getResources().getDimensionPixelSize(AppResources.Dimens.verticalMargin);
      final int buttonHeight = getResources().getDimensionPixelSize(AppResources.Dimens.buttonHeight);

      animationSource = getDataSet().getAnimationSource();

      // An animation takes precedence over the drawable; only one of them is ever added.
      if (animationSource != null)
      {
         animationView = new LottieAnimationView(getContext());
         animationView.u(animationSource.getSource());
         animationView.setScaleType(getDataSet().getScaleType());
         // A repeat count of -1 loops forever and 0 plays once.
         animationView.L(animationSource.isLooping() ? -1 : 0);
         animationView.M(1);
         // The view must be added before playback starts.
         addContentView(animationView, hasMessage, hasOptions);
         animationView.t();
      }
      else
      {
         Drawable drawable = getDataSet().getDrawable();

         if (drawable != null)
         {
            imageView = new AppCompatImageView(getContext());
            imageView.setScaleType(getDataSet().getScaleType());
            imageView.setImageDrawable(drawable);
            addContentView(imageView, hasMessage, hasOptions);
         }
      }

      final String[] details = getDataSet().getDetails();

      if (details != null && details.length > 0)
      {
         for (String detail : details)
         {
            // Empty detail lines are skipped and produce no view.
            if (StringUtils.isEmpty(detail))
            {
               continue;
            }
            TextView detailView = new TextView(getContext());
            detailView.setText(detail);

            detailView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, 0);

            detailView.setTextAppearance(AppResources.Styles.detailText);
            // Only lines with both an opening and a closing link tag get clickable, underlined
            // spans; the link text is parsed out of the tags first.
            if ((detail.contains("<link>")) && (detail.contains("</link>")))
            {
               SpannableString spannableString = new SpannableString(StringUtils.parseLinks(detail));
               URLSpan[] span = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
               for (URLSpan urlSpan : span)
               {
                  int start = spannableString.getSpanStart(urlSpan);
                  int end = spannableString.getSpanEnd(urlSpan);
                  spannableString.setSpan(new UnderlineSpan(), start, end, 0);
               }
               detailView.setText(spannableString);
               // The movement method makes the URL spans clickable; the view click also reports to
               // the model.
               detailView.setMovementMethod(new LinkMovementMethod());
               detailView.setPaintFlags(detailView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
               detailView.setOnClickListener(new OnClickListener()
               {
                  @Override
                  public void onClick(View v)
                  {
                     getDataSet().onDetailsClicked();
                  }
               });
            }

            messageContainer.addView(detailView);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layout.gravity = getDataSet().getTextGravity();

            detailView.setLayoutParams(layout);

            // Setting padding per line repeats the same value; the container ends with one
            // vertical margin at the bottom.
            messageContainer.setPadding(0, 0, 0, verticalMargin);
         }
      }
      else
      {
         // With no details the message container is hidden entirely.
         messageContainer.setVisibility(View.GONE);
      }

      if (hasOptions)
      {
         int orientation = getDataSet().getOptionsOrientation();

         optionsContainer.setOrientation(orientation);
         optionButtons = new TextView[options.length];
         int currentIndex = 0;

         for (String option : options)
         {
            // A final copy of the index is needed because the listener captures it; the counter
            // keeps changing.
            final int index = currentIndex;

            optionButtons[index] = new TextView(getContext(), null, 0, AppResources.Styles.optionButton);
            optionButtons[index].setText(option);
            optionButtons[index].setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View v)
               {
                  getDataSet().onOptionClick(index);
               }
            });
            optionsContainer.addView(optionButtons[index]);

            // The layout params exist only after addView, which is why the button is added before
            // they are adjusted.
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)optionButtons[index].getLayoutParams();
            layout.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);
            layout.height = buttonHeight;

            optionButtons[index].setPadding(sideMargin, sideMargin, sideMargin, sideMargin);

            // Horizontal options share the width equally through weight 0.5, which suits two
            // buttons side by side.
            if (orientation == LinearLayout.HORIZONTAL)
            {
               layout.width = LinearLayout.LayoutParams.MATCH_PARENT;
               layout.weight = 0.5f;

               optionsContainer.setPadding(verticalMargin, 0, verticalMargin, 0);

               layout.leftMargin = verticalMargin;
               layout.rightMargin = verticalMargin;
            }

            currentIndex++;
         }
      }
      else
      {
         optionsContainer.setVisibility(View.GONE);
      }

      // A non-empty message creates the action button; its text is the message itself.
      if (!StringUtils.isEmpty(message))
      {
         if (getDataSet().isSmallButton())
         {
            actionButton = new TextView(getContext(), null, 0, AppResources.Styles.smallButton);
            actionButton.setPadding(verticalMargin, 0, verticalMargin, horizontalMargin);
         }
         else
         {
            actionButton = new TextView(getContext());
            actionButton.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            actionButton.setTextAppearance(AppResources.Styles.actionText);
         }

         actionButton.setText(message);
         actionButton.setOnClickListener(new OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               getDataSet().onActionClick();
            }
         });

         actionButton.setBackgroundResource(AppResources.ColorIds2.actionButtonBackground);

         LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         linearParams.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);
         linearParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

         // Only the small style gets a fixed height; the normal button wraps its text.
         if (getDataSet().isSmallButton()){
            linearParams.height = buttonHeight;
         }

         RelativeLayout.LayoutParams relativeParameters = (RelativeLayout.LayoutParams)buttonContainer.getLayoutParams();
         relativeParameters.bottomMargin = getDataSet().getBottomMargin();
         relativeParameters.addRule(RelativeLayout.ABOVE, AppResources.ViewIds.buttonContainer);

         actionButton.setLayoutParams(linearParams);
         buttonContainer.addView(actionButton);

         actionButton.setGravity(getDataSet().getGravity());
      }

      // The listener is set before onStart so that enable calls made from onStart reach the option
      // buttons.
      getDataSet().setListener(this);

      getDataSet().onStart();

      // Views and margins were changed after layout, so a new pass is requested.
      requestLayout();
   }

   @Override
   public void setLayoutResourceId(int id)
   {
      super.setLayoutResourceId(id);

      // The containers are looked up once the layout is set; processData relies on them being
      // non-null.
      rootLayout = (RelativeLayout)findViewById(AppResources.ViewIds.rootLayout);
      optionsContainer = (LinearLayout)findViewById(AppResources.ViewIds.optionsContainer);
      messageContainer = (LinearLayout)findViewById(AppResources.ViewIds.messageContainer);
      buttonContainer = (LinearLayout)findViewById(AppResources.ViewIds.buttonContainer);
   }

   @Override
   protected void navigateBack()
   {
      getDataSet().onBack();
   }

   @Override
   protected void openSettings()
   {
      getDataSet().onSettingsSelected();
   }
}
