package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelState;

/**
 * The developer list of LED pattern types (SetupAnimationsTypesView): whether the animations loop,
 * and the setup data each pattern's animation page is opened with, prepared before it opens; the
 * page's action runs when that page's action button is pressed.
 */
public abstract class SetupAnimationsTypesPage extends BasePage2 {

    public boolean loopEnabled;

    public abstract void prepare();

    public abstract SelectModelState getSetupData();

    public abstract void onAction();
}
