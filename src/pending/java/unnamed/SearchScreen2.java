package unnamed;

import com.velrelor.aios.aci.ContentRequestParams;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.awa.RootAwaView;
import com.velrofen.heos.phone.R;

/**
 * Root screen with four tab rows. Tapping a row builds a new screen or panel and pushes it;
 * nothing is built until the tap.
 */
public class SearchScreen2 extends IndexedItemList {
   private MenuItem2 tabFeatured;
   private MenuItem2 tabBrowse;
   private MenuItem2 tabPlaylists;
   private MenuItem2 tabRecent;

   public SearchScreen2() {
      // The Featured screen holds four section rows. Only the first is built with withTopSection
      // set, so only its panel gets a nested "top" row.
      this.tabFeatured = (MenuItem2)(new MenuItem2(StringResources.getString(R.string.tab_featured), R.color.tab_featured)).setEndIconVisible(true).setItemAction(new Runnable() {
         @Override
         public void run() {
            IndexedItemList screen = new ItemListScreen() {
               @Override
               public String getTitle() {
                  return StringResources.getString(R.string.tab_featured);
               }
            };
            screen.addItem(SearchScreen2.makeFilteredSection(SearchScreen2.this, R.string.section_featured, ContentRequestParams.Filter.FILTER_FEATURED, true, true));
            screen.addItem(SearchScreen2.makePicksSection(SearchScreen2.this, R.string.section_picks, ContentRequestParams.Filter.FILTER_PICKS, true));
            screen.addItem(SearchScreen2.makeServicesSection(SearchScreen2.this, R.string.section_services, true));
            screen.addItem(SearchScreen2.makeHistorySection(SearchScreen2.this, R.string.section_history, true));
            ViewHandlerProvider.pushView(screen);
         }
      });
      this.tabBrowse = (MenuItem2)(new MenuItem2(StringResources.getString(R.string.tab_browse), R.color.tab_browse)).setEndIconVisible(true).setItemAction(new Runnable() {
         @Override
         public void run() {
            IndexedItemList screen = new ItemListScreen() {
               @Override
               public String getTitle() {
                  return StringResources.getString(R.string.tab_browse);
               }
            };
            screen.addItem(SearchScreen2.makeMediaSection(SearchScreen2.this, R.string.browse_lists, Media.MediaType.MEDIA_LIST, true));
            screen.addItem(SearchScreen2.makeMediaSection(SearchScreen2.this, R.string.browse_tracks, Media.MediaType.MEDIA_TRACK, true));
            screen.addItem(SearchScreen2.makeMediaSection(SearchScreen2.this, R.string.browse_albums, Media.MediaType.MEDIA_ALBUM, true));
            screen.addItem(SearchScreen2.makeMediaSection(SearchScreen2.this, R.string.browse_artists, Media.MediaType.MEDIA_ARTIST, true));
            screen.addItem(SearchScreen2.makeMediaSection(SearchScreen2.this, R.string.browse_items, Media.MediaType.MEDIA_ITEM, true));
            ViewHandlerProvider.pushView(screen);
         }
      });
      this.tabPlaylists = (MenuItem2)(new MenuItem2(StringResources.getString(R.string.tab_playlists), R.color.tab_playlists)).setEndIconVisible(true).setItemAction(new Runnable() {
         @Override
         public void run() {
            // The Playlists tab's factory asks the AWA source for playlists, one window of
            // start/count at a time.
            JukeMediaItemFactory factory = new JukeMediaItemFactory() {
               @Override
               protected String getMediaTypeLabel() {
                  return StringResources.getString(R.string.media_type_lists);
               }

               @Override
               protected int requestItems(int start, int count) {
                  // The source is looked up on every request. When there is none, the
                  // INVALID_NULL_ARG code is returned and nothing is requested.
                  AwaBrowseSource source = ServiceProvider2.getAwa();
                  return source != null ? source.requestPlaylists(start, count, this) : Status.Result.INVALID_NULL_ARG.getCode();
               }
            };
            IndexedItemList panel = new BrowsePanel(factory) {
               @Override
               public String getTitle() {
                  return StringResources.getString(R.string.tab_playlists);
               }

               @Override
               public void onItemStyled(BindableItem item) {
                  // Only PlaylistRowPresenter rows get the flag and end icon. Other rows are left
                  // untouched, and super.onItemStyled is not called here, unlike the section
                  // builders.
                  if (item instanceof PlaylistRowPresenter) {
                     item.putExtraValue(R.id.flag_playlists, Boolean.TRUE);
                     item.setEndIconVisible(true);
                  }

               }
            };
            // The panel is marked before loading starts and before it is pushed.
            panel.markSelected(R.id.playlist_list);
            factory.startLoading();
            ViewHandlerProvider.pushView(panel);
         }
      });
      this.tabRecent = (MenuItem2)(new MenuItem2(StringResources.getString(R.string.tab_recent), R.color.tab_recent)).setEndIconVisible(true).setItemAction(new Runnable() {
         @Override
         public void run() {
            // Same as the Playlists tab except for the FILTER_ADDED filter and the flag_recent
            // extra.
            JukeMediaItemFactory factory = new JukeMediaItemFactory() {
               @Override
               protected String getMediaTypeLabel() {
                  return StringResources.getString(R.string.media_type_lists);
               }

               @Override
               protected int requestItems(int start, int count) {
                  AwaBrowseSource source = ServiceProvider2.getAwa();
                  return source != null ? source.requestFiltered(start, count, ContentRequestParams.Filter.FILTER_ADDED, this) : Status.Result.INVALID_NULL_ARG.getCode();
               }
            };
            IndexedItemList panel = new BrowsePanel(factory) {
               @Override
               public String getTitle() {
                  return StringResources.getString(R.string.tab_recent);
               }

               @Override
               public void onItemStyled(BindableItem item) {
                  if (item instanceof PlaylistRowPresenter) {
                     item.putExtraValue(R.id.flag_recent, Boolean.TRUE);
                     item.setEndIconVisible(true);
                  }

               }
            };
            panel.markSelected(R.id.playlist_list);
            factory.startLoading();
            ViewHandlerProvider.pushView(panel);
         }
      });
      // Rows go into the list in the order of these calls.
      this.addItem(this.tabFeatured);
      this.addItem(this.tabBrowse);
      this.addItem(this.tabPlaylists);
      this.addItem(this.tabRecent);
   }

