/*
 * Row for a playlist that writes a status line of track count and, when present, total playback
 * duration, then defers to the base binding. The constructor fixes the row's layout code, and
 * resolveBackgroundView supplies the view used as background.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.ViewIds;

public class PlaylistRow extends BaseItem {
    public PlaylistRow(Playlist playlist) {
        super(playlist);
        setItemCode(LayoutIds.T0);
    }

    @Override
    public Playlist getCurrentMedia() {
        return (Playlist) super.getCurrentMedia();
    }

    @Override
    public View bindView(View convertView) {
        Media media = getCurrentMedia();

        TextView statusView = (TextView)convertView.findViewById(ViewIds.Gb);
        if (statusView != null) {
            int durationSecs = getCurrentMedia().getIntMetadata(Media.MetadataKey.MD_PLAYBACK_SECS);
            String tracks = StringUtils.formatTrackCount(media.getMetadata(Media.MetadataKey.MD_COUNT));

            // A duration of 0 means none is recorded, so only the track count shows; 600 seconds
            // instead gives the count followed by the formatted duration in parentheses.
            if (durationSecs == 0) {
                statusView.setText(tracks);
            } else {
                statusView.setText(String.format("%s (%s)",
                    tracks,
                    StringUtils.formatDuration(durationSecs)));
            }
        }

        return super.bindView(convertView);
    }

    @Override
    public View resolveBackgroundView(View convertView) {
        return convertView.findViewById(ViewIds.X9);
    }
}
