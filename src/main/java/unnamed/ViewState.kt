package unnamed

/**
 * 视图状态
 *
 * @property contentState 内容状态
 * @property topActions 顶部操作
 * @property items 项目
 * @property noItemTitle 无项目标题
 * @property noItemDesc 无项目描述
 * @property noItemIcon 无项目图标
 * @property showLoadingMore 是否显示加载更多
 * @constructor
 * 创建[视图状态]的新实例
 */
data class State(
    val contentState: ContentState = ContentState.Loading(),
    val topActions: List<DataAction> = emptyList(),
    val items: List<BannerState> = emptyList(),
    val noItemTitle: String? = null,
    val noItemDesc: String? = null,
    val noItemIcon: Int? = null,
    val showLoadingMore: Boolean = false,
) {
    /**
     * 检查是否准备就绪
     */
    fun isReadyToShow() =
        contentState is ContentState.Success &&
                items.isNotEmpty() &&
                topActions.isNotEmpty()
}
