/*
 * Declares one accessor that returns the implementer's content as an fid.
 */
package unnamed

interface ContentProvider {

    fun getContent(): fid
}
