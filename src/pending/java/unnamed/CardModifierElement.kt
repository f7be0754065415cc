/*
 * Modifier element that carries a card's click and selection settings to a CardModifierNode.
 * Compose calls create to make a new node and update to push the fields into an existing one, and
 * uses equals and hashCode to decide whether the element changed.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.node.ModifierNodeElement

private class CardModifierElement(
    private val tone: ToggleState,
    private val interaction: InteractionSource?,
    private val modifier: IndicationFactory?,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val shape: AccessibilityRoleHelper?,
    private val onClick: () -> Unit
) : ModifierNodeElement<CardModifierNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is CardModifierElement) return false
        // tone and onClick are compared by identity and the other fields with equals, so a new
        // lambda instance counts as a change even if it behaves the same.
        if (this.tone !== other.tone) return false
        if (this.interaction != other.interaction) return false
        if (this.modifier != other.modifier) return false
        if (this.enabled != other.enabled) return false
        if (this.selected != other.selected) return false
        if (this.shape != other.shape) return false
        if (this.onClick !== other.onClick) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same seven fields in the order equals checks them, folding each with a
        // multiplier of 31 and treating null as 0, so equal elements hash alike.
        val nullableResult = 31 * tone.hashCode() + (interaction?.hashCode() ?: 0)
        val v1 = 31 * nullableResult + (modifier?.hashCode() ?: 0)
        val v2 = 31 * (31 * v1 + enabled.hashCode()) + selected.hashCode()
        val v3 = 31 * v2 + (shape?.hashCode() ?: 0)
        return 31 * v3 + onClick.hashCode()
    }

    override fun create(): CardModifierNode {
        return CardModifierNode(tone, interaction, modifier, enabled, selected, shape, onClick)
    }

    override fun update(node: CardModifierNode) {
        // Passes every field, so the node ends up matching this element whatever changed.
        node.update(tone, interaction, modifier, enabled, selected, shape, onClick)
    }
}
