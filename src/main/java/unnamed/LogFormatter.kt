package unnamed

import android.os.Bundle

// Utility functions for pretty formatting log events.

private fun formatArrayElement(element: Any?): CharSequence = element?.toString() ?: "null"

private fun formatListElement(element: Any?): CharSequence = element?.toString() ?: "null"

private fun formatScalarValue(value: Any?): String = when (value) {
    is IntArray -> value.contentToString()
    is LongArray -> value.contentToString()
    is ByteArray -> value.contentToString()
    is ShortArray -> value.contentToString()
    is CharArray -> value.contentToString()
    is FloatArray -> value.contentToString()
    is DoubleArray -> value.contentToString()
    is BooleanArray -> value.contentToString()
    else -> value?.toString() ?: "null"
}

/**
 * Builds the formatted log output for an event.
 *
 * @param eventName Custom identifier for the name of the event we are logging
 * @param source The owner of this event
 * @param itemName Name of the item that this event describes
 * @param action Action describing the user interaction with the item
 * @param contentType Hierarchy of the type of item described by this event
 * @param screenName The name of the screen the user is on while triggering this event
 * @param screenClass The class extracted from the screen while triggering this event
 */
fun buildEventLogMessage(
    eventName: String,
    source: String,
    itemName: String,
    action: String,
    contentType: String,
    screenName: String,
    screenClass: String
): String {
    // Every line carries an 8-space indent, and the first and last lines are blank, so trimIndent
    // drops both and strips the indent. If a value contains a newline followed by less indent,
    // less gets stripped.
    val message = "\n        " +
            "---------------------BEGIN-----------------------\n        " +
            "EVENT_NAME --------: $eventName\n        " +
            "Source ------------: $source\n        " +
            "Item Name ---------: $itemName\n        " +
            "Action ------------: $action\n        " +
            "Content Type ------: $contentType\n        " +
            "Screen Name -------: $screenName\n        " +
            "Screen Class ------: $screenClass\n        " +
            "----------------------END------------------------\n    "

    return message.trimIndent()
}

fun dumpBundle(bundle: Bundle, indent: String = "    "): String {
    // This early return also keeps maxOf below from throwing on an empty key set.
    if (bundle.isEmpty) return "${indent}<empty bundle>"
    val sb = StringBuilder()
    val keys = bundle.keySet()
    // Keys are padded to the longest key so the colons align. With "id" and "name", "id" becomes
    // "id  ".
    val padding = keys.maxOf { it.length }
    keys.forEach { key: String ->
        val value = getBundleValue(bundle, key)
        val paddedKey = key.padEnd(padding)
        when (value) {
            is Bundle -> {
                sb.append("$indent$paddedKey :")
                sb.appendLine()
                // A nested bundle is indented four more spaces than its parent.
                sb.append(dumpBundle(value, "$indent    "))
                if (value.isEmpty) sb.appendLine()
            }

            is Array<*> -> {
                // all is true for an empty array, so an empty array prints as an empty bracket
                // block.
                if (value.all { it is Bundle }) {
                    sb.append("$indent$paddedKey :")
                    sb.appendLine()
                    sb.append("$indent  [")
                    sb.appendLine()
                    for (index in value.indices) {
                        val item = value[index]
                        sb.append("$indent    {  // item $index")
                        sb.appendLine()
                        // The cast holds because every element was checked to be a Bundle above.
                        sb.append(dumpBundle(item as Bundle, "$indent        "))
                        sb.appendLine()
                        sb.append("$indent    },")
                        sb.appendLine()
                    }
                    sb.append("$indent  ]")
                    sb.appendLine()
                } else {
                    sb.append(
                        "$indent$paddedKey : ${
                            value.joinToString(
                                ", ", "[", "]",
                                transform = ::formatArrayElement
                            )
                        }"
                    )
                    sb.appendLine()
                }
            }

            is List<*> -> {
                sb.append(
                    "$indent$paddedKey : ${
                        value.joinToString(
                            ", ", "[", "]",
                            transform = ::formatListElement
                        )
                    }"
                )
                sb.appendLine()
            }

            else -> {
                sb.append("$indent$paddedKey : ${formatScalarValue(value)}")
                sb.appendLine()
            }
        }
    }
    return sb.toString()
}

fun getBundleValue(bundle: Bundle, key: String): Any? {
    // Returns null both for a missing key and for a key mapped to null.
    return bundle.get(key)
}
