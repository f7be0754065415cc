/*
 * A TextBase that also keeps its StyleRun list privately; the base always receives null as its
 * final argument.
 */
package unnamed

class StyledText(scope: Any, mode: String, attr: TextAttr, originalString: SourceText, part: Any, styles: List<StyleRun>, symbol: Collection<Any>, preferences: Collection<TextBase>, locked: Boolean) : TextBase(scope, mode, originalString, part, attr, symbol, preferences, locked, null) {
    private val spanStyles: List<StyleRun> = styles
}
