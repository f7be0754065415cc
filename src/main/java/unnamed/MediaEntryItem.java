/*
 * Presents one MediaEntry as a list row that shows title, artist and album, plus either a play
 * icon and duration or selection controls. createViewHolder looks up the row's subviews once into
 * a RowHolder, and bindView later reads that holder back from the view's tag. setSelectionMode
 * switches the layout code between L0 and M0 and clears the expanded state when leaving selection
 * mode. Inside selection mode, the compact flag hides all row controls, and the selected flag
 * darkens the background.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class MediaEntryItem extends ImageDataItem {
    private boolean playing;
    public boolean pinned;
    /**
     * Toggled by toggleExpanded and reported through isChecked, where it picks the selection icon
     * image.
     */
    private boolean expanded;
    private boolean selectionMode;
    private boolean selected;
    /**
     * When set in selection mode, the row controls are hidden, and resolveBackgroundView returns
     * null.
     */
    private boolean compact;
    private MediaEntry mediaEntry;

    /**
     * Caches the row's subviews; any of them may be null if the layout lacks that id, so every
     * binding step checks for null before use.
     */
    public static class RowHolder extends ImageDataItem.ImageViewHolder {
        TextView durationText;
        ImageView playIcon;
        ImageView selectedIcon;
        TextView subtitleText;
        ImageView statusIcon;
        TextView titleText;
        View overlay;
    }

    @Override
    protected int getTextStyleRes() {
        return AppResources.Styles.r;
    }

    @Override
    public void bindViewHolder(BindableItem.ViewHolder viewHolder, View view) {
        // The superclass fills its image fields first; the row-specific lookups below assume the
        // holder is already a RowHolder.
        super.bindViewHolder(viewHolder, view);
        RowHolder rowHolder = (RowHolder) viewHolder;
        rowHolder.subtitleText = view.findViewById(AppResources.ViewIds.A);
        rowHolder.durationText = view.findViewById(AppResources.ViewIds.ac);
        rowHolder.titleText = view.findViewById(AppResources.ViewIds.z8);
        rowHolder.playIcon = view.findViewById(AppResources.ViewIds.sb);
        rowHolder.selectedIcon = view.findViewById(AppResources.ViewIds.L1);
        rowHolder.statusIcon = view.findViewById(AppResources.ViewIds.w2);
        rowHolder.overlay = view.findViewById(AppResources.ViewIds.C5);
    }

    public MediaEntryItem(MediaEntry mediaEntry) {
        // Starts with the L0 layout, which is the one used outside selection mode.
        super(AppResources.LayoutIds.L0);
        this.mediaEntry = mediaEntry;
    }

    @Override
    public String getPrimaryText() {
        Media media = mediaEntry;
        // A missing entry still gets a visible title instead of failing.
        if (media == null) {
            return "[Null Entry]";
        }
        return media.getTitle();
    }

    @Override
    public boolean isChecked() {
        return expanded;
    }

    public boolean toggleExpanded() {
        // Flips the flag and returns the new state, so callers can update the row right away.
        expanded = !expanded;
        return expanded;
    }

    @Override
    public MediaEntry getCurrentMedia() {
        return mediaEntry;
    }

    private void bindSelectionState(RowHolder rowHolder) {
        ImageView selectedIcon = rowHolder.selectedIcon;
        if (selectedIcon != null) {
            // The icon shows only while the row is not selected.
            selectedIcon.setVisibility(!isSelected() ? View.VISIBLE : View.INVISIBLE);
            // The image follows the expanded flag: H7 when expanded, G7 otherwise.
            selectedIcon.setImageResource(isChecked() ? AppResources.ColorIds2.H7 : AppResources.ColorIds2.G7);
        }
        ImageView statusIcon = rowHolder.statusIcon;
        if (statusIcon != null) {
            statusIcon.setImageResource(AppResources.ColorIds2.O2);
            statusIcon.setVisibility(View.VISIBLE);
        }
        View overlay = rowHolder.overlay;
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
    }

    private void bindHiddenState(View view, RowHolder rowHolder) {
        ImageView selectedIcon = rowHolder.selectedIcon;
        if (selectedIcon != null) {
            selectedIcon.setVisibility(View.INVISIBLE);
        }
        ImageView statusIcon = rowHolder.statusIcon;
        if (statusIcon != null) {
            statusIcon.setVisibility(View.INVISIBLE);
        }
        View overlay = rowHolder.overlay;
        if (overlay != null) {
            overlay.setVisibility(View.INVISIBLE);
        }
        // Replaces the background that bindView set before calling this method.
        view.setBackgroundColor(-1607257293);
    }

    private void bindDuration(RowHolder rowHolder) {
        boolean isPlaying = isPlaying();
        ImageView imageView = rowHolder.playIcon;
        if (imageView != null) {
            imageView.setImageResource(AppResources.ColorIds2.F7);
            imageView.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        }
        if (getCurrentMedia() != null) {
            int duration = getCurrentMedia().getDuration();
            // Negative durations are clamped, so they display as 0:00.
            if (duration < 0) {
                duration = 0;
            }
            TextView textView = rowHolder.durationText;
            if (textView != null) {
                // The duration is split as seconds: for example, 3725 gives 5 seconds, 62 total
                // minutes, 2 minutes and 1 hour, shown as "1:02:05", while 125 gives "2:05".
                int seconds = duration % 60;
                int totalMinutes = duration / 60;
                int minutes = totalMinutes % 60;
                int hours = totalMinutes / 60;
                textView.setVisibility(View.VISIBLE);
                if (hours > 0) {
                    textView.setText(String.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}));
                } else {
                    textView.setText(String.format("%d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}));
                }
            }
        }
    }

    @Override
    public View bindView(View view) {
        // The holder must already be attached under tag r5, or the field reads below fail.
        RowHolder rowHolder = (RowHolder) view.getTag(AppResources.ViewIds.r5);
        // Sets the default background on every bind; the selected branch below may then replace
        // it.
        view.setBackgroundColor(-1610612736);
        if (selectionMode) {
            if (compact) {
                bindHiddenState(view, rowHolder);
            } else {
                bindSelectionState(rowHolder);
                // Only selected rows that are not in compact mode get the distinct background.
                if (isSelected()) {
                    view.setBackgroundColor(-15001062);
                }
            }
        } else {
            // Outside selection mode, only the play icon and the duration are bound.
            bindDuration(rowHolder);
        }
        TextView textView = rowHolder.subtitleText;
        if (textView != null && getCurrentMedia() != null) {
            String artistName = getCurrentMedia().getArtistName();
            String albumName = getCurrentMedia().getAlbumName();
            // For example, artist "A" and album "B" show as "A, B"; with an empty album, only the
            // artist is shown.
            if (!StringUtils.isEmpty(albumName)) {
                artistName = String.format(Locale.getDefault(), "%s, %s", new Object[]{artistName, albumName});
            }
            textView.setText(artistName);
        }
        // The superclass binding runs last, after the row-specific state is in place.
        return super.bindView(view);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public BindableItem.ViewHolder createViewHolder(View view) {
        RowHolder rowHolder = new RowHolder();
        // The holder is filled immediately, so it is ready before any bind.
        bindViewHolder(rowHolder, view);
        return rowHolder;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            // Leaving selection mode resets the expanded state, so rows start collapsed next time.
            expanded = false;
        }
        // The item code picks the row layout: M0 in selection mode, L0 otherwise.
        setItemCode(selectionMode ? AppResources.LayoutIds.M0 : AppResources.LayoutIds.L0);
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public View resolveBackgroundView(View view) {
        if (compact) {
            return null;
        }
        return view;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
