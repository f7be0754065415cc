/*
 * Names three modes for how JSON type information is applied.
 */
package unnamed

public enum class JsonTypeMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC
}
