/*
 * Shows the plug step of the extend wizard: a looping Lottie animation and an action button that
 * starts the join step through the shared ExtendPresenter. initViews wires the views and looks up
 * the presenter, and onCancel drops the listener and every reference. Both back paths ask the
 * presenter to go back.
 */
package com.velrofen.heos.control.ui.settings.wizard.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.SetupImageIdsAlt;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.InputErrorHandler;
import unnamed.ServiceLocator;
import unnamed.StringResources;

public class PlugView extends BaseDataView {
    private LottieAnimationView animationView;
    private AutoFitTextView actionButton;
    private ExtendPresenter presenter;

    public PlugView(Context context) {
        super(context);
    }

    public PlugView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates to the presenter's goBack, the same as navigateBack, and returns false.
     */
    public boolean onBackPressed() {
        presenter.goBack();
        return false;
    }

    @Override
    public void onCancel() {
        // The listener is removed before presenter is nulled, so no click can reach startJoin on a
        // null presenter.
        actionButton.setOnClickListener(null);
        actionButton = null;
        animationView = null;
        presenter = null;

        super.onCancel();
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);

        addMenuButton();

        actionButton = findViewById(AppResources.ViewIds.plug_action_button);
        // The listener reads presenter at click time, so assigning the field at the end of
        // initViews still serves later clicks.
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startJoin();
            }
        });

        animationView = findViewById(ViewIds.plug_animation);
        animationView.setAnimation(SetupImageIdsAlt.extend_plug_animation);
        // Plays without end, restarting from the first frame on each loop.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.setRepeatMode(LottieDrawable.RESTART);
        animationView.playAnimation();

        presenter = (ExtendPresenter) ServiceLocator.get(ExtendPresenter.class);
    }

    @Override
    protected void navigateBack() {
        presenter.goBack();
    }

    public static class PlugViewFactory extends InputErrorHandler {
        @Override
        public int getFlags() {
            return 64;
        }

        @Override
        public String getTitle() {
            return StringResources.getString(StringIds.extend_title);
        }

        public int getLayoutId() {
            return LayoutIds.extend_plug_view;
        }

        @Override
        public PlugView getView() {
            PlugView v = (PlugView) getInflater().inflate(getLayoutId(), null);
            v.initViews(getLayoutId());
            return v;
        }
    }
}
