/*
 * Options list shown for a selected TuneIn item. On attach it reads the page's position, favorite
 * flag, page media and selected media, then appends rows. Station and stream items get a favorite
 * toggle, a bookmark row and a schedule row, plus add-to-folder and report rows in edit mode;
 * every item gets a similar-items row. Each detail row carries a Runnable built from this view,
 * the resolved media type and id, the page media and the position, and running it opens a new
 * page. Items are cleared on detach, before the base detach runs.
 */
package com.velrofen.heos.control.ui.media.tunein;

import android.content.Context;
import android.util.AttributeSet;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Media.MediaType;
import com.velrelor.aios.aci.Metadata.MetadataKey;
import com.velrelor.aios.aci.Show;
import com.velrelor.aios.aci.Station;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import unnamed.ActionButton;
import unnamed.BindableItem;
import unnamed.Logger4;
import unnamed.MenuItem2;
import unnamed.MediaActionPage;
import unnamed.Page;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.TextInfo;
import unnamed.TuneInService;
import unnamed.UserSessionManager;

public class MoreView extends BaseDataListView {
    public MoreView(Context context) {
        super(context);
    }

    public MoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each row builder passes the page media and the resolved type and id to its action. The
     * position is kept for the opened page's getChild call.
     */
    private MenuItem2 createAddRow(Media rowMedia, final int position, final MediaType albumType, final String albumId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(R.string.add_to_folder), 0).setEndIconVisible(true).setItemAction(new AddAction(this, albumType, albumId, rowMedia, position));
    }

    private MenuItem2 createShowRow(Media rowMedia, final int position, final MediaType albumType, final String albumId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(R.string.view_schedule), 0).setEndIconVisible(true).setItemAction(new ShowFavoriteAction(this, albumType, albumId, rowMedia, position));
    }

    private MenuItem2 createReportRow(Media rowMedia, final int position, final MediaType albumType, final String albumId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(R.string.report_a_problem), 0).setEndIconVisible(true).setItemAction(new ReportAction(this, albumType, albumId, rowMedia, position));
    }

    private MenuItem2 createRemoveRow(Media rowMedia, final int position, final MediaType albumType, final String albumId) {
        return (MenuItem2) new MenuItem2(StringResources.getString(R.string.remove_similar_items), 0).setEndIconVisible(true).setItemAction(new RemovePresetAction(this, albumType, albumId, rowMedia, position));
    }

    /**
     * A missing data set counts as not a favorite rather than throwing.
     */
    private boolean isSelectedFavorite() {
        MediaActionPage dataSet = getDataSet();
        return dataSet != null && dataSet.isFavorite();
    }

    @Override
    protected boolean isVerticalLayout() {
        // Vertical layout is used only when the page sits at position 0. Unlike
        // isSelectedFavorite, this requires a data set to be attached.
        return getDataSet().getPosition() == 0;
    }

    @Override
    public MediaActionPage getDataSet() {
        return (MediaActionPage) super.getDataSet();
    }

    @Override
    public void onDetach() {
        clearItems();
        super.onDetach();
    }

    @Override
    protected TextInfo createTextInfo(Media media) {
        // A stream that is not a station is titled by its album name. A Show gets its name plus
        // its short description, and anything else falls back to the base text.
        if (media.isStream() && !media.isStation()) {
            return TextInfo.withTitle(media.getAlbumName());
        } else if (media instanceof Show) {
            return TextInfo.withTitleAndDescription(media.getMetadata(MetadataKey.MD_NAME), media.getMetadata(MetadataKey.MD_SHORT_DESC));
        } else {
            return super.createTextInfo(media);
        }
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        int position = getDataSet().getPosition();
        final boolean favorite = isSelectedFavorite();
        Media media = getDataSet().getMedia();
        final Media selected = getDataSet().getSelectedMedia();
        // Edit mode here just means a non-negative position: position 0 enables the add and report
        // rows, while -1 hides them.
        boolean editMode = position >= 0;
        // The favorite, bookmark, schedule, add and report rows appear only when the page media is
        // a Station or the selected media is a Station or a Stream.
        boolean station = Station.class.isInstance(media) || Station.class.isInstance(selected) || Stream.class.isInstance(selected);
        if (station) {
            final Media pageMedia = media;
            // The favorite flag is captured once at attach, so both the row label and the action
            // taken reflect the state when the list was built.
            addItem(new MenuItem2(StringResources.getString(favorite ? R.string.remove_from_favorites : R.string.add_to_favorites), 0).setItemAction(new Runnable() {
                @Override
                public void run() {
                    TuneInService service = ServiceProvider2.getTuneIn();
                    if (service != null) {
                        if (favorite) {
                            // Acts on the selected media when there is one, else on the page
                            // media. After removal, both the root and presets pages are marked and
                            // the default view is shown.
                            service.removeFavorite(selected == null ? pageMedia : selected, null, new Runnable() {
                                @Override
                                public void run() {
                                    TuneInPage.markPage(TuneInPage.BrowsePage.ON_ROOT);
                                    TuneInPage.markPage(TuneInPage.BrowsePage.ON_PRESETS);
                                    ViewHandlerProvider.showDefaultView();
                                }
                            }, true);
                            return;
                        }
                        // Adding marks only the root page, then defers to the inherited onClick.
                        service.addFavorite(selected == null ? pageMedia : selected, null, new ActionButton.ButtonAction() {
                            @Override
                            public void onClick() {
                                TuneInPage.markPage(TuneInPage.BrowsePage.ON_ROOT);
                                super.onClick();
                            }
                        });
                        return;
                    }
                    // Without a service, the tap only logs an error.
                    Logger4.e("TuneIn", "MoreView: Add/Remove: Service object not found");
                }
            }));
        }
        MediaType albumType = MediaType.MEDIA_UNDEFINED;
        final MediaType albumType2;
        final String albumId;
        // Resolves the id and type used by the detail rows, checking the selected media first. A
        // Show uses its id with MEDIA_SHOW, a Station its id with MEDIA_STATION, and a Stream its
        // album id with MEDIA_STATION. The page media is then checked the same way, except that
        // anything neither Show nor Station falls back to its album id with MEDIA_SHOW.
        if (Show.class.isInstance(selected)) {
            albumId = selected.getMetadata(MetadataKey.MD_ID);
            albumType2 = MediaType.MEDIA_SHOW;
        } else if (Station.class.isInstance(selected)) {
            albumId = selected.getMetadata(MetadataKey.MD_ID);
            albumType2 = MediaType.MEDIA_STATION;
        } else if (Stream.class.isInstance(selected)) {
            albumId = selected.getMetadata(MetadataKey.MD_ALBUM_ID);
            albumType2 = MediaType.MEDIA_STATION;
        } else if (Show.class.isInstance(media)) {
            albumId = media.getMetadata(MetadataKey.MD_ID);
            albumType2 = MediaType.MEDIA_SHOW;
        } else if (Station.class.isInstance(media)) {
            albumId = media.getMetadata(MetadataKey.MD_ID);
            albumType2 = MediaType.MEDIA_STATION;
        } else {
            albumId = media.getMetadata(MetadataKey.MD_ALBUM_ID);
            albumType2 = MediaType.MEDIA_SHOW;
        }
        final Media pageMedia;
        if (station) {
            // The bookmark row gets its own background and bookmarks the selected media, or the
            // page media when nothing is selected.
            BindableItem item = new MenuItem2(StringResources.getString(R.string.bookmark_station), 0);
            item.setBackgroundRes(R.drawable.bookmark_background);
            pageMedia = media;
            final Media selectedMedia = selected;
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    UserSessionManager.addBookmark(selectedMedia == null ? pageMedia : selectedMedia);
                }
            });
            addItem(item);
        }
        // Row order is add (edit mode only), schedule, report (edit mode only), then similar
        // items. For non-station items, only the similar-items row is added here.
        if (station) {
            if (editMode) {
                addItem(createAddRow(media, position, albumType2, albumId));
            }
            addItem(createShowRow(media, position, albumType2, albumId));
            if (editMode) {
                addItem(createReportRow(media, position, albumType2, albumId));
            }
        }
        // Added for every item, station or not.
        addItem(createRemoveRow(media, position, albumType2, albumId));
        // Refresh runs only after all rows are appended; the details are then updated from the
        // page media.
        onRefresh();
        updateDetails(media, true);
    }

    @Override
    public void initViews(int resId) {
        super.initViews(resId);
        // The menu button is added after the base views are initialised.
        addMenuButton();
    }
}
