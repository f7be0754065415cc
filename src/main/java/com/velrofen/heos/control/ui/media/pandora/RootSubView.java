/*
 * Shows the list of Pandora stations under the Pandora root. On attach it registers as listener
 * with both its PandoraSubPage and DevicePlayer, and on detach it removes both. Player progress
 * and new entries update the current station and refresh the list, and player-state changes redraw
 * the rows. A tap on a station item either opens the edit dialog, when the data set reports
 * isAllLoaded, or goes to playOrQueueStation. A long press always goes to playOrQueueStation with
 * feedback. That method prefetches the station, builds a StationDetailPage with play, edit and
 * favourite actions, and hands it to the host.
 */
package com.velrofen.heos.control.ui.media.pandora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.AiosDevice;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrelor.aios.aci.PlayQueue;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.BrowseContentView;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.R;

import java.util.Locale;

import unnamed.ActionItem;
import unnamed.BindableItem;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ItemFactory;
import unnamed.Page;
import unnamed.ShufflePage;
import unnamed.StationDetailPage;
import unnamed.EditStationDialog;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.UserUseCase;

/**
 * Most of the player callbacks below are empty. Only newEntry, progress and onPlayerState act.
 */
public class RootSubView extends BrowseContentView implements MediaListPresenter.MediaListListener, DevicePlayer.PlayerListener, AdapterView.OnItemLongClickListener {
    private View headerView;
    private AutoFitTextView titleView2;

    public RootSubView(Context context) {
        super(context);
    }

    public RootSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PandoraSubPage getDataSet() {
        return (PandoraSubPage) super.getDataSet();
    }

    @Override
    public void onNotifyEnabled() {
    }

    @Override
    public void newEntry(MediaEntry mediaEntry, long duration, MediaPlayer.PlayTimeMode timeMode) {
        // Updates the current station on the data set before redrawing, so the refresh shows the
        // new state.
        getDataSet().updateCurrentStation();
        onRefresh();
    }

    @Override
    public void onDetach() {
        DevicePlayer.removeListener(this);
        // Undoes both registrations made in onAttach, so no player or list callbacks reach a
        // detached view.
        getDataSet().setListener((MediaListPresenter.MediaListListener) null);
        super.onDetach();
    }

    @Override
    public void onQueueUpdated() {
    }

    @Override
    public void onRepeatModeChanged(PlayQueue.Mode newRepeatMode) {
    }

    @Override
    public void randomChanged(boolean newRandom) {
    }

    @Override
    public void playbackRateChanged(int newRate) {
    }

    @Override
    public void progress(MediaEntry mediaEntry, long position, long position2, MediaPlayer.PlayTimeMode timeMode) {
        // Runs on every progress tick, so the station update and the refresh repeat while playback
        // advances.
        getDataSet().updateCurrentStation();
        onRefresh();
    }

    @Override
    public void onVolumeChanged(int playerId, int value, boolean isMuted, boolean liveUpdate, int channel) {
    }

    @Override
    public void onPlayerState(MediaPlayer.PlayerState newState) {
        // Only redraws the visible rows and does not reload the data set.
        getListView().invalidateViews();
    }

    @Override
    public void onDeviceUpdate(AiosDevice aiosDevice, int newLevel, boolean newMute, boolean newEnabled) {
    }

    @Override
    public void onCancel() {
        getListView().setOnCreateContextMenuListener(null);
        // titleView2 is null after this, so initViews must run again before the view is used.
        titleView2.setOnClickListener(null);
        titleView2 = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
        getDataSet().updateCurrentStation();
        DevicePlayer.addListener(this);
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        this.headerView = findViewById(R.id.search_header);
        titleView2 = findViewById(R.id.search_title);
        titleView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search title opens a new PandoraSearchPage.
                ViewHandlerProvider.pushView(new PandoraSearchPage());
            }
        });
        // Long presses go to onItemLongClick below.
        getListView().setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BindableItem item = (BindableItem) parent.getAdapter().getItem(position);
        if (item instanceof ShufflePage) {
            Station station = ((ShufflePage) item).getStation();
            // An item that is not checked is played now, and a checked one is only sent with its
            // actions.
            boolean checked = ((ItemFactory) item).isChecked();
            if (getDataSet().isAllLoaded()) {
                // Shuffle and QuickMix stations cannot be edited
                if (StringUtils.areEqual(station.getTitle().toLowerCase(Locale.getDefault()), "shuffle") || StringUtils.areEqual(station.getTitle().toLowerCase(Locale.getDefault()), "quickmix")) {
                    return;
                }
                // applyAllLoaded(false) is cleared on the data set before the dialog is pushed.
                getDataSet().applyAllLoaded(false);
                ViewHandlerProvider.pushView(new EditStationDialog(station));
                return;
            }
            // A plain tap passes showFeedback false, so there is no haptic feedback and no edit
            // action.
            playOrQueueStation(station, !checked, false);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through getOrCreateAdapter rather than the parent's adapter.
        BindableItem item = (BindableItem) getOrCreateAdapter().getItem(position);
        if (!(item instanceof ShufflePage)) {
            // Returning false leaves a long press on a non-station row unhandled by this view.
            return false;
        }
        playOrQueueStation(((ShufflePage) item).getStation(), !((ItemFactory) item).isChecked(), true);
        return true;
    }

    private void playOrQueueStation(Station station, boolean playNow, boolean showFeedback) {
        // Prefetch must succeed before any screen is built. On failure, only the error at the end
        // is shown.
        int status = station.prefetch();
        if (ErrorController.isSuccessCode(status)) {
            StationDetailPage screen = new StationDetailPage(station.getTitle());
            boolean isQuickMix = StringUtils.areEqual("quickmix", station.getTitle().toLowerCase(Locale.getDefault()));
            boolean isShuffle = StringUtils.areEqual("shuffle", station.getTitle().toLowerCase(Locale.getDefault()));
            if (playNow) {
                screen.playNow(station, -10000);
            }
            if (showFeedback) {
                performHapticFeedback(0);
            }
            // The edit action is offered only on a long press and only for titles other than
            // shuffle and quickmix.
            if (!isShuffle && !isQuickMix && showFeedback) {
                screen.addAction(new ActionItem(StringResources.getString(R.string.edit_station)) {
                    @Override
                    public void run() {
                        RootSubView.this.getDataSet().applyAllLoaded(false);
                        ViewHandlerProvider.pushView(new EditStationDialog(station));
                    }
                });
            }
            // Offers the opposite of the current favourite state: removal for a favourite, adding
            // otherwise.
            if (UserUseCase.isFavourite(station)) {
                screen.removeFromFavorites(station);
            } else {
                screen.addToFavorites(station);
            }
            // The screen goes to the host, and this view itself draws nothing.
            ViewHandlerProvider.sendHostAction(screen);
            return;
        }
        ErrorController.showError(ErrorController.createErrorWithParam(status, -10000));
    }
}
