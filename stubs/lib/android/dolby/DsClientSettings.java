/*
 * Stand-in for the Dolby framework class android.dolby.DsClientSettings (not the real thing):
 * no registry serves it. It answers as a device without Dolby would: no client ever returns one,
 * so it holds nothing.
 */
package android.dolby;

public class DsClientSettings {
}
