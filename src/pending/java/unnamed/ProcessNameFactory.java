/*
 * Lazily created singleton factory whose get derives a name from the current process through
 * Strings2.toName, recomputing it on every call.
 */
package unnamed;

public final class ProcessNameFactory implements Factory<String> {

    private static final class InstanceHolder {
        private static final ProcessNameFactory INSTANCE = new ProcessNameFactory();
    }

    public static ProcessNameFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static String computeName() {
        return Strings2.toName(ProcessInfo.current());
    }

    @Override public String get() {
        return computeName();
    }
}
