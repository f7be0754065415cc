/*
 * Declares a factory that builds a session as a flow of results.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface SessionFactory {
    fun createSession(config: LayoutConfig, presenter: MenuProvider, id: String, flag: Boolean): Flow<ServiceResult>
}
