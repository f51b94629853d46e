// Stand-in for the EmployeeService of the employee service's client library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.system.employee.server.api;

import lombok.Getter;
import lombok.Setter;

public interface EmployeeService {

    @Getter @Setter
    class CreateRequestDto {
        private EmployeeDto data;
        private String auditWho;
        private String auditSession;
    }
}
