/*
 * A wizard page that listens for TV configuration events and tracks two volume sources: events
 * flagged as coming from the TV remote, and all others. Each source moves from NONE to HIGHLIGHT
 * when an event arrives, then to TICK about 500 ms later, and the icon is redrawn from the pair of
 * states after each change. The button sends the presenter to the turn-off-speakers step once
 * either source has reached TICK, and to the IR learning step otherwise. initViews registers the
 * page as a TV config observer and onCancel unregisters it, while onAttach looks up again the
 * button and presenter that onDetach clears.
 */
package com.velrofen.heos.control.ui.settings.wizard.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velrelor.aios.aci.TVConfigCapability;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources.ColorIds2;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

import unnamed.ServiceLocator;
import unnamed.UiThread;
import unnamed.Page;
import unnamed.InputErrorHandler;
import unnamed.TvConfigWrapper;

public class AnyRemoteVolumeTest extends BaseDataView implements TvConfigWrapper.TvConfigListener {
    private AutoFitTextView volumeButton;
    private ImageView volumeIcon;
    private CinemaController presenter;
    /**
     * State of the TV-remote source; after initViews only remoteVolumeEvent and its delayed task
     * change it, and neither ever moves it back from TICK.
     */
    private VolumeState remoteVolumeState;
    /**
     * State of every non-remote event, kept by the same rules as remoteVolumeState.
     */
    private VolumeState localVolumeState;

    /**
     * getView inflates the layout and calls initViews on the result with the same id, so the view
     * it returns is already wired to the presenter and registered as an observer.
     */
    public static abstract class VolumeTestFactory extends InputErrorHandler {
        @Override
        public int getFlags() {
            return 128;
        }

        @Override
        public AnyRemoteVolumeTest getView() {
            AnyRemoteVolumeTest view = (AnyRemoteVolumeTest) getInflater().inflate(getLayoutId(), null);
            view.initViews(getLayoutId());
            return view;
        }

        public int getLayoutId() {
            return LayoutIds.r7;
        }
    }

    /**
     * NONE until a source sends an event, HIGHLIGHT right after one, TICK once the delayed task
     * has confirmed it.
     */
    enum VolumeState {
        NONE,
        HIGHLIGHT,
        TICK
    }

    public AnyRemoteVolumeTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyRemoteVolumeTest(Context context) {
        super(context);
    }

    @Override
    public void initViews(int layoutId) {
        super.initViews(layoutId);
        this.volumeButton = findViewById(ViewIds.n8);
        this.volumeIcon = findViewById(ViewIds.u5);
        addMenuButton();
        addSettingsButton();
        this.presenter = (CinemaController) ServiceLocator.get(CinemaController.class);
        // Paired with removeObserver in onCancel.
        TvConfigWrapper.addObserver(this);
        // updateVolumeIcon has no branch for NONE/NONE, so the icon is not set by this class until
        // the first volume event arrives.
        this.localVolumeState = this.remoteVolumeState = VolumeState.NONE;
    }

    @Override
    protected void navigateBack() {
        this.presenter.goBack();
    }

    @Override
    protected void openSettings() {
        this.presenter.recordSetupTime();
    }

    @Override
    public void onCancel() {
        TvConfigWrapper.removeObserver(this);
        super.onCancel();
    }

    public boolean onBackPressed() {
        this.presenter.goBack();
        return false;
    }

    @Override
    public void onDetach() {
        // Drops the listener and references; onAttach looks them up again, so a detached page can
        // be attached once more.
        this.volumeButton.setOnClickListener(null);
        this.volumeButton = null;
        this.presenter = null;
        super.onDetach();
    }

