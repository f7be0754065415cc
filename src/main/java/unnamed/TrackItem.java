/*
 * Shows a Track as a list item, using the standard track layout by default. When bound, it copies
 * the item's enabled state onto the title and elapsed-time text views that exist in the layout
 * variant named by its item code, then hands binding to EntryItem. For the standard layout, the
 * track container serves as the background view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Track;
import com.velrofen.heos.phone.AppResources;

/**
 * Internal Track Item
 */
public class TrackItem extends EntryItem {

  public TrackItem(Track item) {
    super(AppResources.LayoutIds.trackItem, item);
  }

  @Override
  public Track getCurrentMedia() {
    return (Track)super.getCurrentMedia();
  }

  @Override
  public View bindView(View view) {

      // The checks below are independent, so one item code can match several blocks; for example,
      // trackItem updates both songElapsed and trackTitle.
      if (getItemCode() == AppResources.LayoutIds.trackItemNowPlaying) {
        // Now Playing fields
        TextView trackTitle = (TextView)view.findViewById(AppResources.ViewIds.nowPlayingTitle);

        // findViewById returns null when the inflated layout lacks this view, and the update is
        // then skipped.
        if (trackTitle != null)
          trackTitle.setEnabled(isEnabled());
      }

      if (getItemCode() == AppResources.LayoutIds.trackItemCompact ||
          getItemCode() == AppResources.LayoutIds.trackItem ||
          getItemCode() == AppResources.LayoutIds.trackItemDetailed) {

        TextView songElapsed = (TextView)view.findViewById(AppResources.ViewIds.songElapsed);

        if (songElapsed != null)
          songElapsed.setEnabled(isEnabled());
      }

      if (getItemCode() == AppResources.LayoutIds.trackItem) {
        TextView trackTitle = (TextView)view.findViewById(AppResources.ViewIds.trackTitle);

        if (trackTitle != null)
          trackTitle.setEnabled(isEnabled());
      }

      if (getItemCode() == AppResources.LayoutIds.trackItemDetailed) {
        TextView trackTitle = (TextView)view.findViewById(AppResources.ViewIds.detailedTitle);

        if (trackTitle != null)
          trackTitle.setEnabled(isEnabled());
      }


    return super.bindView(view);
  }

  @Override
  public View resolveBackgroundView(View view) {

    // Only the standard layout narrows the background to the inner container; every other variant
    // uses the whole view.
    if (getItemCode() == AppResources.LayoutIds.trackItem) {
      return view.findViewById(AppResources.ViewIds.trackContainer);
    }
    else
      return view;
  }
}
