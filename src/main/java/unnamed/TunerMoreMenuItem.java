/*
 * List item that wraps a Media object and builds a MoreTunerView for it. getView inflates the
 * moreTunerLayout resource with no parent, casts the result to MoreTunerView and calls initViews
 * with the same layout id. The item reports itself removable and back-enabled, and takes its title
 * from a string resource.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.tuner.MoreTunerView;
import com.velrofen.heos.phone.AppResources;

public class TunerMoreMenuItem extends IndexedItemList {

   private Media media;


   public TunerMoreMenuItem(Media media) {
      this.media = media;
   }


   public int getLayoutId() {
        return AppResources.LayoutIds.moreTunerLayout;
   }

   @Override
   public Media getMedia() {
      return this.media;
   }

   @Override
   public MoreTunerView getView() {
      // The cast requires the layout's root view to be a MoreTunerView, or a ClassCastException is
      // thrown.
      MoreTunerView view = (MoreTunerView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
      int layoutId = this.getLayoutId();
      view.initViews(layoutId);
      return view;
   }

   @Override
   public void cancel() {
      super.cancel();
   }

   @Override
   public boolean isRemovable() {
      return true;
   }

   @Override
   public boolean isBackEnabled() {
      return true;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.moreTunerTitle);
   }
}
