// Stand-in for the CreateByBatchResponseDto of the ci.gouv.dgbf.extension library, which can't be had: only the members this service calls.
package ci.gouv.dgbf.extension.server.service.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;

/**
 * The outcome of a creation by batch: one entry per request element, found by its reference.
 */
@Getter
public class CreateByBatchResponseDto {

    @Setter private Integer totalCount;
    @Setter private String message;
    private final List<CreateByBatchResponseSuccessDto> successes = new ArrayList<>();
    private final List<CreateByBatchResponseFailureDto> failures = new ArrayList<>();
    private final List<CreateByBatchResponseExistingDto> existings = new ArrayList<>();

    public Integer getSuccessesCount() {
        return successes.size();
    }

    public Integer getFailuresCount() {
        return failures.size();
    }

    public void addSuccess(String reference, String identifier) {
        successes.add(new CreateByBatchResponseSuccessDto(reference, identifier));
    }

    public void addFailure(String reference, String message) {
        failures.add(new CreateByBatchResponseFailureDto(reference, message));
    }

    public void addExisting(String reference, String identifier) {
        existings.add(new CreateByBatchResponseExistingDto(reference, identifier));
    }

    public CreateByBatchResponseSuccessDto getSuccess(String reference) {
        return find(successes, CreateByBatchResponseSuccessDto::getReference, reference);
    }

    public CreateByBatchResponseFailureDto getFailure(String reference) {
        return find(failures, CreateByBatchResponseFailureDto::getReference, reference);
    }

    public CreateByBatchResponseExistingDto getExisting(String reference) {
        return find(existings, CreateByBatchResponseExistingDto::getReference, reference);
    }

    public Boolean isSuccess(String reference) {
        return getSuccess(reference) != null;
    }

    public Boolean isFailure(String reference) {
        return getFailure(reference) != null;
    }

    public Boolean isExisting(String reference) {
        return getExisting(reference) != null;
    }

    public String formatLogMessage(String name) {
        return String.format("%s créés par lot. #%s, succès = #%s, existants = #%s, échec = #%s"
                , name, totalCount, successes.size(), existings.size(), failures.size());
    }

    private static <T> T find(List<T> list, Function<T, String> reference, String value) {
        return list.stream().filter(element -> Objects.equals(reference.apply(element), value)).findFirst().orElse(null);
    }
}
