/*
 * Records path commands in call order, and each method returns the builder so calls can be
 * chained. The commands list is the builder's own live list, not a copy, so commands added later
 * show through it.
 */
package unnamed

class PathBuilder {

    /**
     * Starts with room for 32 commands and grows as needed.
     */
    private val _commands = ArrayList<PathCommand>(32)

    val commands: List<PathCommand> get() = _commands

    fun moveTo(x: Float, y: Float): PathBuilder {
        _commands.add(PathCommand.MoveTo(x, y))
        return this
    }

    fun lineTo(x: Float, y: Float): PathBuilder {
        _commands.add(PathCommand.LineTo(x, y))
        return this
    }

    fun curveTo(x: Float, y: Float): PathBuilder {
        _commands.add(PathCommand.CurveTo(x, y))
        return this
    }
    fun closePath(): PathBuilder {
        _commands.add(PathCommand.Close)
        return this
    }
}
