package unnamed

/**
 * 한 행의 비교 결과
 *
 * @property rowKey 행 식별 키
 * @property deviceModelName 모델명
 * @property deviceModelEnumName DeviceModel enum 이름
 * @property notes 비고
 * @property resolvedResId 해석된 리소스 ID
 * @property exactResId 정확히 일치하는 리소스 ID
 * @property assetName 에셋 이름
 * @property isOk OK 여부
 * @property diffLine 차이 설명
 */
data class DeviceModelRow(
    val rowKey: String,
    val deviceModelName: String,
    val deviceModelEnumName: String,
    val notes: String?,
    val resolvedResId: Int?,
    val exactResId: Int?,
    val assetName: String?,
    val isOk: Boolean,
    val diffLine: String?
) {
    /**
     * Uses the prefix "Row(" rather than the class name. Keep this format if anything parses or
     * compares these strings.
     */
    override fun toString(): String =
        "Row(rowKey=$rowKey, deviceModelName=$deviceModelName, deviceModelEnumName=$deviceModelEnumName, " +
            "notes=$notes, resolvedResId=$resolvedResId, exactResId=$exactResId, assetName=$assetName, " +
            "isOk=$isOk, diffLine=$diffLine)"
}
