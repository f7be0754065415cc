/*
 * Describes a fixed piece of text. Printing goes to ConstantTextFormatter. Parsing builds steps
 * that match digit runs at the start and end as numbers and everything else as plain text.
 * Equality and the hash depend only on the text.
 */
package unnamed

class ConstantFormatStructure<T>(private val text: String) : ValueSource<T> {
    override fun createPrinter(): Formatter2<T> = ConstantTextFormatter(text)

    override fun createParser(): ParseStructure<T> {
        val listF: List<ParseStep<T>> =
            if (text.isEmpty()) {
                Lists.emptyList()
            } else {
                val listC: MutableList<ParseStep<T>> = Lists.createListBuilder()
                // Leading and trailing digit runs are matched as numbers, the rest as plain text.
                var suffix = text
                // For example, "12ab34" gives a number step "12", then a text step "ab", then a
                // number step "34". All-digit text such as "123" leaves an empty suffix and gives
                // only the number step.
                if (AsciiChars.isDigit(text[0])) {
                    val prefix = text.takeWhile { AsciiChars.isDigit(it) }
                    listC.add(NumberSpanStep(Lists.listOf(ConstantNumberMatcher<T>(prefix))))
                    suffix = text.dropWhile { AsciiChars.isDigit(it) }
                }
                if (suffix.isNotEmpty()) {
                    if (AsciiChars.isDigit(suffix[suffix.length - 1])) {
                        // The suffix here starts with a non-digit, so the text left after the
                        // trailing digits are dropped is never empty.
                        listC.add(PlainTextStep(suffix.dropLastWhile { AsciiChars.isDigit(it) }))
                        val trailingDigits = suffix.takeLastWhile { AsciiChars.isDigit(it) }
                        listC.add(NumberSpanStep(Lists.listOf(ConstantNumberMatcher<T>(trailingDigits))))
                    } else {
                        listC.add(PlainTextStep(suffix))
                    }
                }
                Lists.build(listC)
            }
        // The second list passed to ParseStructure is always empty.
        return ParseStructure(listF, Lists.emptyList())
    }

    override fun equals(other: Any?): Boolean {
        return other is ConstantFormatStructure<*> && text == other.text
    }

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = "ConstantFormatStructure($text)"
}
