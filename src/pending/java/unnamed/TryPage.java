package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.avs.TryThingsView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The Alexa wizard's "things to try" page: example requests with a link to the Alexa app, and a
 * Done button that goes on with the wizard (onContinue).
 */
public abstract class TryPage extends InputErrorHandler {
    @Override
    public int getFlags() {
        // The Alexa wizard's flags, as its other pages (InformMusicPage).
        return 4194304;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.avsTitle);
    }

    /**
     * The Done button: the wizard's next step.
     */
    public abstract void onContinue();

    public int getLayoutId() {
        return R.layout.try_things_view;
    }

    @Override
    public TryThingsView getView() {
        // Inflated with no parent, then initialised with the same layout id.
        TryThingsView view = (TryThingsView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
