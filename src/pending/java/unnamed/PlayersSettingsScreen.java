package unnamed;

import com.velrofen.heos.control.ui.settings.PlayersView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

public class PlayersSettingsScreen extends BasePage2 {
    /**
     * Loaded once per page; cancel clears it, so getItemLabels returns null afterwards.
     */
    private String[][] itemLabels = SettingsLabels.loadLabels();

    @Override
    protected String getItemLabel(ItemNode item) {
        // A blank label from SettingsLabels falls back to the default label.
        String label = SettingsLabels.labelFor(item);
        return StringUtils.isBlank(label) ? super.getItemLabel(item) : label;
    }

    @Override
    protected String[][] getItemLabels() {
        return itemLabels;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.players_view;
    }

    @Override
    public PlayersView getView() {
        PlayersView view = (PlayersView) getInflater().inflate(getLayoutResId(), null);
        // The view is inflated without a parent and set up with the same layout id.
        view.initViews(getLayoutResId());
        return view;
    }

    @Override
    public void cancel() {
        itemLabels = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(StringIds.players);
    }
}
