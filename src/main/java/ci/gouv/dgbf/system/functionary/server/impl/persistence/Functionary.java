/*
 * Maps a functionary to table TA_FONCTIONNAIRE. It adds one required, unique employee identifier
 * column to the identifier and audit data inherited from AbstractIdentifiableAuditable. Two named
 * JPQL queries read identifier pairs in batch, and the string constants hand their names and text
 * to the persistence layer.
 */
package ci.gouv.dgbf.system.functionary.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Entity(name = Functionary.ENTITY_NAME) @Table(name=Functionary.TABLE_NAME)
@NamedQueries(value = {
    @NamedQuery(name = Functionary.QUERY_READ_IDENTIFIERS_BY_EMPLOYEES_IDENTIFIERS_IDENTIFIER, query = Functionary.QUERY_READ_IDENTIFIERS_BY_EMPLOYEES_IDENTIFIERS_VALUE),
    @NamedQuery(name = Functionary.QUERY_READ_BY_IDENTIFIERS_IDENTIFIER, query = Functionary.QUERY_READ_BY_IDENTIFIERS_VALUE),
})
@Getter @Setter @Accessors(chain = true)
public class Functionary extends AbstractIdentifiableAuditable implements Serializable {

    // The column is non-null through both Bean Validation and the schema, and it is unique, so
    // each employee identifier maps to at most one row.
    @NotNull @Column(name=COLUMN_EMPLOYEE_IDENTIFIER, nullable=false,unique = true)
    public String employeeIdentifier;

    // This is the Java attribute name used in JPQL, which differs from the column name EMPLOYE.
    public static final String FIELD_EMPLOYEE_IDENTIFIER = "employeeIdentifier";

    // Both overrides only narrow the return type so that chains built with @Accessors(chain =
    // true) keep the Functionary type; each cast succeeds only if the inherited method returns a
    // Functionary.
    @Override
    public Functionary generateIdentifier(){
        return (Functionary) super.generateIdentifier();
    }

    @Override
    public Functionary setAudit(Audit audit) {
        return (Functionary) super.setAudit(audit);
    }

    public static final String ENTITY_NAME = "Functionary";
    public static final String TABLE_NAME = "TA_FONCTIONNAIRE";
    public static final String COLUMN_EMPLOYEE_IDENTIFIER = "EMPLOYE";

    public static final String QUERY_READ_IDENTIFIERS_BY_EMPLOYEES_IDENTIFIERS_IDENTIFIER = "Functionary.readIdentifiersByEmployeesIdentifiers";
    // Rows come back as Object[] with the employee identifier at index 0 and the identifier at
    // index 1, and :employeesIdentifiers must be bound to a collection.
    public static final String QUERY_READ_IDENTIFIERS_BY_EMPLOYEES_IDENTIFIERS_VALUE = "SELECT t.employeeIdentifier,t.identifier FROM Functionary t WHERE t.employeeIdentifier IN :employeesIdentifiers ORDER BY t.identifier ASC";

    public static final String QUERY_READ_BY_IDENTIFIERS_IDENTIFIER = "Functionary.readByIdentifiers";
    // The order is reversed here, identifier first, which FunctionaryPersistence.getByIdentifiers
    // relies on when it reads positions 0 and 1.
    public static final String QUERY_READ_BY_IDENTIFIERS_VALUE = "SELECT t.identifier,t.employeeIdentifier FROM Functionary t WHERE t.identifier IN :identifiers ORDER BY t.identifier ASC";

}
