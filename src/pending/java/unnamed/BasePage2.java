package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.BaseSettingsListView;
import com.velrofen.heos.phone.R;

public class BasePage2 extends IndexedItemList {
   public BasePage2() {
      this.initialize();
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

   @Override
   public NavigationState.NavigationScreen getMode() {
      return NavigationState.NavigationScreen.Settings;
   }
}
