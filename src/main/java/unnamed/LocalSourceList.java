package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.LocalView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The music servers page (Home's music servers tile, SourcesUseCase.openHomeLibrary; the USB tile
 * opens it with its own title and accepts): the servers it lists are the ones it accepts.
 *
 * SourcesUseCase names it MusicServerScreen, LocalView
 * (its view, which fills the list) names it LocalSourceList and calls addServer (true when the
 * server is accepted and not listed yet: the view then adds its row) and the last opened server's
 * id. Only the members called are here.
 */
public class LocalSourceList extends BasePage2 {

   private final Set<Integer> serverIds = new HashSet<>();
   private int lastServerId;

   public boolean addServer(MediaServerWrapper server) {
      return accepts(server) && serverIds.add(server.getId());
   }

   public int getLastServerId() {
      return lastServerId;
   }

   public void setLastServerId(int lastServerId) {
      this.lastServerId = lastServerId;
   }

   @Override
   public int getLayoutId() {
      return R.layout.local_view;
   }

   @Override
   public BaseDataView getView() {
      LocalView view = (LocalView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   /**
    * A music server: a media server that is not a speaker's own input, USB stick, CD drive or
    * tuner (those have tiles of their own).
    */
   public boolean accepts(MediaServerWrapper server) {
      return server != null && !server.isBuiltInInput() && !server.isUsb() && !server.isCdDrive() && !server.isTuner();
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.LOCAL_MUSIC_TITLE);
   }

   @Override
   public Navigation.NavigationScreen getMode() {
      return Navigation.NavigationScreen.Home;
   }
}
