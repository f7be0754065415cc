/*
 * Top-level shortcut that hands the input to Converters.convert.
 */
package unnamed

fun convert(input: ConverterInput): ConverterOutput = Converters.convert(input)
