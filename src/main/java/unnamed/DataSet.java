package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.AVRInputsView;
import com.velrofen.heos.phone.AppResources;

/**
 * The AV receiver inputs page of a player (Home's AVR inputs tile, SourcesUseCase.showAvrInputs,
 * opens it for the leader of the active zone). Its view is AVRInputsView, which lists the
 * receiver's inputs (layout AVR_INPUTS_LAYOUT).
 *
 * SourcesUseCase names it AvrInputsView(id); AVRInputsView.java names it DataSet and reads
 * getPlayerId().
 */
public class DataSet extends BasePage2 {

   private final int playerId;

   public DataSet(int playerId) {
      this.playerId = playerId;
   }

   public int getPlayerId() {
      return this.playerId;
   }

   @Override
   public int getLayoutId() {
      return AppResources.LayoutIds.AVR_INPUTS_LAYOUT;
   }

   @Override
   public BaseDataView getView() {
      AVRInputsView view = (AVRInputsView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.AVR_INPUTS_TITLE);
   }

   @Override
   public Navigation.NavigationScreen getMode() {
      return Navigation.NavigationScreen.Home;
   }
}
