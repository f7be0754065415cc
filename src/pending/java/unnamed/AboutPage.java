package unnamed;

import com.velrofen.heos.control.ui.settings.AboutView;
import com.velrofen.heos.phone.R;

/**
 * The same layout id is used for inflating and for initViews.
 */
public class AboutPage extends rf0 {
   @Override
   public String getTitle() {
      return StringResources.getString(R.string.about);
   }

   public int getLayoutId() {
      return R.layout.about;
   }

   @Override
   public AboutView getView() {
      // Inflated with no parent view.
      AboutView view = (AboutView)this.getInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }
}
