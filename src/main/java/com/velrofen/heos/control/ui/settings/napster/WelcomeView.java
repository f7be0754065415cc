/*
 * Gives the shared welcome view Napster's title, icon and subtitle resources. On a sign-in or help
 * request, it pushes a new page built from the presenter's service. Both handlers require the
 * presenter to be a NapsterWelcomeScreen, or the cast throws.
 */
package com.velrofen.heos.control.ui.settings.napster;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources.DrawableIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.NapsterHelpPage;
import unnamed.NapsterSignInPage;
import unnamed.NapsterWelcomeScreen;

public class WelcomeView extends BaseWelcomeServiceView {
  public WelcomeView(Context ctx) {
    super(ctx);
  }


  @Override
  public int getTitleResId() {
    return StringIds.napster_welcome_title;
  }


  @Override
  public int getIconResId() {
    return DrawableIds.napster_logo;
  }


  @Override
  public int getSubtitleResId() {
    return StringIds.napster_welcome_subtitle;
  }


  @Override
  public void onSignInRequested() {
    // The sign-in page gets the presenter's service, so it works on the same account context.
    NapsterWelcomeScreen np = (NapsterWelcomeScreen) getPresenter();
    ViewHandlerProvider.pushView(new NapsterSignInPage(np.getService()));
  }


  @Override
  public void onHelpRequested() {
    NapsterWelcomeScreen np = (NapsterWelcomeScreen) getPresenter();
    ViewHandlerProvider.pushView(new NapsterHelpPage(np.getService()));
  }

  public WelcomeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
