package unnamed;

import com.velrelor.aios.aci.TVConfigCapability;

/**
 * One remote key of the IR learning page (CinemaIrSettings): the key, its label and icon, and
 * whether the device has a code for it (learned) or is waiting for one (learning).
 */
public class IrControlItem implements Comparable<IrControlItem> {
    private static int nextId;

    private final int id = ++nextId;
    private TVConfigCapability.IRKey key;
    private String label;
    private int iconId;
    private boolean learned;
    private boolean learning;

    public int getId() {
        return id;
    }

    public TVConfigCapability.IRKey getKey() {
        return key;
    }

    public void setKey(TVConfigCapability.IRKey key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isLearned() {
        return learned;
    }

    public void setLearned(boolean learned) {
        this.learned = learned;
    }

    public boolean isLearning() {
        return learning;
    }

    public void setLearning(boolean learning) {
        this.learning = learning;
    }

    /**
     * Items are the same when their ids are (0); a null other item never matches.
     */
    @Override
    public int compareTo(IrControlItem other) {
        if (other == null) {
            return 1;
        }
        return Integer.compare(id, other.id);
    }
}
