/*
 * Splits a constraint layout's children into groups linked through their anchors and, when the
 * parent wraps its content, fixes that dimension to the largest group's f value. solveLayout first
 * gives up if any child has no resolvable axis or is a Placeholder. It then buckets children into
 * barriers, helpers and unconnected widgets, and seeds groups with resolveConnection, doing the
 * horizontal pass before the vertical one. resolveConnection records a group's c() in a widget's
 * S0 or T0 and passes the list and group on to the widget's anchors, merging groups when it meets
 * a widget recorded elsewhere. Children with t0() then merge their two groups before sizing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ConstraintSolver {

    /**
     * Puts widget into a group for the given orientation and returns that group. The id is read
     * from S0 for orientation 0, otherwise from T0, and -1 means none is recorded. widgetGroup is
     * the group the caller is walking, or null when a seed starts fresh. groups is changed in
     * place: groups are added to it and removed from it.
     */
    public static WidgetGroup resolveConnection(ConstraintWidget widget, int orientation, ArrayList<WidgetGroup> widgetGroups, WidgetGroup widgetGroup) {
        int groupId = orientation == 0 ? widget.S0 : widget.T0;
        if (groupId != -1 && (widgetGroup == null || groupId != widgetGroup.c())) {
            // the widget already belongs to another group: continue with that one
            for (int k = 0; k < widgetGroups.size(); k++) {
                // When the recorded group is found and a current group exists, g is called on the
                // current group with the found one and the current group is removed from the list,
                // so only the found group continues. If no group carries the id, widgetGroup stays
                // as passed in.
                WidgetGroup existingGroup = widgetGroups.get(k);
                if (existingGroup.c() == groupId) {
                    if (widgetGroup != null) {
                        widgetGroup.g(orientation, existingGroup);
                        widgetGroups.remove(widgetGroup);
                    }
                    widgetGroup = existingGroup;
                    break;
                }
            }
        } else if (groupId != -1) {
            return widgetGroup;
        }
        // With no group yet, a ConstraintHelper reuses the group whose c() equals its
        // s1(orientation); otherwise a new WidgetGroup for this orientation is made. Either way
        // the chosen group is appended to the list.
        if (widgetGroup == null) {
            if (widget instanceof ConstraintHelper) {
                int helperGroupId = ((ConstraintHelper) widget).s1(orientation);
                if (helperGroupId != -1) {
                    int size = widgetGroups.size();
                    for (int k = 0; k < size; k++) {
                        WidgetGroup existingGroup = widgetGroups.get(k);
                        if (existingGroup.c() == helperGroupId) {
                            widgetGroup = existingGroup;
                            break;
                        }
                    }
                }
            }
            if (widgetGroup == null) {
                widgetGroup = new WidgetGroup(orientation);
            }
            widgetGroups.add(widgetGroup);
        }
        // Only when a(widget) returns true is the id recorded and the anchors walked, each
        // anchor's c getting the same list and group.
        if (widgetGroup.a(widget)) {
            if (widget instanceof Barrier) {
                Barrier barrier = (Barrier) widget;
                // A barrier also walks r1() in the other orientation: an s1() of 0 passes 1, and
                // any other value passes 0.
                barrier.r1().c(barrier.s1() == 0 ? 1 : 0, widgetGroups, widgetGroup);
            }
            // Orientation 0 records into S0 and walks Q and S, while orientation 1 records into T0
            // and walks R, U and T. X is walked in both. These are the same anchors solveLayout
            // checks when it looks for unconnected children.
            if (orientation == 0) {
                widget.S0 = widgetGroup.c();
                widget.Q.c(orientation, widgetGroups, widgetGroup);
                widget.S.c(orientation, widgetGroups, widgetGroup);
            } else {
                widget.T0 = widgetGroup.c();
                widget.R.c(orientation, widgetGroups, widgetGroup);
                widget.U.c(orientation, widgetGroups, widgetGroup);
                widget.T.c(orientation, widgetGroups, widgetGroup);
            }
            widget.X.c(orientation, widgetGroups, widgetGroup);
        }
        return widgetGroup;
    }

    /**
     * Linear search that returns the first group whose c() equals groupId, or null when none does.
     */
    private static WidgetGroup findWidgetGroup(ArrayList<WidgetGroup> groups, int groupId) {
        int size = groups.size();
        for (int k = 0; k < size; k++) {
            WidgetGroup widgetGroup = groups.get(k);
            if (groupId == widgetGroup.c()) {
                return widgetGroup;
            }
        }
        return null;
    }

    /**
     * Returns true only when it has set at least one WRAP_CONTENT dimension of the parent to
     * FIXED. Every false return leaves the parent's dimensions as they were.
     */
    public static boolean solveLayout(Constraints parentConstraints, MeasureHelper.MeasurerCallback measurer) {
        boolean resolved;
        ArrayList<ConstraintWidget> children = parentConstraints.s1();
        int size = children.size();
        // Stops at the first child that has no resolvable axis or is a Placeholder, before any
        // group is built.
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = children.get(i);
            if (!hasResolvableDimension(parentConstraints.C(), parentConstraints.U(), widget.C(), widget.U())) {
                return false;
            }
            if (widget instanceof Placeholder) {
                return false;
            }
        }
        // Buckets are created on first use. A null bucket means it is empty, and its seeding step
        // below is skipped.
        ArrayList horizontalBarriers = null;
        ArrayList verticallyUnconnected = null;
        ArrayList verticalBarriers = null;
        ArrayList horizontalHelpers = null;
        ArrayList verticalHelpers = null;
        ArrayList horizontallyUnconnected = null;
        for (int i = 0; i < size; i++) {
            ConstraintWidget child = children.get(i);
            if (!hasResolvableDimension(parentConstraints.C(), parentConstraints.U(), child.C(), child.U())) {
                Constraints.U1(0, child, measurer, parentConstraints.z1, MeasureHelper.MeasureAction.k);
            }
            boolean isBarrier = child instanceof Barrier;
            if (isBarrier) {
                // A barrier with s1() 0 goes to verticalBarriers and one with 1 goes to
                // horizontalBarriers. verticalBarriers are later seeded with orientation 1 and
                // horizontalBarriers with orientation 0.
                Barrier barrier = (Barrier) child;
                if (barrier.s1() == 0) {
                    if (verticalBarriers == null) {
                        verticalBarriers = new ArrayList();
                    }
                    verticalBarriers.add(barrier);
                }
                if (barrier.s1() == 1) {
                    if (horizontalBarriers == null) {
                        horizontalBarriers = new ArrayList();
                    }
                    horizontalBarriers.add(barrier);
                }
            }
            if (child instanceof ConstraintHelper) {
                // A Guideline2 lands in one helper list, chosen by x1(): 0 for horizontal and 1
                // for vertical. Any other helper lands in both lists.
                if (child instanceof Guideline2) {
                    Guideline2 guideline = (Guideline2) child;
                    if (guideline.x1() == 0) {
                        if (horizontalHelpers == null) {
                            horizontalHelpers = new ArrayList();
                        }
                        horizontalHelpers.add(guideline);
                    }
                    if (guideline.x1() == 1) {
                        if (verticalHelpers == null) {
                            verticalHelpers = new ArrayList();
                        }
                        verticalHelpers.add(guideline);
                    }
                } else {
                    ConstraintHelper constraintHelper = (ConstraintHelper) child;
                    if (horizontalHelpers == null) {
                        horizontalHelpers = new ArrayList();
                    }
                    horizontalHelpers.add(constraintHelper);
                    if (verticalHelpers == null) {
                        verticalHelpers = new ArrayList();
                    }
                    verticalHelpers.add(constraintHelper);
                }
            }
            // A child with no f on either its Q or S anchor has no horizontal link, so it seeds a
            // group of its own. Barriers and guidelines are excluded because they were bucketed
            // above.
            if (child.Q.f == null && child.S.f == null && !isBarrier && !(child instanceof Guideline2)) {
                if (horizontallyUnconnected == null) {
                    horizontallyUnconnected = new ArrayList();
                }
                horizontallyUnconnected.add(child);
            }
            // Vertical counterpart of the check above, testing the R, T and U anchors.
            if (child.R.f == null && child.T.f == null && child.U.f == null && !isBarrier && !(child instanceof Guideline2)) {
                if (verticallyUnconnected == null) {
                    verticallyUnconnected = new ArrayList();
                }
                verticallyUnconnected.add(child);
            }
        }
        // Horizontal seeding finishes before vertical starts. The order is barriers, helpers,
        // widgets linked to the parent's left, right and center anchors, then unconnected widgets,
        // and each call starts with no current group.
        ArrayList<WidgetGroup> groups = new ArrayList<>();
        if (horizontalBarriers != null) {
            Iterator it = horizontalBarriers.iterator();
            while (it.hasNext()) {
                resolveConnection((Barrier) it.next(), 0, groups, null);
            }
        }
        if (horizontalHelpers != null) {
            Iterator it = horizontalHelpers.iterator();
            while (it.hasNext()) {
                ConstraintHelper helper = (ConstraintHelper) it.next();
                WidgetGroup group = resolveConnection(helper, 0, groups, null);
                helper.r1(groups, 0, group);
                group.b(groups);
            }
        }
        // Each anchor in the parent's LEFT anchor d() collection contributes its d widget. A null
        // collection is skipped.
        ConstraintAnchor leftAnchor = parentConstraints.q(ConstraintAnchor.AnchorSide.LEFT);
        if (!(leftAnchor.d() == null)) {
            Iterator it = leftAnchor.d().iterator();
            while (it.hasNext()) {
                resolveConnection(((ConstraintAnchor) it.next()).d, 0, groups, null);
            }
        }
        ConstraintAnchor rightAnchor = parentConstraints.q(ConstraintAnchor.AnchorSide.RIGHT);
        if (!(rightAnchor.d() == null)) {
            Iterator it = rightAnchor.d().iterator();
            while (it.hasNext()) {
                resolveConnection(((ConstraintAnchor) it.next()).d, 0, groups, null);
            }
        }
        ConstraintAnchor centerAnchor = parentConstraints.q(ConstraintAnchor.AnchorSide.CENTER);
        if (!(centerAnchor.d() == null)) {
            Iterator it = centerAnchor.d().iterator();
            while (it.hasNext()) {
                resolveConnection(((ConstraintAnchor) it.next()).d, 0, groups, null);
            }
        }
        if (horizontallyUnconnected != null) {
            Iterator it = horizontallyUnconnected.iterator();
            while (it.hasNext()) {
                resolveConnection((ConstraintWidget) it.next(), 0, groups, null);
            }
        }
        if (verticalBarriers != null) {
            Iterator it = verticalBarriers.iterator();
            while (it.hasNext()) {
                resolveConnection((Barrier) it.next(), 1, groups, null);
            }
        }
        if (verticalHelpers != null) {
            Iterator it = verticalHelpers.iterator();
            while (it.hasNext()) {
                ConstraintHelper helper = (ConstraintHelper) it.next();
                WidgetGroup group = resolveConnection(helper, 1, groups, null);
                helper.r1(groups, 1, group);
                group.b(groups);
            }
        }
        // Vertical seeding mirrors the horizontal pass, using TOP, BASELINE, BOTTOM and CENTER
        // again, now with orientation 1.
        ConstraintAnchor topAnchor = parentConstraints.q(ConstraintAnchor.AnchorSide.TOP);
        if (!(topAnchor.d() == null)) {
            Iterator it = topAnchor.d().iterator();
            while (it.hasNext()) {
                resolveConnection(((ConstraintAnchor) it.next()).d, 1, groups, null);
            }
        }
        ConstraintAnchor baselineAnchor = parentConstraints.q(ConstraintAnchor.AnchorSide.BASELINE);
        if (!(baselineAnchor.d() == null)) {
            Iterator it = baselineAnchor.d().iterator();
            while (it.hasNext()) {
                resolveConnection(((ConstraintAnchor) it.next()).d, 1, groups, null);
            }
        }
        ConstraintAnchor bottomAnchor = parentConstraints.q(ConstraintAnchor.AnchorSide.BOTTOM);
        if (!(bottomAnchor.d() == null)) {
            Iterator it = bottomAnchor.d().iterator();
            while (it.hasNext()) {
                resolveConnection(((ConstraintAnchor) it.next()).d, 1, groups, null);
            }
        }
        ConstraintAnchor verticalCenterAnchor = parentConstraints.q(ConstraintAnchor.AnchorSide.CENTER);
        if (!(verticalCenterAnchor.d() == null)) {
            Iterator it = verticalCenterAnchor.d().iterator();
            while (it.hasNext()) {
                resolveConnection(((ConstraintAnchor) it.next()).d, 1, groups, null);
            }
        }
        if (verticallyUnconnected != null) {
            Iterator it = verticallyUnconnected.iterator();
            while (it.hasNext()) {
                resolveConnection((ConstraintWidget) it.next(), 1, groups, null);
            }
        }
        // For each child with t0() true that has a group in both orientations, the horizontal
        // group is passed to g with the vertical group, the vertical group gets i(2), and the
        // horizontal group leaves the list.
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            ConstraintWidget child = children.get(i);
            if (child.t0()) {
                WidgetGroup horizontalGroup = findWidgetGroup(groups, child.S0);
                WidgetGroup verticalGroup = findWidgetGroup(groups, child.T0);
                if (horizontalGroup != null && verticalGroup != null) {
                    horizontalGroup.g(0, verticalGroup);
                    verticalGroup.i(2);
                    groups.remove(horizontalGroup);
                }
            }
            i++;
        }
        // With at most one group it returns false, and the parent is left unchanged.
        if (groups.size() <= 1) {
            return false;
        }
        WidgetGroup widgetGroup = null;
        // Only groups whose d() is not 1 are considered; each is reset with h(false) and scored
        // with f(M1(), 0). A strictly larger score wins, so ties keep the earlier group: scores
        // 120, 200, 200 pick the first 200, and the parent's horizontal mode becomes FIXED with
        // 200 passed to k1. If no score exceeds 0, nothing is fixed.
        if (parentConstraints.C() == ConstraintWidget.DimensionMode.WRAP_CONTENT) {
            int maxSize = 0;
            Iterator<WidgetGroup> it = groups.iterator();
            WidgetGroup largestGroup = null;
            while (it.hasNext()) {
                WidgetGroup next = it.next();
                if (next.d() != 1) {
                    next.h(false);
                    int f = next.f(parentConstraints.M1(), 0);
                    if (f > maxSize) {
                        largestGroup = next;
                        maxSize = f;
                    }
                }
            }
            if (largestGroup != null) {
                parentConstraints.P0(ConstraintWidget.DimensionMode.FIXED);
                parentConstraints.k1(maxSize);
                largestGroup.h(true);
                resolved = true;
            } else {
                resolved = false;
            }
        } else {
            resolved = false;
        }
        // The vertical step mirrors this using groups whose d() is not 0, f(M1(), 1), g1 and L0.
        // resolved is only set to true here, so a horizontal success still counts after a vertical
        // miss.
        if (parentConstraints.U() == ConstraintWidget.DimensionMode.WRAP_CONTENT) {
            int maxSize = 0;
            Iterator<WidgetGroup> it = groups.iterator();
            while (it.hasNext()) {
                WidgetGroup next = it.next();
                if (next.d() != 0) {
                    next.h(false);
                    int f = next.f(parentConstraints.M1(), 1);
                    if (f > maxSize) {
                        widgetGroup = next;
                        maxSize = f;
                    }
                }
            }
            if (widgetGroup != null) {
                parentConstraints.g1(ConstraintWidget.DimensionMode.FIXED);
                parentConstraints.L0(maxSize);
                widgetGroup.h(true);
                resolved = true;
            }
        }
        return resolved;
    }

    /**
     * An axis counts as resolvable when the child is FIXED or WRAP_CONTENT, or MATCH_PARENT while
     * that parent axis is not WRAP_CONTENT, and one resolvable axis is enough. For example, a
     * MATCH_PARENT by MATCH_PARENT child in a WRAP_CONTENT by WRAP_CONTENT parent gives false.
     */
    public static boolean hasResolvableDimension(ConstraintWidget.DimensionMode parentHorizontal, ConstraintWidget.DimensionMode parentVertical, ConstraintWidget.DimensionMode childHorizontal, ConstraintWidget.DimensionMode childVertical) {
        boolean horizontalResolvable = childHorizontal == ConstraintWidget.DimensionMode.FIXED || childHorizontal == ConstraintWidget.DimensionMode.WRAP_CONTENT || (childHorizontal == ConstraintWidget.DimensionMode.MATCH_PARENT && parentHorizontal != ConstraintWidget.DimensionMode.WRAP_CONTENT);
        boolean verticalResolvable = childVertical == ConstraintWidget.DimensionMode.FIXED || childVertical == ConstraintWidget.DimensionMode.WRAP_CONTENT || (childVertical == ConstraintWidget.DimensionMode.MATCH_PARENT && parentVertical != ConstraintWidget.DimensionMode.WRAP_CONTENT);
        return horizontalResolvable || verticalResolvable;
    }
}
