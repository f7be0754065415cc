package unnamed;

import com.velrofen.heos.control.ui.settings.SetupAnimationsListView;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelImageMap;
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;
import com.velrofen.heos.phone.R;

/**
 * The developer page that plays one LED pattern's setup animation for every model
 * (SetupAnimationsListView), opened from the setup animation types list: the animation of a model
 * and pattern is the setup wizard's own (SelectModelImageMap).
 */
public class SetupAnimationsListPage extends BaseFragmentPage {

    public final SelectModelState.LedPattern ledPattern;
    public final boolean loop;
    private final String title;
    private final SelectModelState setupData;
    private final SelectModelImageMap imageMap = new SelectModelImageMap();

    public SetupAnimationsListPage(String title, SelectModelState.LedPattern ledPattern, boolean loop, SelectModelState setupData) {
        this.title = title;
        this.ledPattern = ledPattern;
        this.loop = loop;
        this.setupData = setupData;
    }

    public int getAnimationResource(SelectModelState state, SelectModelState.LedPattern pattern) {
        return imageMap.getResourceId(state, pattern);
    }

    /** Back from the page: the page is done. */
    public void close() {
        cancel();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getLayoutId() {
        return R.layout.setup_animations_list_view;
    }

    @Override
    public SetupAnimationsListView getView() {
        SetupAnimationsListView view = (SetupAnimationsListView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
