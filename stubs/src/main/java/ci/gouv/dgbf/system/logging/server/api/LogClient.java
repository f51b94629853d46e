// Stand-in for the LogClient of the logging service's client library, which can't be had:
// it writes each entry to this service's own log instead of sending it.
package ci.gouv.dgbf.system.logging.server.api;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class LogClient {

    private static final Logger LOGGER = Logger.getLogger(LogClient.class.getName());

    public void create(String message, String auditWho, String auditSession) {
        LOGGER.log(Level.INFO, "{0} (par {1}, session {2})", new Object[] {message, auditWho, auditSession});
    }
}