   /**
    * The static helpers forward to the private builders of the given screen. The tab actions use
    * them to build sections from an inner class.
    */
   static MenuItem2 makeFilteredSection(SearchScreen2 screen, int titleId, ContentRequestParams.Filter filter, boolean withTopSection, boolean showEndIcon) {
      return screen.buildFilteredSection(titleId, filter, withTopSection, showEndIcon);
   }

   static MenuItem2 makePicksSection(SearchScreen2 screen, int titleId, ContentRequestParams.Filter filter, boolean showEndIcon) {
      return screen.buildPicksSection(titleId, filter, showEndIcon);
   }

   static MenuItem2 makeMediaSection(SearchScreen2 screen, int titleId, Media.MediaType mediaType, boolean showEndIcon) {
      return screen.buildMediaSection(titleId, mediaType, showEndIcon);
   }

   static MenuItem2 makeServicesSection(SearchScreen2 screen, int titleId, boolean showEndIcon) {
      return screen.buildServicesSection(titleId, showEndIcon);
   }

   static MenuItem2 makeHistorySection(SearchScreen2 screen, int titleId, boolean showEndIcon) {
      return screen.buildHistorySection(titleId, showEndIcon);
   }

   /**
    * The menu row itself always shows its end icon. showEndIcon only affects rows inside the
    * pushed panel.
    */
   private MenuItem2 buildFilteredSection(final int titleId, final ContentRequestParams.Filter filter, final boolean withTopSection, final boolean showEndIcon) {
      return (MenuItem2)(new MenuItem2(StringResources.getString(titleId), 0)).setEndIconVisible(true).setItemAction(new Runnable() {
         @Override
         public void run() {
            JukeMediaItemFactory factory = new JukeMediaItemFactory() {
               @Override
               protected String getMediaTypeLabel() {
                  return StringResources.getString(R.string.media_type_lists);
               }

               @Override
               protected int requestItems(int start, int count) {
                  AwaBrowseSource source = ServiceProvider2.getAwa();
                  return source != null ? source.requestFiltered(start, count, filter, this) : Status.Result.INVALID_NULL_ARG.getCode();
               }
            };
            // With withTopSection false, loaded rows are made selectable. With it true, their
            // selectability keeps the panel's default.
            IndexedItemList panel = new BrowsePanel(factory) {
               @Override
               public String getTitle() {
                  return StringResources.getString(titleId);
               }

               @Override
               public void onItemStyled(BindableItem item) {
                  if (!withTopSection) {
                     item.setSelectable(true);
                  }

                  item.setEndIconVisible(showEndIcon);
                  super.onItemStyled(item);
               }
            };
            // The nested call passes withTopSection false, so the "top" panel gets no further top
            // row. Nesting stops after one level. The row is added before loading starts.
            if (withTopSection) {
               panel.addItem(SearchScreen2.makeFilteredSection(SearchScreen2.this, R.string.section_top, ContentRequestParams.Filter.FILTER_TOP, false, true));
            }

            factory.startLoading();
            ViewHandlerProvider.pushView(panel);
         }
      });
   }

