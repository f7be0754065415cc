/*
 * A list item for a station that shows up to three icons, whose visibility follows the
 * shuffleEnabled flag, the item's checked state and whether its title is "shuffle".
 * createViewHolder builds a ShuffleViewHolder and caches the icon views in it. bindView reads that
 * holder back from the view's tag and sets each icon before the base binding runs.
 * setShuffleEnabled stores the flag and calls update(false), and a click on the action icon runs
 * whichever Runnable was last set, if any.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velrelor.aios.aci.Station;
import com.velrofen.heos.phone.R;

public class ShufflePage extends ItemFactory {
    private boolean shuffleEnabled;
    private Runnable shuffleAction;

    public ShufflePage(Station mediaItems) {
        super(mediaItems, R.layout.shuffle_station_item);
    }

    @Override
    public int getSpanSizeHint() {
        // The entry titled "shuffle" returns its own drawable id as the hint, and every other
        // entry uses the base hint.
        return StringUtils.areEqual(getTitle(), "shuffle") ? R.drawable.shuffle_station_icon : super.getSpanSizeHint();
    }

    @Override
    public void bindViewHolder(final BindableItem.ViewHolder holder, View itemView) {
        super.bindViewHolder(holder, itemView);
        ShuffleViewHolder shuffleViewHolder = (ShuffleViewHolder) holder;
        shuffleViewHolder.modeIcon = itemView.findViewById(R.id.mode_icon);
        shuffleViewHolder.actionIcon = itemView.findViewById(R.id.action_icon);
        shuffleViewHolder.shuffleIcon = itemView.findViewById(R.id.shuffle_icon);
    }

    @Override
    public View bindView(View view) {
        final ShuffleViewHolder holder = (ShuffleViewHolder) view.getTag(R.id.view_holder_tag);
        // The indicator shows only when the flag is off and the item is checked; for example, flag
        // false and checked gives VISIBLE, and flag true gives GONE whatever the checked state.
        final boolean showShuffleIcon = !shuffleEnabled && isChecked();
        final ImageView shuffleIcon = holder.shuffleIcon;
        shuffleIcon.setImageResource(R.drawable.shuffle_indicator);
        shuffleIcon.setVisibility(showShuffleIcon ? View.VISIBLE : View.GONE);
        final boolean shuffleEntry = StringUtils.areEqual(getTitle(), "shuffle");
        // The action icon is optional in the layout. When it is present, its touch listener is
        // cleared and a fresh click listener is installed on every bind.
        if (holder.actionIcon != null) {
            holder.actionIcon.setOnTouchListener(null);
            final ImageView actionIcon = view.findViewById(R.id.action_icon);
            // Visible only when the flag is on and this is not the "shuffle" entry.
            actionIcon.setVisibility(shuffleEnabled && !shuffleEntry ? View.VISIBLE : View.GONE);
            actionIcon.setImageResource(R.drawable.action_button);
            actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shuffleAction != null)
                        shuffleAction.run();
                }
            });
        }
        final ImageView modeIcon = holder.modeIcon;
        modeIcon.setImageResource(R.drawable.mode_indicator);
        // the shuffle entry keeps its space but hides the mode icon
        modeIcon.setVisibility(!shuffleEnabled ? View.GONE : (shuffleEntry ? View.INVISIBLE : View.VISIBLE));
        return super.bindView(view);
    }

    public void clearShuffleAction() {
        this.shuffleAction = null;
    }

    public void setShuffleAction(Runnable shuffleAction) {
        this.shuffleAction = shuffleAction;
    }

    @Override
    public BindableItem.ViewHolder createViewHolder(View view) {
        ShuffleViewHolder holder = new ShuffleViewHolder();
        bindViewHolder(holder, view);
        return holder;
    }

    public void setShuffleEnabled(boolean enabled) {
        // The flag is set before update(false), so any rebinding that call causes sees the new
        // value.
        this.shuffleEnabled = enabled;
        this.update(false);
    }

    @Override
    public View resolveBackgroundView(View view) {
        return view.findViewById(R.id.touch_target);
    }

    public static class ShuffleViewHolder extends EntryItem.ViewHolder {
        ImageView shuffleIcon;
        ImageView actionIcon;
        ImageView modeIcon;
    }
}
