/*
 * Builds components that add a ComponentImpl to a set. createComponent fixes both strings at once,
 * while createComponentWithContext declares a required Context and, when the factory runs, passes
 * the container's Context to the resolver to produce the second string.
 */
package unnamed;

import android.content.Context;

public class ComponentRegistrar2 {

    public static Component<?> createComponent(final String libraryName, final String libraryVersion) {
        return Component.intoSet(ComponentImpl.create(libraryName, libraryVersion), ComponentImpl.class);
    }

    public static Component<?> createComponentWithContext(final String libraryName, final Resolver<Context> libraryVersion) {
        return Component.intoSetBuilder(ComponentImpl.class).add(Dependency.required(Context.class)).factory(container -> ComponentImpl.create(libraryName, libraryVersion.resolve(container.get(Context.class)))).build();
    }

    public interface Resolver<T> {
        String resolve(T t);
    }
}
