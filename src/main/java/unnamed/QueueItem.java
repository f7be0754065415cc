package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrofen.heos.phone.AppResources;

/**
 * A row of the play queue: the queue entry, whether the row is selected for deletion, whether
 * it is the entry the player is on (current), and whether that entry is paused.
 */
public class QueueItem extends EntryItem {

    private boolean current;

    private boolean paused;

    private boolean editMode;

    private boolean dragged;

    private boolean dragReady;

    public QueueItem(Media entry) {
        super(AppResources.LayoutIds.queueRow, entry);
    }

    public boolean isSelected() {
        return isChecked();
    }

    public void toggleSelected() {
        setChecked(!isChecked());
    }

    public boolean isCurrent() {
        return current;
    }

    /**
     * A row that stops being current is no longer paused either.
     */
    public void setCurrent(boolean current) {
        this.current = current;
        if (!current) {
            paused = false;
        }
    }

    public boolean getPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Edit mode: the row is checked for deletion or dragged, not played, on a tap. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** The row is the one being dragged (its floating copy follows the finger). */
    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }

    /** The floating copy of the dragged row has faded in and can be moved. */
    public void setDragReady(boolean dragReady) {
        this.dragReady = dragReady;
    }
}
