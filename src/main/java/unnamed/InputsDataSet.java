package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * The inputs page of a player (Home's inputs tile, SourcesUseCase.openInputs, opens it for player
 * 0: every player's inputs). The first-commit InputsView (still pending) is its view and lists the
 * inputs; until it is in, the page shows its title and the base list.
 *
 * Written from its callers: SourcesUseCase names it InputsView(playerId), InputsView.java names it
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
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.AUX_TITLE);
   }

   @Override
   public Navigation.NavigationScreen getMode() {
      return Navigation.NavigationScreen.Home;
   }
}
