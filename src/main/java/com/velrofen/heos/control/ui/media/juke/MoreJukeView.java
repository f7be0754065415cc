/*
 * Lists track menu entries with title, artist and album lines, and registers as the TrackMenuView
 * done listener while attached. When the user goes back from favorite tracks and the track is no
 * longer a favorite, JukeSource.filterByIndex(2) runs before the base navigation.
 */
package com.velrofen.heos.control.ui.media.juke;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.phone.AppResources;

import unnamed.JukeSource;
import unnamed.Page;
import unnamed.TextInfo;

public class MoreJukeView extends BaseDataListView implements TrackMenuView.DoneListener {


    @Override
    protected boolean allowsWrap() {
        return true;
    }

    @Override
    public TrackMenuView getDataSet() {
        return (TrackMenuView)super.getDataSet();
    }

    public MoreJukeView(Context context) {
        super(context);
    }

    public MoreJukeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetach() {
        // Clears the listener that onAttach registered.
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    protected TextInfo createTextInfo(final Media media) {
        // All three lines are always used: title, artist name, album name.
        return TextInfo.threeLines(media.getTitle(), media.getArtistName(), media.getAlbumName());
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
    }

    @Override
    protected void navigateBack() {
        if (getDataSet().isSelected(AppResources.ViewIds.favorite_tracks) && !getDataSet().isFavorite()){
            JukeSource.filterByIndex(2);
        }

        super.navigateBack();
    }

    @Override
    public void initViews(int rootViewId) {
        super.initViews(rootViewId);
        addMenuButton();
    }

}
