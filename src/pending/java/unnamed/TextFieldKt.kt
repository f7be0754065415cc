/*
 * Lays out a text field from up to five slots: inner text field, label, placeholder, leading and
 * trailing icon. It also holds the size and placement arithmetic for that layout.
 * `TextFieldLayout` emits one layout node measured by a remembered `TextFieldMeasureState`.
 * Leading, trailing, label and text field each go into a child box tagged by name, while the
 * placeholder is called directly with its tagged modifier. Public `c` and `d` compute height and
 * width, `e` places the parts with an animated label and `f` places them without a label; each
 * forwards to a private counterpart. The three Dp constants are stored as raw Floats and exposed
 * through `i`, `j` and `k`.
 */
package unnamed

import kotlin.math.roundToInt

private val a: Float = Dp.constructorImpl(20.0f)

private val b: Float = Dp.constructorImpl(10.0f)

/**
 * Read in `g` as the gap between label and text. Being a plain Float of dp, it becomes pixels only
 * after multiplying by density.
 */
private val c: Float = Dp.constructorImpl(2.0f)

public fun TextFieldLayout(
    modifier: ComposeModifier,
    innerTextField: (Composer, Int) -> Unit,
    label: ((Composer, Int) -> Unit)?,
    placeholder: ((ComposeModifier, Composer, Int) -> Unit)?,
    leading: ((Composer, Int) -> Unit)?,
    trailing: ((Composer, Int) -> Unit)?,
    singleLine: Boolean,
    labelProgress: Float,
    contentPadding: PaddingValues,
    composer: Composer,
    changed: Int,
) {
    // Each parameter owns a three-bit slot above bit 0. `modifier` uses 2 and 4, `innerTextField`
    // 16 and 32, and each later parameter uses values eight times higher. The higher value of a
    // slot marks a changed argument and the lower one an unchanged argument.
    var dirty = changed
    val groupComposer = composer.startRestartGroup(-1595074580)
    // Record which parameters changed since the last composition.
    if ((changed and 6) == 0) {
        // A slot is only tested when the caller left it zero; bits the caller already supplied are
        // kept as given.
        dirty = (if (groupComposer.changed(modifier)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (groupComposer.changedInstance(innerTextField)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (groupComposer.changedInstance(label)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (groupComposer.changedInstance(placeholder)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (groupComposer.changedInstance(leading)) 16384 else 8192
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or if (groupComposer.changedInstance(trailing)) 131072 else 65536
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or if (groupComposer.changed(singleLine)) 1048576 else 524288
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or if (groupComposer.changed(labelProgress)) 8388608 else 4194304
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or if (groupComposer.changed(contentPadding)) 67108864 else 33554432
    }
    // `0x2492493` keeps bit 0 and the lower bit of every slot. The result equals 38347922 only
    // when all nine parameters are marked unchanged and bit 0 is clear, and only then may the body
    // be skipped. `dirty and 1` hands bit 0 on; the restart lambda at the end passes `changed or
    // 1`.
    if (groupComposer.shouldExecute((dirty and 0x2492493) != 38347922, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1595074580,
                dirty,
                -1,
                "androidx.compose.material.TextFieldLayout (TextField.kt:650)",
            )
        }
        // True when `singleLine`, `labelProgress` or `contentPadding` carries its changed value.
        // For example, a new `labelProgress` puts 8388608 into the `0x1c00000` slot.
        val invalid = ((dirty and 0x380000) == 1048576) or
            ((dirty and 0x1c00000) == 8388608) or
            ((dirty and 0xe000000) == 67108864)
        var remembered = groupComposer.rememberedValue()
        // A new measure state is built on first composition (`Composer.Empty`) or when one of its
        // three inputs changed. Otherwise the remembered instance is reused, so measuring always
        // works from current values.
        if (invalid || remembered === Composer.Empty) {
            remembered = TextFieldMeasureState(singleLine, labelProgress, contentPadding)
            groupComposer.updateRememberedValue(remembered)
        }
        val textFieldMeasureState = remembered as TextFieldMeasureState
        // The layout direction is read here because the start and end paddings below depend on it.
        val layoutDirection = groupComposer.consume(CompositionLocals.getLocalLayoutDirection())
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(groupComposer, 0)
        val localMap = groupComposer.currentCompositionLocalMap
        val materialized = ComposeModifierHelper.materialize(groupComposer, modifier)
        val nodeCompanion = ComposeUiNode.Companion
        val constructor = nodeCompanion.Constructor
        // Building a node requires an applier; without one `invalidApplier` is called before any
        // node work.
        if (groupComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        groupComposer.startReusableNode()
        // On first composition a new node is created; on later passes the node already at this
        // position is reused.
        if (groupComposer.inserting) {
            groupComposer.createNode(constructor)
        } else {
            groupComposer.useNode()
        }
        val nodeComposer = Updater.constructorImpl(groupComposer)
        // The remembered measure state becomes the outer node's measure policy, so it decides how
        // the tagged children below are measured and placed.
        Updater.setImpl(nodeComposer, textFieldMeasureState, nodeCompanion.SetMeasurePolicy)
        Updater.setImpl(nodeComposer, localMap, nodeCompanion.SetResolvedCompositionLocals)
        val setKeyHash = nodeCompanion.SetCompositeKeyHash
        // The key hash is applied only for a new node or when it differs from the remembered one,
        // which avoids redundant updates on recomposition.
        if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
            nodeComposer.updateRememberedValue(compositeKeyHash)
            nodeComposer.apply(compositeKeyHash, setKeyHash)
        }
        Updater.setImpl(nodeComposer, materialized, nodeCompanion.SetModifier)
        // The leading icon gets its own box tagged "Leading", with content centered.
        if (leading != null) {
            groupComposer.startReplaceableGroup(-1444611617)
            val leadingModifier = SlotModifiers.iconSlot(FlowValues.withValue(ComposeModifier.Companion, "Leading"))
            val leadingPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val leadingKeyHash = ComposablesKt.getCurrentCompositeKeyHash(groupComposer, 0)
            val leadingLocalMap = groupComposer.currentCompositionLocalMap
            val leadingMaterialized = ComposeModifierHelper.materialize(groupComposer, leadingModifier)
            val leadingConstructor = nodeCompanion.Constructor
            if (groupComposer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            groupComposer.startReusableNode()
            if (groupComposer.inserting) {
                groupComposer.createNode(leadingConstructor)
            } else {
                groupComposer.useNode()
            }
            val leadingComposer = Updater.constructorImpl(groupComposer)
            Updater.setImpl(leadingComposer, leadingPolicy, nodeCompanion.SetMeasurePolicy)
            Updater.setImpl(leadingComposer, leadingLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val leadingSetKeyHash = nodeCompanion.SetCompositeKeyHash
            if (leadingComposer.inserting || leadingComposer.rememberedValue() != leadingKeyHash) {
                leadingComposer.updateRememberedValue(leadingKeyHash)
                leadingComposer.apply(leadingKeyHash, leadingSetKeyHash)
            }
            Updater.setImpl(leadingComposer, leadingMaterialized, nodeCompanion.SetModifier)
            // The leading slot occupies bits 13–15, and shifting by 12 moves it to bits 1–3. A
            // changed leading icon (16384) arrives as 4.
            leading(groupComposer, (dirty shr 12) and 0xe)
            // This closes the leading box node before its replaceable group, in reverse of the
            // order they were opened.
            groupComposer.endNode()
            groupComposer.endReplaceableGroup()
        } else {
            // Without an icon, an empty group with its own key still occupies this spot, keeping
            // the with-icon and without-icon branches in distinct groups.
            groupComposer.startReplaceableGroup(-1444365601)
            groupComposer.endReplaceableGroup()
        }
        if (trailing != null) {
            groupComposer.startReplaceableGroup(-1444322883)
            // The trailing icon follows the same pattern as the leading one, tagged "Trailing".
            val trailingModifier = SlotModifiers.iconSlot(FlowValues.withValue(ComposeModifier.Companion, "Trailing"))
            val trailingPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val trailingKeyHash = ComposablesKt.getCurrentCompositeKeyHash(groupComposer, 0)
            val trailingLocalMap = groupComposer.currentCompositionLocalMap
            val trailingMaterialized = ComposeModifierHelper.materialize(groupComposer, trailingModifier)
            val trailingConstructor = nodeCompanion.Constructor
            if (groupComposer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            groupComposer.startReusableNode()
            if (groupComposer.inserting) {
                groupComposer.createNode(trailingConstructor)
            } else {
                groupComposer.useNode()
            }
            val trailingComposer = Updater.constructorImpl(groupComposer)
            Updater.setImpl(trailingComposer, trailingPolicy, nodeCompanion.SetMeasurePolicy)
            Updater.setImpl(trailingComposer, trailingLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val trailingSetKeyHash = nodeCompanion.SetCompositeKeyHash
            if (trailingComposer.inserting || trailingComposer.rememberedValue() != trailingKeyHash) {
                trailingComposer.updateRememberedValue(trailingKeyHash)
                trailingComposer.apply(trailingKeyHash, trailingSetKeyHash)
            }
            Updater.setImpl(trailingComposer, trailingMaterialized, nodeCompanion.SetModifier)
            // The trailing slot occupies bits 16–18; 131072 shifted right by 15 gives 4, the
            // changed value in the lowest slot.
            trailing(groupComposer, (dirty shr 15) and 0xe)
            groupComposer.endNode()
            groupComposer.endReplaceableGroup()
        } else {
            groupComposer.startReplaceableGroup(-1444074945)
            groupComposer.endReplaceableGroup()
        }
        // Start and end are resolved against the layout direction, so in right-to-left layouts the
        // start padding lands on the right.
        val fieldHorizontalStartPadding = PaddingUtil.startPadding(contentPadding, layoutDirection)
        val fieldHorizontalEndPadding = PaddingUtil.endPadding(contentPadding, layoutDirection)
        val modifierCompanion = ComposeModifier.Companion
        // With an icon present, the icon's own padding is taken off the content padding on that side.
        val horizontalPadding = PaddingUtil.paddingDefault(
            modifierCompanion,
            if (leading != null) {
                // With 16dp start padding and an icon padding of 12dp the result is 4dp. With 8dp
                // start padding the difference would be -4dp, which is clamped to 0dp.
                Dp.constructorImpl(
                    Dp.constructorImpl(fieldHorizontalStartPadding - TextFieldDimensions.iconPadding())
                        .coerceAtLeast(Dp.constructorImpl(0.0f)),
                )
            } else {
                fieldHorizontalStartPadding
            },
            0.0f,
            if (trailing != null) {
                Dp.constructorImpl(
                    Dp.constructorImpl(fieldHorizontalEndPadding - TextFieldDimensions.iconPadding())
                        .coerceAtLeast(Dp.constructorImpl(0.0f)),
                )
            } else {
                fieldHorizontalEndPadding
            },
            0.0f,
            10,
            null,
        )
        // Unlike the other slots, the placeholder is not wrapped in a node here. It receives a
        // modifier tagged "Hint" that carries the horizontal padding.
        if (placeholder != null) {
            groupComposer.startReplaceableGroup(-1443222972)
            // The placeholder slot occupies bits 10–12, and shifting by 6 with mask `0x70` moves
            // it to bits 4–6, the callee's second slot. The first slot, belonging to the modifier
            // argument, stays zero.
            placeholder(
                FlowValues.withValue(modifierCompanion, "Hint").then(horizontalPadding),
                groupComposer,
                (dirty shr 6) and 0x70,
            )
            groupComposer.endReplaceableGroup()
        } else {
            groupComposer.startReplaceableGroup(-1443135521)
            groupComposer.endReplaceableGroup()
        }
        if (label != null) {
            groupComposer.startReplaceableGroup(-1443101018)
            // The label box is tagged "Label", aligns its content top-start and shares the
            // horizontal padding of text and placeholder.
            val labelModifier = FlowValues.withValue(modifierCompanion, "Label").then(horizontalPadding)
            val labelPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val labelKeyHash = ComposablesKt.getCurrentCompositeKeyHash(groupComposer, 0)
            val labelLocalMap = groupComposer.currentCompositionLocalMap
            val labelMaterialized = ComposeModifierHelper.materialize(groupComposer, labelModifier)
            val labelConstructor = nodeCompanion.Constructor
            if (groupComposer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            groupComposer.startReusableNode()
            if (groupComposer.inserting) {
                groupComposer.createNode(labelConstructor)
            } else {
                groupComposer.useNode()
            }
            val labelComposer = Updater.constructorImpl(groupComposer)
            Updater.setImpl(labelComposer, labelPolicy, nodeCompanion.SetMeasurePolicy)
            Updater.setImpl(labelComposer, labelLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val labelSetKeyHash = nodeCompanion.SetCompositeKeyHash
            if (labelComposer.inserting || labelComposer.rememberedValue() != labelKeyHash) {
                labelComposer.updateRememberedValue(labelKeyHash)
                labelComposer.apply(labelKeyHash, labelSetKeyHash)
            }
            Updater.setImpl(labelComposer, labelMaterialized, nodeCompanion.SetModifier)
            // The label slot occupies bits 7–9; a changed label (256) shifted by 6 arrives as 4.
            label(groupComposer, (dirty shr 6) and 0xe)
            groupComposer.endNode()
            groupComposer.endReplaceableGroup()
        } else {
            groupComposer.startReplaceableGroup(-1443015489)
            groupComposer.endReplaceableGroup()
        }
        // The text field box is the only one whose box policy gets `true` as its second argument.
        // It is created last, after the optional slots.
        val textFieldModifier = FlowValues.withValue(modifierCompanion, "TextField").then(horizontalPadding)
        val textFieldPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
        val textFieldKeyHash = ComposablesKt.getCurrentCompositeKeyHash(groupComposer, 0)
        val textFieldLocalMap = groupComposer.currentCompositionLocalMap
        val textFieldMaterialized = ComposeModifierHelper.materialize(groupComposer, textFieldModifier)
        val textFieldConstructor = nodeCompanion.Constructor
        if (groupComposer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        groupComposer.startReusableNode()
        if (groupComposer.inserting) {
            groupComposer.createNode(textFieldConstructor)
        } else {
            groupComposer.useNode()
        }
        val textFieldComposer = Updater.constructorImpl(groupComposer)
        Updater.setImpl(textFieldComposer, textFieldPolicy, nodeCompanion.SetMeasurePolicy)
        Updater.setImpl(textFieldComposer, textFieldLocalMap, nodeCompanion.SetResolvedCompositionLocals)
        val textFieldSetKeyHash = nodeCompanion.SetCompositeKeyHash
        if (textFieldComposer.inserting || textFieldComposer.rememberedValue() != textFieldKeyHash) {
            textFieldComposer.updateRememberedValue(textFieldKeyHash)
            textFieldComposer.apply(textFieldKeyHash, textFieldSetKeyHash)
        }
        Updater.setImpl(textFieldComposer, textFieldMaterialized, nodeCompanion.SetModifier)
        // The `innerTextField` slot occupies bits 4–6; shifting by 3 brings it to bits 1–3, so 32
        // arrives as 4.
        innerTextField(groupComposer, (dirty shr 3) and 0xe)
        // The first `endNode` closes the text field box and the second closes the outer node
        // opened before the icons. Reordering or dropping one would mismatch the tree.
        groupComposer.endNode()
        groupComposer.endNode()
        // Tracing is checked again, so the end event is only sent while a trace is running.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    } else {
        // When nothing changed, the previous content of this group is kept as is.
        groupComposer.skipToGroupEnd()
    }
    // When the composer returns a scope, it may later rerun this function on its own. The lambda
    // repeats the same arguments and sets bit 0 in `changed`, which keeps the rerun out of the
    // skip branch above.
    val endRestartGroup = groupComposer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { restartComposer, _ ->
            TextFieldLayout(
                modifier,
                innerTextField,
                label,
                placeholder,
                leading,
                trailing,
                singleLine,
                labelProgress,
                contentPadding,
                restartComposer,
                ChangedFlags.updateChangedFlags(changed or 1),
            )
        }
    }
}

/**
 * Public entry point that returns exactly what `g` computes for the same arguments.
 */
public fun c(
    textFieldHeight: Int,
    hasLabel: Boolean,
    labelHeight: Int,
    leadingHeight: Int,
    trailingHeight: Int,
    placeholderHeight: Int,
    constraints: Long,
    density: Float,
    paddingValues: PaddingValues,
): Int {
    return g(
        textFieldHeight,
        hasLabel,
        labelHeight,
        leadingHeight,
        trailingHeight,
        placeholderHeight,
        constraints,
        density,
        paddingValues,
    )
}

/**
 * Public entry point that returns exactly what `h` computes.
 */
public fun d(
    leadingWidth: Int,
    trailingWidth: Int,
    textFieldWidth: Int,
    labelWidth: Int,
    placeholderWidth: Int,
    constraints: Long,
): Int {
    return h(
        leadingWidth,
        trailingWidth,
        textFieldWidth,
        labelWidth,
        placeholderWidth,
        constraints,
    )
}

/**
 * Public entry point that places the parts through `l`, the variant with a label.
 */
public fun Placeable.PlacementScope.e(
    width: Int,
    height: Int,
    textFieldPlaceable: Placeable,
    labelPlaceable: Placeable?,
    placeholderPlaceable: Placeable?,
    leadingPlaceable: Placeable?,
    trailingPlaceable: Placeable?,
    singleLine: Boolean,
    labelEndPosition: Int,
    textPosition: Int,
    animationProgress: Float,
    density: Float,
) {
    l(
        width,
        height,
        textFieldPlaceable,
        labelPlaceable,
        placeholderPlaceable,
        leadingPlaceable,
        trailingPlaceable,
        singleLine,
        labelEndPosition,
        textPosition,
        animationProgress,
        density,
    )
}

/**
 * Public entry point that places the parts through `m`, the variant without a label.
 */
public fun Placeable.PlacementScope.f(
    width: Int,
    height: Int,
    textPlaceable: Placeable,
    placeholderPlaceable: Placeable?,
    leadingPlaceable: Placeable?,
    trailingPlaceable: Placeable?,
    singleLine: Boolean,
    density: Float,
    paddingValues: PaddingValues,
) {
    m(
        width,
        height,
        textPlaceable,
        placeholderPlaceable,
        leadingPlaceable,
        trailingPlaceable,
        singleLine,
        density,
        paddingValues,
    )
}

// Height of the field: the tallest middle part plus the vertical paddings, and the label when there is one.
private fun g(
    textFieldHeight: Int,
    hasLabel: Boolean,
    labelHeight: Int,
    leadingHeight: Int,
    trailingHeight: Int,
    placeholderHeight: Int,
    constraints: Long,
    density: Float,
    paddingValues: PaddingValues,
): Int {
    // `c` here resolves to the 2dp property, not the function `c`. At density 2.5 it gives 5px.
    val labelSpacing = c * density
    val topPadding = paddingValues.calculateTopPadding() * density
    val bottomPadding = paddingValues.calculateBottomPadding() * density
    // Text and placeholder share the middle row, so the taller of the two counts.
    val middleHeight = Math.max(textFieldHeight, placeholderHeight)
    // Example with a label: label 40px, spacing 5px, text 50px, placeholder 30px and bottom
    // padding 25px give 120px. Against a 48px icon the larger value, 120, is kept and then clamped
    // into the constraints.
    return ConstraintsKt.constrainHeight(
        constraints,
        Math.max(
            (
                if (hasLabel) {
                    // With a label, the label height and spacing take the place of the top
                    // padding; the top padding is only used in the branch without a label.
                    labelHeight + labelSpacing + middleHeight + bottomPadding
                } else {
                    topPadding + middleHeight + bottomPadding
                }
                ).roundToInt(),
            Math.max(leadingHeight, trailingHeight),
        ),
    )
}

// Width of the field: both icons plus the widest of text, label and placeholder.
private fun h(
    leadingWidth: Int,
    trailingWidth: Int,
    textFieldWidth: Int,
    labelWidth: Int,
    placeholderWidth: Int,
    constraints: Long,
): Int {
    // Example: icons of 48px each, text 200px, label 120px and placeholder 250px give 48 + 250 +
    // 48 = 346px, then clamped to the allowed width range.
    return ConstraintsKt.constrainWidth(
        constraints,
        leadingWidth + Math.max(textFieldWidth, Math.max(labelWidth, placeholderWidth)) + trailingWidth,
    )
}

public fun i(): Float {
    return a
}

public fun j(): Float {
    return b
}

public fun k(): Float {
    return c
}

private fun Placeable.PlacementScope.l(
    width: Int,
    height: Int,
    textFieldPlaceable: Placeable,
    labelPlaceable: Placeable?,
    placeholderPlaceable: Placeable?,
    leadingPlaceable: Placeable?,
    trailingPlaceable: Placeable?,
    singleLine: Boolean,
    labelEndPosition: Int,
    textPosition: Int,
    animationProgress: Float,
    density: Float,
) {
    // Icons are centered vertically over the full height. The leading icon sits at x 0, and
    // `placeRelative` mirrors x in right-to-left layouts.
    if (leadingPlaceable != null) {
        leadingPlaceable.placeRelative(
            0,
            Alignment.CenterVertically.align(leadingPlaceable.height, height),
        )
    }
    if (trailingPlaceable != null) {
        // The trailing icon's right edge meets the field's right edge.
        trailingPlaceable.placeRelative(
            width - trailingPlaceable.width,
            Alignment.CenterVertically.align(trailingPlaceable.height, height),
        )
    }
    if (labelPlaceable != null) {
        // The label rests vertically centered in a single-line field. In a multi-line field it
        // rests at the label top padding converted to pixels.
        val startPosition = if (singleLine) {
            Alignment.CenterVertically.align(labelPlaceable.height, height)
        } else {
            (TextFieldDimensions.labelTopPadding() * density).roundToInt()
        }
        // Move the label from its resting position towards its end position as the animation progresses.
        val labelY = startPosition - ((startPosition - labelEndPosition) * animationProgress).roundToInt()
        // Example for `labelY`: start 60, end 20 and progress 0.5 give 60 - 20 = 40; progress 0
        // keeps 60 and progress 1 reaches 20. The x offset is `TextFieldDimensions.widthOrZero` of
        // the leading placeable.
        labelPlaceable.placeRelative(TextFieldDimensions.widthOrZero(leadingPlaceable), labelY)
    }
    // Text and placeholder both use the caller's `textPosition` and the same x, so the placeholder
    // is drawn over the text area.
    textFieldPlaceable.placeRelative(TextFieldDimensions.widthOrZero(leadingPlaceable), textPosition)
    if (placeholderPlaceable != null) {
        placeholderPlaceable.placeRelative(TextFieldDimensions.widthOrZero(leadingPlaceable), textPosition)
    }
}

private fun Placeable.PlacementScope.m(
    width: Int,
    height: Int,
    textPlaceable: Placeable,
    placeholderPlaceable: Placeable?,
    leadingPlaceable: Placeable?,
    trailingPlaceable: Placeable?,
    singleLine: Boolean,
    density: Float,
    paddingValues: PaddingValues,
) {
    // The top padding is converted to whole pixels once and shared by text and placeholder.
    val topPadding = (paddingValues.calculateTopPadding() * density).roundToInt()
    if (leadingPlaceable != null) {
        leadingPlaceable.placeRelative(
            0,
            Alignment.CenterVertically.align(leadingPlaceable.height, height),
        )
    }
    if (trailingPlaceable != null) {
        trailingPlaceable.placeRelative(
            width - trailingPlaceable.width,
            Alignment.CenterVertically.align(trailingPlaceable.height, height),
        )
    }
    // A single-line field centers its text vertically; a multi-line field starts it at the top
    // padding.
    val textY = if (singleLine) {
        Alignment.CenterVertically.align(textPlaceable.height, height)
    } else {
        topPadding
    }
    textPlaceable.placeRelative(TextFieldDimensions.widthOrZero(leadingPlaceable), textY)
    if (placeholderPlaceable != null) {
        // The placeholder follows the same rule as the text, using its own height when centered.
        val placeholderY = if (singleLine) {
            Alignment.CenterVertically.align(placeholderPlaceable.height, height)
        } else {
            topPadding
        }
        placeholderPlaceable.placeRelative(TextFieldDimensions.widthOrZero(leadingPlaceable), placeholderY)
    }
}
