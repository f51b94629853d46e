// Stand-in for the AbstractBusiness of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;

public abstract class AbstractBusiness {

    protected Boolean validateRequest(Object request, StringList messages) {
        return messages.addIfNull(request, "La requête est obligatoire");
    }

    protected Boolean validateAuditWho(String auditWho, StringList messages) {
        return messages.addIfBlank(auditWho, "L'auteur de l'audit est obligatoire");
    }

    /**
     * Throws when at least one message was collected.
     */
    protected void throwInputValidationException(StringList messages) {
        if (messages.getList() != null)
            throw new InputValidationException(messages.stringify());
    }
}
