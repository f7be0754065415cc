/*
 * Binds a playlist row whose enabled state and subtitle depend on the playlist's editable
 * metadata. While binding, two extra values, keyed by view ids, choose between a count line, a
 * short-description line and the author. A non-editable playlist hides the subtitle and centres
 * the title vertically instead.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.phone.AppResources;

public class PlaylistRowPresenter extends BaseItem {
   private boolean editable;

   public PlaylistRowPresenter(Playlist playlist) {
      super(playlist);
      super.setItemCode(AppResources.LayoutIds.T0);
      // Only the exact value "0" makes the playlist non-editable. Any other value leaves it
      // editable, and the row enabled.
      this.editable = !StringUtils.areEqual("0", playlist.getMetadata(Media.MetadataKey.MD_EDITABLE));
      super.setEnabled(this.editable);
   }

   protected int getExtraLayoutRes() {
      // Non-editable rows return an extra resource id; editable rows return 0.
      return !this.editable ? AppResources.ColorIds2.z : 0;
   }

   public String getSubtitle() {
      // Non-editable rows show a fixed string. Otherwise the subtitle is the text info's text, or
      // null when there is no text info.
      return !this.editable ? StringResources.getString(AppResources.StringIds.Y7) : (getTextInfo() != null ? getTextInfo().text : null);
   }

   public Playlist getMediaItem() {
      return (Playlist)super.getCurrentMedia();
   }

   @Override
   public View bindView(View view) {
      Media media = this.getMediaItem();
      // When a holder is tagged on the row, its title view is reused instead of looked up again.
      BindableItem.ViewHolder holder = (BindableItem.ViewHolder)view.getTag(AppResources.ViewIds.r5);
      TextView primaryText;
      if (holder != null) {
         primaryText = holder.primaryText;
      } else {
         primaryText = (TextView)view.findViewById(AppResources.ViewIds.ec);
      }

      TextView subtitleView = (TextView)view.findViewById(AppResources.ViewIds.Gb);
      // If either text view is missing, all subtitle and gravity handling is skipped and only the
      // base binding runs.
      if (subtitleView != null && primaryText != null) {
         Boolean showShortDesc = (Boolean)this.getExtraValue(AppResources.ViewIds.f2);
         Boolean showCount = (Boolean)this.getExtraValue(AppResources.ViewIds.g2);
         // The count flag is checked first, so it wins when both flags are set. A null flag counts
         // as false.
         if (showCount != null && showCount) {
            if (this.editable) {
               subtitleView.setVisibility(View.VISIBLE);
               subtitleView.setText(AwaBrowseSource.formatPluralLabel(this.getMediaItem().getMetadata(Media.MetadataKey.MD_COUNT)));
            } else {
               // When the subtitle is hidden, the title is centred vertically in the row.
               primaryText.setGravity(Gravity.CENTER_VERTICAL);
               subtitleView.setVisibility(View.GONE);
            }
         } else if (showShortDesc != null && showShortDesc) {
            if (this.editable) {
               subtitleView.setVisibility(View.VISIBLE);
               subtitleView.setText(AwaBrowseSource.formatPluralCount(this.getMediaItem().getMetadata(Media.MetadataKey.MD_SHORT_DESC)));
            } else {
               primaryText.setGravity(Gravity.CENTER_VERTICAL);
               subtitleView.setVisibility(View.GONE);
            }
         } else {
            // Fallback when neither flag is set: the author is shown only if it is non-empty and
            // the playlist is editable.
            String author = media.getMetadata(Media.MetadataKey.MD_DESC_AUTHOR);
            if (!StringUtils.isEmpty(author) && this.editable) {
               subtitleView.setVisibility(View.VISIBLE);
               subtitleView.setText(author);
            } else {
               primaryText.setGravity(Gravity.CENTER_VERTICAL);
               subtitleView.setVisibility(View.GONE);
            }
         }
      }

      // The base binding runs last, after the subtitle text, visibility and title gravity have
      // been set.
      return super.bindView(view);
   }

   @Override
   public View resolveBackgroundView(View view) {
      return view.findViewById(AppResources.ViewIds.X9);
   }
}
