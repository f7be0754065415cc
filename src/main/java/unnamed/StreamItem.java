/*
 * A list row that wraps a Stream at a fixed index and uses an expanded flag to choose what it
 * shows. When collapsed, the primary text is the stream title and the secondary text is cleared.
 * When expanded, the primary text is the short-description metadata, and the secondary text is
 * either a hidden-stream label or the normalized title.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.phone.AppResources;
import com.velrofen.heos.phone.R;

/**
 * Contains a Stream metadata object
 * Also handle the UI
 */
public class StreamItem extends ItemNode {
    private final Stream stream;
    private final int index;
    private boolean expanded;

    public StreamItem(int index, Stream stream) {
        super(AppResources.LayoutIds.item_stream);
        this.index = index;
        this.stream = stream;
    }

    private String getShortDescription() {
        return stream.getMetadata(Media.MetadataKey.MD_SHORT_DESC);
    }

    public String getTitle() {
        return stream.getTitle();
    }

    private String getFormattedTitle() {
        return StringUtils.normalize(getTitle());
    }

    public int getIndex() {
        return index;
    }

    public Stream getStream() {
        return stream;
    }

    /**
     * Returns this so calls can be chained; the new flag is used on the next getPrimaryText or
     * bindView call.
     */
    public StreamItem setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    @Override
    public String getPrimaryText() {
        if (expanded) {
            return getShortDescription();
        }
        return getTitle();
    }

    @Override
    public View bindView(View view) {
        TextView textView = view.findViewById(AppResources.ViewIds.secondary_text);
        // Layouts without a secondary text view skip this step and only get the base binding.
        if (textView != null) {
            if (expanded) {
                boolean hide = stream.getBoolMetadata(Media.MetadataKey.MD_HIDDEN);
                if (hide) {
                    textView.setText(StringResources.getString(AppResources.StringIds.hidden_stream));
                } else {
                    textView.setText(getFormattedTitle());
                }
            } else {
                // Clearing the text here keeps text from an earlier expanded bind of the same view
                // from staying visible.
                textView.setText("");
            }
        }

        // The base binding runs after the secondary text is set, and its returned view is passed
        // back.
        return super.bindView(view);
    }
}
