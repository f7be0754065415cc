/*
 * Builds a Modifier2 from content state, controller and config in two ways: modifierWithOptions
 * also forwards a spec and an enabled flag to ContentModifierElements.create, while
 * modifierWithDefaults delegates to ContentModifierFactory.createDefault.
 */
package unnamed

object ContentModifiers {
    fun modifierWithOptions(
        modifier: Modifier2,
        state: ContentState,
        controller: ContentController,
        config: ContentConfig,
        spec: ContentSpec,
        enabled: Boolean
    ): Modifier2 {
        return ContentModifierElements.create(modifier, state, controller, config, spec, enabled)
    }

    fun modifierWithDefaults(
        modifier: Modifier2,
        state: ContentState,
        controller: ContentController,
        config: ContentConfig
    ): Modifier2 {
        return ContentModifierFactory.createDefault(modifier, state, controller, config)
    }
}
