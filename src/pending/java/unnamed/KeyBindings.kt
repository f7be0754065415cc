/*
 * Maps a KeyEvent to a jz5 action: the zz5 result picks either the SELECT_ line and home/end
 * actions or the plain ones plus DELETE_FROM_LINE_START, keyed by pz5; any unmatched case falls
 * back to wz5.b().a(keyEvent).
 */
package unnamed

import android.view.KeyEvent

val KEY_MAPPER: vz5 = object : vz5 {
    override fun a(keyEvent: KeyEvent): jz5? =
        when (zz5.a(keyEvent)) {
            yz5.a.b() -> when (pz5.a(keyEvent)) {
                gz5.a.k() -> jz5.SELECT_LINE_LEFT
                gz5.a.l() -> jz5.SELECT_LINE_RIGHT
                gz5.a.m() -> jz5.SELECT_HOME
                gz5.a.j() -> jz5.SELECT_END
                else -> null
            }

            yz5.a.a() -> when (pz5.a(keyEvent)) {
                gz5.a.k() -> jz5.LINE_LEFT
                gz5.a.l() -> jz5.LINE_RIGHT
                gz5.a.m() -> jz5.HOME
                gz5.a.j() -> jz5.END
                gz5.a.d() -> jz5.DELETE_FROM_LINE_START
                else -> null
            }

            else -> null
        } ?: wz5.b().a(keyEvent)
}
