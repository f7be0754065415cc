package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Searches one service in all of its categories at once and reports the service's result as each
 * category answers: failed when a category failed, loaded when one has results, else no results.
 */
class AmazonSearchUseCase(
    private val search: SearchUseCase = MediaTypeCategorySearchUseCase(),
) : SessionFactory {
    override fun createSession(config: LayoutConfig, presenter: MenuProvider, id: String, flag: Boolean): Flow<ServiceResult> =
        combine(search.search(id, presenter.categories, presenter, flag)) { sections ->
            createServiceResult(
                config,
                sections.toList(),
                presenter,
                status = when {
                    sections.any { it.contentState is ContentState.Failure } -> ContentState.Failure()
                    sections.any { it.items.isNotEmpty() } -> ContentState.Loaded
                    else -> ContentState.Idle(NoResultsException())
                },
            )
        }
}
