/*
 * Shows a TIDAL artist list with a favorite button as its leading icon and toggles the artist's
 * favorite status through MediaRequests. A click changes the button at once and then sends an add
 * or remove request. If the request is rejected on the spot or fails later, the opposite change is
 * applied to put the button back. The button state is stored as the ArtistPage's selected index,
 * which onAttach reads to restore it, and loadingInProgress ignores further clicks until the
 * pending request ends.
 */
package com.velrofen.heos.control.ui.media.tidal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Metadata;
import com.velrelor.aios.aci.ServiceRequestObserver;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.BaseThumbButton;
import com.velrofen.heos.control.ui.now.FavoriteButton;
import com.velrofen.heos.phone.R;

import unnamed.AppContext;
import unnamed.ArtistPage;
import unnamed.ErrorController;
import unnamed.MediaRequests;
import unnamed.Page;
import unnamed.SourceType;
import unnamed.StringResources;
import unnamed.UiThread;

public class ArtistView extends BaseDataListView {
    private FavoriteButton favoriteButton;
    /**
     * Declared volatile because the request callbacks clear it while the click handler reads it.
     */
    protected volatile boolean loadingInProgress = false;
    protected View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Media media = getDataSet().getMedia();

            // Ignore clicks without media or while a request is pending
            if (media == null || loadingInProgress) {
                return;
            }

            loadingInProgress = true;

            // NORMAL means the artist is not a favorite yet, so the click adds it. HIGHLIGHT means
            // it is one, so the click removes it. In both cases the button changes before the
            // request is sent.
            if (getFavoriteButton(ArtistView.this).getState() == BaseThumbButton.ThumbState.NORMAL) {
                //add to favorites
                applyFavoriteDelta(ArtistView.this, 1);

                int result = MediaRequests.addFavorite(media, Media.MediaType.MEDIA_ARTIST, new ServiceRequestObserver() {
                    @Override
                    public void success(ContentService contentService, Metadata metadata) {
                        loadingInProgress = false;
                    }

                    @Override
                    public void failure(ContentService contentService, final int errorCode, Metadata metadata) {
                        loadingInProgress = false;
                        // The revert is posted through UiThread rather than applied inside the
                        // failure callback.
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // Revert the favorite state
                                applyFavoriteDelta(ArtistView.this, -1);
                            }
                        });

                        ErrorController.showError(ErrorController.createErrorWithParam(errorCode, MediaRequests.getQueueSize()));
                    }
                });

                // A non-success return code is handled at once: the flag is cleared, the change is
                // undone and the error is shown with the queue size.
                if (!ErrorController.isSuccessCode(result)) {
                    loadingInProgress = false;
                    applyFavoriteDelta(ArtistView.this, -1);
                    ErrorController.showError(ErrorController.createErrorWithParam(result, MediaRequests.getQueueSize()));
                }
            } else if (getFavoriteButton(ArtistView.this).getState() == BaseThumbButton.ThumbState.HIGHLIGHT) {
                //remove from favorites
                applyFavoriteDelta(ArtistView.this, -1);

                int result = MediaRequests.removeFavorite(media, Media.MediaType.MEDIA_ARTIST, new ServiceRequestObserver() {
                    @Override
                    public void success(ContentService contentService, Metadata metadata) {
                        loadingInProgress = false;
                        // After a successful removal, a data set marked with action_add also
                        // installs the type-two filter.
                        if (getDataSet().isSelected(R.id.action_add)) {
                            MediaRequests.installTypeTwoFilter();
                        }
                    }

                    @Override
                    public void failure(ContentService contentService, final int errorCode, Metadata metadata) {
                        loadingInProgress = false;
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // Revert the favorite state
                                applyFavoriteDelta(ArtistView.this, 1);
                            }
                        });

                        ErrorController.showError(ErrorController.createErrorWithParam(errorCode, MediaRequests.getQueueSize()));
                    }
                });

                if (!ErrorController.isSuccessCode(result)) {
                    loadingInProgress = false;
                    applyFavoriteDelta(ArtistView.this, 1);
                    ErrorController.showError(ErrorController.createErrorWithParam(result, MediaRequests.getQueueSize()));
                }
            }
        }
    };

    static FavoriteButton getFavoriteButton(ArtistView view) {
        return view.favoriteButton;
    }

    /**
     * Goes through setFavoriteCount: +1 marks the artist as a favorite and -1 clears it.
     */
    static void applyFavoriteDelta(ArtistView view, int delta) {
        view.setFavoriteCount(delta);
    }

    /**
     * Stores the value on the data set; a positive value highlights the favorite button,
     * a negative one resets it.
     */
    private void setFavoriteCount(int relativeSongCount) {
        // Example: after an add the page holds 1, so the next onAttach highlights the button. A
        // value of 0 leaves the current state unchanged.
        getDataSet().setSelectedIndex(relativeSongCount);
        if (relativeSongCount > 0) {
            favoriteButton.setState(BaseThumbButton.ThumbState.HIGHLIGHT);
        } else if (relativeSongCount < 0) {
            favoriteButton.setState(BaseThumbButton.ThumbState.NORMAL);
        }
    }

    @Override
    protected ImageButton createLeadingIcon () {
        // Returns the button built in initViews.
        return favoriteButton;
    }

    @Override
    public ArtistPage getDataSet() {
        return (ArtistPage)super.getDataSet();
    }

    public ArtistView (Context context) {
        super(context);
    }

    public ArtistView (Context context, AttributeSet as) {
        super(context, as);

    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        // Restores the button from the value stored on the page. BrowseTidalView stores 1 when it
        // opens an artist in add mode.
        setFavoriteCount(getDataSet().getSelectedIndex());
    }

    @Override
    public void initViews (int viewId) {
        super.initViews(viewId);

        addMenuButton();
        // Built in initViews, before any attach, so setFavoriteCount in onAttach has a button to
        // update.
        favoriteButton  = new FavoriteButton(AppContext.get());
        favoriteButton.setOnClickListener(favoriteClickListener);
        favoriteButton.setServiceType(SourceType.TIDAL);
        favoriteButton.setBackgroundColor(StringResources.getColor(R.color.favorite_background));
    }
}
