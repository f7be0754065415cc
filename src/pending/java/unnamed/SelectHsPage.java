package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.selectmodel.IdentifyHSView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The select-model flow's HS step: for a model with "HS1" options the user says which hardware
 * generation the speaker is (Default or HS1); IdentifyHSView sets the flow's model key and moves on.
 */
public class SelectHsPage extends InputErrorHandler {

    @Override
    public int getFlags() {
        // The select-model flow's flags (SelectModelFlow.getFlags), as its other pages.
        return 2097152;
    }

    @Override
    public String getTitle() {
        // The flow's title, as its fallback page.
        return StringResources.getString(AppResources.StringIds.I3);
    }

    public int getLayoutId() {
        return R.layout.identify_hs_view;
    }

    @Override
    public IdentifyHSView getView() {
        // Inflated with no parent, then initialised with the same layout id.
        IdentifyHSView view = (IdentifyHSView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
