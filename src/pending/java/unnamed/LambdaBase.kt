/*
 * Base for fixed-arity functions whose toString delegates to LambdaRenderer.
 */
package unnamed

import java.io.Serializable

abstract class LambdaBase<R>(override val arity: Int) : ArityFunction<R>, Serializable {
    override fun toString(): String = LambdaRenderer.render(this)
}
