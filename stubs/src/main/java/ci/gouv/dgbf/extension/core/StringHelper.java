// Stand-in for the StringHelper of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class StringHelper {

    public Boolean isBlank(String string) {
        return string == null || string.isBlank();
    }
}
