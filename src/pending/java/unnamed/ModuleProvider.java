/*
 * Provider whose get asks its EntityModule for an Entity and passes it through
 * ProvisionChecks.checkNotNull; the static provideEntity does the same without an instance.
 */
package unnamed;

public final class ModuleProvider implements Provider2 {

    private final EntityModule module;

    public ModuleProvider(EntityModule module) {
        this.module = module;
    }

    public static ModuleProvider create(final EntityModule module) {
        return new ModuleProvider(module);
    }

    public static Entity provideEntity(final EntityModule module) {
        return ProvisionChecks.checkNotNull(module.provideEntity());
    }

    @Override
    public Entity get() {
        return provideEntity(this.module);
    }
}
