/*
 * Settings page that lists players grouped into sections by player name, using sort fields taken
 * from DeviceCounts category labels when the page is created. Its view is inflated from the
 * players layout, and cancel drops the labels before the base cancel runs.
 */
package unnamed;

import com.velrofen.heos.control.ui.settings.PlayersView;
import com.velrofen.heos.phone.AppResources.LayoutIds;
import com.velrofen.heos.phone.AppResources.StringIds;

public class PlayersSettingsScreen extends BasePage2 {
    /**
     * Loaded once when the page is built; after cancel it is null, so getSortFields returns null.
     */
    private String[][] itemLabels = DeviceCounts.getCategoryLabels();

    @Override
    protected String getSectionKey(BindableItem item) {
        String label = DeviceCounts.getPlayerName(item);
        // When DeviceCounts gives an empty label, the base class chooses the section key.
        return StringUtils.isEmpty(label) ? super.getSectionKey(item) : label;
    }

    @Override
    protected String[][] getSortFields() {
        return itemLabels;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.players_view;
    }

    @Override
    public PlayersView getView() {
        // Inflated without a parent view, then initialised with the same layout id.
        PlayersView view = (PlayersView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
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
