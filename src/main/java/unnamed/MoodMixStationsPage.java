package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.phone.AppResources;

/**
 * MoodMix's browse screen (MoodMixService.createBrowseScreen): the user's mixes, loaded by the
 * given session, under the session's title, in RootMoodMixView (with its create-mix button).
 * MoodMixService.registerTabFilter clears these pages from a tab.
 */
public class MoodMixStationsPage extends MediaListPresenter {

    private final AbstractGenreSession session;

    public MoodMixStationsPage(AbstractGenreSession session) {
        super(session);
        this.session = session;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.moodMixRoot;
    }

    @Override
    public String getTitle() {
        String title = session.getTitle();
        return StringUtils.isEmpty(title) ? super.getTitle() : title;
    }
}
