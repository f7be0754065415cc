package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.AVRQuickSelectView;
import com.velrofen.heos.phone.AppResources;

/**
 * The AV receiver quick selects page of a player: its view, AVRQuickSelectView, lists the
 * receiver's four quick select slots; a tap recalls one, a long press saves the receiver's state
 * into it.
 */
public class QuickSelectPage extends BasePage2 {

   private final int playerId;

   public QuickSelectPage(int playerId) {
      this.playerId = playerId;
   }

   public int getPlayerId() {
      return this.playerId;
   }

   @Override
   public int getLayoutId() {
      return AppResources.LayoutIds.avrQuickSelectView;
   }

   @Override
   public BaseDataView getView() {
      AVRQuickSelectView view = (AVRQuickSelectView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.quickSelectLabel);
   }
}
