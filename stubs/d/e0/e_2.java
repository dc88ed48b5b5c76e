// Stand-in for the work-scheduling library's input data of a work request.
package d.e0;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private final Map<String, Object> values;

    e_2(Map<String, Object> values) {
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

    public static class a {
        private final Map<String, Object> values = new HashMap<>();

        public a e(String key, int value) {
            values.put(key, value);
            return this;
        }

        public a f(String key, String value) {
            values.put(key, value);
            return this;
        }

        public e_2 a() {
            return new e_2(new HashMap<>(values));
        }
    }
}
