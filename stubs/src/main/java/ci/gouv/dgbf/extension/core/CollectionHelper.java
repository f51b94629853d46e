// Stand-in for the CollectionHelper of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Collection;

@ApplicationScoped
public class CollectionHelper {

    public Integer getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
