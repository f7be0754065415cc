package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.tuner.AddToPresetView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The tuner's add-to-preset page: its view lists the current player's presets and stores the
 * station shown here into the one the user picks (opened from the tuner's More menu).
 */
public class AddToPresetPage extends IndexedItemList {

    private Media media;

    /** How the page was opened; 0, from the More menu, stores the shown station. */
    private int mode;

    public AddToPresetPage(Media media) {
        this.media = media;
    }

    /**
     * Sets how the page was opened and returns the page, so it can be pushed in one expression.
     */
    public AddToPresetPage setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getLayoutId() {
        return R.layout.add_to_preset_view;
    }

    @Override
    public Media getMedia() {
        return media;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.addToPreset);
    }

    @Override
    public AddToPresetView getView() {
        // Inflated with no parent, then initialised with the same layout id.
        AddToPresetView view = (AddToPresetView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
