/*
 * Lets an implementer expose a mutable year and month, either possibly unset.
 */
package unnamed

interface YearProvider {
    var year: Int?
    var month: Int?
}
