/*
 * Maps data classes to encoders under the instance lock. A lookup returns the encoder of the first
 * entry, in registration order, whose class equals the requested class or is a supertype of it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    private final List<RegistryEntry<?>> entries = new ArrayList<>();

    public synchronized <Z> void register(Class<Z> dataClass, Encoder<Z> encoder) {
        entries.add(new RegistryEntry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public <Z> Encoder<Z> getEncoder(Class<Z> dataClass) {
        synchronized (this) {
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                RegistryEntry<?> entry = entries.get(i);
                // First match wins, so registering Object before String makes the Object encoder
                // answer for String. The method returns null when nothing matches.
                if (entry.matches(dataClass)) {
                    return (Encoder<Z>) entry.encoder;
                }
            }
            return null;
        }
    }

    private static final class RegistryEntry<T> {

        private final Class<T> dataClass;
        final Encoder<T> encoder;

        RegistryEntry(Class<T> datatype, Encoder<T> encoder) {
            this.dataClass = datatype;
            this.encoder = encoder;
        }

        boolean matches(Class<?> candidate) {
            return dataClass.isAssignableFrom(candidate);
        }
    }
}
