/*
 * A cancelable page that holds one Media item and presents it in an inflated
 * TidalPlaylistDescView. cancel() drops the item, so getMedia() returns null afterwards.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.tidal.TidalPlaylistDescView;
import com.velrofen.heos.phone.AppResources;

public class PlaylistDescScreen extends BaseFragmentPage {
   private Media media;

   public PlaylistDescScreen(Media media) {
      this.media = media;
   }

   @Override
   public Media getMedia() {
      return this.media;
   }

   @Override
   public void cancel() {
      this.media = null;
   }

   public boolean isCancelable() {
      return true;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.Ld);
   }

   public int getLayoutRes() {
      return AppResources.LayoutIds.x6;
   }

   @Override
   public TidalPlaylistDescView getView() {
      // Inflates with no parent view. The view then initialises its children from the same layout
      // id.
      TidalPlaylistDescView view = (TidalPlaylistDescView)this.createLayoutInflater().inflate(this.getLayoutRes(), null);
      view.initViews(this.getLayoutRes());
      return view;
   }
}
