package collector.data;

import java.util.Map;
import java.util.TreeMap;

/**
 * A car search filter: String values by String key, such as "make", "priceFrom" or "abs".
 */
public class Filter {

    /**
     * Sorted by key, so toString lists the values in key order.
     */
    private final Map<String, String> values = new TreeMap<String, String>();

    /**
     * Returns the value stored under key, or null when the key was never set.
     */
    public String getVal(String key) {
        return values.get(key);
    }

    /**
     * A later call with the same key replaces the earlier value. TreeMap rejects a null key, since
     * keys are ordered naturally.
     */
    public void setVal(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
