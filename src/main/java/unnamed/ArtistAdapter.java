/*
 * Binds a list of Artist2 items to list rows, each row showing the text from getLabel. getView
 * inflates a row only when no recycled view is passed, keeps a ViewHolder in the row's tag and
 * reuses it on later calls. setItems swaps the list and tells the attached view to redraw.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

import java.util.List;

/**
 * Base adapter for artists represented by {@link Artist2}
 */
public class ArtistAdapter extends BaseAdapter {
    protected List<Artist2> artists;
    protected int layoutId;
    public boolean clickable;

    /**
     * @param clickable not used by this adapter
     */
    public ArtistAdapter(List<Artist2> artists, int layoutId, boolean clickable) {
        this.artists = artists;
        this.layoutId = layoutId;
        this.clickable = clickable;
        Log.i("ArtistAdapter", "ArtistAdapter is used");
    }

    public ArtistAdapter(List<Artist2> artists, int layoutId) {
        this(artists, layoutId, false);
    }

    /**
     * Caches the row's label lookup so recycled rows skip findViewById; getView stores one in each
     * new row's tag.
     */
    private class ViewHolder {
        TextView label;

        public ViewHolder(View row) {
            label = row.findViewById(AppResources.ViewIds.artistName);
        }
    }

    /**
     * Generates the label for the passed in Artist definition
     */
    protected String getLabel(Artist2 artist) {
        // Subclasses can override getLabel to change the row text without touching getView.
        return artist.getArtistName();
    }

    public List<Artist2> getItems() {
        return artists;
    }

    public void setItems(List<Artist2> pArtists) {
        artists = pArtists;
        // The list is kept by reference. notifyDataSetChanged makes the attached view call
        // getCount and getView again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list throws here, since no check is made when it is set.
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        Artist2 artist = getItems().get(position);
        // The row id is the artist's first album id, so two artists with the same first album
        // share an id.
        return artist.getFirstAlbumId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            LayoutInflater inflater = ViewHandlerProvider.getInflater();
            convertView = inflater.inflate(AppResources.LayoutIds.artistItem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row was built by the branch above, so its tag holds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        Artist2 artist = (Artist2) getItem(position);
        holder.label.setText(getLabel(artist));
        return convertView;
    }
}
