package com.velrofen.heos.control.ui.settings.moodmix;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseWelcomeServiceView;
import com.velrofen.heos.phone.AppResources.DrawableIds;
import com.velrofen.heos.phone.AppResources.StringIds;

import unnamed.MoodMixHelpPage;
import unnamed.MoodMixSignInPage;
import unnamed.MoodMixWelcomeScreen;

public class WelcomeView extends BaseWelcomeServiceView {
  public WelcomeView(Context ctx) {
    super(ctx);
  }


  @Override
  public int getTitleResId() {
    return StringIds.moodmix_welcome_title;
  }


  @Override
  public int getIconResId() {
    return DrawableIds.moodmix_logo;
  }


  @Override
  public int getSubtitleResId() {
    return StringIds.moodmix_welcome_subtitle;
  }


  @Override
  public void onSignInRequested() {
    // The cast assumes the presenter is always a MoodMixWelcomeScreen.
    MoodMixWelcomeScreen mp = (MoodMixWelcomeScreen) getPresenter();
    // The sign-in page gets the service from the presenter.
    ViewHandlerProvider.pushView(new MoodMixSignInPage(mp.getService()));
  }

  @Override
  public void onHelpRequested() {
    MoodMixWelcomeScreen mp = (MoodMixWelcomeScreen) getPresenter();
    // The help page gets the same service as sign-in.
    ViewHandlerProvider.pushView(new MoodMixHelpPage(mp.getService()));
  }

  public WelcomeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
