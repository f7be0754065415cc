/*
 * Sign-in screen for the service returned by ServiceProvider2.getWimp(). Its view combines the
 * generic sign-in container with a layout specific to this service.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velrofen.heos.control.ui.settings.wimp.SignInView;
import com.velrofen.heos.phone.R;

public class SignInScreen2 extends ScreenFragment {
   public SignInScreen2(boolean flag) {
      super(flag);
   }

   @Override
   public ContentServiceWrapper getService() {
      return ServiceProvider2.getWimp();
   }

   public int getSignInLayoutId() {
      return R.layout.sign_in_wimp;
   }

   @Override
   public SignInView getView() {
      // The inner layout is inflated and attached before initViews runs, which receives the inner
      // layout's id.
      SignInView view = (SignInView)this.getInflater().inflate(R.layout.sign_in, null);
      view.attachLayout((LinearLayout)this.getInflater().inflate(this.getSignInLayoutId(), null));
      view.initViews(this.getSignInLayoutId());
      return view;
   }
}
