package unnamed

data class ServiceStyle @JvmOverloads constructor(
    val icon: Int? = null,
    val primaryColor: Int? = null,
    val secondaryColor: Int? = null,
    val textColor: Int? = null,
    val title: String = "",
    val systemBarIconColor: ThemeMode = ThemeMode.LIGHT,
    val drawInsets: Boolean = true,
    val registerText: Int? = null,
    val signInText: Int? = null,
    /**
     * The service's handler for a page's action box (ItemAction.Action): runs the box's action and
     * answers whether it succeeded; null when the service has none.
     */
    val actionHandler: (suspend (BannerState, (Boolean) -> Unit) -> Unit)? = null
)
