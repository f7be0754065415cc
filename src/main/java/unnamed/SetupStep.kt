/*
 * Declares a suspendable setup step that is also a Compose Density.
 */
package unnamed

import androidx.compose.ui.unit.Density

internal interface SetupStep : Density {

    suspend fun complete()

    suspend fun shouldSkip(): Boolean
}
