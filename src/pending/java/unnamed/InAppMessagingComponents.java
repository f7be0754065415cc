/*
 * Wires the in-app messaging client from five caller-supplied parts and a graph of value sources.
 * newBuilder returns a Builder, each setter stores one part after
 * ComponentChecks.requireNonNullClass, and build checks all five before constructing Component.
 * Component's initialize creates every ValueSource2 in dependency order, passing sources rather
 * than values into factories. client() returns clientSource.get() and is the only accessor. Most
 * sources are thin adapters that forward to one SharedComponent accessor and check that the result
 * is non-null on every get.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.Executor;

public final class InAppMessagingComponents {
    /**
     * The only way to obtain a Builder, since its constructor is private.
     */
    public static ClientComponent.Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters may be called in any order and may be repeated; the last value set wins, and each
     * setter returns this for chaining.
     */
    private static final class Builder implements ClientComponent.Builder {
        private SharedComponent appComponent;
        private ClientModule module;
        private RequestHeaderFactory requestHeaderFactory;
        private ExperimentActivator experimentActivator;
        private EventTransport eventTransport;

        private Builder() {
        }

        @Override
        public Builder experimentActivator(ExperimentActivator param) {
            experimentActivator = ComponentChecks.requireNonNullClass(param);
            return this;
        }

        @Override
        public Builder module(ClientModule param) {
            module = ComponentChecks.requireNonNullClass(param);
            return this;
        }

        @Override
        public Builder requestHeaderFactory(RequestHeaderFactory param) {
            requestHeaderFactory = ComponentChecks.requireNonNullClass(param);
            return this;
        }

        @Override
        public Builder eventTransport(EventTransport param) {
            eventTransport = ComponentChecks.requireNonNullClass(param);
            return this;
        }

        @Override
        public Builder appComponent(SharedComponent param) {
            appComponent = ComponentChecks.requireNonNullClass(param);
            return this;
        }

        @Override
        public ClientComponent build() {
            ComponentChecks.requireNonNullOfType(experimentActivator, ExperimentActivator.class);
            ComponentChecks.requireNonNullOfType(module, ClientModule.class);
            ComponentChecks.requireNonNullOfType(requestHeaderFactory, RequestHeaderFactory.class);
            ComponentChecks.requireNonNullOfType(appComponent, SharedComponent.class);
            ComponentChecks.requireNonNullOfType(eventTransport, EventTransport.class);
            return new Component(module, requestHeaderFactory, appComponent, experimentActivator, eventTransport);
        }
    }

    /**
     * Holds one ValueSource2 per dependency; every source field is assigned only in initialize, so
     * the graph is fixed once the constructor returns.
     */
    private static final class Component implements ClientComponent {
        private final SharedComponent appComponent;
        private final ClientModule module;
        private ValueSource2<ExperimentActivator> experimentActivatorSource;
        private ValueSource2<EventTransport> eventTransportSource;
        private ValueSource2<InAppMessagingClient> clientSource;
        private ValueSource2<ServiceChannel> channelSource;
        private ValueSource2<Installer> installerSource;
        private ValueSource2<ListenerStore> listenerStoreSource;
        private ValueSource2<Value> valueSource;
        private ValueSource2<InAppMessagingComponent> inAppMessagingSource;
        private ValueSource2<Executor> executorSource;
        private ValueSource2<Application> applicationSource;
        private ValueSource2<SchedulerSet> schedulerSource;
        private ValueSource2<Executor> blockingExecutorSource;
        private ValueSource2<StreamManager> streamManagerSource;
        private ValueSource2<LimitConfig> limitConfigSource;
        private ValueSource2<com.google.firebase.inappmessaging.internal.RateLimiterClient> internalSource;
        private ValueSource2<Metadata2> metadataSource;
        private ValueSource2<SharedSettings> sharedSettingsSource;
        private ValueSource2<CampaignServing.FetchEligibleCampaignsStub> fetchStubSource;
        private ValueSource2<DataCollectionSettings> dataCollectionSource;
        private ValueSource2<EventStream<String>> stringSource1;
        private ValueSource2<EventStream<String>> stringSource2;
        private ValueSource2<ServingClient> servingClientSource;
        private ValueSource2<CampaignStore> campaignStoreSource;
        private ValueSource2<EventLogger> eventLoggerSource;
        private ValueSource2<CallbackRegistry> callbackRegistrySource;
        private ValueSource2<CallbackHub> callbackHubSource;
        private ValueSource2<TimeSource> timeSource;
        private ValueSource2<Dependency2> dependencySource;
        private ValueSource2<ModuleOption> moduleOptionSource;
        private ValueSource2<Controller> controllerSource;
        private ValueSource2<DerivedSettings> derivedSettingsSource;
        private ValueSource2<AppEnvironment> appEnvironmentSource;
        private ValueSource2<Key> keySource;
        private final Component component = this;

        /**
         * appComponent and module are kept as fields, and all wiring happens in the single
         * initialize call made from here.
         */
        private Component(ClientModule module, RequestHeaderFactory requestHeaderFactory, SharedComponent appComponent, ExperimentActivator experimentActivator, EventTransport eventTransport) {
            this.appComponent = appComponent;
            this.module = module;
            initialize(module, requestHeaderFactory, appComponent, experimentActivator, eventTransport);
        }

        /**
         * Order matters: each source is assigned before any factory that takes it as an argument,
         * because factories receive the field's value at call time and an unassigned field is
         * still null. For example, channelSource and metadataSource must exist before
         * fetchStubSource, and sharedSettingsSource before derivedSettingsSource and
         * dataCollectionSource.
         */
        private void initialize(ClientModule module, RequestHeaderFactory requestHeaderFactory, SharedComponent appComponent, ExperimentActivator experimentActivator, EventTransport eventTransport) {
            stringSource1 = new StringProvider1(appComponent);
            stringSource2 = new StringProvider2(appComponent);
            campaignStoreSource = new CampaignStoreProvider(appComponent);
            timeSource = new TimeSourceProvider(appComponent);
            channelSource = new ChannelProvider(appComponent);
            // Request metadata comes only from the builder-supplied header factory; together with
            // the channel it feeds the fetch stub.
            metadataSource = ProviderFactory3.create(requestHeaderFactory);
            // Sources wrapped in ScopedProviders.cache are fetchStub, controller, servingClient,
            // streamManager, eventLogger and client; the others are passed on as created.
            fetchStubSource = ScopedProviders.cache(StubFactory.create(requestHeaderFactory, channelSource, metadataSource));
            // The controller is derived from the fetch stub source through InstanceProvider.of and
            // is consumed only by the serving-client factory.
            controllerSource = ScopedProviders.cache(InstanceProvider.of(fetchStubSource));
            applicationSource = new ApplicationProvider(appComponent);
            installerSource = new InstallerProvider(appComponent);
            // The serving client combines the module with the controller, application and
            // installer sources.
            servingClientSource = ScopedProviders.cache(ServingClientFactory.create(module, controllerSource, applicationSource, installerSource));
            valueSource = new ValueProvider(appComponent);
            schedulerSource = new SchedulerProvider(appComponent);
            inAppMessagingSource = new InAppMessagingProvider(appComponent);
            internalSource = new InternalProvider(appComponent);
            limitConfigSource = new LimitConfigProvider(appComponent);
            // Settings sources come from the module, and derived settings and data collection
            // share this same sharedSettingsSource instance.
            sharedSettingsSource = SharedSettingsFactory.create(module);
            derivedSettingsSource = DerivedSettingsFactory.create(module, sharedSettingsSource);
            moduleOptionSource = ModuleOptionFactory.create(module);
            dependencySource = new DependencyProvider(appComponent);
            dataCollectionSource = ServiceFactory.create(module, sharedSettingsSource, dependencySource);
            // The builder-supplied activator and transport become sources through
            // FixedInstances.of.
            experimentActivatorSource = FixedInstances.of(experimentActivator);
            executorSource = new ExecutorProvider(appComponent);
            // The stream manager takes fifteen sources; its two EventStream<String> arguments
            // share one type, so only their position tells the primary stream from the secondary
            // one.
            streamManagerSource = ScopedProviders.cache(StreamManagerFactory.create(stringSource1, stringSource2, campaignStoreSource, timeSource, servingClientSource, valueSource, schedulerSource, inAppMessagingSource, internalSource, limitConfigSource, derivedSettingsSource, moduleOptionSource, dataCollectionSource, experimentActivatorSource, executorSource));
            listenerStoreSource = new ListenerStoreProvider(appComponent);
            appEnvironmentSource = AppEnvironmentFactory.create(module);
            eventTransportSource = FixedInstances.of(eventTransport);
            keySource = new KeyProvider(appComponent);
            callbackRegistrySource = new CallbackRegistryProvider(appComponent);
            // The event logger takes seven sources, including the builder's transport, and has to
            // be assigned before the callback hub that takes it.
            eventLoggerSource = ScopedProviders.cache(EventLoggerFactory.create(appEnvironmentSource, eventTransportSource, keySource, moduleOptionSource, timeSource, callbackRegistrySource, executorSource));
            // The callback hub combines eight sources, among them the event logger and data
            // collection, and is not wrapped in ScopedProviders.cache.
            callbackHubSource = CallbackHubFactory.create(inAppMessagingSource, timeSource, schedulerSource, internalSource, campaignStoreSource, limitConfigSource, eventLoggerSource, dataCollectionSource);
            blockingExecutorSource = new BlockingExecutorProvider(appComponent);
            // The root of the graph: takes the stream manager, listener store, data collection,
            // module option, callback hub, callback registry and blocking executor sources.
            clientSource = ScopedProviders.cache(ServiceFactory7.create(streamManagerSource, listenerStoreSource, dataCollectionSource, moduleOptionSource, callbackHubSource, callbackRegistrySource, blockingExecutorSource));
        }

        @Override
        public InAppMessagingClient client() {
            return clientSource.get();
        }

        /**
         * Forwards to appComponent.application() and checks the result on every get, holding no
         * value of its own; feeds only the serving-client factory.
         */
        private static final class ApplicationProvider implements ValueSource2<Application> {
            private final SharedComponent appComponent;

            ApplicationProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Application get() {
                return ComponentChecks.checkNonNullComponent(appComponent.application());
            }
        }

        /**
         * Forwards to appComponent.campaignStore() on each get; the same source instance feeds
         * both the stream manager and the callback hub.
         */
        private static final class CampaignStoreProvider implements ValueSource2<CampaignStore> {
            private final SharedComponent appComponent;

            CampaignStoreProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CampaignStore get() {
                return ComponentChecks.checkNonNullComponent(appComponent.campaignStore());
            }
        }

        /**
         * Forwards to appComponent.blockingExecutor() and is consumed only by the client factory,
         * while the plain executor source goes to the stream manager and event logger.
         */
        private static final class BlockingExecutorProvider implements ValueSource2<Executor> {
            private final SharedComponent appComponent;

            BlockingExecutorProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Executor get() {
                return ComponentChecks.checkNonNullComponent(appComponent.blockingExecutor());
            }
        }

        /**
         * Forwards to appComponent.channel(); used only by the fetch stub factory, alongside the
         * header metadata.
         */
        private static final class ChannelProvider implements ValueSource2<ServiceChannel> {
            private final SharedComponent appComponent;

            ChannelProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ServiceChannel get() {
                return ComponentChecks.checkNonNullComponent(appComponent.channel());
            }
        }

        /**
         * Forwards to appComponent.dependency(); used only to build the data-collection source.
         */
        private static final class DependencyProvider implements ValueSource2<Dependency2> {
            private final SharedComponent appComponent;

            DependencyProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Dependency2 get() {
                return ComponentChecks.checkNonNullComponent(appComponent.dependency());
            }
        }

        /**
         * Forwards to appComponent.executor(); feeds the stream manager and the event logger.
         */
        private static final class ExecutorProvider implements ValueSource2<Executor> {
            private final SharedComponent appComponent;

            ExecutorProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Executor get() {
                return ComponentChecks.checkNonNullComponent(appComponent.executor());
            }
        }

        /**
         * Forwards to appComponent.inAppMessagingComponent(); feeds the stream manager and the
         * callback hub.
         */
        private static final class InAppMessagingProvider implements ValueSource2<InAppMessagingComponent> {
            private final SharedComponent appComponent;

            InAppMessagingProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public InAppMessagingComponent get() {
                return ComponentChecks.checkNonNullComponent(appComponent.inAppMessagingComponent());
            }
        }

        /**
         * Forwards to appComponent.rateLimiterClient(), whose type is written by its fully
         * qualified name; feeds the stream manager and the callback hub.
         */
        private static final class InternalProvider implements ValueSource2<com.google.firebase.inappmessaging.internal.RateLimiterClient> {
            private final SharedComponent appComponent;

            InternalProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public com.google.firebase.inappmessaging.internal.RateLimiterClient get() {
                return ComponentChecks.checkNonNullComponent(appComponent.rateLimiterClient());
            }
        }

        /**
         * Forwards to appComponent.installer(); used only by the serving-client factory.
         */
        private static final class InstallerProvider implements ValueSource2<Installer> {
            private final SharedComponent appComponent;

            InstallerProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Installer get() {
                return ComponentChecks.checkNonNullComponent(appComponent.installer());
            }
        }

        /**
         * Forwards to appComponent.key(); used only by the event logger.
         */
        private static final class KeyProvider implements ValueSource2<Key> {
            private final SharedComponent appComponent;

            KeyProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Key get() {
                return ComponentChecks.checkNonNullComponent(appComponent.key());
            }
        }

        /**
         * Forwards to appComponent.callbackRegistry(); the same source goes to both the event
         * logger and the client factory.
         */
        private static final class CallbackRegistryProvider implements ValueSource2<CallbackRegistry> {
            private final SharedComponent appComponent;

            CallbackRegistryProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CallbackRegistry get() {
                return ComponentChecks.checkNonNullComponent(appComponent.callbackRegistry());
            }
        }

        /**
         * Forwards to appComponent.listenerStore(); used only by the client factory.
         */
        private static final class ListenerStoreProvider implements ValueSource2<ListenerStore> {
            private final SharedComponent appComponent;

            ListenerStoreProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ListenerStore get() {
                return ComponentChecks.checkNonNullComponent(appComponent.listenerStore());
            }
        }

        /**
         * Forwards to appComponent.timeSource(); shared by the stream manager, the event logger
         * and the callback hub.
         */
        private static final class TimeSourceProvider implements ValueSource2<TimeSource> {
            private final SharedComponent appComponent;

            TimeSourceProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TimeSource get() {
                return ComponentChecks.checkNonNullComponent(appComponent.timeSource());
            }
        }

        /**
         * Forwards to appComponent.schedulers(); feeds the stream manager and the callback hub.
         */
        private static final class SchedulerProvider implements ValueSource2<SchedulerSet> {
            private final SharedComponent appComponent;

            SchedulerProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SchedulerSet get() {
                return ComponentChecks.checkNonNullComponent(appComponent.schedulers());
            }
        }

        /**
         * Forwards to appComponent.limitConfig(); feeds the stream manager and the callback hub.
         */
        private static final class LimitConfigProvider implements ValueSource2<LimitConfig> {
            private final SharedComponent appComponent;

            LimitConfigProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public LimitConfig get() {
                return ComponentChecks.checkNonNullComponent(appComponent.limitConfig());
            }
        }

        /**
         * Forwards to appComponent.primaryStream() and is passed as the first stream-manager
         * argument.
         */
        private static final class StringProvider1 implements ValueSource2<EventStream<String>> {
            private final SharedComponent appComponent;

            StringProvider1(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EventStream<String> get() {
                return ComponentChecks.checkNonNullComponent(appComponent.primaryStream());
            }
        }

        /**
         * Forwards to appComponent.secondaryStream(); it has the same type as StringProvider1, so
         * swapping the two in the stream-manager call would still compile.
         */
        private static final class StringProvider2 implements ValueSource2<EventStream<String>> {
            private final SharedComponent appComponent;

            StringProvider2(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public EventStream<String> get() {
                return ComponentChecks.checkNonNullComponent(appComponent.secondaryStream());
            }
        }

        /**
         * Forwards to appComponent.value(); used only by the stream manager.
         */
        private static final class ValueProvider implements ValueSource2<Value> {
            private final SharedComponent appComponent;

            ValueProvider(SharedComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Value get() {
                return ComponentChecks.checkNonNullComponent(appComponent.value());
            }
        }
    }
}
