package ci.gouv.dgbf.system.functionary.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AbstractIdentifiableDto;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * A functionary with the personal data of its employee.
 */
@Getter @Setter @Accessors(chain = true)
public class FunctionaryDto extends AbstractIdentifiableDto {

    private String registrationNumber;
    private String emailAddress;
    private String firstName;
    private String lastNames;
    private String genderIdentifier;
    private LocalDate birthDate;
    private LocalDate firstServiceStartDate;
    private String employeeIdentifier;

    // Covariant override keeps the FunctionaryDto type so chained setters do not need a cast.
    @Override
    public FunctionaryDto setIdentifier(String identifier) {
        return (FunctionaryDto) super.setIdentifier(identifier);
    }
}
