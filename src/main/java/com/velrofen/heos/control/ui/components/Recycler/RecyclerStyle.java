package com.velrofen.heos.control.ui.components.Recycler;

/**
 * How a drag grid draws the item being dragged.
 */
public class RecyclerStyle {

    public enum Effect {
        /** The dragged item is drawn as it is. */
        NONE,
        /** The dragged item is drawn half transparent while it moves. */
        FADED
    }
}
