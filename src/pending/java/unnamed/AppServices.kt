/*
 * Groups a context with three value sources and a repository, each built from the application
 * context and the given executor provider unless passed in.
 */
package unnamed

import android.content.Context

class AppServices(
    val context: Context,
    executorProvider: ExecutorProvider,

    val enabledFlow: ValueSource<Boolean> = EnabledSource(context.applicationContext, executorProvider),
    val repository: Repository = Repository(context.applicationContext, executorProvider),
    val stateFlow: ValueSource<PlayerState> = createPlayerStateSource(context.applicationContext, executorProvider),
    val dismissedFlow: ValueSource<Boolean> = DismissedSource(context.applicationContext, executorProvider),
)
