/*
 * Pretty-prints by starting each line with a newline plus one indent string per nesting level. The
 * indent string is read from the JsonFormat configuration.
 */
package unnamed

class IndentingPrinter(context: JsonWriter, indentString: JsonFormat) : BaseWriter(context) {
    private var indentLevel = 0
    private val indentString: JsonFormat = indentString

    override fun increaseIndent() {
        // Setting the flag makes the next closeLine only clear it, with no line break.
        setWritingFirst(true)
        this.indentLevel++
    }

    override fun decreaseIndent() {
        this.indentLevel--
    }

    override fun closeLine() {
        if (isWritingFirst()) {
            setWritingFirst(false)
        } else {
            writeIndentation()
        }
    }

    /**
     * At level 2 with an indent of two spaces, this writes a newline followed by four spaces.
     */
    override fun writeIndentation() {
        setWritingFirst(false)
        printText("\n")
        for (i in 0 until this.indentLevel) {
            printText(this.indentString.getConfiguration().getIndent())
        }
    }

    override fun writeSpace() {
        printChar(' ')
    }
}
