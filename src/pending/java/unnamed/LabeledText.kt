/*
 * Keeps a value with a label; toString returns only the label.
 */
package unnamed

class LabeledText(val value: String, private val label: String) : ProductImagesBrandBase() {
    override fun toString(): String {
        return label
    }
}
