package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * Helper for views acting as nested scrolling children. It keeps track of the nested
 * scrolling parent for touch (type 0) and non-touch (type 1) input and forwards
 * scroll and fling events to it.
 */
public class NestedScrollingChildHelper {

    /**
     * One parent is kept per input type. Null means no nested scroll is in progress for that type.
     */
    private ViewParent nonTouchParent;
    private ViewParent touchParent;
    private final View view;
    private boolean nestedScrollingEnabled;
    /**
     * Allocated lazily and reused whenever a caller passes no consumed array. Its contents are
     * only meaningful until the next dispatch.
     */
    private int[] consumedBuffer;

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }

    /**
     * Returns true only when nested scrolling is enabled, a parent exists for the type, and at
     * least one delta is non-zero.
     */
    private boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }

            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {

                int startX = 0;
                int startY = 0;
                // The location is taken before the parent reacts, so that afterwards
                // offsetInWindow holds the movement. Example: from y 300 to y 260 gives (0, -40).
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // A caller's array is passed on unchanged. Only the shared buffer is zeroed first.
                if (consumed == null) {
                    consumed = getConsumedBuffer();
                    consumed[0] = 0;
                    consumed[1] = 0;
                }

                ViewParentHelper.onNestedScroll(
                    parent, view, dxConsumed, dyConsumed,
                    dxUnconsumed, dyUnconsumed, type, consumed
                );

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return true;

            } else if (offsetInWindow != null) {
                // No motion, no dispatch. Keep offsetInWindow up to date.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Any type other than 0 or 1 maps to null, so dispatches for it return false.
     */
    private ViewParent getParentForType(int type) {
        switch (type) {
            case 0:
                return touchParent;
            case 1:
                return nonTouchParent;
        }
        return null;
    }

    private int[] getConsumedBuffer() {
        if (consumedBuffer == null) {
            consumedBuffer = new int[2];
        }
        return consumedBuffer;
    }

    /**
     * Types other than 0 and 1 are silently ignored.
     */
    private void setParentForType(int type, ViewParent parent) {
        switch (type) {
            case 0:
                touchParent = parent;
                break;
            case 1:
                nonTouchParent = parent;
                break;
        }
    }

    /**
     * Passes a fling to the nested scrolling parent for touch input.
     *
     * @param velocityX X velocity in pixels per second
     * @param velocityY Y velocity in pixels per second
     * @param consumed  true if the child consumed the fling, false otherwise
     * @return the parent's result, or false if there is no parent or nested scrolling is disabled
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(0);
            if (parent != null) {
                return ViewParentHelper.onNestedFling(
                    parent, view, velocityX, velocityY, consumed
                );
            }
        }
        return false;
    }

    /**
     * Passes a fling to the nested scrolling parent for touch input before the child handles it.
     *
     * @param velocityX X velocity in pixels per second
     * @param velocityY Y velocity in pixels per second
     * @return the parent's result, or false if there is no parent or nested scrolling is disabled
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(0);
            if (parent != null) {
                return ViewParentHelper.onNestedPreFling(
                    parent, view, velocityX, velocityY
                );
            }
        }
        return false;
    }

    /**
     * Same as {@link #dispatchNestedPreScrollWithType(int, int, int[], int[], int)} for touch input.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScrollWithType(
            dx,
            dy,
            consumed,
            offsetInWindow,
            0
        );
    }

    /**
     * Offers a scroll to the nested scrolling parent before the child scrolls.
     *
     * @param dx             horizontal distance of scroll in pixels
     * @param dy             vertical distance of scroll in pixels
     * @param consumed       Output. If not null, consumed[0] will contain the consumed component of
     *                       dx and consumed[1] the consumed dy.
     * @param offsetInWindow Optional. If not null, on return this will contain the change of the
     *                       view's location in the window.
     * @param type           the type of input driving this scrolling (0 touch, 1 non-touch)
     * @return true if the parent consumed part of the scroll
     */
    public boolean dispatchNestedPreScrollWithType(
        int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }

            // A zero scroll never reaches the parent.
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                if (consumed == null) {
                    consumed = getConsumedBuffer();
                }
                // The consumed array is zeroed even when the caller supplies it, so the result
                // reflects this call only.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentHelper.onNestedPreScroll(
                    parent, view, dx, dy, consumed, type
                );

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return consumed[0] != 0 || consumed[1] != 0;
            }

            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Reports one step of a nested scroll in progress to the parent for touch input.
     *
     * @param dxConsumed    Horizontal scroll distance consumed by this view
     * @param dyConsumed    Vertical scroll distance consumed by this view
     * @param dxUnconsumed  Horizontal scroll distance not consumed by this view
     * @param dyUnconsumed  Vertical scroll distance not consumed by this view
     * @param offsetInWindow Optional. If not null, on return this will contain the change of the
     *                      view's location in the window.
     * @return true if the event was dispatched, false if it could not be dispatched.
     */
    public boolean dispatchNestedScroll(
        int dxConsumed,
        int dyConsumed,
        int dxUnconsumed,
        int dyUnconsumed,
        int[] offsetInWindow) {
        // Uses touch type and the shared consumed buffer.
        return dispatchNestedScrollInternal(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            offsetInWindow, 0, null
        );
    }

    /**
     * Reports one step of a nested scroll in progress to the parent for the given input type,
     * without returning a result.
     *
     * @param dxConsumed     Horizontal scroll distance consumed by this view
     * @param dyConsumed     Vertical scroll distance consumed by this view
     * @param dxUnconsumed   Horizontal scroll distance not consumed by this view
     * @param dyUnconsumed   Vertical scroll distance not consumed by this view
     * @param offsetInWindow Optional. If not null, on return this will contain the change of the
     *                       view's location in the window.
     * @param type           the type of input driving this scrolling (0 touch, 1 non-touch)
     * @param consumed       buffer passed to the parent; a shared buffer is used when null
     */
    public void dispatchNestedScrollNoResult(
        int dxConsumed,
        int dyConsumed,
        int dxUnconsumed,
        int dyUnconsumed,
        int[] offsetInWindow,
        int type,
        int[] consumed) {
        dispatchNestedScrollInternal(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type,
            consumed
        );
    }

    /**
     * @return true if this view has a nested scrolling parent for touch input
     */
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParentForType(0);
    }

    /**
     * @param type The type of nested scrolling that is being checked (0 touch, 1 non-touch)
     * @return true if this view has a nested scrolling parent for the given type
     */
    public boolean hasNestedScrollingParentForType(int type) {
        return getParentForType(type) != null;
    }

    /**
     * @see #setNestedScrollingEnabled(boolean)
     * @return true if nested scrolling events for this view are enabled
     */
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingEnabled;
    }

    /**
     * Enable or disable nested scrolling for this view. If nested scrolling was enabled,
     * the view's nested scroll is stopped first.
     *
     * @param enabled true to enable nested scrolling, false to disable
     * @see #isNestedScrollingEnabled()
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        // While nested scrolling is enabled, the view's scroll is stopped before the flag changes,
        // even when enabled is true again.
        if (nestedScrollingEnabled) {
            ViewHelper.stopNestedScroll(view);
        }
        nestedScrollingEnabled = enabled;
    }

    /**
     * Same as {@link #startNestedScrollForType(int, int)} for touch input.
     */
    public boolean startNestedScroll(int axes) {
        return startNestedScrollForType(axes, 0);
    }

    /**
     * Begin a nestable scroll operation along the given axes by looking for an ancestor
     * that accepts it.
     *
     * @param axes The axes to scroll along represented as a bitfield
     * @param type the type of input that is causing this scroll (0 touch, 1 non-touch)
     * @return true if a cooperative parent was found or one is already set for this type.
     */
    public boolean startNestedScrollForType(int axes, int type) {
        // An existing parent short-circuits this check, even if nested scrolling has been disabled
        // since that parent was set.
        if (hasNestedScrollingParentForType(type)) {
            // Already in progress
            return true;
        }

        if (isNestedScrollingEnabled()) {
            // Walks up the ancestors. child is the ancestor's direct child on the chain, and view
            // stays the scroll target. Ancestors that are not views do not advance child.
            ViewParent target = view.getParent();
            View child = view;
            while (target != null) {
                if (ViewParentHelper.onStartNestedScroll(
                    target, child, view, axes, type)
                ) {
                    // The parent is recorded before onNestedScrollAccepted is called, and the
                    // first ancestor that accepts wins.
                    setParentForType(type, target);
                    ViewParentHelper.onNestedScrollAccepted(target, child, view, axes, type);
                    return true;
                }
                if (target instanceof View) {
                    child = (View) target;
                }
                target = target.getParent();
            }
        }
        return false;
    }

    /**
     * Stop a nested scroll in progress for touch input.
     */
    public void stopNestedScroll() {
        stopNestedScrollForType(0);
    }

    /**
     * Stop a nested scroll in progress for the given input type.
     *
     * @param type the type of input (0 touch, 1 non-touch)
     */
    public void stopNestedScrollForType(int type) {
        // Does nothing when no parent is set. Otherwise the parent is notified first and then
        // cleared.
        ViewParent parent = getParentForType(type);
        if (parent != null) {
            ViewParentHelper.onStopNestedScroll(parent, view, type);
            setParentForType(type, null);
        }
    }
}
