/*
 * Declares the functionary REST resource under /fonctionnaires with two creation operations and
 * five reads, all POST, so even lookups send their keys in a JSON body. Every method returns a raw
 * Response, so the implementation chooses the status and entity; the tests expect 201 on creation,
 * 200 on reads and 400 with plain text on invalid input.
 */
package ci.gouv.dgbf.system.functionary.server.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * Each operation takes its request as a JSON body and answers JSON.
 */
@Path("/fonctionnaires")
@Consumes(MediaType.APPLICATION_JSON) @Produces(MediaType.APPLICATION_JSON)
public interface FunctionaryService {

    @POST @Path("/creer")
    Response create(CreateRequestDto request);

    @POST @Path("/creer-par-lot")
    Response createByBatch(CreateByBatchRequestDto request);

    @POST @Path("/obtenir-identifiants-par-identifiants-employes")
    Response getIdentifiersByEmployeesIdentifiers(GetIdentifiersByEmployeesIdentifiersRequestDto request);

    @POST @Path("/obtenir-par-identifiants")
    Response getByIdentifiers(GetByIdentifiersRequestDto request);

    @POST @Path("/obtenir-par-matricules")
    Response getByRegistrationNumbers(GetByRegistrationNumbersRequestDto request);

    @POST @Path("/obtenir-par-adresses-email")
    Response getByEmailAddresses(GetByEmailAddressesRequestDto request);

    @POST @Path("/obtenir-tous-les-matricules")
    Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request);

    /**
     * Every request type except the batch element inherits these audit fields. On creation a blank
     * auditWho is rejected.
     */
    @Getter @Setter
    abstract class AbstractRequestDto {
        private String auditWho;
        private String auditSession;
    }

    @Getter @Setter
    class CreateRequestDto extends AbstractRequestDto {
        private FunctionaryDto data;
    }

    @Getter @Setter
    class CreateByBatchRequestDto extends AbstractRequestDto {
        private List<CreateByBatchRequestElementDto> datas;
    }

    /**
     * Not a request in itself, so it has no audit fields. Its reference is how the caller finds
     * this element's outcome among the response's successes, existings and failures.
     */
    @Getter @Setter
    class CreateByBatchRequestElementDto {
        private String reference;
        private FunctionaryDto data;
    }

    @Getter @Setter
    class GetIdentifiersByEmployeesIdentifiersRequestDto extends AbstractRequestDto {
        /**
         * Being a Set, a value repeated in the JSON array is looked up once. An empty set is
         * rejected.
         */
        private Set<String> employeesIdentifiers;
    }

    @Getter @Setter
    class GetByIdentifiersRequestDto extends AbstractRequestDto {
        private Set<String> identifiers;
    }

    @Getter @Setter
    class GetByRegistrationNumbersRequestDto extends AbstractRequestDto {
        private Set<String> registrationNumbers;
    }

    @Getter @Setter
    class GetByEmailAddressesRequestDto extends AbstractRequestDto {
        private Set<String> emailAddresses;
    }

    /**
     * Sends only the audit fields, because the operation reads every registration number.
     */
    class GetAllRegistrationNumbersRequestDto extends AbstractRequestDto {
    }
}
