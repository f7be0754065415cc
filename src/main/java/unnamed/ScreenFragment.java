/*
 * Abstract screen that holds saved username and password strings, passes its constructor flag to
 * setBackEnabled and takes its title from a string resource.
 */
package unnamed;

import com.velrofen.heos.phone.R;

public abstract class ScreenFragment extends InputErrorHandler {
    public String savedUsername = "";
    public String savedPassword = "";

    public ScreenFragment(boolean hasMenu) {
        setBackEnabled(hasMenu);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.screen_title);
    }
}
