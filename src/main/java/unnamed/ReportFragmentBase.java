/*
 * Supplies a base page for report screens on top of TuneInPage. It forbids removal, inflates its
 * view from the report layout, and highlights each added item. An added BaseItem is also disabled
 * when its current media is not browsable.
 */
package unnamed;

import com.velrofen.heos.control.ui.media.tunein.ReportView;
import com.velrofen.heos.control.ui.media.tunein.TuneInPage;
import com.velrofen.heos.control.ui.media.tunein.TuneInSource;
import com.velrofen.heos.phone.AppResources;

/**
 * Base page for report screens
 */
public abstract class ReportFragmentBase extends TuneInPage {

  public ReportFragmentBase(TuneInSource source){
    super(source, false);
  }

  @Override
  protected boolean allowsRemove() {
    return false;
  }

  @Override
  public ReportView getView() {
    ReportView view = (ReportView)createLayoutInflater().inflate(getLayoutId(), null);
    // initViews gets the same layout id that was just inflated, so a subclass overriding
    // getLayoutId changes both steps together.
    view.initViews(getLayoutId());
    return view;
  }

  public boolean isBrowsable2() {
    return true;
  }

  @Override
  public void onItemAdded2(BindableItem item) {
    super.onItemAdded2(item);

    // Only BaseItem entries are checked for browsable media; other items are still highlighted
    // below.
    if (item instanceof BaseItem) {
      BaseItem entryItem = (BaseItem) item;
      if (!entryItem.getCurrentMedia().isBrowsable())
        item.setEnabled(false);
    }

    item.setHighlighted(true);
  }

  @Override
  public int getLayoutId() {
    return AppResources.LayoutIds.reportView;
  }
}
