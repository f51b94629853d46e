/*
 * Builds a Functionary entity from a DTO, copying only its identifier and employee identifier and
 * dropping every other DTO field.
 */
package ci.gouv.dgbf.system.functionary.server.impl.business;

import ci.gouv.dgbf.system.functionary.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.functionary.server.impl.persistence.Functionary;

import jakarta.enterprise.context.ApplicationScoped;

/**
 * Maps what the entity holds; the personal data stays with the employee.
 */
@ApplicationScoped
public class FunctionaryMapper {

    /**
     * The dto must not be null, since its getters are called without a check.
     */
    public Functionary mapFromDto(FunctionaryDto dto) {
        Functionary functionary = new Functionary();
        functionary.setIdentifier(dto.getIdentifier());
        functionary.setEmployeeIdentifier(dto.getEmployeeIdentifier());
        return functionary;
    }
}
