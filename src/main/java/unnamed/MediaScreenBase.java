/*
 * A media list presenter that, as each item is styled, relabels media screens whose title matches
 * a fixed category name. Matching screens get a localized title and, for most categories, an icon
 * id.
 */
package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public abstract class MediaScreenBase
        extends MediaListPresenter {

    public MediaScreenBase(MediaParams mediaParams) {
        super(mediaParams);
    }

    /**
     * The title is lowercased in the US locale before matching, so "Albums" matches "albums".
     * "all" gets a title but no icon because its id is 0. An unmatched title leaves both icon and
     * title untouched.
     */
    private static void applyTitleForMediaType(MediaScreen mediaScreen) {
        int iApplyColorForMediaType;
        String strApplyTitleForMediaType;
        String strLowerCase = mediaScreen.getMedia().getTitle().toLowerCase(Locale.US);
        if (StringUtils.areEqual(strLowerCase, "all")) {
            iApplyColorForMediaType = 0;
            strApplyTitleForMediaType = StringResources2.getString(AppResources.StringIds.all);
        } else if (StringUtils.areEqual(strLowerCase, "artists")) {
            iApplyColorForMediaType = AppResources.ColorIds2.artists;
            strApplyTitleForMediaType = StringResources2.getString(AppResources.StringIds.artists);
        } else if (StringUtils.areEqual(strLowerCase, "albums")) {
            iApplyColorForMediaType = AppResources.ColorIds2.albums;
            strApplyTitleForMediaType = StringResources2.getString(AppResources.StringIds.albums);
        } else if (StringUtils.areEqual(strLowerCase, "genres")) {
            iApplyColorForMediaType = AppResources.ColorIds2.genres;
            strApplyTitleForMediaType = StringResources2.getString(AppResources.StringIds.genres);
        } else if (StringUtils.areEqual(strLowerCase, "playlists")) {
            iApplyColorForMediaType = AppResources.ColorIds2.playlists;
            strApplyTitleForMediaType = StringResources2.getString(AppResources.StringIds.playlists);
        } else if (StringUtils.areEqual(strLowerCase, "browse folders")) {
            iApplyColorForMediaType = AppResources.ColorIds2.browse_folders;
            strApplyTitleForMediaType = StringResources2.getString(AppResources.StringIds.browse_folders);
        } else if (StringUtils.areEqual(strLowerCase, "search")) {
            iApplyColorForMediaType = AppResources.ColorIds2.search;
            strApplyTitleForMediaType = StringResources2.getString(AppResources.StringIds.search);
        } else if (StringUtils.areEqual(strLowerCase, "tracks")) {
            iApplyColorForMediaType = AppResources.ColorIds2.tracks;
            strApplyTitleForMediaType = StringResources2.getString(AppResources.StringIds.tracks);
        } else {
            iApplyColorForMediaType = 0;
            strApplyTitleForMediaType = "";
        }
        if (iApplyColorForMediaType > 0) {
            mediaScreen.setIconId(iApplyColorForMediaType);
        }
        if (!StringUtils.isEmpty(strApplyTitleForMediaType)) {
            mediaScreen.setTitleText(strApplyTitleForMediaType);
        }
    }

    /**
     * The base styling runs first, so the category title and icon set here replace whatever it
     * applied.
     */
    @Override
    public void onItemStyled(BindableItem bindableItem) {
        super.onItemStyled(bindableItem);
        if (bindableItem instanceof MediaScreen) {
            applyTitleForMediaType((MediaScreen) bindableItem);
        }
    }
}
