package unnamed;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.settings.BaseSettingsListView;
import com.velrofen.heos.phone.R;

public class BasePage2 extends IndexedItemList {
   public BasePage2() {
      this.resetPosition();
   }

   public int getLayoutId() {
      return R.layout.settings_list_view;
   }

   @Override
   public BaseDataView getView() {
      BaseSettingsListView view = (BaseSettingsListView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   @Override
   public String getTitle() {
      return "";
   }

   /**
    * Redraws the page's list when its view is the one shown; a page not shown yet has nothing to
    * redraw, as its view reads the page when it is made.
    */
   public void refresh() {
      PageView view = ViewHandlerProvider.getCurrentView();
      if (view instanceof BaseDataListView && ((BaseDataListView) view).getDataSet() == this) {
         ((BaseDataListView) view).refresh();
      }
   }

   /**
    * Started and stopped around the time the page is shown, for pages that listen to the speakers
    * while shown (SourcesPage); nothing in the view stack calls them yet (DeviceListView and
    * SetupView call their pages' own onStart/onStop themselves).
    */
   public void onStart() {
   }

   public void onStop() {
   }

   @Override
   public Navigation.NavigationScreen getMode() {
      return Navigation.NavigationScreen.Settings;
   }
}
