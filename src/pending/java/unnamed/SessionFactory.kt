package unnamed

interface SessionFactory {
    /**
     * Results arrive as a Flow of ServiceResult values rather than as a single return.
     */
    fun createSession(config: LayoutConfig, presenter: Presenter, id: String, flag: Boolean): Flow<ServiceResult>
}
