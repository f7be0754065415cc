/*
 * Static shortcut that forwards the target and settings to ProxyFactories.create.
 */
package unnamed;

public final class ProxyFactory {
    public static final DateTime create(ProxyTarget target, ProxySettings settings) {
        return ProxyFactories.create(target, settings);
    }
}
