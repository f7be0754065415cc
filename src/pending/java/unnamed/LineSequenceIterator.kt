package unnamed

private class LineSequenceIterator(private val input: CharSequence) : Iterator<String>, Marker2 {

    private var state = State.NotReady

    /** End position of the next line. */
    private var end = 0

    /** Start position of the next line. */
    private var start = 0

    /** Length of the delimiter of the next line, -1 if the line has none. */
    private var delimiterLength = 0

    private companion object State {
        const val NotReady = 0
        const val LineReady = 1
        const val Done = 2
    }
    override fun next(): String {
        if (!hasNext()) Errors.noSuchElement()
        state = State.NotReady
        return input.subSequence(start, end).toString().also {
            start = end + delimiterLength
        }
    }

    override fun hasNext(): Boolean {
        if (state != State.NotReady)
            return state == State.LineReady

        // A negative length means the previous line had no delimiter, so the input is exhausted.
        if (delimiterLength < 0) {
            state = State.Done
            return false
        }

        // Find next line break and the line end
        var end = input.length
        // This stays -1 when no break remains, and the rest of the input is then the final line.
        // Empty input yields one empty line.
        var delimiterLength = -1

        for (index in start until input.length) {
            val char = input[index]
            if (char == '\n' || char == '\r') {
                // Line LF/CR/CRLF delimiter is found
                delimiterLength = if (char == '\r' && index + 1 < input.length && input[index + 1] == '\n')
                    2
                else
                    1
                end = index
                break
            }
        }

        this.delimiterLength = delimiterLength
        this.end = end
        state = State.LineReady
        return true
    }

}
