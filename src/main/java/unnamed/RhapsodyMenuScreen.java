/*
 * Builds the root browse menu as an IndexedItemList of six MenuItem2 entries, each with an end
 * icon and a Runnable that opens a deeper screen through ViewHandlerProvider.pushView. List
 * entries pair an anonymous PlaybackControllerBase, whose requestItems fetches one page from
 * ContentRequests, with a MediaListPresenter that titles the page and styles its rows; the request
 * is started before the view is pushed. The library entry instead opens a MediaMenuScreen of three
 * presenters made by createMediaPage. getView inflates the rhapsody_menu layout into a RootView.
 */
package unnamed;

import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.rhapsody.RootView;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

public class RhapsodyMenuScreen extends IndexedItemList {
   private MenuItem2 playlistItem;
   private MenuItem2 stationItem;
   private MenuItem2 genreItem;
   private MenuItem2 libraryItem;
   private MenuItem2 aboutItem;

   public RhapsodyMenuScreen() {
      // setEndIconVisible and setItemAction return a wider type, so each chained call is cast back
      // to MenuItem2. Despite its field name, this entry uses the genres label and opens the genre
      // list.
      this.playlistItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(AppResources.StringIds.genres), AppResources.ColorIds2.genres)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            BrowseRequest req = new PlaybackControllerBase() {
               // Receives the page bounds and passes them to ContentRequests, with the request
               // object itself as the following argument.
               protected int requestItems(int start, int lengthToStart) {
                  return ContentRequests.getGenres(start, lengthToStart, this, null);
               }
            };
            MediaListPresenter oItem = new MediaListPresenter(req) {
               public String getTitle() {
                  return StringResources.getString(AppResources.StringIds.genres);
               }

               // Turns on the end icon for every row before the base styling runs.
               public void onItemStyled(BindableItem item) {
                  item.setEndIconVisible(true);
                  super.onItemStyled(item);
               }
            };
            req.startRequest();
            ViewHandlerProvider.pushView(oItem);
         }
      });
      // This entry is labeled with the new albums string and lists new albums.
      this.stationItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(AppResources.StringIds.new_albums), AppResources.ColorIds2.new_albums)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            BrowseRequest req = new PlaybackControllerBase() {
               protected int requestItems(int start, int lengthToStart) {
                  return ContentRequests.getNewAlbums(start, lengthToStart, this);
               }
            };
            // Caps the new-albums list at 100 items; the genre and featured playlist lists set no
            // cap here.
            req.setMaxItems(100);
            MediaListPresenter oItem = new MediaListPresenter(req) {
               public String getTitle() {
                  return StringResources.getString(AppResources.StringIds.new_albums);
               }

               public void onItemStyled(BindableItem item) {
                  item.setEndIconVisible(true);
                  super.onItemStyled(item);
               }
            };
            req.startRequest();
            ViewHandlerProvider.pushView(oItem);
         }
      });
      // Labeled with the featured playlists string; opens the featured playlist list.
      this.genreItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(AppResources.StringIds.featured_playlists), AppResources.ColorIds2.featured_playlists)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            BrowseRequest req = new PlaybackControllerBase() {
               protected int requestItems(int start, int lengthToStart) {
                  return ContentRequests.getFeaturedPlaylists(start, lengthToStart, this);
               }
            };
            MediaListPresenter oItem = new MediaListPresenter(req) {
               public String getTitle() {
                  return StringResources.getString(AppResources.StringIds.featured_playlists);
               }

               public void onItemStyled(BindableItem item) {
                  item.setEndIconVisible(true);
                  super.onItemStyled(item);
               }
            };
            req.startRequest();
            ViewHandlerProvider.pushView(oItem);
         }
      });
      this.libraryItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(AppResources.StringIds.library), AppResources.ColorIds2.library)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            // Library opens a submenu rather than a list: the artists and albums rows show an end
            // icon, the tracks rows do not.
            MediaMenuScreen menu = new MediaMenuScreen(StringResources.getString(AppResources.StringIds.library));
            menu.addItem(RhapsodyMenuScreen.this.createMediaPage(Media.MediaType.MEDIA_ARTIST, AppResources.StringIds.artists, true));
            menu.addItem(RhapsodyMenuScreen.this.createMediaPage(Media.MediaType.MEDIA_ALBUM, AppResources.StringIds.albums, true));
            menu.addItem(RhapsodyMenuScreen.this.createMediaPage(Media.MediaType.MEDIA_TRACK, AppResources.StringIds.tracks, false));
            ViewHandlerProvider.pushView(menu);
         }
      });
      this.aboutItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(AppResources.StringIds.about), AppResources.ColorIds2.about)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            ViewHandlerProvider.pushView(new AboutScreen());
         }
      });
      // The label depends on ContentRequests.isNotRhapsody(), choosing other_radio when it returns
      // true and rhapsody_radio otherwise; this item is kept in a local rather than a field.
      MenuItem2 radioItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(ContentRequests.isNotRhapsody() ? AppResources.StringIds.other_radio : AppResources.StringIds.rhapsody_radio), AppResources.ColorIds2.radio)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            ViewHandlerProvider.pushView(new RadioScreen());
         }
      });
      // Display order differs from creation order: genres, new albums, library, radio, featured
      // playlists, about.
      this.addItem(this.playlistItem);
      this.addItem(this.stationItem);
      this.addItem(this.libraryItem);
      this.addItem(radioItem);
      this.addItem(this.genreItem);
      this.addItem(this.aboutItem);
   }

   /**
    * Builds a presenter over the top items of one media type; the request is capped at 100 items
    * but not started here, unlike the constructor's lists, and isReady and isBrowsable are both
    * forced to false.
    */
   private MediaListPresenter createMediaPage(final Media.MediaType mediaType, final int titleRes, final boolean endIconVisible) {
      BrowseRequest artistsRequest = new PlaybackControllerBase() {
         protected int requestItems(int start, int lengthToStart) {
            return ContentRequests.getTopItems(mediaType, start, lengthToStart, this);
         }
      };
      MediaListPresenter oItem = new MediaListPresenter(artistsRequest) {
         public boolean isReady() {
            return false;
         }

         protected boolean isBrowsable() {
            return false;
         }

         public String getTitle() {
            return StringResources.getString(titleRes);
         }

         public void onItemStyled(BindableItem item) {
            // Rows are made selectable, and the end icon follows the flag passed in, so the tracks
            // page hides it.
            item.setSelectable(true);
            item.setEndIconVisible(endIconVisible);
            super.onItemStyled(item);
         }
      };
      artistsRequest.setMaxItems(100);
      return oItem;
   }

   public int getLayoutId() {
      return AppResources.LayoutIds.rhapsody_menu;
   }

   public RootView getView() {
      // Inflates with no parent, then hands the same layout id to initViews.
      RootView rootView = (RootView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
      rootView.initViews(this.getLayoutId());
      return rootView;
   }

   /**
    * This root menu returns an empty title.
    */
   public String getTitle() {
      return "";
   }
}