    @Override
    public void onAttach(Page previousPage) {
        super.onAttach(previousPage);
        // Looked up again here because onDetach nulls both fields.
        this.volumeButton = findViewById(ViewIds.n8);
        this.presenter = (CinemaController) ServiceLocator.get(CinemaController.class);
        this.volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolumeState remoteState = AnyRemoteVolumeTest.this.remoteVolumeState;
                VolumeState tick = VolumeState.TICK;
                // Either source confirmed is enough. For example, remote TICK with local NONE goes
                // to showTurnOffSpeakers. A source that is only HIGHLIGHT does not count, so a tap
                // within 500 ms of the first event still goes to IR learning.
                if (remoteState == tick || AnyRemoteVolumeTest.this.localVolumeState == tick) {
                    AnyRemoteVolumeTest.this.presenter.showTurnOffSpeakers();
                } else {
                    AnyRemoteVolumeTest.this.presenter.showStartLearnIr();
                }
            }
        });
    }

    @Override
    public void dialogControlLevelChanged2(int level) {
    }

    @Override
    public void dialogueEnhanceChanged(TVConfigCapability.DialogueEnhance value, boolean allowed) {
    }

    @Override
    public boolean matchesInstance(int playerId) {
        // Callbacks apply only while this page is active and the event's player id matches the
        // presenter's player.
        return isActive() && playerId == this.presenter.getPlayerId();
    }

    @Override
    public void irKeyRecorded(TVConfigCapability.IRKey key, int code) {
    }

    @Override
    public void tvNightModeChanged(boolean sleepAllowed, boolean nightModeAllowed) {
    }

    @Override
    public void hdmiVolumeEvent(boolean isMute) {
    }

    @Override
    public void remoteVolumeEvent(boolean isTvRemote) {
        // isTvRemote picks which source moves. A source already at TICK stays there; NONE or
        // HIGHLIGHT becomes HIGHLIGHT.
        if (isTvRemote) {
            VolumeState remoteState = this.remoteVolumeState;
            VolumeState tick = VolumeState.TICK;
            this.remoteVolumeState = remoteState != tick ? VolumeState.HIGHLIGHT : tick;
        } else {
            VolumeState localState = this.localVolumeState;
            VolumeState tick = VolumeState.TICK;
            this.localVolumeState = localState != tick ? VolumeState.HIGHLIGHT : tick;
        }
        updateVolumeIcon();
        // Turn a fresh highlight into a tick after a short delay
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each event posts its own task, and every task promotes whatever is HIGHLIGHT in
                // either source. A second event arriving 400 ms after the first is therefore
                // ticked by the first task after about 100 ms, not after its own 500 ms.
                AnyRemoteVolumeTest.this.remoteVolumeState = AnyRemoteVolumeTest.this.remoteVolumeState == VolumeState.HIGHLIGHT ? VolumeState.TICK : AnyRemoteVolumeTest.this.remoteVolumeState;
                AnyRemoteVolumeTest.this.localVolumeState = AnyRemoteVolumeTest.this.localVolumeState == VolumeState.HIGHLIGHT ? VolumeState.TICK : AnyRemoteVolumeTest.this.localVolumeState;
                AnyRemoteVolumeTest.this.updateVolumeIcon();
            }
        }, 500L);
    }

    @Override
    public void audioDelayChanged(int delay) {
    }

    @Override
    public void tvBilingualModeChanged(TVConfigCapability.TVBilingualMode mode) {
    }

    @Override
    public void tvConnected(TVConfigCapability.TVInput inputType, int playerId) {
    }

    @Override
    public void dialogControlEnabledChanged2(boolean enabled) {
    }

    @Override
    public void arcConnectionChanged(boolean isConnected, int playerId) {
    }

    /**
     * Covers seven of the nine state pairs. NONE/NONE and HIGHLIGHT/HIGHLIGHT match no branch and
     * leave the current image, and the latter occurs when both sources fire within 500 ms. The
     * method is synchronized on this page.
     */
    private synchronized void updateVolumeIcon() {
        if (this.remoteVolumeState == VolumeState.NONE && this.localVolumeState == VolumeState.TICK) {
            this.volumeIcon.setImageDrawable(getResources().getDrawable(ColorIds2.g));
        } else if (this.remoteVolumeState == VolumeState.NONE && this.localVolumeState == VolumeState.HIGHLIGHT) {
            this.volumeIcon.setImageDrawable(getResources().getDrawable(ColorIds2.f));
        } else if (this.remoteVolumeState == VolumeState.TICK && this.localVolumeState == VolumeState.NONE) {
            this.volumeIcon.setImageDrawable(getResources().getDrawable(ColorIds2.k));
        } else if (this.remoteVolumeState == VolumeState.TICK && this.localVolumeState == VolumeState.TICK) {
            this.volumeIcon.setImageDrawable(getResources().getDrawable(ColorIds2.h));
        } else if (this.remoteVolumeState == VolumeState.TICK && this.localVolumeState == VolumeState.HIGHLIGHT) {
            this.volumeIcon.setImageDrawable(getResources().getDrawable(ColorIds2.l));
        } else if (this.remoteVolumeState == VolumeState.HIGHLIGHT && this.localVolumeState == VolumeState.NONE) {
            this.volumeIcon.setImageDrawable(getResources().getDrawable(ColorIds2.i));
        } else if (this.remoteVolumeState == VolumeState.HIGHLIGHT && this.localVolumeState == VolumeState.TICK) {
            this.volumeIcon.setImageDrawable(getResources().getDrawable(ColorIds2.j));
        }
    }
}
