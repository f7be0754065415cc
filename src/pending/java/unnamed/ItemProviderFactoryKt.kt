/*
 * Wraps a host and its parent in a ParentItemHost, passing the parent first.
 */
package unnamed

fun createItemProvider(host: ItemHost<*>, parent: ItemParent): ComposeHost =
    ParentItemHost(parent, host)
