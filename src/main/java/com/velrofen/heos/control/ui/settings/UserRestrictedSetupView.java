/*
 * Screen for turning a user restriction on or off and setting its password. initViews finds the
 * two password fields and two switches, loads the current state from AppPreferences and wires the
 * listeners. Pressing the editor action on the confirm field validates both entries; if they pass,
 * it stores the restriction and password and returns to the settings page. The restrictions switch
 * shows or hides the password area and clears the stored restriction when turned off, and the
 * show-password switch swaps both fields between masked and plain text. onCancel releases the
 * listeners and views, and SetupPage builds the screen.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.customswitch.CustomSwitch;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.InputErrorHandler;
import unnamed.Page;
import unnamed.PageFilter;
import com.velrofen.heos.control.ui.settings.SettingsPage;
import unnamed.StringResources;
import unnamed.StringUtils;

public class UserRestrictedSetupView extends BaseDataView {
   private CustomEditText passwordField;
   private CustomEditText confirmField;
   protected CustomSwitch restrictionsSwitch;
   protected CustomSwitch showPasswordSwitch;
   /**
    * Local copy of the restriction flag, read from preferences in initViews and flipped by the
    * restrictions switch; it decides whether the password area is shown.
    */
   private boolean restrictionsEnabled;
   /**
    * Starts false, so the first change of the show-password switch makes the fields plain text.
    */
   private boolean passwordVisible;
   /**
    * One shared instance, applied to the fields while the password is hidden.
    */
   private TransformationMethod passwordTransformation = new PasswordTransformationMethod();
   private ScrollView restrictionsScroll;

   public static void returnToSettings() {
      // Shows the SettingsPage in the page stack, matched by type.
      ViewHandlerProvider.showViewWithFilter(new PageFilter() {
         public boolean matches(Page page) {
            return page instanceof SettingsPage;
         }
      });
   }

   public UserRestrictedSetupView(Context context) {
      super(context);
   }

   public UserRestrictedSetupView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   private void focusFirstEmptyField() {
      // Passes the password field when it is focused or null, otherwise the confirm field, with
      // false as the first argument; onShow makes the matching call with true.
      ViewHandlerProvider.hostConsumesTouch(false, this.passwordField == null || this.passwordField.isFocused() ? this.passwordField : this.confirmField);
   }

   private void applyPasswordHints() {
      // When restricted, both fields are filled with the stored password; otherwise both get null.
      this.passwordField.setFieldText(AppPreferences.isUserRestricted() ? AppPreferences.getUserRestrictPassword() : null);
      this.confirmField.setFieldText(AppPreferences.isUserRestricted() ? AppPreferences.getUserRestrictPassword() : null);
   }

   private boolean validatePasswords() {
      // Order of checks: an empty or invalid password shows the invalid-password error, and only a
      // valid one is compared with the confirmation.
      String password = this.passwordField.getInputText().toString();
      if (!StringUtils.isEmpty(password) && StringUtils.isValidPassword(password)) {
         String confirmation = this.confirmField.getInputText().toString();
         // compareTo is zero only for identical text, so "Abc1" and "abc1" count as a mismatch.
         if (password.compareTo(confirmation) != 0) {
            ErrorController.showError(new ErrorMessage(StringResources.getString(StringIds.userRestrictErrorTitle), StringResources.getString(StringIds.passwordMismatchMessage)));
            return false;
         } else {
            return true;
         }
      } else {
         ErrorController.showError(new ErrorMessage(StringResources.getString(StringIds.userRestrictErrorTitle), StringResources.getString(StringIds.passwordInvalidMessage)));
         return false;
      }
   }

   protected int getSoftInputMode() {
      return 16;
   }

   public void onHide() {
      this.focusFirstEmptyField();
      super.onHide();
   }

   public void onCancel() {
      CustomSwitch toggle;
      // Must run after initViews: the two text fields are used here without null checks, while the
      // switches are checked first.
      if (this.restrictionsSwitch != null) {
         toggle = this.restrictionsSwitch;
         toggle.cleanup();
      }

      this.restrictionsSwitch = null;
      // Focus and editor listeners are removed before the references are dropped, so the fields no
      // longer call back into this view.
      this.passwordField.setOnFocusChangeListener(null);
      this.passwordField = null;
      CustomEditText field = this.confirmField;
      field.setOnFocusChangeListener(null);
      field.setEditorActionListener(null);
      this.confirmField = null;
      toggle = this.showPasswordSwitch;
      if (toggle != null) {
         toggle.cleanup();
      }

      this.showPasswordSwitch = null;
      this.restrictionsScroll = null;
      super.onCancel();
   }

   public void initViews(int layoutId) {
      super.initViews(layoutId);
      this.restrictionsEnabled = AppPreferences.isUserRestricted();
      this.passwordField = (CustomEditText)this.findViewById(ViewIds.passwordField);
      this.confirmField = (CustomEditText)this.findViewById(ViewIds.confirmPasswordField);
      // Applies on tablets only.
      if (AppInfo.isTablet()) {
         this.confirmField.setImeMode(2);
      }

      this.confirmField.setEditorActionListener(new TextView.OnEditorActionListener() {
         public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            UserRestrictedSetupView.this.focusFirstEmptyField();
            // Both outcomes return true, so the action is always reported as handled; on failure
            // validatePasswords has already shown the error and nothing is stored.
            if (UserRestrictedSetupView.this.validatePasswords()) {
               AppPreferences.setUserRestricted(true);
               // The stored password is read from the first field, after the check has shown that
               // the two fields match.
               AppPreferences.setUserRestrictPassword(UserRestrictedSetupView.this.passwordField.getInputText().toString());
               UserRestrictedSetupView.returnToSettings();
            }

            return true;
         }
      });
      this.passwordField.setFocusable(true);
      this.passwordField.setFocusableInTouchMode(true);
      this.passwordField.setOnFocusChangeListener(this.getFocusListener());
      this.confirmField.setFocusable(true);
      this.confirmField.setFocusableInTouchMode(true);
      // Only the confirm field gets the masking method here.
      this.confirmField.setTransformation(this.passwordTransformation);
      this.confirmField.setOnFocusChangeListener(this.getFocusListener());
      this.restrictionsScroll = (ScrollView)this.findViewById(ViewIds.restrictionsScroll);
      this.restrictionsScroll.setVisibility(this.restrictionsEnabled ? View.VISIBLE : View.GONE);
      this.restrictionsSwitch = (CustomSwitch)this.findViewById(ViewIds.restrictionsSwitch);
      this.restrictionsSwitch.setChecked(this.restrictionsEnabled);
      this.restrictionsSwitch.setOnCheckedChangeListener(new UserRestrictedSetupView.RestrictionsToggleListener());
      this.showPasswordSwitch = (CustomSwitch)this.findViewById(ViewIds.showPasswordSwitch);
      this.showPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Flips the local flag instead of using isChecked, then sets the switch to that flag
            // so the two stay in step.
            UserRestrictedSetupView.this.passwordVisible = !UserRestrictedSetupView.this.passwordVisible;
            UserRestrictedSetupView.this.showPasswordSwitch.setChecked(UserRestrictedSetupView.this.passwordVisible);
            // keep the cursor where it was while switching the transformation
            int start = UserRestrictedSetupView.this.confirmField.getCursorPosition();
            // Start and end are the same cursor offset, so the later selectRange puts the cursor
            // back with nothing selected.
            int end = UserRestrictedSetupView.this.confirmField.getCursorPosition();
            CustomEditText field = UserRestrictedSetupView.this.confirmField;
            TransformationMethod confirmMethod;
            if (UserRestrictedSetupView.this.passwordVisible) {
               // A null method shows the text plain; the shared password method masks it.
               confirmMethod = null;
            } else {
               confirmMethod = UserRestrictedSetupView.this.passwordTransformation;
            }

            field.setTransformation(confirmMethod);
            UserRestrictedSetupView.this.confirmField.selectRange(start, end);
            start = UserRestrictedSetupView.this.passwordField.getCursorPosition();
            end = UserRestrictedSetupView.this.passwordField.getCursorPosition();
            field = UserRestrictedSetupView.this.passwordField;
            TransformationMethod passwordMethod;
            if (UserRestrictedSetupView.this.passwordVisible) {
               passwordMethod = null;
            } else {
               passwordMethod = UserRestrictedSetupView.this.passwordTransformation;
            }

            field.setTransformation(passwordMethod);
            UserRestrictedSetupView.this.passwordField.selectRange(start, end);
         }
      });
      // Runs after the restrictions switch is set, so the fields show the stored password only
      // when restricted.
      this.applyPasswordHints();
      this.addMenuButton();
   }

   public void onShow() {
      super.onShow();
      if (this.restrictionsEnabled) {
         ViewHandlerProvider.hostConsumesTouch(true, this.passwordField);
      }

   }

   private class RestrictionsToggleListener implements CompoundButton.OnCheckedChangeListener {
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
         // Inverts the flag without using the incoming isChecked; the switch is then set back to
         // match the flag.
         boolean enabled = true;
         UserRestrictedSetupView view = UserRestrictedSetupView.this;
         if (UserRestrictedSetupView.this.restrictionsEnabled) {
            enabled = false;
         }

         view.restrictionsEnabled = enabled;
         UserRestrictedSetupView.this.restrictionsSwitch.setChecked(UserRestrictedSetupView.this.restrictionsEnabled);
         // Turning the restriction off clears the stored restriction at once, before the fields
         // are refilled from preferences.
         if (!UserRestrictedSetupView.this.restrictionsEnabled) {
            AppPreferences.clearUserRestriction();
         }

         // Shown only while enabled, and hidden with GONE so it takes up no space.
         UserRestrictedSetupView.this.restrictionsScroll.setVisibility(UserRestrictedSetupView.this.restrictionsEnabled ? View.VISIBLE : View.GONE);
         UserRestrictedSetupView.this.applyPasswordHints();
      }
   }

   /**
    * Page entry that inflates UserRestrictedSetupView and runs initViews on it before returning
    * it.
    */
   public static class SetupPage extends InputErrorHandler {
      public void cancel() {
         super.cancel();
      }

      public String getTitle() {
         return StringResources.getString(StringIds.userRestrictedSetupTitle);
      }

      public int getLayoutId() {
         return LayoutIds.userRestrictedSetupView;
      }

      public UserRestrictedSetupView getView() {
         UserRestrictedSetupView view = (UserRestrictedSetupView)this.getInflater().inflate(this.getLayoutId(), null);
         view.initViews(this.getLayoutId());
         return view;
      }
   }
}
