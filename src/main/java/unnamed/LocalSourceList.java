package unnamed;

import com.velrofen.heos.phone.AppResources;

/**
 * The music servers page (Home's music servers tile, SourcesUseCase.openHomeLibrary; the USB tile
 * opens it with its own title and accepts): the servers it lists are the ones it accepts.
 *
 * Written from its callers: SourcesUseCase names it MusicServerScreen, the first-commit LocalView
 * (still pending, which fills the list) names it LocalSourceList. Only the members called are here.
 */
public class LocalSourceList extends BasePage2 {

   /**
    * A music server: a media server that is not a speaker's own input, USB stick, CD drive or
    * tuner (those have tiles of their own).
    */
   public boolean accepts(MediaServerWrapper server) {
      return server != null && !server.isBuiltInInput() && !server.isUsb() && !server.isCdDrive() && !server.isTuner();
   }

   @Override
   public String getTitle() {
      return StringResources.getString(AppResources.StringIds.LOCAL_MUSIC_TITLE);
   }

   @Override
   public Navigation.NavigationScreen getMode() {
      return Navigation.NavigationScreen.Home;
   }
}
