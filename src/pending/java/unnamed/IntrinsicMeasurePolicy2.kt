/*
 * Lets a layout that receives its children as a list of groups implement only measure, from which
 * the four intrinsic sizes are derived. Each default wraps every child in an
 * IntrinsicSizeMeasurable tagged with Min or Max and the queried dimension, keeping the group
 * structure. It bounds only the opposite axis with the given size, keeps the caller's layout
 * direction and reads one side of the measure result. measure must therefore also handle
 * intrinsic-wrapped children and constraints that set only one bound.
 */
package unnamed

/**
 * As a fun interface, it can be implemented with a lambda for measure alone.
 */
fun interface IntrinsicMeasurePolicy2 {
    /**
     * The outer list groups the children; every intrinsic default below passes the same grouping
     * through one-to-one.
     */
    fun measure(measureScope: MeasureScope, measurables: List<List<Measurable>>, constraints: Constraints): MeasureResult

    /**
     * Example: height 100 becomes Constraints(maxHeight = 100), and the answer is the width
     * measure returns for children tagged Max and Width.
     */
    fun maxIntrinsicWidth(
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<List<MeasurableLayer>>,
        height: Int
    ): Int = measure(
        measureScope = LayoutDirectionScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
        measurables = measurables.map { innerList ->
            innerList.map { modifierList ->
                IntrinsicSizeMeasurable(
                modifierInfo = modifierList,
                intrinsicSize = IntrinsicSize.Max,
                dimension = Dimension.Width
            )
            }
        },
        constraints = Constraints(maxHeight = height)
    ).width

    /**
     * Same as maxIntrinsicWidth, except that the children are tagged IntrinsicSize.Min.
     */
    fun minIntrinsicWidth(
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<List<MeasurableLayer>>,
        height: Int
    ): Int = measure(
        measureScope = LayoutDirectionScope(
            intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection
        ),
        measurables = measurables.map { innerList ->
            innerList.map { modifierList ->
                IntrinsicSizeMeasurable(
                modifierInfo = modifierList,
                intrinsicSize = IntrinsicSize.Min,
                dimension = Dimension.Width
            )
            }
        },
        constraints = Constraints(maxHeight = height)
    ).width

    /**
     * Swaps the axes: the given width becomes maxWidth, and the height of the result is returned.
     */
    fun maxIntrinsicHeight(
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<List<MeasurableLayer>>,
        width: Int
    ): Int = measure(
        measureScope = LayoutDirectionScope(
            intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection
        ),
        measurables = measurables.map { innerList ->
            innerList.map { modifierList ->
                IntrinsicSizeMeasurable(
                modifierInfo = modifierList,
                intrinsicSize = IntrinsicSize.Max,
                dimension = Dimension.Height
            )
            }
        },
        constraints = Constraints(maxWidth = width)
    ).height

    /**
     * Height counterpart of minIntrinsicWidth, bounding maxWidth and reading the result's height.
     */
    fun minIntrinsicHeight(
        intrinsicMeasureScope: IntrinsicMeasureScope,
        measurables: List<List<MeasurableLayer>>,
        width: Int
    ): Int = measure(
        measureScope = LayoutDirectionScope(
            intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection
        ),
        measurables = measurables.map { innerList ->
            innerList.map { modifierList ->
                IntrinsicSizeMeasurable(
                modifierInfo = modifierList,
                intrinsicSize = IntrinsicSize.Min,
                dimension = Dimension.Height
            )
            }
        },
        constraints = Constraints(maxWidth = width)
    ).height
}
