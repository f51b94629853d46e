// Stand-in for the AbstractIdentifiableValidator of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;

import java.util.Set;

public abstract class AbstractIdentifiableValidator<T> {

    public Boolean validateIdentifiers(Set<String> identifiers, StringList messages) {
        return messages.addIfCollectionEmpty(identifiers, "Un identifiant est obligatoire");
    }
}
