/*
 * Holds fixed design tokens for a component: color roles, opacities and sizes taken from
 * DimensionTokens. Many private roles are aliases that chain onto earlier roles, so a whole chain
 * resolves to one base ColorRole.
 */
package unnamed

object ThemeTokens {
    val primaryRole: ColorRole = ColorRole.Primary
    val containerElevation: Float = DimensionTokens.baseSize()

    val disabledColorRole: ColorRole = ColorRole.OnSurface
    val disabledElevation: Float = DimensionTokens.baseSize()

    val pressedOpacity: Float = 0.1f

    private val onSurfaceVariantRole: ColorRole = ColorRole.OnSurfaceVariant
    private val disabledContainerOpacity: Float = 0.38f
    val iconRole: ColorRole = onSurfaceVariantRole
    val disabledIconOpacity: Float = 0.38f
    val iconSize: Float = DimensionTokens.baseSize()

    /**
     * Each alias below reads a property declared above it, because object properties initialize in
     * declaration order. Pointing an alias at a later property would read it before it is set.
     */
    private val onPrimaryRole: ColorRole = ColorRole.OnPrimary
    private val onPrimaryVariantRole: ColorRole = onPrimaryRole
    private val hoverRole: ColorRole = onPrimaryVariantRole
    val focusOpacity: Float = DimensionTokens.largeSize()
    private val focusRole: ColorRole = hoverRole

    /**
     * Resolves through focusRole, hoverRole and onPrimaryVariantRole to ColorRole.OnPrimary. The
     * chain from selectedRole through neutralRole ends at the same role.
     */
    val surfaceRole: ColorRole = focusRole
    private val selectedRole: ColorRole = surfaceRole
    private val iconSelectedRole: ColorRole = iconRole
    val outlineWidth: Float = DimensionTokens.baseSize()
    private val dragRole: ColorRole = selectedRole
    private val dragOverRole: ColorRole = dragRole



    private val activeRole: ColorRole = primaryRole
    private val activeIconRole: ColorRole = dragOverRole

    private val checkedRole: ColorRole = activeIconRole
    private val uncheckedRole: ColorRole = checkedRole

    private val errorRole: ColorRole = uncheckedRole

    private val warningRole: ColorRole = errorRole

    private val infoRole: ColorRole = warningRole
    private val successRole: ColorRole = infoRole
    private val neutralRole: ColorRole = successRole

    private val surfaceContainerRole: ColorRole = ColorRole.SurfaceContainer
    /**
     * Every role from here through borderRole resolves via iconRole to ColorRole.OnSurfaceVariant.
     */
    private val highlightRole: ColorRole = iconSelectedRole
    private val shadowRole: ColorRole = highlightRole
    private val rippleRole: ColorRole = shadowRole
    private val overlayRole: ColorRole = rippleRole
    private val scrimRole: ColorRole = overlayRole
    private val backdropRole: ColorRole = scrimRole
    private val borderRole: ColorRole = backdropRole
}
