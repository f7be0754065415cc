/*
 * List row for a playlist, using the playlist_row layout. Binding shows the playlist's created
 * date under its name and aligns the name to the top. With no date, it hides the date and centres
 * the name vertically.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Playlist;
import com.velrofen.heos.phone.R.LayoutIds;
import com.velrofen.heos.phone.R.ViewIds;

public class PlaylistDateRow extends BaseItem
{
    public PlaylistDateRow(Playlist playlist)
    {
        super(playlist);
        this.setItemCode(LayoutIds.playlist_row);
    }

    @Override
    public Playlist getCurrentMedia()
    {
        // The cast holds as long as the row was built from the Playlist passed to the constructor.
        return (Playlist)super.getCurrentMedia();
    }

    @Override
    public View bindView(View row_)
    {
        int dateVisibility = View.GONE;
        Media media = getCurrentMedia();
        TextView name = (TextView)row_.findViewById(ViewIds.name);
        TextView dateText = (TextView)row_.findViewById(ViewIds.date);

        // If the layout lacks either view, the text, gravity and date visibility are all left
        // unchanged.
        if ((dateText != null) && (name != null))
        {
            String date = media.getMetadata(Media.MetadataKey.MD_CREATED_DATE);
            if (!StringUtils.isEmpty(date))
            {
                dateVisibility = View.VISIBLE;
                dateText.setText(date);
                name.setGravity(Gravity.TOP | Gravity.START);
            }
            else
            {
                name.setGravity(Gravity.CENTER_VERTICAL);
            }

            dateText.setVisibility(dateVisibility);
        }

        return super.bindView(row_);
    }

    @Override
    public View findIconView(View parent)
    {
        return parent.findViewById(ViewIds.row_icon);
    }
}
