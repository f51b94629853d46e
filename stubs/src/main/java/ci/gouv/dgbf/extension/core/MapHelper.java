// Stand-in for the MapHelper of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.LinkedHashMap;
import java.util.Map;

@ApplicationScoped
public class MapHelper {

    /**
     * Returns a new map whose keys are the given map's values and whose values are its keys.
     */
    public <K, V> Map<K, V> swap(Class<K> keyClass, Class<V> valueClass, Map<V, K> map) {
        Map<K, V> swapped = new LinkedHashMap<>();
        map.forEach((key, value) -> swapped.put(value, key));
        return swapped;
    }
}
