/*
 * Stand-in for the Dolby framework interface android.media.dolby.IDsClientEvents (not the real thing):
 * no registry serves it. It answers as a device without Dolby would: no Dolby service ever
 * connects, so no event is ever sent, and it declares none.
 */
package android.media.dolby;

public interface IDsClientEvents {
}
