/*
 * Forwards DateTime serialization to JsonSerializers; createSerializerState makes the state object
 * that serialize takes.
 */
package unnamed;

import java.io.IOException;

public final class JsonSerializer {
    public static final String serialize(DateTime value, Flow2<DateTime> state) throws IOException {
        return JsonSerializers.serialize(value, state);
    }

    public static final Flow2<DateTime> createSerializerState() {
        return JsonSerializers.createSerializerState();
    }
}
