package unnamed

object ServiceFactory3 {

    /**
     * 기본 설정으로 ScopedRunner를 생성합니다.
     */
    fun createDefault(): ScopedRunner {
        // A new DefaultServiceSpec and runner are built on each call. Nothing is cached.
        return build(DefaultServiceSpec())
    }

    /**
     * 주어진 정책으로 ScopedRunner를 생성합니다.
     *
     * @param policy 서비스 생성 정책
     * @return 생성된 ScopedRunner 인스턴스
     */
    fun build(policy: ServiceConfig.Spec): ScopedRunner {
        return CallFactoryNetworkClient.create(CallFactoryNetworkClient.buildConfig(policy))
    }

    /**
     * 기본 ScopedRunner를 만드는 항목을 호출할 때마다 새로 반환합니다.
     */
    val ServiceSpec: ServiceDefinition.Entry
        get() = ServiceDefinition.Entry(::createDefault)
}
