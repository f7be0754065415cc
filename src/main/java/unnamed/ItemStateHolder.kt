package unnamed

/**
 * Holder of a settings row's state that a SwitchItem may be given at construction and hands back
 * through getStateHolder(); no row passes one yet, so it declares nothing more.
 */
interface ItemStateHolder
