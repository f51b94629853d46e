/*
 * Exposes functionary operations as JAX-RS responses by passing each call to FunctionaryBusiness
 * and wrapping its result. Creation answers 201 with the creation DTO. Batch creation answers 200
 * with total, success and failure counts. Each of the five read operations answers 200 with a
 * collection of FunctionaryDto. Each method logs a short summary at FINE level.
 */
package ci.gouv.dgbf.system.functionary.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryService;
import ci.gouv.dgbf.system.functionary.server.impl.business.FunctionaryBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class FunctionaryServiceImpl extends AbstractServiceImpl implements FunctionaryService, Serializable {

    private static final Logger LOGGER = Logger.getLogger(FunctionaryServiceImpl.class.getName());

    /**
     * This package-private injection point is the one path all seven endpoints use.
     */
    @Inject FunctionaryBusiness business;

    @Override
    public Response create(CreateRequestDto request) {
        CreateResponseDto dto = business.create(request);
        // A null result from business.create would throw NullPointerException here before any
        // response is built.
        LOGGER.log(Level.FINE,"Fonctionnaire créé. {0}",dto.getIdentifier());
        return Response.status(Response.Status.CREATED).entity(dto).build();
    }

    @Override
    public Response createByBatch(CreateByBatchRequestDto request) {
        // Batch creation answers 200 rather than 201 even when some elements failed, so the caller
        // learns the outcome from the success and failure counts in the body.
        CreateByBatchResponseDto response = business.createByBatch(request);
        LOGGER.log(Level.FINE,"Fonctionnaires créés par lot. #{0}, succès = #{1} echec = #{2}"
                ,new Object[]{response.getTotalCount() ,response.getSuccessesCount() ,response.getFailuresCount()});
        return Response.status(Response.Status.OK).entity(response).build();
    }

    @Override
    public Response getIdentifiersByEmployeesIdentifiers(GetIdentifiersByEmployeesIdentifiersRequestDto request) {
        // Response.ok sets status 200 with the collection as entity, and an empty collection still
        // yields 200. A null collection would throw at dtos.size() in the log call first.
        Collection<FunctionaryDto> dtos = business.getIdentifiersByEmployeesIdentifiers(request);
        LOGGER.log(Level.FINE,"Identifiants par identifiants employés obtenus. #{0}",dtos.size());
        return Response.ok(dtos).build();
    }

    @Override
    public Response getByIdentifiers(GetByIdentifiersRequestDto request) {
        Collection<FunctionaryDto> dtos = business.getByIdentifiers(request);
        LOGGER.log(Level.FINE,"Fonctionnaires par identifiants obtenus. #{0}",dtos.size());
        return Response.ok(dtos).build();
    }

    @Override
    public Response getByRegistrationNumbers(GetByRegistrationNumbersRequestDto request) {
        Collection<FunctionaryDto> dtos = business.getByRegistrationNumbers(request);
        LOGGER.log(Level.FINE,"Fonctionnaires par matricules obtenus. #{0}",dtos.size());
        return Response.ok(dtos).build();
    }

    @Override
    public Response getByEmailAddresses(GetByEmailAddressesRequestDto request) {
        Collection<FunctionaryDto> dtos = business.getByEmailAddresses(request);
        LOGGER.log(Level.FINE,"Fonctionnaires par adresses email obtenus. #{0}",dtos.size());
        return Response.ok(dtos).build();
    }

    @Override
    public Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request) {
        // As in the other reads, the request passes through unchanged and the returned DTOs become
        // the response body.
        Collection<FunctionaryDto> dtos = business.getAllRegistrationNumbers(request);
        LOGGER.log(Level.FINE,"Tous les matricules obtenus. #{0}",dtos.size());
        return Response.ok(dtos).build();
    }
}
