/*
 * List item carrying session options; deviceId defaults to a fresh random UUID on each
 * construction.
 */
package unnamed

import java.util.UUID

class TaggedSessionConfig(
    deviceId: String = UUID.randomUUID().toString(),
    groupId: String = "",
    dsId: Boolean = false,
    val options: SessionOptions.Entry,
) : ListItem(deviceId, groupId, dsId)
