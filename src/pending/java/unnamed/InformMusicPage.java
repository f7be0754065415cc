package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.avs.InformMusicView;
import com.velrofen.heos.phone.AppResources;

public abstract class InformMusicPage extends InputErrorHandler {
    @Override
    public int getPageFlags() {
        // Bit 1 << 22. Its meaning lies with the caller of getPageFlags.
        return 4194304;
    }

    @Override
    public String getTitle() {
        return StringResources2.getString(AppResources.string.inform_music_title);
    }

    public abstract void onHide();

    public abstract void onShow();

    public int getLayoutId() {
        return AppResources.layout.inform_music_view;
    }

    @Override
    public InformMusicView getView() {
        // Inflated with no parent, then initialised with the same layout id.
        InformMusicView inflate = (InformMusicView) createLayoutInflater().inflate(getLayoutId(), null);
        inflate.initViews(getLayoutId());
        return inflate;
    }
}
