// Stand-in for the RegistrationNumberGroupClient of the identity service's client library, which can't be had:
// it holds the one registration number group this service asks for.
package ci.gouv.dgbf.system.identity.server.api;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class RegistrationNumberGroupClient {

    private static final String PUBLIC_FUNCTION_IDENTIFIER = "FONCTION_PUBLIQUE";

    public String getPublicFunctionIdentifier(String auditWho, String auditSession) {
        return PUBLIC_FUNCTION_IDENTIFIER;
    }
}
