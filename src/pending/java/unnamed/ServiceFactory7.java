/*
 * Builds a new ServiceCoordinator from seven providers on every get call: the registry, listener
 * holder, data-collection settings, state store, event dispatcher, connectivity monitor and
 * executor. create and the constructor only store the providers. get asks each one for its value
 * at that moment and passes the results in the same order to newInstance, which calls the
 * ServiceCoordinator constructor. Nothing is cached, so whether two coordinators share
 * dependencies depends on what each provider returns.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory7 implements Provider5<ServiceCoordinator> {
    private final Provider4<ServiceRegistry> firstProvider;
    private final Provider4<ListenerHolder> secondProvider;
    private final Provider4<DataCollectionSettings> thirdProvider;
    private final Provider4<ServiceStateStore> fourthProvider;
    private final Provider4<EventDispatcher> fifthProvider;
    private final Provider4<ConnectivityMonitor> sixthProvider;
    /**
     * Resolved to an Executor only when get runs, like the other six providers.
     */
    private final Provider4<Executor> executorProvider;

    public ServiceFactory7(Provider4<ServiceRegistry> firstProvider, Provider4<ListenerHolder> secondProvider, Provider4<DataCollectionSettings> thirdProvider, Provider4<ServiceStateStore> fourthProvider, Provider4<EventDispatcher> fifthProvider, Provider4<ConnectivityMonitor> sixthProvider, Provider4<Executor> executorProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.executorProvider = executorProvider;
    }

    public static ServiceFactory7 create(Provider4<ServiceRegistry> firstProvider, Provider4<ListenerHolder> secondProvider, Provider4<DataCollectionSettings> thirdProvider, Provider4<ServiceStateStore> fourthProvider, Provider4<EventDispatcher> fifthProvider, Provider4<ConnectivityMonitor> sixthProvider, Provider4<Executor> executorProvider) {
        return new ServiceFactory7(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider, executorProvider);
    }

    public static ServiceCoordinator newInstance(ServiceRegistry first, ListenerHolder second, DataCollectionSettings third, ServiceStateStore fourth, EventDispatcher fifth, ConnectivityMonitor sixth, Executor executor) {
        return new ServiceCoordinator(first, second, third, fourth, fifth, sixth, executor);
    }

    @Override
    public ServiceCoordinator get() {
        // Providers are resolved left to right, from the first to the executor; a provider that
        // throws stops the build before the later providers are asked.
        return newInstance(
                this.firstProvider.get(),
                this.secondProvider.get(),
                this.thirdProvider.get(),
                this.fourthProvider.get(),
                this.fifthProvider.get(),
                this.sixthProvider.get(),
                this.executorProvider.get()
        );
    }
}
