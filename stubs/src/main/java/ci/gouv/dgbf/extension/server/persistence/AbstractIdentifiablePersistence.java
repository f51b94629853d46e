// Stand-in for the AbstractIdentifiablePersistence of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.server.persistence;

import jakarta.annotation.PostConstruct;
import jakarta.persistence.EntityManager;

import java.util.Collection;
import java.util.List;

public abstract class AbstractIdentifiablePersistence<T> {

    protected String name;

    protected abstract Class<T> getIdentifiableClass();

    protected abstract EntityManager getEntityManager();

    @PostConstruct
    void postConstruct() {
        initialize();
    }

    protected void initialize() {
        name = getIdentifiableClass().getSimpleName();
    }

    public void create(T identifiable) {
        getEntityManager().persist(identifiable);
    }

    /**
     * Fills the %s of queryFormat with "WHERE fieldPath IN :fieldName " (NOT IN when notIn) and
     * binds the values to that parameter.
     */
    protected <R, V> List<R> getByFieldInValues(Class<R> resultClass, String queryFormat, Class<V> valueClass, Collection<V> values
            , String fieldPath, String fieldName, boolean notIn) {
        String where = String.format("WHERE %s %sIN :%s ", fieldPath, notIn ? "NOT " : "", fieldName);
        return getEntityManager().createQuery(String.format(queryFormat, where), resultClass).setParameter(fieldName, values).getResultList();
    }
}
