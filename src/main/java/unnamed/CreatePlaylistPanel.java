/*
 * Page for creating a playlist for one track, which can hold an action to run later; its view is
 * inflated from create_playlist_view.
 */
package unnamed;

import com.velrelor.aios.aci.Track;
import com.velrofen.heos.control.ui.media.tidal.CreatePlaylistView;
import com.velrofen.heos.phone.R;

public class CreatePlaylistPanel extends BaseFragmentPage {
   private Track track;
   private Runnable pendingAction = null;

   public CreatePlaylistPanel(Track track) {
      this.track = track;
   }

   /**
    * Cancelling drops both the track and the pending action, so afterwards getTrack returns null
    * and runPendingAction does nothing.
    */
   @Override
   public void cancel() {
      this.track = null;
      this.pendingAction = null;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(R.string.create_playlist);
   }

   /**
    * The action runs at most once, because it is cleared after it runs.
    */
   public void runPendingAction() {
      if (this.pendingAction != null) {
         this.pendingAction.run();
         this.pendingAction = null;
      }

   }

   public int getLayoutId() {
      return R.layout.create_playlist_view;
   }

   public Track getTrack() {
      return this.track;
   }

   @Override
   public CreatePlaylistView getView() {
      CreatePlaylistView view = (CreatePlaylistView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   public void setPendingAction(Runnable action) {
      this.pendingAction = action;
   }
}
