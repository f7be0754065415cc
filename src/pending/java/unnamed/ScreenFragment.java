package unnamed;

import com.velrofen.heos.phone.R;

/**
 * Summary and details start empty rather than null.
 */
public abstract class ScreenFragment extends InputErrorHandler {
    public String summary = "";
    public String details = "";

    public ScreenFragment(boolean hasMenu) {
        setHasMenu(hasMenu);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.screen_title);
    }
}
