/*
 * Reads functionaries through JPA as two-column projections rather than full entities. One method
 * returns a map from employee identifier to functionary identifier through the inherited
 * getByFieldInValues helper. The other runs the named query readByIdentifiers and rebuilds partly
 * filled Functionary objects from each row. initialize sets the inherited name field after the
 * superclass setup.
 */
package ci.gouv.dgbf.system.functionary.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import lombok.Getter;

@ApplicationScoped @Getter
public class FunctionaryPersistence extends AbstractIdentifiablePersistence<Functionary> implements Serializable {

    private static final Logger LOGGER = Logger.getLogger(FunctionaryPersistence.class.getName());

    /**
     * transient keeps the EntityManager out of the serialized state of this Serializable bean.
     */
    @Inject private transient EntityManager entityManager;

    protected Class<Functionary> getIdentifiableClass() {
        return Functionary.class;
    }

    @Override
    protected void initialize() {
        super.initialize();
        name = "fonctionnaire";
        LOGGER.log(Level.FINE,"Instance initialisée.");
    }

    public Map<String,String> getIdentifiersByEmployeesIdentifiers(Set<String> employeesIdentifiers){
        // The %s slot sits directly before ORDER BY, so whatever getByFieldInValues inserts there
        // must carry its own trailing space; rows are Object[] with the employee identifier first.
        var arrays = getByFieldInValues(Object[].class, "SELECT t.employeeIdentifier,t.identifier FROM Functionary t %sORDER BY t.identifier ASC"
                , String.class, employeesIdentifiers, "t.employeeIdentifier", Functionary.FIELD_EMPLOYEE_IDENTIFIER ,false);
        // toMap throws IllegalStateException on a repeated key, and the unique EMPLOYE column
        // keeps employee identifiers distinct. A row ("E1", "F9") becomes the entry E1 -> F9.
        var map = arrays.stream().collect(Collectors.toMap(array -> (String)array[0], array -> (String)array[1]));
        LOGGER.log(Level.FINE,"Identifiants par identifiants employés obtenus. #{0}",map.size());
        return map;
    }

    public Collection<Functionary> getByIdentifiers(Set<String> identifiers){
        var arrays = entityManager.createNamedQuery(Functionary.QUERY_READ_BY_IDENTIFIERS_IDENTIFIER,Object[].class)
                .setParameter("identifiers",identifiers).getResultList();
        // Each row becomes a new Functionary built outside the EntityManager, holding only the
        // identifier and employee identifier read in SELECT order; audit data stays unset. toList
        // returns an unmodifiable list.
        var functionaries = arrays.stream().map(array -> {
            Functionary functionary = new Functionary();
            byte position = 0;
            functionary.setIdentifier((String) array[position++]);
            functionary.setEmployeeIdentifier((String) array[position++]);
            return functionary;
        }).toList();
        // The logged count is the size of the requested set, not the number of rows found.
        LOGGER.log(Level.FINE,"Fonctionnaires par identifiants obtenus. #{0}",identifiers.size());
        return functionaries;
    }

}
