package unnamed

/** The kinds of action a Home banner offers; MORE_MUSIC opens the more-music page (Home's promo card). */
enum class MusicActionType {
    MORE_MUSIC,
}

/** An action of a Home banner (a grid or carousel entry): its kind and the title it shows. */
data class MusicAction(
    val type: MusicActionType,
    val title: String = "",
)
