/*
 * Row item for a Playlist in browse lists, using the playlist_item layout. bindView fills the
 * secondary line from the playlist's description and track-count metadata, shows or hides that
 * line, sets the title's gravity to match, and then hands off to the superclass binding. getTitle
 * swaps in a localized title for the favourites playlist.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.phone.AppResources;

public class PlaylistRowView extends ContainerItem {
    /**
     * Starts true. bindView turns it off for good once this row is bound to a favourites playlist,
     * and callers can also set it through setShowCount.
     */
    private boolean showCount = true;

    public PlaylistRowView(Playlist playlist) {
        super(playlist);
        setItemCode(AppResources.layout.playlist_item);
    }

    @Override
    public boolean isEndIconVisible() {
        return true;
    }

    @Override
    public String getTitle() {
        Media media = getCurrentMedia();
        // The description match ignores case, so "Favourites" or "FAVOURITES" also get the
        // localized title; a null media keeps the superclass title.
        if (media == null || !StringUtils.equalsIgnoreCase(media.getMetadata(Media.MetadataKey.MD_DESC), "favourites")) {
            return super.getTitle();
        }
        return StringResources2.getString(AppResources.string.favourites_title);
    }

    @Override
    public Playlist getCurrentMedia() {
        return (Playlist) super.getCurrentMedia();
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    @Override
    public View bindView(View view) {
        Playlist playlist = getCurrentMedia();
        String metadata = playlist.getMetadata(Media.MetadataKey.MD_DESC);
        boolean hideSecondary = true;
        TextView textView = view.findViewById(AppResources.id.secondary_text);
        // Clears any text left in the passed view before deciding what to show, so a row that ends
        // up showing nothing does not keep an earlier count.
        if (textView != null) {
            textView.setText("");
        }
        if (this.showCount && textView != null) {
            boolean isFavourites = StringUtils.equalsIgnoreCase(metadata, "favourites");
            this.showCount = !isFavourites;
            if (!isFavourites) {
                String trackCount = StringUtils.formatTrackCount(playlist.getMetadata(Media.MetadataKey.MD_COUNT));
                if (!StringUtils.isEmpty(trackCount)) {
                    // Only "user" and "friend" descriptions put text in the line: user shows the
                    // formatted count alone, and friend shows "count (author)" only when an author
                    // is present. Any other description leaves the line empty.
                    if (StringUtils.equalsIgnoreCase(metadata, "user")) {
                        textView.setText(String.format("%s", trackCount));
                    } else if (StringUtils.equalsIgnoreCase(metadata, "friend")) {
                        String author = playlist.getMetadata(Media.MetadataKey.MD_DESC_AUTHOR);
                        if (!StringUtils.isEmpty(author)) {
                            textView.setText(String.format("%s (%s)", trackCount, author));
                        }
                    }
                }
            }
        }
        // The secondary line is hidden (GONE) only when showCount is off and the text is empty;
        // otherwise it is shown.
        if (this.showCount || !StringUtils.isEmpty(textView.getText().toString())) {
            hideSecondary = false;
        }
        textView.setVisibility(hideSecondary ? View.GONE : View.VISIBLE);
        textView.setEnabled(isEnabled());
        BindableItem.ViewHolder viewHolder = (BindableItem.ViewHolder) view.getTag(AppResources.id.view_holder);
        TextView primaryText = viewHolder != null ? viewHolder.primaryText : (TextView) view.findViewById(AppResources.id.primary_text);
        if (primaryText != null) {
            // The title is centered alone, or sits above the shown secondary line.
            primaryText.setGravity((hideSecondary ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM) | Gravity.LEFT);
        }
        return super.bindView(view);
    }

    @Override
    public View resolveBackgroundView(View view) {
        return view.findViewById(AppResources.id.item_icon);
    }
}
