// Stand-in for the CreateByBatchResponseFailureDto of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.server.service.api;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter @AllArgsConstructor
public class CreateByBatchResponseFailureDto {

    private String reference;
    private String message;
}
