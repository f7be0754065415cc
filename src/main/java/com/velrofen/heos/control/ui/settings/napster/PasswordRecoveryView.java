/*
 * A shared password-recovery view that differs only in showing the Napster logo as its recovery
 * icon, with the standard view constructors.
 */
package com.velrofen.heos.control.ui.settings.napster;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.settings.BasePasswordRecoveryServiceView;
import com.velrofen.heos.phone.AppResources.DrawableIds;

public class PasswordRecoveryView extends BasePasswordRecoveryServiceView {
  public PasswordRecoveryView(Context context) {
    super(context);
  }


  @Override
  public int getRecoveryIconRes() {
    return DrawableIds.napster_logo;
  }


  public PasswordRecoveryView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
