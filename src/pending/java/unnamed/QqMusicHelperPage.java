package unnamed;

import com.velrofen.heos.control.ui.media.qqmusic.HelperQQMusicView;
import com.velrofen.heos.phone.AppResources.StringIds;
import com.velrofen.heos.phone.R;

/**
 * Page showing the QQ Music helper (QqMusicHelper opens it while the helper is to be shown): a
 * switch that hides it next time and a button that opens or installs the QQ Music app.
 */
public class QqMusicHelperPage extends BaseFragmentPage {

    @Override
    public String getTitle() {
        return StringResources.getString(StringIds.qqmusic_welcome_title);
    }

    public int getLayoutId() {
        return R.layout.qq_music_helper;
    }

    @Override
    public HelperQQMusicView getView() {
        HelperQQMusicView view = (HelperQQMusicView) createLayoutInflater().inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }
}
