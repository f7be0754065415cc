package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.tuner.MoreTunerView;
import com.velrofen.heos.phone.AppResources;

public class TunerMoreMenuItem extends PermissionGate {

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
      MoreTunerView view = (MoreTunerView)this.getInflater().inflate(this.getLayoutId(), null);
      int layoutId = this.getLayoutId();
      view.setLayoutId(layoutId);
      return view;
   }

   @Override
   public void cancel() {
      super.cancel();
   }

   @Override
   public boolean isDismissible() {
      return true;
   }

   @Override
   public boolean isFocusable() {
      return true;
   }

   @Override
   public String getTitle() {
      return ResourceStrings.getString(AppResources.StringIds.moreTunerTitle);
   }
}
