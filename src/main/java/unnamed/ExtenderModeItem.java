package unnamed;

import com.velrofen.heos.control.ui.settings.ExtenderModeView;
import com.velrofen.heos.phone.AppResources;

/**
 * Instances of this class represent a item in a menu of extender
 * modes.
 */
public class ExtenderModeItem extends BasePage2
{
   /**
    * Fixed at construction and never changed afterwards.
    */
   private int mode;
   
   public ExtenderModeItem(int modeCode)
   {
      mode = modeCode;
   }

   @Override
   public int getLayoutId()
   {
      return AppResources.LayoutIds.extender_mode_view;
   }

   /**
    * Returns the mode value that this item represents.
    *
    * @return The mode value.
    */
   public int getDeviceId()
   {
      return mode;
   }

   @Override
   public ExtenderModeView getView()
   {
      // Inflated with no parent; the view is then initialized with the same layout id.
      ExtenderModeView view = (ExtenderModeView) createLayoutInflater().inflate(
         getLayoutId(), null);
      view.initViews(getLayoutId());
      return view;
   }

   @Override
   public String getTitle()
   {
      return StringResources.getString(AppResources.StringIds.extender_mode_title);
   }
}
