/*
 * A list row for one surround speaker's level. It shows the speaker name, the min, max and offset
 * labels, a level seek bar and a selection button. bindView reads the row's holder from the view,
 * wires the button and bar, reads the current level from the SpeakerSet found by speaker index,
 * and shows that level minus the offset. Dragging sends the bar value back through
 * setLevelThrottled, and any failure code is shown through ErrorController. Button visibility is a
 * static flag shared by every row, while selection is kept per row.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrelor.aios.aci.SurroundSpeakerConfigCapability;
import com.velrofen.heos.control.ui.components.SeekBarWithTicks;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

public class SurroundLevelItem extends ItemNode {
    @SuppressWarnings("unused")
    public static class ViewHolder extends ItemNode.ViewHolder {
        ImageButton image;
    }

    private Runnable action;
    private String speakerName;
    private int speakerIndex;
    private int minLevel;
    private int maxLevel;
    private int offset;
    private boolean selected;
    private SurroundSpeakerConfigCapability.Speaker speaker;
    /**
     * Elapsed-realtime milliseconds of the last level send that passed the throttle. It starts at
     * 0, so the first drag update normally passes.
     */
    private long lastChangeTime;
    // Minimum interval between level updates unless forced
    private static final long THROTTLE_INTERVAL = 1500;

    // Shared visibility of the speaker buttons
    private static boolean isVisible;

    /**
     * Set only in bindView. Until then, setChecked and setButtonsVisible change only their fields
     * and not the view.
     */
    SurroundLevelItem.ViewHolder holder;

    // Shows the current level relative to the offset
    private TextView levelText;

    /**
     * offset is subtracted from the bar level for display, and speaker selects which speaker's
     * level is read and written.
     */
    public SurroundLevelItem(Runnable action, String speakerName, int minLevel, int maxLevel, int offset, int speakerIndex, SurroundSpeakerConfigCapability.Speaker speaker) {
        super(AppResources.LayoutIds.surroundLevelItem);
        this.action = action;
        this.speakerName = speakerName;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.offset = offset;
        this.speakerIndex = speakerIndex;
        this.speaker = speaker;
    }

    @Override
    public ItemNode.ViewHolder createViewHolder(View view) {
        SurroundLevelItem.ViewHolder holder = new SurroundLevelItem.ViewHolder();
        bindViewHolder(holder, view);
        return holder;
    }

    @Override
    public void bindViewHolder(ItemNode.ViewHolder viewHolder, View view) {
        super.bindViewHolder(viewHolder, view);
        ((SurroundLevelItem.ViewHolder) viewHolder).image = view.findViewById(AppResources.ViewIds.speakerButton);
    }

    @Override
    public boolean isActivatable() {
        return false;
    }

    @Override
    public ItemNode setChecked(boolean value) {
        // Stored even with no bound view, because onClick relies on it to ignore clicks on an
        // already selected row.
        selected = value;
        if (holder != null && holder.image != null) {
            // the selected icon is only shown while the buttons are visible
            holder.image.setImageResource((isVisible && value) ? AppResources.ColorIds2.speakerSelected : AppResources.ColorIds2.speakerUnselected);
        }
        return this;
    }

    @Override
    public String getPrimaryText() {
        return this.speakerName;
    }

    @Override
    public View bindView(View view) {
        // The view must carry a SurroundLevelItem.ViewHolder under the itemHolder tag, because
        // holder.image is read without a null check.
        holder = (SurroundLevelItem.ViewHolder) view.getTag(AppResources.ViewIds.itemHolder);
        if (holder.image != null) {
            // Clears any touch listener left from an earlier bind. The click listener goes on the
            // button looked up again by the same id.
            holder.image.setOnTouchListener(null);
            ImageButton image = view.findViewById(AppResources.ViewIds.speakerButton);
            image.setOnClickListener(clickListener);
            // Uses the shared static flag, so a rebound row matches the visibility last set by any
            // row.
            image.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
        TextView nameText = view.findViewById(AppResources.ViewIds.speakerName);
        if (nameText != null) {
            nameText.setText(getPrimaryText());
        }

        TextView minText = view.findViewById(AppResources.ViewIds.minLevel);
        if (minText != null) {
            minText.setText(String.valueOf(getMinLevel()));
        }

        TextView maxText = view.findViewById(AppResources.ViewIds.maxLevel);
        if (maxText != null) {
            maxText.setText(String.valueOf(getMaxLevel()));
        }

        TextView offsetText = view.findViewById(AppResources.ViewIds.offset);
        if (offsetText != null) {
            // The offset label is the positive-prefix string followed by the offset, so an offset
            // of 3 shows the prefix then "3".
            offsetText.setText(
                    String.format(Locale.US, "%s%s", StringResources.getString(AppResources.StringIds.positivePrefix), String.valueOf(getOffset()))
            );
        }

        levelText = view.findViewById(AppResources.ViewIds.levelText);

        // Configure the seek bar range and appearance
        int levelMin = getMinLevel();
        int levelOffset = getOffset();
        SeekBarWithTicks bar = view.findViewById(AppResources.ViewIds.levelSeekBar);
        // Stays 0 when the layout has no level bar.
        int scaledProgress = 0;
        if (bar != null) {
            bar.setRangeHighlighted(true);
            bar.setMin(levelMin);
            // The highlighted range runs from minLevel up to maxLevel.
            bar.setMax(getMaxLevel());
            bar.resetRange();
            bar.setOffsetEnabled(true);
            bar.applyProgressDrawable(true);
            bar.setCustomTouchEnabled(true);
            bar.setThumbResource(-1, AppResources.ColorIds2.levelThumb);
            bar.setProgressListener(new LevelChangeListener(nameText));
            // With a stored level of 5 and an offset of 2, the text shows the prefix and "3". With
            // no controller, readLevel returns 0, so the text shows "-2".
            scaledProgress = readLevel(bar);
            updateLevelText(scaledProgress - getOffset());
        }
        return super.bindView(view);
    }

    @Override
    public int getBackgroundRes() {
        return AppResources.ColorIds2.itemBackground;
    }

    /**
     * The shared flag changes only when this row has a bound button. Other rows pick up the new
     * value at their next bindView.
     */
    public void setButtonsVisible(boolean visible) {
        if (holder != null && holder.image != null) {
            isVisible = visible;
            holder.image.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private int getOffset() {
        return offset;
    }

    private int getMaxLevel() {
        return maxLevel;
    }

    private int getMinLevel() {
        return minLevel;
    }

    public int getSpeakerIndex() {
        return this.speakerIndex;
    }

    public SpeakerSet getController() {
        // Returns null when there is no device config for the index. Callers then skip reading or
        // writing the level.
        DeviceConfigWrapper deviceConfig = DeviceConfigProvider.getDevice(getSpeakerIndex());
        SpeakerSet controller = null;
        if (null != deviceConfig) {
            controller = deviceConfig.getSurroundSpeakerConfig();
        }
        return controller;
    }

    private int readLevel(SeekBarWithTicks bar) {
        int scaledLevel = 0;
        SpeakerSet speaker = getController();
        if (null != speaker) {
            scaledLevel = speaker.getLevel(this.speaker);
            bar.setScaledProgress(scaledLevel);
        }
        return scaledLevel;
    }

    private void setLevelThrottled(int levelIndex, boolean force) {
        // only allow one update per interval
        long now = SystemClock.elapsedRealtime();
        // For example, with the last send at 10000 ms, a change at 11000 is dropped (1000 < 1500)
        // but one at 11500 is sent. force bypasses the check.
        if (force || (now - lastChangeTime) >= THROTTLE_INTERVAL) {
            // The time is recorded before the controller lookup, so the interval restarts even
            // when no controller is found.
            lastChangeTime = now;

            SpeakerSet speaker = getController();
            if (null != speaker) {
                int errorId = speaker.setLevel(this.speaker, levelIndex);
                // A failed setLevel is reported once and is not retried.
                if (!ErrorController.isSuccess(errorId)) {
                    ErrorController.show(ErrorController.createErrorFromCode(errorId));
                }
            }
        }
    }

    private void updateLevelText(int translatedLevel) {
        // Update the visible text to reflect changes
        if (levelText != null) {
            // Zero counts as non-negative and gets the prefix. Negative values keep their own
            // minus sign from formatting.
            if (translatedLevel >= 0) {
                String signText = StringResources.getString(AppResources.StringIds.positivePrefix);
                levelText.setText(String.format(Locale.US, signText + "%s", translatedLevel));
            } else {
                levelText.setText(String.format(Locale.US, "%s", translatedLevel));
            }
        }
    }

    private class LevelChangeListener implements SeekBar.OnSeekBarChangeListener {
        private TextView label;

        public LevelChangeListener(TextView txt) {
            label = txt;
            // Logged at error level each time a listener is made, which is on every bindView.
            Logger4.e("Surround", String.format(Locale.US, "Level Adjust Listener Attached For Speaker: %s", speaker.name()));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Sends the raw bar value, not the offset-shifted one. Updates inside the interval
                // are dropped, and only the text still follows the thumb.
                setLevelThrottled(seekBar.getProgress(), false);
                // Progress is shown relative to the offset, as in the initial
                // display in bindView.
                updateLevelText(progress - getOffset());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the bar forces a send, so the final position is applied even when the last
            // drag update was throttled.
            setLevelThrottled(seekBar.getProgress(), true);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs the action only for a row not yet selected, so repeated clicks on the selected
            // row do nothing. It marks the row checked afterwards.
            if (!selected && action != null) {
                action.run();
                setChecked(true);
            }
        }
    };
}
