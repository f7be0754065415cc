/*
 * Holds two values, using Unset.value rather than null to mark a missing one, so that null can be
 * stored; the with methods return a new pair.
 */
package unnamed

class OptionalPair(val first: Any?, val second: Any?) {
    constructor(first: Any?) : this(first, Unset.value)
    
    constructor() : this(Unset.value, Unset.value)
    
    fun hasSecond(): Boolean {
        return second !== Unset.value
    }
    
    fun hasFirst(): Boolean {
        return first !== Unset.value
    }
    
    fun withSecond(obj: Any?): OptionalPair {
        return OptionalPair(first, obj)
    }
    
    fun withFirst(obj: Any?): OptionalPair {
        return OptionalPair(obj, second)
    }
}
