/*
 * Shows a playlist's description page. The header text is built from the playlist's title, its
 * author and a subtitle made of the count and the duration. Once the view is attached to a page,
 * the description metadata is rendered from HTML into plain text, with a no-description string
 * used when that text is empty. The description TextView is looked up in initViews and cleared in
 * onCancel, so onAttach relies on initViews having run first.
 */
package com.velrofen.heos.control.ui.media.tidal;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.AppResources;

import unnamed.Page;
import unnamed.PlaylistDescScreen;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextInfo;

public class TidalPlaylistDescView extends BaseDataView {

    private TextView descriptionView;

    public TidalPlaylistDescView(Context context) {
        super(context);
    }

    public TidalPlaylistDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns only the normalized count when playback seconds are 0. Otherwise it appends the
     * formatted duration in parentheses, so a count of "12" with 300 seconds gives "12 (" plus the
     * formatDuration result plus ")".
     */
    private String formatSubtitle(Media playlist) {
        int duration = playlist.getIntMetadata(Media.MetadataKey.MD_PLAYBACK_SECS);
        String count = StringUtils.normalize(playlist.getMetadata(Media.MetadataKey.MD_COUNT));
        if(duration == 0)
        {
            return count;
        }
        else
        {
            return String.format("%s (%s)", count, StringUtils.formatDuration(duration));
        }
    }

    private void showDescription(Media playlist) {
        // The description is parsed as HTML and flattened to plain text, so tags are stripped
        // before the emptiness check below.
        String desc = Html.fromHtml(playlist.getMetadata(Media.MetadataKey.MD_DESC)).toString();
        if(!StringUtils.isEmpty(desc))
        {
            descriptionView.setText(desc);
        }
        else
        {
            descriptionView.setText(AppResources.StringIds.NO_DESCRIPTION);
        }
    }

    public PlaylistDescScreen getDataItem() {
        return (PlaylistDescScreen)super.getPlayable();
    }

    @Override
    protected TextInfo createTextInfo(Media playlist) {
        return TextInfo.of(
                playlist.getTitle(),
                String.format("%s %s", StringResources.get(AppResources.StringIds.BY_AUTHOR),
                        playlist.getMetadata(Media.MetadataKey.MD_DESC_AUTHOR)),
                formatSubtitle(playlist));
    }

    @Override
    public void onCancel() {
        descriptionView = null;
        super.onCancel();
    }

    @Override
    public void initViews(int layoutResId) {
        super.initViews(layoutResId);
        descriptionView = (TextView)findViewById(AppResources.ViewIds.DESCRIPTION);
        addMenuButton();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        // The media comes from the data item cast to PlaylistDescScreen, so the playable set on
        // this view must be of that type.
        showDescription(getDataItem().getMedia());
    }
}
