/*
 * Plays a Lottie animation described by a Settings object. Settings gives the layout, animation
 * resource and repeat flag, and it inflates the view and calls initViews, which finds the
 * animation view. onAttach then loads the resource and starts playback, so the view must be built
 * through getView before it is attached.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.InputErrorHandler;
import unnamed.Page;

public class LottieAnimationTest
    extends BaseDataView {
  private LottieAnimationView animation;

  /**
   * Constructs the view.
   *
   * @param context reference to application context.
   */
  public LottieAnimationTest(final Context context) {
    super(context);
  }

  public LottieAnimationTest(final Context context, final AttributeSet set) {
    super(context, set);
  }

  public LottieAnimationTest.Settings getAnimationSettings() {
    return (LottieAnimationTest.Settings) super.getPlayable();
  }

  @Override
  public void onAttach(final Page page) {
    super.onAttach(page);

    int animRes = getAnimationSettings().getAnimationRes();
    animation.setAnimation(animRes);
    // A repeat count of -1 is Lottie's infinite repeat and 0 plays once. Repeat mode 1 is Lottie's
    // RESTART, so each repeat starts again from the first frame.
    animation.setRepeatCount(
        getAnimationSettings().isRepeating() ? -1 : 0);
    animation.setRepeatMode(1);

    animation.playAnimation();
  }

  @Override
  public void initViews(final int layoutRes) {
    super.initViews(layoutRes);

    // This must run before onAttach, which uses animation without a null check.
    animation =
        (LottieAnimationView) findViewById(AppResources.ViewIds.animationView);

    addMenuButton();
    addSettingsButton();
  }

  public static abstract class Settings
      extends InputErrorHandler {
    @Override
    public String getTitle() {
      return null;
    }

    public int getLayoutId() {
      return AppResources.LayoutIds.lottieAnimationTest;
    }

    public abstract boolean isRepeating();

    public abstract int getAnimationRes();

    @Override
    public LottieAnimationTest getView() {
      // The view is inflated with no parent, then initViews runs with the same layout id so the
      // animation view and buttons exist before attach.
      LottieAnimationTest view = (LottieAnimationTest) createLayoutInflater()
          .inflate(getLayoutId(), null);
      view.initViews(getLayoutId());
      return view;
    }
  }
}