   private MenuItem2 buildPicksSection(final int titleId, final ContentRequestParams.Filter filter, final boolean showEndIcon) {
      return (MenuItem2)(new MenuItem2(StringResources.getString(titleId), 0)).setEndIconVisible(showEndIcon).setItemAction(new Runnable() {
         @Override
         public void run() {
            JukeMediaItemFactory factory = new JukeMediaItemFactory() {
               @Override
               protected String getMediaTypeLabel() {
                  return StringResources.getString(R.string.media_type_lists);
               }

               @Override
               protected int requestItems(int start, int count) {
                  AwaBrowseSource source = ServiceProvider2.getAwa();
                  return source != null ? source.requestFiltered(start, count, filter, this) : Status.Result.INVALID_NULL_ARG.getCode();
               }
            };
            // Picks rows get only the end-icon setting. Selectability keeps the panel's default.
            BrowsePanel panel = new BrowsePanel(factory) {
               @Override
               public String getTitle() {
                  return StringResources.getString(titleId);
               }

               @Override
               public void onItemStyled(BindableItem item) {
                  item.setEndIconVisible(showEndIcon);
                  super.onItemStyled(item);
               }
            };
            factory.startLoading();
            ViewHandlerProvider.pushView(panel);
         }
      });
   }

   private MenuItem2 buildMediaSection(final int titleId, final Media.MediaType mediaType, final boolean showEndIcon) {
      return (MenuItem2)(new MenuItem2(StringResources.getString(titleId), 0)).setEndIconVisible(showEndIcon).setItemAction(new Runnable() {
         @Override
         public void run() {
            JukeMediaItemFactory factory = new JukeMediaItemFactory() {
               @Override
               protected String getMediaTypeLabel() {
                  // Type to label: ARTIST gives artists, TRACK tracks, LIST lists, ALBUM albums.
                  // Any other type, MEDIA_ITEM included, falls back to items.
                  return mediaType == Media.MediaType.MEDIA_ARTIST ? StringResources.getString(R.string.media_type_artists) : (mediaType == Media.MediaType.MEDIA_TRACK ? StringResources.getString(R.string.media_type_tracks) : (mediaType == Media.MediaType.MEDIA_LIST ? StringResources.getString(R.string.media_type_lists) : (mediaType == Media.MediaType.MEDIA_ALBUM ? StringResources.getString(R.string.media_type_albums) : StringResources.getString(R.string.media_type_items))));
               }

               @Override
               protected int requestItems(int start, int count) {
                  AwaBrowseSource source = ServiceProvider2.getAwa();
                  return source != null ? source.requestByType(start, count, mediaType, this) : Status.Result.INVALID_NULL_ARG.getCode();
               }
            };
            IndexedItemList panel = new BrowsePanel(factory) {
               @Override
               public String getTitle() {
                  return StringResources.getString(titleId);
               }

               @Override
               public void onItemStyled(BindableItem item) {
                  item.setEndIconVisible(showEndIcon);
                  super.onItemStyled(item);
               }
            };
            // The media list is marked before loading starts and before the panel is pushed.
            panel.markSelected(R.id.media_list);
            factory.startLoading();
            ViewHandlerProvider.pushView(panel);
         }
      });
   }

   private MenuItem2 buildServicesSection(final int titleId, final boolean showEndIcon) {
      return (MenuItem2)(new MenuItem2(StringResources.getString(titleId), 0)).setEndIconVisible(showEndIcon).setItemAction(new Runnable() {
         @Override
         public void run() {
            // Services and history factories don't override getMediaTypeLabel, so the factory's
            // own label applies.
            JukeMediaItemFactory factory = new JukeMediaItemFactory() {
               @Override
               protected int requestItems(int start, int count) {
                  AwaBrowseSource source = ServiceProvider2.getAwa();
                  return source != null ? source.requestServices(start, count, this) : Status.Result.INVALID_NULL_ARG.getCode();
               }
            };
            BrowsePanel panel = new BrowsePanel(factory) {
               @Override
               public String getTitle() {
                  return StringResources.getString(titleId);
               }

               @Override
               public void onItemStyled(BindableItem item) {
                  item.setEndIconVisible(showEndIcon);
                  super.onItemStyled(item);
               }
            };
            factory.startLoading();
            ViewHandlerProvider.pushView(panel);
         }
      });
   }

   private MenuItem2 buildHistorySection(final int titleId, final boolean showEndIcon) {
      return (MenuItem2)(new MenuItem2(StringResources.getString(titleId), 0)).setEndIconVisible(showEndIcon).setItemAction(new Runnable() {
         @Override
         public void run() {
            JukeMediaItemFactory factory = new JukeMediaItemFactory() {
               @Override
               protected int requestItems(int start, int count) {
                  AwaBrowseSource source = ServiceProvider2.getAwa();
                  return source != null ? source.requestHistory(start, count, this) : Status.Result.INVALID_NULL_ARG.getCode();
               }
            };
            BrowsePanel panel = new BrowsePanel(factory) {
               @Override
               public String getTitle() {
                  return StringResources.getString(titleId);
               }

               @Override
               public void onItemStyled(BindableItem item) {
                  item.setEndIconVisible(showEndIcon);
                  super.onItemStyled(item);
               }
            };
            factory.startLoading();
            ViewHandlerProvider.pushView(panel);
         }
      });
   }

   @Override
   public String getTitle() {
      // The root screen has an empty title.
      return "";
   }

   public int getLayoutId() {
      return R.layout.root_awa;
   }

   @Override
   public BaseDataView getView() {
      // Inflated with no parent. The same layout id is then passed to initViews.
      RootAwaView view = (RootAwaView)this.getInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }
}
