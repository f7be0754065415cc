/*
 * Base for the final success page of a wizard: it uses the success title and the success layout,
 * returns a fixed flag value and disables back. Subclasses supply the subtitle and what happens on
 * Next.
 */
package unnamed;

import com.velrofen.heos.control.ui.settings.wizard.avs.SuccessView;
import com.velrofen.heos.phone.AppResources;

public abstract class SuccessWizardPage extends InputErrorHandler {
    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.success_title);
    }
    
    public int getLayoutId() {
        return AppResources.LayoutIds.success_view;
    }

	public abstract String getSubtitle();
    
    @Override
    public SuccessView getView() {

    	android.view.LayoutInflater view = createLayoutInflater();

    	SuccessView container = (SuccessView)view.inflate(getLayoutId(), null);
        container.initViews(getLayoutId());
        return container;
    }
    
    @Override
    public int getFlags() {
    	return 4194304;
    }
    
    @Override
    public boolean isBackEnabled() {
    	return false;
    }
    
    public abstract void onNextPressed();
}
