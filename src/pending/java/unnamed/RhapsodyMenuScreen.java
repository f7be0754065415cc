package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.rhapsody.RootView;
import com.velrofen.heos.phone.R;

/**
 * Top-level menu with six entries. The field names do not follow the labels: playlistItem opens
 * Genres, stationItem opens New Albums, and genreItem opens Featured Playlists.
 */
public class RhapsodyMenuScreen extends IndexedItemList {
   private MenuItem2 playlistItem;
   private MenuItem2 stationItem;
   private MenuItem2 genreItem;
   private MenuItem2 libraryItem;
   private MenuItem2 aboutItem;

   public RhapsodyMenuScreen() {
      // Each list action starts its request and then pushes a list view backed by that request.
      // getGenres is the only call that takes an extra trailing null argument.
      this.playlistItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(R.StringIds.genres), R.ColorIds2.genres)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            ContentRequest req = new BrowseRequest() {
               protected int request(int start, int lengthToStart) {
                  return ContentRequests.getGenres(start, lengthToStart, this, null);
               }
            };
            MediaListItem oItem = new MediaListItem(req) {
               public String getTitle() {
                  return StringResources.getString(R.StringIds.genres);
               }

               public void configureItem(ItemNode item) {
                  item.setEndIconVisible(true);
                  super.configureItem(item);
               }
            };
            req.startRequest();
            ViewHandlerProvider.pushView(oItem);
         }
      });
      this.stationItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(R.StringIds.new_albums), R.ColorIds2.new_albums)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            ContentRequest req = new BrowseRequest() {
               protected int request(int start, int lengthToStart) {
                  return ContentRequests.getNewAlbums(start, lengthToStart, this);
               }
            };
            // New albums are capped at 100 items. Genres and featured playlists set no cap here.
            req.setMaxItems(100);
            MediaListItem oItem = new MediaListItem(req) {
               public String getTitle() {
                  return StringResources.getString(R.StringIds.new_albums);
               }

               public void configureItem(ItemNode item) {
                  item.setEndIconVisible(true);
                  super.configureItem(item);
               }
            };
            req.startRequest();
            ViewHandlerProvider.pushView(oItem);
         }
      });
      this.genreItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(R.StringIds.featured_playlists), R.ColorIds2.featured_playlists)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            ContentRequest req = new BrowseRequest() {
               protected int request(int start, int lengthToStart) {
                  return ContentRequests.getFeaturedPlaylists(start, lengthToStart, this);
               }
            };
            MediaListItem oItem = new MediaListItem(req) {
               public String getTitle() {
                  return StringResources.getString(R.StringIds.featured_playlists);
               }

               public void configureItem(ItemNode item) {
                  item.setEndIconVisible(true);
                  super.configureItem(item);
               }
            };
            req.startRequest();
            ViewHandlerProvider.pushView(oItem);
         }
      });
      this.libraryItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(R.StringIds.library), R.ColorIds2.library)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            // Library is a paged menu of the top artists, albums and tracks. Only the tracks page
            // hides the end icon.
            MediaMenuScreen menu = new MediaMenuScreen(StringResources.getString(R.StringIds.library));
            menu.addPage(RhapsodyMenuScreen.this.createMediaPage(Media.MediaType.MEDIA_ARTIST, R.StringIds.artists, true));
            menu.addPage(RhapsodyMenuScreen.this.createMediaPage(Media.MediaType.MEDIA_ALBUM, R.StringIds.albums, true));
            menu.addPage(RhapsodyMenuScreen.this.createMediaPage(Media.MediaType.MEDIA_TRACK, R.StringIds.tracks, false));
            ViewHandlerProvider.pushView(menu);
         }
      });
      this.aboutItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(R.StringIds.about), R.ColorIds2.about)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            ViewHandlerProvider.pushView(new AboutScreen());
         }
      });
      // The radio label is picked once, when the menu is built. A later change in isNotRhapsody()
      // does not relabel it.
      MenuItem2 radioItem = (MenuItem2)((MenuItem2)(new MenuItem2(StringResources.getString(ContentRequests.isNotRhapsody() ? R.StringIds.other_radio : R.StringIds.rhapsody_radio), R.ColorIds2.radio)).setEndIconVisible(true)).setItemAction(new Runnable() {
         public void run() {
            ViewHandlerProvider.pushView(new RadioScreen());
         }
      });
      // Display order differs from build order: Genres, New Albums, Library, Radio, Featured
      // Playlists, About.
      this.addItem(this.playlistItem);
      this.addItem(this.stationItem);
      this.addItem(this.libraryItem);
      this.addItem(radioItem);
      this.addItem(this.genreItem);
      this.addItem(this.aboutItem);
   }

   /**
    * Builds a library page whose request is never started here. isReady and isBrowsable always
    * return false, and its rows are selectable.
    */
   private MediaListItem createMediaPage(final Media.MediaType mediaType, final int titleRes, final boolean endIconVisible) {
      ContentRequest artistsRequest = new BrowseRequest() {
         protected int request(int start, int lengthToStart) {
            return ContentRequests.getTopItems(mediaType, start, lengthToStart, this);
         }
      };
      MediaListItem oItem = new MediaListItem(artistsRequest) {
         public boolean isReady() {
            return false;
         }

         protected boolean isBrowsable() {
            return false;
         }

         public String getTitle() {
            return StringResources.getString(titleRes);
         }

         public void configureItem(ItemNode item) {
            item.setSelectable(true);
            item.setEndIconVisible(endIconVisible);
            super.configureItem(item);
         }
      };
      // The 100-item cap is set on the request after the list item wraps it, but before the page
      // is returned.
      artistsRequest.setMaxItems(100);
      return oItem;
   }

   public int getLayoutId() {
      return R.LayoutIds.rhapsody_menu;
   }

   /**
    * Inflates with no parent and tags the root with the same layout id that getLayoutId returns.
    */
   public RootView getView() {
      RootView rootView = (RootView)this.getLayoutInflater().inflate(this.getLayoutId(), null);
      rootView.setLayoutId(this.getLayoutId());
      return rootView;
   }

   /**
    * The title is always empty.
    */
   public String getTitle() {
      return "";
   }
}
