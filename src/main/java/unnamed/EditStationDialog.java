/*
 * Page that shows an edit view for one Station, inflated from a fixed layout, and titles itself
 * with the current service's name.
 */
package unnamed;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.media.pandora.EditStationView;

public class EditStationDialog extends BaseFragmentPage {
    private Station station;

    public EditStationDialog(Station station) {
        this.station = station;
    }

    @Override
    public void cancel() {
        this.station = null;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String getTitle() {
        ContentServiceWrapper service = ServiceProvider2.getPandora();
        // Falls back to a default service name string when ServiceProvider2 yields no service.
        String serviceName;
        if (service != null) {
            serviceName = service.getName();
        } else {
            serviceName = StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.defaultServiceName);
        }

        return String.format("", serviceName, StringResources.getString(com.velrofen.heos.phone.AppResources.StringIds.editStationTitle));
    }

    public int getLayoutId() {
        return com.velrofen.heos.phone.AppResources.LayoutIds.editStationView;
    }

    @Override
    public Station getMedia() {
        return this.station;
    }

    @Override
    public EditStationView getView() {
        // Inflates without a parent view, then passes the same layout id on to initViews.
        EditStationView view = (EditStationView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
        view.initViews(this.getLayoutId());
        return view;
    }
}
