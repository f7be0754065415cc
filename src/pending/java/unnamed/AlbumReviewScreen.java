package unnamed;

import com.velrelor.aios.aci.Album;
import com.velrofen.heos.control.ui.media.rhapsody.ReviewView;
import com.velrofen.heos.phone.R;

/**
 * Page showing the review for a single album; the album reference is cleared on cancel.
 */
public class AlbumReviewScreen extends BaseFragmentPage {
   private Album album;
   private boolean reviewed;

   public AlbumReviewScreen(Album album) {
      this.album = album;
   }

   @Override
   public void cancel() {
      // After cancel, getAlbum returns null.
      this.album = null;
   }

   @Override
   public boolean canGoBack() {
      return true;
   }

   @Override
   public Album getAlbum() {
      return this.album;
   }

   public int getLayoutId() {
      return R.layout.review_view;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(R.string.review_title);
   }

   @Override
   public ReviewView getView() {
      // Inflated without a parent, so no layout params come from a container.
      ReviewView view = (ReviewView)getInflater().inflate(this.getLayoutId(), null);
      view.setLayoutResource(this.getLayoutId());
      return view;
   }

   public void setReviewed(boolean reviewed) {
      this.reviewed = reviewed;
   }
}
