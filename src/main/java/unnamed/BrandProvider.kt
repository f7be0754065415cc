/*
 * Declares a flow of brand results, each success or failure, plus refresh.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface BrandProvider
{

	enum class Brand
	{
		DENON,
		MARANTZ,
		NONE
	}

	val brands: Flow<Result<Brand>>

	fun refresh()
}
