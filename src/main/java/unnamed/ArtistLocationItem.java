/*
 * Binds an artist list row: it builds a location line from the artist's city and country metadata,
 * shows or hides that line, then lets BaseItem finish binding. The artist is held as the item's
 * current media, and getArtist casts it back.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Artist;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.AppResources;

public class ArtistLocationItem extends BaseItem
{
    public ArtistLocationItem(Artist artist)
    {
        super(artist);
        // Selects the row layout whose location_text and title_text views bindView looks up.
        setItemCode(AppResources.LayoutIds.artist_location_item);
    }

    public Artist getArtist()
    {
        return (Artist) getCurrentMedia();
    }

    @Override
    public View bindView(View rootView)
    {
        TextView sourceView = rootView.findViewById(AppResources.ViewIds.location_text);
        TextView titleView = rootView.findViewById(AppResources.ViewIds.title_text);
        // Both views must exist; if either is missing, only the base binding runs.
        if (sourceView != null && titleView != null) {
            String city = getArtist().getMetadata( Media.MetadataKey.MD_CITY);
            // With no city the country stands alone, so a country-only artist still gets a
            // location line; it may be empty as well.
            if (StringUtils.isEmpty((city))) {
                city = getArtist().getMetadata( Media.MetadataKey.MD_COUNTRY);
            } else {
                String country = getArtist().getMetadata( Media.MetadataKey.MD_COUNTRY);
                // Country is appended only when present, e.g. city Lyon and country France give
                // "Lyon, France".
                if (!StringUtils.isEmpty((country)))
                    city = String.format("%s, %s", city, country);
            }
            // When the location is empty, the location line is hidden and the title is centred
            // vertically. Otherwise the title goes back to the default top-start gravity.
            if (!StringUtils.isEmpty((city))) {
                titleView.setGravity(Gravity.TOP | Gravity.START);
                sourceView.setText(city);
                sourceView.setVisibility(View.VISIBLE);
            } else {
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                sourceView.setVisibility(View.GONE);
            }
        }
        return super.bindView(rootView);
    }
}
