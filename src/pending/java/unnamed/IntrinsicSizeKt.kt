/*
 * Adds height and width modifier extensions that append an intrinsic-size element to the existing
 * chain, always with incoming constraints enforced.
 */
package unnamed

/**
 * Applies [intrinsicSize] to the height of the modified element.
 */
fun ComposeModifier.height(intrinsicSize: IntrinsicSize) =
    this.then(
        IntrinsicHeightElement(
            intrinsicSize,
            enforceIncomingConstraints = true,
            inspectorInfo = if (InspectorInfos.isDebugEnabled()) {
                {
                    // This inspector block is built only when debug inspection is enabled;
                    // otherwise the no-inspector value is passed.
                    text = "height"
                    state["intrinsicSize"] = intrinsicSize
                }
            } else {
                InspectorInfos.noInspectorInfo()
            }
        )
    )

/**
 * Applies [intrinsicSize] to the width of the modified element.
 */
fun ComposeModifier.width(intrinsicSize: IntrinsicSize) =
    this.then(
        IntrinsicWidthElement(
            intrinsicSize,
            enforceIncomingConstraints = true,
            inspectorInfo = if (InspectorInfos.isDebugEnabled()) {
                {
                    // Same inspector entries as height, labelled width.
                    text = "width"
                    state["intrinsicSize"] = intrinsicSize
                }
            } else {
                InspectorInfos.noInspectorInfo()
            }
        )
    )
