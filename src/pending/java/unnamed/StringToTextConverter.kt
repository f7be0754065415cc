/*
 * Converts a String to Text through TextFactory, ignoring options.
 */
package unnamed

class StringToTextConverter : Converter<String, Text> {
  override fun convert(input: String, options: Options): Text = TextFactory.fromString(input)
}
