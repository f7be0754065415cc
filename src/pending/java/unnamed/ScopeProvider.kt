/*
 * Transform that ignores its inputs and always returns itself unchanged.
 */
package unnamed

public class ScopeProvider(public val scope: Scope) : ValueTransform {
    public override fun transform(value: ViewHost, old: Any?): ScopeProvider {
        return this
    }
}
