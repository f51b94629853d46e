// Stand-in for the EmployeeClient of the employee service's client library, which can't be had:
// it holds the employees it creates in this process's memory instead of calling the employee service.
package ci.gouv.dgbf.system.employee.server.api;

import static java.lang.Boolean.TRUE;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.server.business.InputValidationException;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

@ApplicationScoped
public class EmployeeClient {

    @Inject StringHelper stringHelper;

    private final Map<String, EmployeeDto> employees = new LinkedHashMap<>();

    /**
     * A registration number already held in the same registration number group is refused.
     */
    public synchronized CreateResponseDto create(EmployeeService.CreateRequestDto request) {
        EmployeeDto employee = request.getData();
        if (getHeld(employee) != null)
            throw new InputValidationException(String.format("Le matricule %s existe déjà", employee.getRegistrationNumber()));
        return new CreateResponseDto().setIdentifier(store(employee)).setMessage("L'employé a été créé");
    }

    /**
     * Each employee's outcome is keyed by its reference.
     */
    public synchronized CreateByBatchResponseDto createByBatch(List<EmployeeDto> employees, String auditWho, String auditSession) {
        CreateByBatchResponseDto response = new CreateByBatchResponseDto();
        response.setTotalCount(employees.size());
        for (EmployeeDto employee : employees) {
            if (TRUE.equals(stringHelper.isBlank(employee.getRegistrationNumber()))) {
                response.addFailure(employee.getReference(), String.format("Le matricule de l'employé référencé par %s est obligatoire", employee.getReference()));
                continue;
            }
            EmployeeDto held = getHeld(employee);
            if (held != null)
                response.addExisting(employee.getReference(), held.getIdentifier());
            else
                response.addSuccess(employee.getReference(), store(employee));
        }
        return response;
    }

    public synchronized List<EmployeeDto> getByIdentifiers(Set<String> identifiers, String auditWho, String auditSession) {
        return identifiers.stream().map(employees::get).filter(Objects::nonNull).toList();
    }

    public EmployeeDto getByIdentifier(String identifier, Collection<EmployeeDto> employees) {
        return employees.stream().filter(employee -> Objects.equals(identifier, employee.getIdentifier())).findFirst().orElse(null);
    }

    public List<EmployeeDto> getIdentifiersByRegistrationNumbers(String registrationNumberGroupIdentifier, Set<String> registrationNumbers
            , String auditWho, String auditSession) {
        return getRegistrationNumbers(registrationNumberGroupIdentifier, registrationNumbers::contains);
    }

    public List<EmployeeDto> getAllRegistrationNumbers(String registrationNumberGroupIdentifier, String auditWho, String auditSession) {
        return getRegistrationNumbers(registrationNumberGroupIdentifier, registrationNumber -> true);
    }

    public synchronized List<EmployeeDto> getIdentifiersByEmailAddresses(Set<String> emailAddresses, String auditWho, String auditSession) {
        return select(employee -> emailAddresses.contains(employee.getEmailAddress()), (found, employee) -> found.setEmailAddress(employee.getEmailAddress()));
    }

    private synchronized List<EmployeeDto> getRegistrationNumbers(String registrationNumberGroupIdentifier, Predicate<String> registrationNumber) {
        return select(employee -> Objects.equals(registrationNumberGroupIdentifier, employee.getRegistrationNumberGroupIdentifier())
                && registrationNumber.test(employee.getRegistrationNumber())
                , (found, employee) -> found.setRegistrationNumber(employee.getRegistrationNumber()));
    }

    /**
     * The matching employees, each with its identifier and the field copied by matchedField.
     */
    private List<EmployeeDto> select(Predicate<EmployeeDto> predicate, BiConsumer<EmployeeDto, EmployeeDto> matchedField) {
        return employees.values().stream().filter(predicate).map(employee -> {
            EmployeeDto found = new EmployeeDto();
            found.setIdentifier(employee.getIdentifier());
            matchedField.accept(found, employee);
            return found;
        }).toList();
    }

    private EmployeeDto getHeld(EmployeeDto employee) {
        return employees.values().stream().filter(held -> Objects.equals(held.getRegistrationNumberGroupIdentifier(), employee.getRegistrationNumberGroupIdentifier())
                && Objects.equals(held.getRegistrationNumber(), employee.getRegistrationNumber())).findFirst().orElse(null);
    }

    private String store(EmployeeDto employee) {
        employee.setIdentifier(UUID.randomUUID().toString());
        employees.put(employee.getIdentifier(), employee);
        return employee.getIdentifier();
    }
}
