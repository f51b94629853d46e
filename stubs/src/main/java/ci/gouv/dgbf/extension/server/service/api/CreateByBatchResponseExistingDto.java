// Stand-in for the CreateByBatchResponseExistingDto of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.server.service.api;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter @AllArgsConstructor
public class CreateByBatchResponseExistingDto {

    private String reference;
    private String identifier;
}
