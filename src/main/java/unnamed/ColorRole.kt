package unnamed

/**
 * Colour roles of the Material 3 colour scheme that the token objects name (ThemeTokens,
 * DeviceSettingsTokens, DisabledColors). A role says which colour of the scheme a part takes,
 * not the colour itself.
 */
enum class ColorRole {
    Primary,
    OnPrimary,
    Secondary,
    OnSurface,
    OnSurfaceVariant,
    SurfaceVariant,
    SurfaceContainer,
    SurfaceContainerHighest,
}
