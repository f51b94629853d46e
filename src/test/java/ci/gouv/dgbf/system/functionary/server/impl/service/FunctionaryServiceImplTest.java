/*
 * Drives each REST operation end to end with RestAssured against the started Quarkus application.
 * Helpers turn Maps into JSON bodies and post them. Creation goes through create, whose returned
 * identifier later requests look up. The tests share one database and never delete rows, so every
 * functionary gets a registration number no other test has used. Reads also send a key that was
 * never created, to show unknown keys are left out. The rejection tests expect status 400 whose
 * whole body is the validation message.
 */
package ci.gouv.dgbf.system.functionary.server.impl.service;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.notNullValue;

import io.quarkus.test.junit.QuarkusTest;
import io.restassured.http.ContentType;
import io.restassured.response.ValidatableResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/**
 * Every operation over HTTP, on H2 and the stand-ins of stubs/.
 */
@QuarkusTest
class FunctionaryServiceImplTest {

    /**
     * Shared by all test methods. It makes numbers such as M1, M2 and M3 unique in the JVM, so a
     * number used by one test never turns into an existing one for another.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * A null body sends no body at all, which is how the missing-request case is reached.
     * Returning then() lets callers chain status and body checks.
     */
    private static ValidatableResponse post(String operation, Object body) {
        var request = given().contentType(ContentType.JSON);
        return (body == null ? request : request.body(body)).post("/fonctionnaires/" + operation).then();
    }

    private static Map<String, Object> data(String registrationNumber) {
        return Map.of("registrationNumber", registrationNumber, "emailAddress", registrationNumber + "@example.ci"
                , "firstName", "Awa", "birthDate", "1990-05-12");
    }

    private static String newRegistrationNumber() {
        return "M" + COUNT.incrementAndGet();
    }

    /**
     * Fails unless the answer is 201 with the creation message. Returns the "identifier" field of
     * the response body.
     */
    private static String create(String registrationNumber) {
        return post("creer", Map.of("data", data(registrationNumber), "auditWho", "test")).statusCode(201)
                .body("message", equalTo("Le fonctionnaire a été créé")).extract().path("identifier");
    }

    /**
     * "inconnu" was never created, so the callers' contains(identifier) checks, which require
     * exactly that one element, also prove that unknown identifiers are dropped rather than
     * returned as empty entries.
     */
    private static ValidatableResponse getByIdentifiers(String identifier) {
        return post("obtenir-par-identifiants", Map.of("identifiers", List.of(identifier, "inconnu"), "auditWho", "test")).statusCode(200);
    }

    @Test
    void create() {
        var registrationNumber = newRegistrationNumber();
        var identifier = create(registrationNumber);
        getByIdentifiers(identifier).body("identifier", contains(identifier)).body("[0].registrationNumber", equalTo(registrationNumber));
    }

    @Test
    void createByBatch() {
        var held = newRegistrationNumber();
        create(held);
        // "held" was created just before, so it is expected among existings. "blank" has a blank
        // registration number and is expected among failures. totalCount still counts all three
        // elements.
        var datas = List.of(Map.of("reference", "new", "data", data(newRegistrationNumber())), Map.of("reference", "held", "data", data(held))
                , Map.of("reference", "blank", "data", Map.of("registrationNumber", " ")));
        post("creer-par-lot", Map.of("datas", datas, "auditWho", "test")).statusCode(200).body("totalCount", equalTo(3))
                .body("successes.reference", contains("new")).body("existings.reference", contains("held"))
                .body("failures.reference", contains("blank"));
    }

    @Test
    void getIdentifiersByEmployeesIdentifiers() {
        var identifier = create(newRegistrationNumber());
        // The test never sends an employee identifier, so it reads back the one the created
        // functionary holds.
        String employeeIdentifier = getByIdentifiers(identifier).extract().path("[0].employeeIdentifier");
        post("obtenir-identifiants-par-identifiants-employes", Map.of("employeesIdentifiers", List.of(employeeIdentifier, "inconnu"), "auditWho", "test"))
                .statusCode(200).body("identifier", contains(identifier)).body("employeeIdentifier", contains(employeeIdentifier));
    }

    @Test
    void getByIdentifiers() {
        var identifier = create(newRegistrationNumber());
        // firstName and birthDate come back on read although FunctionaryMapper keeps neither on
        // the entity. The date is compared as the ISO string sent.
        getByIdentifiers(identifier).body("identifier", contains(identifier)).body("[0].firstName", equalTo("Awa"))
                .body("[0].birthDate", equalTo("1990-05-12")).body("[0].employeeIdentifier", notNullValue());
    }

