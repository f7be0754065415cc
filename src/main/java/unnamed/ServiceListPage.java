package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.settings.ServicesView;
import com.velrofen.heos.phone.AppResources;

/**
 * The music-service accounts list (Settings, music sources, the services row of SourcesPage): its
 * view, ServicesView, fills it with one sign-in row per service (ServiceLoginItem) and rebuilds it
 * as services come, sign in or sign out.
 *
 * SourcesPage pushes it after the account gate; ServicesView is a
 * BaseDataListView whose data set is this page.
 */
public class ServiceListPage extends BasePage2 {

   @Override
   public int getLayoutId() {
      return com.velrofen.heos.phone.R.layout.services_view;
   }

   @Override
   public BaseDataView getView() {
      ServicesView view = (ServicesView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.serviceTitle);
   }
}
