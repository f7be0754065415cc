package unnamed;

import com.velrelor.aios.aci.Media;

/**
 * An AWA list of the items inside one media (an artist's albums, an album's or a playlist's
 * tracks, a genre or a container). An optional header row opens the media's full track list and
 * stays at the top of the list.
 */
public class AwaArtistPage extends BrowsePanel {
   private final Media media;
   private BindableItem header;

   public AwaArtistPage(BrowseRequest request, Media media) {
      super(request);
      this.media = media;
   }

   @Override
   public Media getParentMedia() {
      return this.media;
   }

   /**
    * Whether the view shows its info button for the media; true unless a page says otherwise.
    */
   public boolean showsInfoButton() {
      return true;
   }

   /**
    * Puts the row at the top of the list, in place of an earlier header.
    */
   public void setHeader(BindableItem header) {
      if (this.header != null) {
         getItems().remove(this.header);
      }
      this.header = header;
      if (header != null) {
         getItems().add(0, header);
      }
   }
}
