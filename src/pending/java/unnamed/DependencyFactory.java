/*
 * Supplies a Dependency2 by asking the held ServiceHolder for its scheduler on each get call,
 * passing the result through a non-null check; create only wraps the constructor.
 */
package unnamed;

/**
 * Factory providing a {@link Dependency2} from a {@link ServiceHolder}.
 */
public final class DependencyFactory implements Provider5<Dependency2> {

    private final ServiceHolder module;

    public DependencyFactory(ServiceHolder module) {
        this.module = module;
    }

    public static DependencyFactory create(ServiceHolder module) {
        return new DependencyFactory(module);
    }

    public static Dependency2 provide(ServiceHolder module) {
        return ProvidesUtil.checkNonNullProvides(module.getScheduler());
    }

    @Override
    public Dependency2 get() {
        return DependencyFactory.provide(module);
    }
}
