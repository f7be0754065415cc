package unnamed

/**
 * 새로고침할 수 있는 인터페이스
 */
interface Refreshable: ViewComponent {
    /**
     * 새로고침합니다.
     */
    fun refresh()
}
