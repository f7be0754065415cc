/*
 * A Material ripple modifier node that keeps a ripple delegate attached only while
 * LocalRippleConfiguration provides a value. On attach, and whenever an observed composition local
 * read changes, updateNode runs inside observeReads. It disposes the delegate when the
 * configuration is null and creates one when a configuration is present but no delegate exists.
 * Color and alpha are looked up lazily from the explicit color producer, then the ripple
 * configuration, then the theme defaults.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleDefaults
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.createRippleModifierNode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterialApi::class)
private class AnimatedSizeNode(
    private val params: InteractionSource,
    private val getRadius: Boolean,
    private val enabled: Dp,
    private val colorProducer: ColorProducer
) : DelegatingNode(), CompositionLocalConsumerModifierNode, ObserverModifierNode {

    private var delegate: DelegatableNode? = null

    private fun createDelegate() {
        // Explicit color first, then the configured ripple color, then the theme default
        val color = object : ColorProducer {
            override fun invoke(): Color {
                val explicitColor = colorProducer()
                if (explicitColor != Color.Unspecified) {
                    return explicitColor
                }

                val ripple = currentValueOf(LocalRippleConfiguration)
                if (ripple != null && ripple.color != Color.Unspecified) {
                    return ripple.color
                }

                return RippleDefaults.rippleColor(
                    currentValueOf(LocalContentColor),
                    currentValueOf(LocalColors).isLight
                )
            }
        }

        // The constructor values are passed positionally as the interaction source, bounded flag
        // and radius, and alpha is supplied through the resolveStyle lambda.
        val ripple = createRippleModifierNode(params, getRadius, enabled, color) { this.resolveStyle() }
        this.delegate = delegate(ripple)
    }

    private fun resolveStyle(): RippleAlpha =
        currentValueOf(LocalRippleConfiguration)?.rippleAlpha
            ?: RippleDefaults.rippleAlpha(
                currentValueOf(LocalContentColor),
                currentValueOf(LocalColors).isLight
            )

    private fun disposeDelegate() {
        // Clearing the field lets a later non-null configuration build a fresh delegate through
        // updateNode.
        delegate?.let { undelegate(it) }
        delegate = null
    }

    private fun updateNode() {
        val stateProvider = currentValueOf(LocalRippleConfiguration)
        val currentDelegate = this.delegate

        // When a configuration is present and a delegate is already attached, neither branch
        // matches. Configuration changes then reach the existing ripple only through the lazy
        // color and alpha lookups.
        when {
            stateProvider == null -> disposeDelegate()
            currentDelegate == null -> createDelegate()
        }
    }

    private fun scheduleUpdate() {
        // observeReads tracks only the reads made during this run, so it is re-armed after each
        // change for later updates to be seen.
        observeReads { updateNode() }
    }

    override fun onAttach() {
        scheduleUpdate()
    }

    override fun onObservedReadsChanged() {
        scheduleUpdate()
    }

}
