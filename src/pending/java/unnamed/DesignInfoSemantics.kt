@file:JvmName("DesignInfoSemantics")

package unnamed

/**
 * Semantics key under which a [DesignInfoProvider] is stored on a node.
 */
private val designInfoKey = SemanticsKey<DesignInfoProvider>("DesignInfoProvider")

/**
 * Get and set both go through designInfoKey by property delegation.
 */
var SemanticsPropertyReceiver.designInfoProvider: DesignInfoProvider by designInfoKey
