/*
 * Wires the runtime component graph by hand: a builder takes an application Context, and build()
 * creates a component that links providers for the executor, context, config service, database,
 * event store, scheduler config, work scheduler, uploader, work initializer and hub. Each factory
 * call receives providers built earlier, so initialize() has to keep its dependency order. Several
 * providers are wrapped in CachingProvider, and the component hands out the hub and the event
 * store through their providers.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

final class AppComponentFactory {
    public static RuntimeComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Holds one provider field per dependency; the constructor fills all of them through
     * initialize().
     */
    private static final class AppComponentImpl extends RuntimeComponent {
        private Provider4<ExecutorBound> executorBoundProvider;
        private Provider4<String> stringProvider;
        private Provider4<LocalEventStore> eventStoreProvider;
        private Provider4<Executor> executorProvider;
        private Provider4<WorkScheduler> workSchedulerProvider;
        private final AppComponentImpl self = this;
        private Provider4<Uploader> uploaderProvider;
        private Provider4<WorkInitializer> workInitializerProvider;
        private Provider4<Context> contextProvider;
        private Provider4<Hub> hubProvider;
        private Provider4 databaseProvider;
        private Provider4 configServiceProvider;
        private Provider4 contextFactoryProvider;
        private Provider4<SchedulerConfig> schedulerConfigProvider;

        /**
         * Order matters here: every field is read by the factory calls after it, so moving a line
         * above the one that assigns a provider it uses would pass that factory a null field.
         */
        private void initialize(Context context) {
            this.executorProvider = CachingProvider.wrap(ExecutorFactory.create());
            this.contextProvider = InstanceProvider.of(context);
            this.contextFactoryProvider = ContextFactory.create(contextProvider, WallClockFactory.create(), UptimeClockFactory.create());
            this.configServiceProvider = CachingProvider.wrap(ConfigServiceFactory.create(contextProvider, contextFactoryProvider));

            this.databaseProvider = DatabaseFactory.create(contextProvider, DatabaseNameFactory.getInstance(), SchemaVersionFactory.create());
            this.stringProvider = CachingProvider.wrap(ContextStringFactory.create(contextProvider));
            // This one event store provider is later passed, cast to a raw Provider4, into several
            // slots of the scheduler, executor-bound, uploader and initializer factories.
            this.eventStoreProvider =
                    CachingProvider.wrap(
                            ProviderFactory4.create(
                                    WallClockFactory.create(),
                                    UptimeClockFactory.create(),
                                    StoreConfigFactory.create(),
                                    databaseProvider,
                                    stringProvider
                            ));
            this.schedulerConfigProvider = SchedulerConfigFactory.create(WallClockFactory.create());

            this.workSchedulerProvider = WorkSchedulerFactory.create(
                    contextProvider, (Provider4) eventStoreProvider, schedulerConfigProvider, UptimeClockFactory.create());

            this.executorBoundProvider = ExecutorBoundFactory.create(
                    executorProvider, configServiceProvider, workSchedulerProvider,
                    (Provider4) eventStoreProvider, (Provider4) eventStoreProvider);

            this.uploaderProvider = UploaderFactory.create(
                    contextProvider, configServiceProvider, (Provider4) eventStoreProvider, workSchedulerProvider,
                    executorProvider, (Provider4) eventStoreProvider, WallClockFactory.create(),
                    UptimeClockFactory.create(), (Provider4) eventStoreProvider);

            this.workInitializerProvider = WorkInitializerFactory.create(
                    executorProvider, (Provider4) eventStoreProvider, workSchedulerProvider, (Provider4) eventStoreProvider);

            // The hub is built last because it needs the executor-bound, uploader and work
            // initializer providers assigned just before it.
            this.hubProvider = CachingProvider
                    .wrap(HubFactory.create(WallClockFactory.create(), UptimeClockFactory.create(),
                            (Provider4) executorBoundProvider, uploaderProvider, workInitializerProvider));
        }

        @Override
        Hub getHub() {
            return this.hubProvider.get();
        }

        @Override
        EventStore getEventStore() {
            return eventStoreProvider.get();

        }

        private AppComponentImpl(Context context) {
            initialize(context);
        }
    }

    /**
     * Collects the application context; new instances come only from builder().
     */
    private static final class AppComponentBuilder implements RuntimeComponent.Builder {
        private Context appContext;

        private AppComponentBuilder() {
        }

        @Override
        public AppComponentBuilder setContext(Context context) {
            this.appContext = Strings2.requireNonNull(context);
            return this;
        }

        @Override
        public RuntimeComponent build() {
            // Calling build() before setContext hands a null context to Strings2.requireSet, and
            // this check runs before any provider is created.
            Strings2.requireSet(this.appContext, Context.class);
            return new AppComponentImpl(this.appContext);
        }
    }
}
