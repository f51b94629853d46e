// Stand-in for the Audit of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.server.persistence.entity.embeddable;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Who did what, when, in which session and through which functionality.
 */
@Embeddable
@Setter @Accessors(chain = true)
public class Audit {

    @Column(name = "AUDIT_IDENTIFIANT") public String identifier;
    @Column(name = "AUDIT_FONCTIONNALITE") public String functionality;
    @Column(name = "AUDIT_ACTION") public String what;
    @Column(name = "AUDIT_ACTEUR") public String who;
    @Column(name = "AUDIT_DATE") public LocalDateTime when;
    @Column(name = "AUDIT_SESSION") public String session;

    public Audit generateIdentifier() {
        identifier = UUID.randomUUID().toString();
        return this;
    }

    public Audit whatIsCreate() {
        what = "CREATE";
        return this;
    }

    public Audit whenIsNow() {
        when = LocalDateTime.now();
        return this;
    }

    /**
     * Keeps the given session, or starts a new one when it is blank.
     */
    public Audit sessionIsNewIfBlank(String session) {
        this.session = session == null || session.isBlank() ? UUID.randomUUID().toString() : session;
        return this;
    }
}
