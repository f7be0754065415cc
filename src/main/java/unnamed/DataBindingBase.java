package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrofen.heos.phone.R;

/**
 * Binding of the track info bottom sheet (layout v3_bottomsheet_info_common): the artwork, the
 * track title, the artist, the description text and the close and done buttons. Its variables
 * are the artist, the track title, the artwork address and the description.
 * V3BottomsheetInfoCommonBinding is the implementation.
 */
public abstract class DataBindingBase extends ViewDataBinding {

    /** Variable ids, as the implementation notifies them. */
    protected static final int ID_ARTIST = 9;
    protected static final int ID_TRACK_TITLE = 10;
    protected static final int ID_IMAGE_URI = 11;
    protected static final int ID_DESCRIPTION = 12;

    public final ImageView albumArt;
    public final TextView titleText;
    public final TextView artistText;
    public final TextView descriptionText;
    public final Button closeButton;
    public final Button doneButton;

    protected String artist;
    protected String trackTitle;
    protected Uri imageUri;
    protected String description;

    protected DataBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView albumArt,
            TextView titleText, TextView artistText, TextView descriptionText, Button closeButton,
            Button doneButton) {
        super(bindingComponent, root, localFieldCount);
        this.albumArt = albumArt;
        this.titleText = titleText;
        this.artistText = artistText;
        this.descriptionText = descriptionText;
        this.closeButton = closeButton;
        this.doneButton = doneButton;
    }

    /**
     * Inflates the track info sheet, not attached to a parent (the sheet dialog takes its root).
     */
    public static DataBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.v3_bottomsheet_info_common, null, false, null);
    }

    public abstract void setArtist(String artist);

    public abstract void setTrackTitle(String trackTitle);

    public abstract void setImageUri(Uri imageUri);

    public abstract void setDescription(String description);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case ID_ARTIST:
                setArtist((String) variable);
                return true;
            case ID_TRACK_TITLE:
                setTrackTitle((String) variable);
                return true;
            case ID_IMAGE_URI:
                setImageUri((Uri) variable);
                return true;
            case ID_DESCRIPTION:
                setDescription((String) variable);
                return true;
            default:
                return false;
        }
    }
}
