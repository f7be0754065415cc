package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.Map;

/**
 * The data of an analytics event; Analytics.logEventWithParams logs the bundle it returns.
 */
public abstract class EventBase {

    public abstract Bundle toBundle();

    /**
     * An event's data as report keys and values. Subclasses start from super.toBundle() and
     * put their own fields.
     */
    public static class Payload extends EventBase {

        private final Map<? extends ReportKey, ?> data;

        public Payload() {
            this((Map<? extends ReportKey, ?>) null);
        }

        public Payload(Map<? extends ReportKey, ?> data) {
            this.data = data;
        }

        public Payload(ReportKey key, Object value) {
            this(Collections.singletonMap(key, value));
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            if (data != null) {
                for (Map.Entry<? extends ReportKey, ?> entry : data.entrySet()) {
                    String key = entry.getKey().getKey();
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        bundle.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        bundle.putLong(key, (Long) value);
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Double) {
                        bundle.putDouble(key, (Double) value);
                    } else if (value instanceof Float) {
                        bundle.putFloat(key, (Float) value);
                    } else {
                        bundle.putString(key, value != null ? value.toString() : null);
                    }
                }
            }
            return bundle;
        }
    }
}
