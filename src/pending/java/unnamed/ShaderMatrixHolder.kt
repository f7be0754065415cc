/*
 * Keeps an optional local matrix in step with an optional shader. setMatrixValues updates or
 * clears the matrix and pushes it to the current shader, and assigning a shader applies any stored
 * matrix to it.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Shader

/**
 * Holds a shader and a reusable local matrix that is applied to it.
 */
internal class ShaderMatrixHolder {
    private var matrix: Matrix? = null

    /**
     * Null values drop the stored matrix and reset the shader's local matrix to null. Otherwise
     * one Matrix instance is reused and refilled from values.
     */
    fun setMatrixValues(values: FloatArray?) {
        val updatedMatrix: Matrix? = if (values == null) {
            matrix = null
            null
        } else {
            getOrCreateMatrix().apply {
                MatrixConversions.setFrom(this, values)
            }
        }

        shader?.setLocalMatrix(updatedMatrix)
    }

    private fun getOrCreateMatrix(): Matrix {
        return matrix ?: Matrix().also { matrix = it }
    }

    /**
     * A newly assigned shader gets the stored matrix; with no matrix stored, its own local matrix
     * is left as it is.
     */
    var shader: Shader? = null
        set(value) {
            if (matrix != null && value != null) {
                value.setLocalMatrix(matrix)
            }
            field = value
        }
}