    @Test
    void getByRegistrationNumbers() {
        var registrationNumber = newRegistrationNumber();
        var identifier = create(registrationNumber);
        // A second functionary is created so that a single-element result shows the filter
        // excludes others.
        create(newRegistrationNumber());
        post("obtenir-par-matricules", Map.of("registrationNumbers", List.of(registrationNumber, "inconnu"), "auditWho", "test"))
                .statusCode(200).body("identifier", contains(identifier)).body("[0].firstName", equalTo("Awa"));
    }

    @Test
    void getByEmailAddresses() {
        var registrationNumber = newRegistrationNumber();
        var identifier = create(registrationNumber);
        create(newRegistrationNumber());
        post("obtenir-par-adresses-email", Map.of("emailAddresses", List.of(registrationNumber + "@example.ci", "inconnu@example.ci"), "auditWho", "test"))
                .statusCode(200).body("identifier", contains(identifier)).body("[0].registrationNumber", equalTo(registrationNumber));
        // A new registration number with an already used email address is still created with 201,
        // because email addresses need not be unique. The next lookup therefore returns both
        // identifiers in either order.
        String sameEmailAddress = post("creer", Map.of("data", Map.of("registrationNumber", newRegistrationNumber(), "emailAddress", registrationNumber + "@example.ci")
                , "auditWho", "test")).statusCode(201).extract().path("identifier");
        post("obtenir-par-adresses-email", Map.of("emailAddresses", List.of(registrationNumber + "@example.ci"), "auditWho", "test"))
                .statusCode(200).body("identifier", containsInAnyOrder(identifier, sameEmailAddress));
    }

    @Test
    void getAllRegistrationNumbers() {
        var registrationNumber = newRegistrationNumber();
        var identifier = create(registrationNumber);
        // Other tests' functionaries are returned too, so the GPath find selects the element with
        // this identifier instead of checking the whole list.
        post("obtenir-tous-les-matricules", Map.of("auditWho", "test")).statusCode(200)
                .body("find { it.identifier == '" + identifier + "' }.registrationNumber", equalTo(registrationNumber));
    }

    private static void assertRejected(String operation, Object body, String message) {
        // equalTo is applied to the whole body, so the rejection must answer the bare message text
        // and not JSON.
        post(operation, body).statusCode(400).body(equalTo(message));
    }

    @Test
    void createRejectsInvalidInput() {
        // Each body breaks exactly one rule, so the expected body is that single message: no body,
        // no data, a blank registration number, then a blank auditWho with valid data.
        assertRejected("creer", null, "La requête est obligatoire");
        assertRejected("creer", Map.of("auditWho", "test"), "Le fonctionnaire est obligatoire");
        assertRejected("creer", Map.of("data", Map.of("registrationNumber", " "), "auditWho", "test"), "Le matricule est obligatoire");
        assertRejected("creer", Map.of("data", data(newRegistrationNumber()), "auditWho", " "), "L'auteur de l'audit est obligatoire");
    }

    @Test
    void createByBatchRejectsInvalidInput() {
        // An empty list is refused instead of being answered with a batch of zero.
        assertRejected("creer-par-lot", Map.of("datas", List.of(), "auditWho", "test"), "La liste de fonctionnaire est obligatoire");
        assertRejected("creer-par-lot", Map.of("datas", List.of(Map.of("reference", " ", "data", data(newRegistrationNumber()))), "auditWho", "test")
                , "Tout fonctionnaire doit avoir une référence");
        // An element with a reference but no data is refused, and the message names its reference,
        // "r1".
        assertRejected("creer-par-lot", Map.of("datas", List.of(Map.of("reference", "r1")), "auditWho", "test")
                , "Le fonctionnaire référencée par r1 est obligatoire");
    }

    @Test
    void readsRejectEmptySets() {
        // Each read that takes a set refuses an empty one, with a message of its own. The read of
        // all registration numbers takes no set, so it has no such case.
        assertRejected("obtenir-identifiants-par-identifiants-employes", Map.of("employeesIdentifiers", List.of(), "auditWho", "test")
                , "Un identifiant d'employé est obligatoire");
        assertRejected("obtenir-par-identifiants", Map.of("identifiers", List.of(), "auditWho", "test"), "Un identifiant est obligatoire");
        assertRejected("obtenir-par-matricules", Map.of("registrationNumbers", List.of(), "auditWho", "test"), "Un matricule est obligatoire");
        assertRejected("obtenir-par-adresses-email", Map.of("emailAddresses", List.of(), "auditWho", "test"), "Une adresse email est obligatoire");
    }
}
