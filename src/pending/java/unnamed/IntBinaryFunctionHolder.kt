/*
 * Binds BinaryFunctionHolder to an Int function of two arguments.
 */
package unnamed

class IntBinaryFunctionHolder(fn: (Int, Int) -> Int) : BinaryFunctionHolder(fn)
