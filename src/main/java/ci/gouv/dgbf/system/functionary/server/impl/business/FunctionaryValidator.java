/*
 * Checks incoming functionary requests one piece at a time. Each check may append French error
 * text to a StringList that the caller supplies, then returns the Boolean flag that StringList
 * call reports. Single-value checks cover the functionary DTO and a registration number. Batch
 * checks cover the element list, blank references and missing data, and set checks cover employee
 * identifiers, registration numbers and email addresses. The checks share no state beyond the
 * injected helpers, and each one logs its outcome at FINE level.
 */
package ci.gouv.dgbf.system.functionary.server.impl.business;

import static java.lang.Boolean.TRUE;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryService;
import ci.gouv.dgbf.system.functionary.server.impl.persistence.Functionary;
import ci.gouv.dgbf.system.functionary.server.impl.persistence.FunctionaryPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@ApplicationScoped
class FunctionaryValidator extends AbstractIdentifiableValidator<Functionary> implements Serializable {

    private static final Logger LOGGER = Logger.getLogger(FunctionaryValidator.class.getName());

    @Inject @Getter private FunctionaryPersistence persistence;
    @Inject private CollectionHelper collectionHelper;
    @Inject private StringHelper stringHelper;

    /**
     * The flag from addIfNull is logged and returned unchanged; nothing else is checked here.
     */
    Boolean validateNullity(FunctionaryDto functionary, StringList messages) {
        var isNull = messages.addIfNull(functionary, "Le fonctionnaire est obligatoire");
        LOGGER.log(Level.FINE, "Nullité fonctionnaire validée. est nulle = {0}", isNull);
        return isNull;
    }

    Boolean validateEmptiness(Collection<FunctionaryService.CreateByBatchRequestElementDto> collection, StringList messages) {
        var isEmpty = messages.addIfCollectionEmpty(collection, "La liste de fonctionnaire est obligatoire");
        LOGGER.log(Level.FINE, "Vide de la liste de fonctionnaire validé. est vide = {0}", isEmpty);
        return isEmpty;
    }

    /**
     * Records the position of every element whose reference is blank, though only whether any were
     * found matters. With blanks at positions 1 and 3, indexes holds [1, 3], yet addIfTrue still
     * receives a single true and adds one message. TRUE.equals treats a null answer from isBlank
     * as not blank.
     */
    Boolean validateReferenceBlank(List<FunctionaryService.CreateByBatchRequestElementDto> list, StringList messages) {
        var indexes = new ArrayList<Integer>();
        for (var index = 0; index < list.size(); index = index + 1)
            if (TRUE.equals(stringHelper.isBlank(list.get(index).getReference())))
                indexes.add(index);
        var isExistBlankReference = messages.addIfTrue(!indexes.isEmpty(),"Tout fonctionnaire doit avoir une référence");
        LOGGER.log(Level.FINE, "Référence fonctionnaire blanc existe validée. #{0}", isExistBlankReference);
        return isExistBlankReference;
    }

    /**
     * Unlike the reference check, each element with null data gets its own message naming its
     * reference, and count tallies them. For example, three elements with two of them missing data
     * give two messages, count 2 and a true result. An empty collection yields false.
     */
    Boolean validateDataNullity(Collection<FunctionaryService.CreateByBatchRequestElementDto> collection, StringList messages) {
        var count = 0;
        for (var element : collection)
            if(TRUE.equals(messages.addIfNull(element.getData(), String.format("Le fonctionnaire référencée par %s est obligatoire", element.getReference()))))
                count = count + 1;
        // The doubled quote is needed because java.util.logging formats with MessageFormat, where
        // a single quote opens a quoted literal and would swallow the {0} placeholder.
        LOGGER.log(Level.FINE, "Nullité fonctionnaire de la liste validée. nombre d''employé nulle = #{0}", count);
        return count > 0;
    }

    Boolean validateRegistrationNumber(String registrationNumber, StringList messages) {
        var isBlank = messages.addIfBlank(registrationNumber, "Le matricule est obligatoire");
        // Two placeholders require the Object[] overload of log, so the raw registration number is
        // logged next to the blank flag.
        LOGGER.log(Level.FINE, "Matricule validé. matricule = {0}, est blanc = {1}", new Object[]{registrationNumber, isBlank});
        return isBlank;
    }

    /**
     * The three set checks differ only in message and log text. Each reports emptiness through
     * addIfCollectionEmpty and logs the set size obtained from collectionHelper.getSize.
     */
    Boolean validateEmployeesIdentifiers(Set<String> employeesIdentifiers, StringList messages) {
        var isCollectionEmpty = messages.addIfCollectionEmpty(employeesIdentifiers, "Un identifiant d'employé est obligatoire");
        LOGGER.log(Level.FINE, "Ensemble identifiant employé validé. compte = {0}, est vide = {1}"
                , new Object[]{collectionHelper.getSize(employeesIdentifiers), isCollectionEmpty});
        return isCollectionEmpty;
    }

    Boolean validateRegistrationNumbers(Set<String> registrationNumbers, StringList messages) {
        var isCollectionEmpty = messages.addIfCollectionEmpty(registrationNumbers, "Un matricule est obligatoire");
        LOGGER.log(Level.FINE, "Ensemble matricule validé. compte = {0}, est vide = {1}"
                , new Object[]{collectionHelper.getSize(registrationNumbers), isCollectionEmpty});
        return isCollectionEmpty;
    }

    Boolean validateEmailAddresses(Set<String> emailAddresses, StringList messages) {
        var isCollectionEmpty = messages.addIfCollectionEmpty(emailAddresses, "Une adresse email est obligatoire");
        LOGGER.log(Level.FINE, "Ensemble adresse email validé. compte = {0}, est vide = {1}"
                , new Object[]{collectionHelper.getSize(emailAddresses), isCollectionEmpty});
        return isCollectionEmpty;
    }
}
