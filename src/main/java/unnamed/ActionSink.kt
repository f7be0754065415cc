package unnamed

/**
 * Supertype of InstanceHolder; its users call no member through it.
 */
interface ActionSink
