/*
 * Passes the player, transaction id and client factory unchanged to QueuedPlayerModifiers.create.
 */
package unnamed

fun createModifier(
    modifier: TrackPlayer,
    transactionId: Long,
    client: () -> MediaQuery
): ComposeModifier =
    QueuedPlayerModifiers.create(modifier, transactionId, client)
