/*
 * Adapts a list of playlists to rows of an Android list view. Each row is inflated once, its four
 * child views are cached in a PlaylistViewHolder stored as the view's tag, and the row is rebound
 * on reuse. Every getView call fetches the playlist's tracks through PlaylistRepository, hides the
 * row when there are none, and otherwise shows the title and a subtitle built by InfoFormatter.
 * setPlaylists swaps the backing list and notifies observers so the view refreshes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.List;

public class PlaylistAdapter extends BaseAdapter {
    protected int layoutMode;
    protected List<Playlist2> playlists;
    // Shown when a playlist has no name or an unknown one
    private String unknownTitle;

    /**
     * The fallback title for unnamed playlists is read once, from the application context, at
     * construction.
     */
    public PlaylistAdapter(List<Playlist2> playlists, int layout, boolean showOnly15) {
        this.playlists = playlists;
        this.layoutMode = layout;
        Logger4.info("PlaylistAdapter", "PlaylistAdapter is used");
        this.unknownTitle = AppContext.get().getString(AppResources.StringIds.unknownPlaylistName);
    }

    public PlaylistAdapter(List<Playlist2> playlists, int layout) {
        this(playlists, layout, true);
    }

    public List<Playlist2> getPlaylists() {
        return this.playlists;
    }

    /**
     * Subclasses may override this to change the displayed name; getView treats a null result, or
     * the text <unknown>, as unnamed.
     */
    protected String getPlaylistName(Playlist2 info) {
        return info.name;
    }

    public void setPlaylists(List<Playlist2> playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Count, item and id all read through getPlaylists, so a subclass overriding it changes
        // all three together.
        return getPlaylists().size();
    }

    @Override
    public Object getItem(int position) {
        return getPlaylists().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The playlist's own id serves as the row id.
        return getPlaylists().get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaylistViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false, so the parent only supplies layout params and the adapter
            // returns the row unattached.
            convertView = ViewHandlerProvider.getInflater().inflate(AppResources.LayoutIds.playlistItemLayout, parent, false);
            holder = new PlaylistViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlaylistViewHolder) convertView.getTag();
        }
        Playlist2 info = (Playlist2) getItem(position);
        String title = getPlaylistName(info);
        // For example, a playlist named <unknown>, or one with no name, is shown under
        // unknownTitle.
        if (title == null || title.equals("<unknown>")) {
            title = this.unknownTitle;
        }
        List<SongBase> tracks = PlaylistRepository.getTracks(AppContext.get(), info.id);
        // An empty playlist keeps its slot in getCount but renders with all four views gone.
        if (tracks.isEmpty()) {
            Logger4.info("PlaylistAdapter", String.format("Empty playlist found: %s. Hiding from UI.", new Object[]{title}));
            holder.iconView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.GONE);
            holder.layout.setVisibility(View.GONE);
        } else {
            // A recycled row may come from an empty playlist with everything hidden, so the row
            // and its views are made visible again here.
            holder.layout.setVisibility(View.VISIBLE);
            if (holder.titleView != null) {
                holder.titleView.setText(title);
                holder.titleView.setVisibility(View.VISIBLE);
            }
            if (holder.iconView != null) {
                holder.iconView.setVisibility(View.VISIBLE);
            }
            String trackInfo = InfoFormatter.describe(AppContext.get(), tracks);
            Logger4.info("PlaylistAdapter", String.format("******    Info:  Add playlist to UI --> '%s': %s", new Object[]{title, trackInfo}));
            // When the formatter returns an empty string the subtitle is hidden, so text left over
            // from a recycled row never shows.
            if (!StringUtils.isEmpty(trackInfo)) {
                holder.subtitleView.setText(trackInfo);
                holder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the four child views looked up once per inflated row, so rebinding avoids repeated
     * findViewById calls.
     */
    private class PlaylistViewHolder {
        ImageView iconView;
        LinearLayout layout;
        TextView subtitleView;
        TextView titleView;

        public PlaylistViewHolder(View convertView) {
            this.layout = convertView.findViewById(AppResources.ViewIds.playlistRow);
            this.titleView = convertView.findViewById(AppResources.ViewIds.playlistTitle);
            this.subtitleView = convertView.findViewById(AppResources.ViewIds.playlistSubtitle);
            this.iconView = convertView.findViewById(AppResources.ViewIds.playlistIcon);
        }
    }
}
