/*
 * Finds implementations of a service type and returns those a PriorityFilter accepts, highest
 * priority first, as an unmodifiable list. If android.app.Application is visible to the class
 * loader, it builds instances from the given class list by reflection. Otherwise it asks
 * java.util.ServiceLoader. Classes that are not subtypes of the service are silently skipped, but
 * a subtype whose constructor fails aborts the whole load with a ServiceConfigurationError.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

final class ServiceLoaderHelper {

    /**
     * Returns null for a class that is not a subtype, and the caller drops it. A missing public
     * no-arg constructor, or anything it throws, is wrapped with the class name in a
     * ServiceConfigurationError.
     */
    private static <T> T instantiate(Class<T> serviceClass, Class<?> implementerClass) {
        Class<? extends T> clazz;
        try {
            clazz = implementerClass.asSubclass(serviceClass);
        } catch (ClassCastException unused) {
            return null;
        }
        try {
            Constructor<? extends T> constructor = clazz.getConstructor();
            return constructor.newInstance();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(
                    String.format("Provider %s could not be instantiated %s", implementerClass
                            .getName(), th), th);
        }
    }

    static <T> Iterable<T> instantiateAll(Class<T> serviceClass,
                                          Iterable<Class<?>> implementers) {

        List<T> list = new ArrayList<>();
        for (Class<?> implementer : implementers) {
            T instance = instantiate(serviceClass, implementer);
            if (instance == null) {
                continue;
            }
            list.add(instance);
        }
        return list;
    }

    /**
     * The hasNext call forces the lookup. If the given loader finds nothing, the single-argument
     * ServiceLoader.load falls back to the thread context class loader.
     */
    public static <T> Iterable<T> loadServices(Class<T> serviceClass, ClassLoader classLoader) {
        Iterable<T> services = ServiceLoader.load(serviceClass, classLoader);
        if (!services.iterator().hasNext()) {
            services = ServiceLoader.load(serviceClass);
        }
        return services;
    }

    static boolean hasAndroidApplication(ClassLoader classLoader) {
        try {
            // Passing false only locates the class without initializing it. Any exception, such as
            // ClassNotFoundException, counts as absent.
            Class.forName("android.app.Application", false, classLoader);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static <T> List<T> loadFiltered(Class<T> serviceClass,
                                           Iterable<Class<?>> implementerClasses,
                                           ClassLoader classLoader,
                                           final PriorityFilter<T> filter) {
        Iterable<T> implementers = hasAndroidApplication(classLoader)
                ? instantiateAll(serviceClass, implementerClasses)
                : loadServices(serviceClass, classLoader);

        List<T> list = new ArrayList<>();
        for (T item : implementers) {
            if (!filter.accepts(item)) {
                continue;
            }
            list.add(item);
        }
        // The reversed order puts higher priorities first: priorities 5 and 2 give 3, reversed, so
        // the 5 comes first. Equal priorities fall back to class names in reverse alphabetical
        // order, which keeps the result deterministic.
        Collections.sort(list, Collections.reverseOrder(new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                int compare = filter.priority(lhs) - filter.priority(rhs);
                if (compare != 0) {
                    return compare;
                }
                return lhs.getClass().getName().compareTo(rhs.getClass().getName());
            }
        }));
        return Collections.unmodifiableList(list);
    }

    /**
     * Supplies both the inclusion test and the sort key used by loadFiltered.
     */
    public interface PriorityFilter<T> {

        boolean accepts(T t);

        int priority(T t);
    }
}
