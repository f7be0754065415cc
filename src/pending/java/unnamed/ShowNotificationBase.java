package unnamed;

import com.velrelor.aios.aci.Show;

public abstract class ShowNotificationBase extends BrowseRequest {
   @Override
   protected void cancelQuery(int songId) {
      ContentServiceWrapper iHeart = ServiceProvider2.getIHeart();
      if (iHeart != null) {
         iHeart.cancel(songId);
      }

   }

   @Override
   public BindableItem createShowItem(Show item) {
      BindableItem view = new ShowItemView(item);
      view.setEndIconVisible(true);
      return view;
   }
}
