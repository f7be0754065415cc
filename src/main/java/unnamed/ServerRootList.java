package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.ServerRootView;
import com.velrofen.heos.phone.R;

/**
 * The top page of a searchable music server (LocalView opens it for the selected server, once a
 * network share is connected). Its view is ServerRootView; its title is the
 * selected server's name.
 *
 * Its callers: LocalView (new ServerRootList(), pushed as a page) and ServerRootView
 * (getDataSet() cast to it).
 */
public class ServerRootList extends BasePage2 {

   @Override
   public int getLayoutId() {
      return R.layout.server_root_view;
   }

   @Override
   public BaseDataView getView() {
      ServerRootView view = (ServerRootView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   @Override
   public String getTitle() {
      MediaServerWrapper server = MediaServerManager.getActiveServer();
      return server != null ? server.getDisplayName() : "";
   }

   @Override
   public Navigation.NavigationScreen getMode() {
      return Navigation.NavigationScreen.Home;
   }
}
