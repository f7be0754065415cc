/*
 * A list row for a Track that fills a duration view from the playback-seconds metadata and gives
 * that view the row's enabled state, then hands over to the base binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Track;
import com.velrofen.heos.phone.AppResources;

public class TrackItem2 extends EntryItem {
    public TrackItem2(Track track) {
        super(AppResources.LayoutIds.item_track, track);
    }

    @Override
    public Track getTrack() {
        return (Track) super.getTrack();
    }

    @Override
    public View bindView(View view) {
        TextView textView = view.findViewById(AppResources.ViewIds.duration);
        if (textView != null) {
            int duration = getTrack().getIntMetadata(Media.MetadataKey.MD_PLAYBACK_SECS);
            textView.setText(StringUtils.formatDuration(duration));
            textView.setEnabled(isEnabled());
        }
        return super.bindView(view);
    }

    @Override
    public View resolveBackgroundView(View view) {
        return view.findViewById(AppResources.ViewIds.secondary_view);
    }
}
