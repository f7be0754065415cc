/*
 * Lists session event types, each paired with a fixed number through NumberedEnum.
 */
package unnamed

enum class SessionEventType(override val number: Int) : NumberedEnum {
    EVENT_TYPE_UNKNOWN(0),

    SESSION_START(1);
}
