/*
 * Maps one ShaderParams value to another.
 */
package unnamed

interface ShaderTransform {
    fun transform(input: ShaderParams): ShaderParams
}
