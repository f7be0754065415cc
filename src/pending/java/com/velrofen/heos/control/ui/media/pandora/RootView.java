package com.velrofen.heos.control.ui.media.pandora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.tabbed.SubTabRequestContainerView;
import com.velrofen.heos.phone.R;

import unnamed.Page;

/**
 * Pandora root container. Its right button switches the current tab's checked (edit) mode, and the
 * button's icon and id follow that state.
 */
public class RootView extends SubTabRequestContainerView {
    /**
     * Static, so a rename or seed change on another screen can ask for a reload before this view
     * is attached again.
     */
    private static boolean pendingAutoPlay = false;
    private ImageView shuffleImage;
    private PlaybackFadeListener fadeListener;

    public RootView(Context context) {
        super(context);
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static ImageView getShuffleImage(RootView view) {
        return view.shuffleImage;
    }

    static void applyShuffleState(RootView view, boolean shuffle) {
        view.updateShuffleImage(shuffle);
    }

    /**
     * Dims the button and makes it unclickable while playback starts, then restores it when the
     * playing state changes.
     */
    private class PlaybackFadeListener implements PandoraSubPage.PlaybackListener {
        @Override
        public void start() {
            getShuffleImage(RootView.this).setClickable(false);
            Animation fadeOut = new AlphaAnimation(1.0f, 0.3f);
            fadeOut.setDuration(100);
            fadeOut.setFillAfter(true);
            getShuffleImage(RootView.this).startAnimation(fadeOut);
        }

        @Override
        public void onPlayingChanged(boolean playing) {
            getShuffleImage(RootView.this).setClickable(true);
            Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
            fadeIn.setDuration(100);
            fadeIn.setFillAfter(true);
            getShuffleImage(RootView.this).startAnimation(fadeIn);
            if (playing) {
                ViewHandlerProvider.pushView(new PandoraSearchPage());
            }
        }
    }

    private class ShuffleToggleListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            PandoraRootPage rootPage = getTabbedModel();
            boolean newShuffleState = !rootPage.isCurrentPageChecked();
            rootPage.setCurrentChecked(newShuffleState);
            applyShuffleState(RootView.this, newShuffleState);
        }
    }

    private void updateShuffleImage(boolean shuffle) {
        this.shuffleImage.setImageResource(shuffle ? R.drawable.ic_done : R.drawable.ic_edit);
        // The view id changes along with the icon, which is why onCancel removes both ids.
        this.shuffleImage.setId(shuffle ? R.id.done_button : R.id.edit_button);
    }

    @Override
    public PandoraRootPage getTabbedModel() {
        return (PandoraRootPage) super.getTabbedModel();
    }

    @Override
    public void onDetach() {
        getTabbedModel().setPlaybackListener(null);
        this.fadeListener = null;
        super.onDetach();
    }

    @Override
    public void onCancel() {
        removeViewById(R.id.edit_button);
        removeViewById(R.id.done_button);
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        setOverlayImage(R.drawable.pandora_logo);
        this.fadeListener = new PlaybackFadeListener();
        PandoraRootPage model = getTabbedModel();
        model.setPlaybackListener(this.fadeListener);
        updateShuffleImage(model.isCurrentPageChecked());
        // Set after a station was renamed or updated elsewhere
        if (pendingAutoPlay) {
            pendingAutoPlay = false;
            // The flag is cleared before reloading, so the pages are cleared only once per
            // request.
            model.clearPages();
        }
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        this.shuffleImage = addRightButton(R.drawable.ic_edit, new ShuffleToggleListener(), R.id.edit_button, 0);
    }

    @Override
    public void selectTab(int which) {
        super.selectTab(which);
        // Each tab has its own checked state, so the icon is refreshed after every tab switch.
        updateShuffleImage(getTabbedModel().isCurrentPageChecked());
    }

    public static void setPendingAutoPlay(boolean pending) {
        pendingAutoPlay = pending;
    }
}
