package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * The AV receiver inputs page of a player (Home's AVR inputs tile, SourcesUseCase.showAvrInputs,
 * opens it for the leader of the active zone). The first-commit AVRInputsView (still pending) is its
 * view and lists the inputs; until it is in, the page shows its title and the base list.
 *
 * Written from its callers: SourcesUseCase names it AvrInputsView(id), AVRInputsView.java names it
 * DataSet and reads getPlayerId().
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
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.AVR_INPUTS_TITLE);
   }

   @Override
   public Navigation.NavigationScreen getMode() {
      return Navigation.NavigationScreen.Home;
   }
}
