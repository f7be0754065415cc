package unnamed

/**
 * Represents an IME Action.
 */
@Immutable@JvmInline
value class ImeAction private constructor(val value: Int) {
  /**
   * Only the nine named values have names; any other wrapped int prints as "Invalid". Equality
   * compares the wrapped int, so Unspecified (-1) and None (0) stay distinct.
   */
  override fun toString(): String = when (this) {
      Unspecified -> "Unspecified"
      None -> "None"
      Default -> "Default"
      Go -> "Go"
      Search -> "Search"
      Send -> "Send"
      Previous -> "Previous"
      Next -> "Next"
      Done -> "Done"
      else -> "Invalid"
    }

  /** A companion object of [ImeAction] class, containing default instances. */
  companion object {

    /** [ImeAction] has not been specified. */
    val Unspecified: ImeAction = ImeAction(-1)

    /** No IME Action. */
    val None: ImeAction = ImeAction(0)

    /** Default IME Action. */
    val Default: ImeAction = ImeAction(1)

    /** Runs <code>go</code> action in editor. */
    val Go: ImeAction = ImeAction(2)

    /** Runs <code>search</code> action in editor. */
    val Search: ImeAction = ImeAction(3)

    /** Runs <code>send</code> action in editor. */
    val Send: ImeAction = ImeAction(4)

    /** Moves to <code>previous</code> input field. */
    val Previous: ImeAction = ImeAction(5)

    /** Moves to <code>next</code> input field. */
    val Next: ImeAction = ImeAction(6)

    /** Closes the text input session. */
    val Done: ImeAction = ImeAction(7)
  }
}
