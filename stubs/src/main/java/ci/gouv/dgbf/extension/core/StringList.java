// Stand-in for the StringList of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Getter;

/**
 * Collects messages. The list stays null until a first message is added.
 */
@Getter
public class StringList {

    private List<String> list;

    public void add(String message) {
        if (list == null)
            list = new ArrayList<>();
        list.add(message);
    }

    public Boolean addIfTrue(boolean condition, String message) {
        if (condition)
            add(message);
        return condition;
    }

    public Boolean addIfNull(Object object, String message) {
        return addIfTrue(object == null, message);
    }

    public Boolean addIfBlank(String string, String message) {
        return addIfTrue(string == null || string.isBlank(), message);
    }

    public Boolean addIfCollectionEmpty(Collection<?> collection, String message) {
        return addIfTrue(collection == null || collection.isEmpty(), message);
    }

    public String stringify() {
        return list == null ? "" : String.join(", ", list);
    }
}
