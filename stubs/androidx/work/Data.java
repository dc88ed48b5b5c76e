// Stand-in for androidx.work.Data, the input data of a work request.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public class Data {
    private final Map<String, Object> values;

    Data(Map<String, Object> values) {
        this.values = values;
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Takes only int and String values; the library builder also accepts booleans, longs, floats,
     * doubles, bytes and arrays of them.
     */
    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder putInt(String key, int value) {
            values.put(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        /**
         * Copies the map but never checks its size. The library's build throws
         * IllegalStateException once serialized data exceeds 10240 bytes.
         */
        public Data build() {
            return new Data(new HashMap<>(values));
        }
    }
}
