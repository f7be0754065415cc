/*
 * Abstract base for a screen where the user sets a new password for a content service; subclasses
 * supply the icon. The submit button and the keyboard's editor action both run submitAction. It
 * checks that the field is not empty, then calls resetServicePassword. On success the password is
 * stored in the model on the UI thread and the default view returns. Failures show an error built
 * with the service's error parameter. onShow and onHide turn the host's touch handling for the
 * field on and off.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.UserRequestObserver;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.AppResources.ColorIds;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.ContentServiceWrapper;
import unnamed.ErrorController;
import unnamed.InflatingPresenter;
import unnamed.Page;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.UiThread;
import unnamed.UserSessionManager;

public abstract class BasePasswordRecoveryServiceView extends BaseDataView {

  private CustomEditText passwordField;
  private View passwordToggle;
  private ImageView recoveryIcon;

  public BasePasswordRecoveryServiceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BasePasswordRecoveryServiceView(final Context context) {
    super(context);
  }

  /**
   * Resource id that onAttach sets on the recovery icon.
   */
  public abstract int getRecoveryIconRes();

  public InflatingPresenter getRecoveryModel() {
    return (InflatingPresenter) super.getPlayable();
  }

  public void addLayoutView(LinearLayout view) {
    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    addView(view);
  }

  @Override
  public void onHide() {
    // Undoes the touch handling turned on in onShow.
    ViewHandlerProvider.hostConsumesTouch(false, passwordField);
    super.onHide();
  }

  public void onCancel() {
    passwordField.setEditorActionListener(null);
    passwordField = null;
    
    passwordToggle.setOnClickListener(null);
    passwordToggle = null;

    super.onCancel();
  }

  @Override
  public void onAttach(Page playableContent) {
    super.onAttach(playableContent);
    // The field starts with the password held in the model.
    passwordField.setInputText(getRecoveryModel().getPassword());

    recoveryIcon.setImageResource(getRecoveryIconRes());
  }

  private Runnable submitAction = new Runnable() {
    public void run() {
      // Touch handling is released before validation, so it is off even when submission stops
      // early.
      ViewHandlerProvider.hostConsumesTouch(false, passwordField);

      if (validatePassword()) {
        final User user = UserSessionManager.getUser();
        // With no signed-in user, nothing happens and no message is shown.
        if (user != null) {
          final ContentServiceWrapper service = getRecoveryModel().getService();
          final String password = passwordField.getInputText().toString();
          final int error = user.resetServicePassword(service.getWrappedService(), password, new UserRequestObserver() {
            @Override
            public void success(User user) {
              Tracker.dismiss(8);

              UiThread.post(new Runnable() {
                @Override
                public void run() {
                  // The model keeps the new password only after the service accepted it.
                  getRecoveryModel().setPassword(password);
                  ViewHandlerProvider.showDefaultView();
                }
              });
            }

            @Override
            public void failure(User user, int error) {
              ErrorController.show(ErrorController.createErrorWithParam(error, service.getErrorParam()));
            }
          });

          // A failing return code ends the submission before Tracker(8) is raised, so the tracker
          // is raised only for a request that was sent.
          if (!ErrorController.isSuccess(error)) {
            ErrorController.show(ErrorController.createErrorWithParam(error, service.getErrorParam()));
            return;
          }

          Tracker.raise(new Tracker(8));
        }
      }
    }
  };

  private boolean validatePassword() {
    // Only an empty field fails; a snackbar asks for the password and no request is sent.
    if (StringUtils.isEmpty(passwordField.getInputText().toString())) {
      SnackbarProvider.showInfo(StringResources.getString(StringIds.passwordRequired));
      return false;
    }
    return true;
  }

  @Override
  public void onShow() {
    super.onShow();
    ViewHandlerProvider.hostConsumesTouch(true, passwordField);
  }

  @Override
  public void initViews(int layoutId) {
    super.initViews(layoutId);

    addMenuButton();
    addRightButton(ColorIds.submit, new OnClickListener() {
      public void onClick(View v) {
        submitAction.run();
      }}, ViewIds.submitButton, 0);

    passwordField = (CustomEditText)findViewById(ViewIds.passwordInput);
    passwordField.setEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Every editor action submits and returns true, which marks the event as handled.
        submitAction.run();
        return true;
      }
    });

    recoveryIcon = findViewById(ViewIds.recoveryIcon);

    passwordToggle = findViewById(ViewIds.clearPassword);
    passwordToggle.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        // The clear control empties the field without touching the model.
        passwordField.setInputText("");
      }
    });
  }
}
