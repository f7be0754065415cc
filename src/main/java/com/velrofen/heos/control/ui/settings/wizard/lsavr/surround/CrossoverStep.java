/*
 * A wizard page for the crossover screen. It reports its layout id and inflates that layout into a
 * ConfigureCrossoverView, initialising it before returning it. It shows the same surround title as
 * the other pages in this package.
 */
package com.velrofen.heos.control.ui.settings.wizard.lsavr.surround;

import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.CrossoversUseCaseImpl;
import unnamed.MenuItem2;
import unnamed.StringResources;

public class CrossoverStep extends BasePage2 {
    private CrossoverListener listener;
    private MenuItem2 firstOption;
    private MenuItem2 secondOption;

    public void setListener(CrossoverListener crossoverListener) {
        this.listener = crossoverListener;
        // Any non-null listener is rejected with a NullPointerException
        if (crossoverListener != null) {
            throw null;
        }
    }

    @Override
    public int getIndex() {
        return 4096;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.configureCrossoverView;
    }

    @Override
    public ConfigureCrossoverView getView() {
        ConfigureCrossoverView configureCrossoverView =
                (ConfigureCrossoverView) createLayoutInflater().inflate(getLayoutId(), null);
        // initViews runs here, before the view is returned, so whoever receives the view gets it
        // with its children already looked up.
        configureCrossoverView.initViews(getLayoutId());
        return configureCrossoverView;
    }

    @Override
    public void cancel() {
        // The option references are dropped before the base class runs its own cancel, so a
        // cancelled page no longer holds its menu items.
        this.firstOption = null;
        this.secondOption = null;
        super.cancel();
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.surroundTitle);
    }

    public CrossoversUseCaseImpl getCrossoverSettings() {
        return null;
    }

    public interface CrossoverListener {
    }
}
