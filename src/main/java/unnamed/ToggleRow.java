package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.velrofen.heos.phone.AppResources;

/**
 * A list row with a label and an on/off switch (the toggle_item layout); tapping the row runs the
 * toggle action, which decides the new state and sets it with setChecked.
 */
public class ToggleRow extends BindableItem {
    private final String label;

    public ToggleRow(String label, boolean checked) {
        super(AppResources.LayoutIds.toggle_item);
        this.label = label;
        setChecked(checked);
    }

    @Override
    public String getPrimaryText() {
        return label;
    }

    /** The row's switch shows the checked state; the row itself takes the taps. */
    @Override
    public View bindView(View view) {
        View toggle = view.findViewById(AppResources.ViewIds.itemAccessory);
        if (toggle instanceof CompoundButton) {
            ((CompoundButton) toggle).setChecked(isChecked());
        }
        return super.bindView(view);
    }

    /** The action run when the row is tapped. */
    public ToggleRow setOnToggle(Runnable onToggle) {
        setItemAction(onToggle);
        return this;
    }

    /** Drops the toggle action (the view is going away). */
    public void release() {
        setItemAction(null);
    }

    /** A row of a player's settings list (PlayerView), keeping its row type. */
    public ToggleRow(String label, boolean checked, ItemType type) {
        this(label, checked);
        setPayload(type);
    }

    /** A tap sends the row's new state (the opposite of its checked state) through the callback. */
    public ToggleRow setResultCallback(final DeviceResultCallback callback) {
        return setOnToggle(new Runnable() {
            @Override
            public void run() {
                callback.send(!isChecked());
            }
        });
    }
}
