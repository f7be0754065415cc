/*
 * Pins a MATCH_PARENT child directly to its container's edges by adding fixed equalities to the
 * Solver, one axis at a time; index 0 of mListDimensionBehaviors is the horizontal axis and index
 * 1 the vertical. Each axis resolved this way is marked with resolution 2 and its dimension set on
 * the widget.
 */
package unnamed;

public class ConstraintResolver {
    static boolean[] flags = new boolean[3];

    static void resolveMatchParent(
            Constraints constraintWidgetContainer, Solver system, ConstraintWidget widget) {
        // Both axes start unresolved at -1; an axis the checks below skip keeps that value.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        // Example: container width 300, left margin 8 and right margin 12 give left 8 and right
        // 288, which become fixed equalities and the horizontal dimension.
        if (constraintWidgetContainer.mListDimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = widget.mLeft.mMargin;
            int right =
                    constraintWidgetContainer.getWidth() - widget.mRight.mMargin;
            widget.mLeft.mSolverVariable = system.createObjectVariable(widget.mLeft);
            widget.mRight.mSolverVariable =
                    system.createObjectVariable(widget.mRight);
            system.addEquality(widget.mLeft.mSolverVariable, left);
            system.addEquality(
                    widget.mRight.mSolverVariable,
                    right);
            widget.horizontalResolution = 2;
            widget.setHorizontalDimension(left, right);
        }

        if (constraintWidgetContainer.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.mTop.mMargin;
            int bottom =
                    constraintWidgetContainer.getHeight() - widget.mBottom.mMargin;
            widget.mTop.mSolverVariable = system.createObjectVariable(widget.mTop);
            widget.mBottom.mSolverVariable =
                    system.createObjectVariable(widget.mBottom);
            system.addEquality(widget.mTop.mSolverVariable, top);
            system.addEquality(
                    widget.mBottom.mSolverVariable,
                    bottom);
            // 8 is the "gone" visibility
            if (widget.mBaselineDistance > 0 || widget.getVisibility() == 8) {
                // The baseline is fixed at top plus mBaselineDistance, so a top of 8 with a
                // distance of 20 places it at 28.
                widget.mBaseline.mSolverVariable =
                        system.createObjectVariable(widget.mBaseline);
                system.addEquality(
                        widget.mBaseline.mSolverVariable,
                        widget.mBaselineDistance + top);
            }

            widget.verticalResolution = 2;
            widget.setVerticalDimension(top, bottom);
        }
    }

    /**
     * True only when every bit of flag is set in value: value 6 with flag 4 gives true, with flag
     * 5 gives false; a zero flag always gives true.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
