/*
 * Computes the inverse of a 4x4 float matrix held in a 16-element array by expanding over twelve
 * 2x2 sub-determinants. One function checks the sizes, computes the determinant and writes the
 * scaled cofactors into the caller's output array, returning whether it did so.
 */
package unnamed

/**
 * Inverts a 4x4 matrix
 *
 * @param matrix The matrix array
 * @param outMatrix The output inverse matrix
 * @return true if matrix was successfully inverted, false otherwise
 */
internal fun invertMatrix4(matrix: FloatArray, outMatrix: FloatArray): Boolean {
    // Arrays shorter than 16 are rejected before any element is read, leaving outMatrix untouched;
    // longer arrays use only their first 16 entries.
    if (matrix.size < 16 || outMatrix.size < 16) {
        return false
    }

    val a00 = matrix[0]
    val a01 = matrix[1]
    val a02 = matrix[2]
    val a03 = matrix[3]
    val a10 = matrix[4]
    val a11 = matrix[5]
    val a12 = matrix[6]
    val a13 = matrix[7]
    val a20 = matrix[8]
    val a21 = matrix[9]
    val a22 = matrix[10]
    val a23 = matrix[11]
    val a30 = matrix[12]
    val a31 = matrix[13]
    val a32 = matrix[14]
    val a33 = matrix[15]

    // b00 to b05 are 2x2 determinants taken from elements 0 to 7, and b06 to b11 from elements 8
    // to 15; each one is reused by the determinant and by several output entries.
    val b00 = a00 * a11 - a01 * a10
    val b01 = a00 * a12 - a02 * a10
    val b02 = a00 * a13 - a03 * a10
    val b03 = a01 * a12 - a02 * a11
    val b04 = a01 * a13 - a03 * a11
    val b05 = a02 * a13 - a03 * a12
    val b06 = a20 * a31 - a21 * a30
    val b07 = a20 * a32 - a22 * a30
    val b08 = a20 * a33 - a23 * a30
    val b09 = a21 * a32 - a22 * a31
    val b10 = a21 * a33 - a23 * a31
    val b11 = a22 * a33 - a23 * a32

    // Pairs each first-half determinant with its complementary second-half one. For the identity
    // matrix, b00 and b11 are 1 and the others are 0, so det is 1.
    val det = b00 * b11 - b01 * b10 + b02 * b09 + b03 * b08 - b04 * b07 + b05 * b06
    // Only an exactly zero determinant is rejected, and outMatrix is not written in that case.
    if (det == 0f) {
        return false
    }

    val invDet = 1.0f / det

    // Each entry is a cofactor built from the b terms and scaled by invDet. An identity input
    // yields 1 at indices 0, 5, 10 and 15 and 0 elsewhere.
    outMatrix[0] = (a11 * b11 - a12 * b10 + a13 * b09) * invDet
    outMatrix[1] = (-a01 * b11 + a02 * b10 - a03 * b09) * invDet
    outMatrix[2] = (a31 * b05 - a32 * b04 + a33 * b03) * invDet
    outMatrix[3] = (-a21 * b05 + a22 * b04 - a23 * b03) * invDet
    outMatrix[4] = (-a10 * b11 + a12 * b08 - a13 * b07) * invDet
    outMatrix[5] = (a00 * b11 - a02 * b08 + a03 * b07) * invDet
    outMatrix[6] = (-a30 * b05 + a32 * b02 - a33 * b01) * invDet
    outMatrix[7] = (a20 * b05 - a22 * b02 + a23 * b01) * invDet
    outMatrix[8] = (a10 * b10 - a11 * b08 + a13 * b06) * invDet
    outMatrix[9] = (-a00 * b10 + a01 * b08 - a03 * b06) * invDet
    outMatrix[10] = (a30 * b04 - a31 * b02 + a33 * b00) * invDet
    outMatrix[11] = (-a20 * b04 + a21 * b02 - a23 * b00) * invDet
    outMatrix[12] = (-a10 * b09 + a11 * b07 - a12 * b06) * invDet
    outMatrix[13] = (a00 * b09 - a01 * b07 + a02 * b06) * invDet
    outMatrix[14] = (-a30 * b03 + a31 * b01 - a32 * b00) * invDet
    outMatrix[15] = (a20 * b03 - a21 * b01 + a22 * b00) * invDet

    return det != 0f
}
