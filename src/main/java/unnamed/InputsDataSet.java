package unnamed;

import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.media.InputsView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * The inputs page of a player (Home's inputs tile, SourcesUseCase.openInputs, opens it for player
 * 0: every player's inputs). Its view is InputsView, which lists the inputs.
 *
 * SourcesUseCase names it InputsView(playerId), InputsView.java names it
 * InputsDataSet and reads getPlayerId().
 */
public class InputsDataSet extends BasePage2 {

   private final int playerId;

   public InputsDataSet(int playerId) {
      this.playerId = playerId;
   }

   public int getPlayerId() {
      return this.playerId;
   }

   @Override
   public int getLayoutId() {
      return R.layout.inputs_view;
   }

   @Override
   public BaseDataView getView() {
      InputsView view = (InputsView) this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.AUX_TITLE);
   }

   @Override
   public Navigation.NavigationScreen getMode() {
      return Navigation.NavigationScreen.Home;
   }
}
