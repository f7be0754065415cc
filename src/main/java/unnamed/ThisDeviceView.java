package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.thisphone.ThisPhoneView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * This phone's music (Home's this-phone tile, SourcesUseCase.openThisPhone): its view,
 * ThisPhoneView, lists the artists, albums, genres, songs and playlists entries.
 *
 * SourcesUseCase pushes it; its view is a BaseDataListView, as ServiceListPage's.
 */
public class ThisDeviceView extends BasePage2 {

   @Override
   public int getLayoutId() {
      return R.layout.this_phone_view;
   }

   @Override
   public BaseDataView getView() {
      ThisPhoneView view = (ThisPhoneView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.THIS_PHONE_TITLE);
   }

   @Override
   public Navigation.NavigationScreen getMode() {
      return Navigation.NavigationScreen.Home;
   }
}
