// Stand-in for the EmployeeDto of the employee service's client library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.system.employee.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AbstractIdentifiableDto;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class EmployeeDto extends AbstractIdentifiableDto {

    private String emailAddress;
    private String registrationNumber;
    private String registrationNumberGroupIdentifier;
    private String firstName;
    private String lastNames;
    private String genderIdentifier;
    private LocalDate birthDate;
    private LocalDate firstServiceStartDate;
    // Matches an employee of a creation by batch to its outcome.
    private String reference;
}
