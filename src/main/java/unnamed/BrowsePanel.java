/*
 * Presents a media list whose rows, while the mediaActions flag is selected, get a click action
 * that asks the user to confirm and then calls removeFromLibraryAndNotify on the Awa browse source
 * for the row's media. The same flag decides whether the list is searchable and sortable. hasItems
 * always answers false, and the view comes from inflating the browseAwaView layout.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.awa.BrowseAwaView;
import com.velrofen.heos.phone.AppResources;

public abstract class BrowsePanel extends MediaListPresenter {
   public BrowsePanel(BrowseRequest iContext) {
      super(iContext);
   }

   private boolean isMediaEnabled() {
      return this.isSelected(AppResources.Flags.mediaActions);
   }

   @Override
   public void onItemAdded2(BindableItem iItem) {
      // This is the same check isMediaEnabled makes. With the flag off, no click action is set
      // here.
      if (this.isSelected(AppResources.Flags.mediaActions)) {
         Media.MediaType mt = Media.MediaType.MEDIA_UNDEFINED;
         Media media = null;
         // The first matching type wins. An item of none of these types still gets a runnable,
         // holding null media and MEDIA_UNDEFINED, which returns at once when run.
         if (iItem instanceof PlaylistRowPresenter) {
            media = ((PlaylistRowPresenter)iItem).getMediaItem();
            mt = Media.MediaType.MEDIA_PLAYLIST;
         } else if (iItem instanceof TrackItem) {
            media = ((TrackItem)iItem).getMedia();
            mt = Media.MediaType.MEDIA_TRACK;
         } else if (iItem instanceof AlbumItem2) {
            media = ((AlbumItem2)iItem).getMedia();
            mt = Media.MediaType.MEDIA_ALBUM;
         } else if (iItem instanceof ArtistItem) {
            media = ((ArtistItem)iItem).getMedia();
            mt = Media.MediaType.MEDIA_ARTIST;
         } else if (iItem instanceof MediaEntryItem) {
            media = ((MediaEntryItem)iItem).getMedia();
            mt = Media.MediaType.MEDIA_ITEM;
         }

         iItem.setClickAction(new BrowsePanel.MediaActionRunnable(media, mt));
      }

   }

   @Override
   public int getLayoutId() {
      return AppResources.LayoutIds.browseAwaView;
   }

   @Override
   public boolean isSearchable() {
      return this.isMediaEnabled();
   }

   @Override
   public boolean isSortable() {
      return this.isMediaEnabled();
   }

   @Override
   protected boolean hasItems() {
      return false;
   }

   @Override
   public BrowseAwaView getView() {
      // The view is inflated with no parent, and initViews then receives the same layout id. The
      // cast throws ClassCastException if the layout's root is not a BrowseAwaView.
      BrowseAwaView view = (BrowseAwaView)this.createLayoutInflater().inflate(this.getLayoutId(), null);
      view.initViews(this.getLayoutId());
      return view;
   }

   /**
    * This is the click action for one row: it shows a prompt naming the media's title, with a
    * positive button that triggers the removal and a negative button that carries no action of its
    * own.
    */
   private class MediaActionRunnable implements Runnable {
      private Media media;
      Media.MediaType mediaType;

      public MediaActionRunnable(Media media, Media.MediaType type) {
         this.media = media;
         this.mediaType = type;
      }

      @Override
      public void run() {
         if (this.media == null) {
            return;
         }
         ActionButton positive = (new ActionButton(StringResources.get(AppResources.StringIds.positiveButton), new ActionButton.ButtonAction() {
            @Override
            public void onClick() {
               AwaBrowseSource source = ServiceProvider2.getAwa();
               // If no Awa source is available the click does nothing. Otherwise the Runnable
               // handed over closes browse screens with argument 1.
               if (source != null) {
                  source.removeFromLibraryAndNotify(MediaActionRunnable.this.media, new Runnable() {
                     @Override
                     public void run() {
                        AwaBrowseSource.closeBrowseScreens(1);
                     }
                  }, null);
               }

            }
         }, ActionButton.ButtonType.POSITIVE));
         ActionButton negative = new ActionButton(StringResources.get(AppResources.StringIds.negativeButton), null, ActionButton.ButtonType.NEGATIVE);
         // The prompt string is a format pattern that is filled with the media title before the
         // two buttons are attached.
         ErrorController.showError((new ErrorMessage(String.format(StringResources.get(AppResources.StringIds.mediaActionPrompt), this.media.getTitle()))).addButton(positive).addButton(negative));
      }
   }
}
