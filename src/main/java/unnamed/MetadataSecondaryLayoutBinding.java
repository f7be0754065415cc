package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the now-playing metadata block (layout v3_view_metadata_secondary_layout), included
 * by the more-info screen: its three text lines; its variable is the track's artwork.
 */
public abstract class MetadataSecondaryLayoutBinding extends ViewDataBinding {

    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    protected Artwork artwork;

    protected MetadataSecondaryLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            TextView primaryText, TextView secondaryText, TextView tertiaryText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    public abstract void setArtwork(Artwork artwork);
}
