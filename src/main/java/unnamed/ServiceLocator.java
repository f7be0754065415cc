package unnamed;

import com.velrofen.heos.control.ui.ViewHandlerProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per controller class (wizards, presenters, flows). get creates the instance
 * with its no-argument constructor the first time it is asked for; register puts a given
 * instance in its place, release drops it so the next get makes a fresh one.
 */
public class ServiceLocator {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            try {
                service = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + cls.getName(), e);
            }
            services.put(cls, service);
        }
        return (T) service;
    }

    public static <T> T getService(Class<T> cls) {
        return get(cls);
    }

    public static synchronized void register(Object service) {
        services.put(service.getClass(), service);
    }

    public static void inject(Object service) {
        register(service);
    }

    public static synchronized void release(Object service) {
        services.remove(service.getClass());
    }

    public static synchronized void reset() {
        services.clear();
    }

    /** Opens the Home settings page: the order of the Home tab's sections and which it shows. */
    public static void showHome() {
        ViewHandlerProvider.pushView(new CustomizeHomeHolder());
    }

    /**
     * Opens the music sources settings (the v3 settings root's services row,
     * SettingsMainScreen.openServices): SourcesPage, the page that holds the music services entry.
     */
    public static void openServicesPage() {
        ViewHandlerProvider.pushView(new com.velrofen.heos.control.ui.settings.SourcesPage());
    }
}
