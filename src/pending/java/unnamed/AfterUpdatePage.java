package unnamed;

import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.control.ui.settings.wizard.avs.AfterUpdateView;

public abstract class AfterUpdatePage extends InputErrorHandler
{
    @Override
    public int getFlags()
    {
        // Fixed flag bits for this page, 4194304 being 0x400000, a single bit.
        return 4194304;
    }

    @Override
    public String getTitle()
    {
        return ResourceStrings.get(AppResources.StringIds.after_update_title);
    }

    public int getLayoutResId()
    {
        return AppResources.LayoutIds.after_update_view;
    }

    public abstract void onEnter();

    public abstract void onLeave();

    @Override
    public AfterUpdateView getView()
    {
        // Inflated without a parent, then told the same layout id it was built from so the view
        // knows its own layout.
        AfterUpdateView view = (AfterUpdateView) getInflater().inflate(getLayoutResId(), null);
        view.setLayoutResId(getLayoutResId());
        return view;
    }
}
