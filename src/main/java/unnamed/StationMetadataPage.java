/*
 * List item for a Station that hides the title and fills the station-description TextView with the
 * media's description metadata before running the superclass binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.AppResources;

public class StationMetadataPage extends ItemFactory {
    public StationMetadataPage(Station station) {
        super(station, AppResources.LayoutIds.station_metadata_item);
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    public View bindView(View view) {
        String metadata = getMedia().getMetadata(Media.MetadataKey.MD_DESC);
        TextView textView = view.findViewById(AppResources.ViewIds.station_description);
        // Layouts without the description view are accepted; binding then does only the superclass
        // work.
        if (textView != null) {
            textView.setText(metadata);
        }
        return super.bindView(view);
    }
}
