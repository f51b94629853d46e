/*
 * Manages public-service functionaries, each paired with an employee record held by a remote
 * employee service. Creation, single or batch, first gets the public-function registration number
 * group, creates the employee remotely, then persists a Functionary carrying the returned employee
 * identifier. Read operations resolve local functionary rows and fetch employee details remotely,
 * and buildDto and setEmployee join the two in memory. Every public method first runs a matching
 * validation method, which gathers all messages and throws them together. Each public method then
 * builds an Audit from the caller's who and session for the remote calls and the log entries.
 */
package ci.gouv.dgbf.system.functionary.server.impl.business;

import static java.lang.Boolean.TRUE;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.MapHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseExistingDto;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseFailureDto;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseSuccessDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.api.entity.AbstractIdentifiableDto;
import ci.gouv.dgbf.system.employee.server.api.EmployeeClient;
import ci.gouv.dgbf.system.employee.server.api.EmployeeDto;
import ci.gouv.dgbf.system.employee.server.api.EmployeeService;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryService;
import ci.gouv.dgbf.system.functionary.server.impl.Configuration;
import ci.gouv.dgbf.system.functionary.server.impl.persistence.Functionary;
import ci.gouv.dgbf.system.functionary.server.impl.persistence.FunctionaryPersistence;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupClient;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

@ApplicationScoped
public class FunctionaryBusiness extends AbstractBusiness implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(FunctionaryBusiness.class.getName());

	/**
	 * Supplies the field-level checks; each one appends to the caller's StringList instead of
	 * throwing, so one request can report several problems at once.
	 */
	@Inject private FunctionaryValidator validator;
	/**
	 * Used only by getAllRegistrationNumbers, to reverse its registration-number map.
	 */
	@Inject private MapHelper mapHelper;
	
	/**
	 * Remote employee service, used to create employees and to read the personal data that
	 * functionary DTOs expose.
	 */
	@Inject private EmployeeClient employeeClient;
	/**
	 * Gives the public-function group identifier, which every employee created here is assigned
	 * and which scopes registration-number lookups.
	 */
	@Inject private RegistrationNumberGroupClient registrationNumberGroupClient;
	@Inject private FunctionaryPersistence persistence;
	/**
	 * The class is Serializable, so the transient mapper and configuration are left out of its
	 * serialized form.
	 */
	@Inject private transient FunctionaryMapper mapper;
	@Inject private CollectionHelper collectionHelper;
	
	/**
	 * Supplies the functionality identifiers stored in audits and the messages returned by create
	 * and createByBatch.
	 */
	@Inject private transient Configuration configuration;
	/**
	 * Remote log service; every public method except getAllRegistrationNumbers sends its summary
	 * message here.
	 */
	@Inject private LogClient logClient;

	/**
	 * Field checks run only when validateRequest accepts the request, because they read from it.
	 * The registration-number check runs only when the data is non-null, so a null payload yields
	 * a nullity message and not a NullPointerException.
	 */
	void validateCreateInput(FunctionaryService.CreateRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if( !TRUE.equals(isRequestNotValid) ) {
			Boolean isDataNull = validator.validateNullity(request.getData(), messages);
			if(!TRUE.equals(isDataNull))
				validate(request.getData(), messages);	
			validateAuditWho(request.getAuditWho(), messages);
		}
		// All messages gathered above are raised in one call, so the log line after it is reached
		// only if this returns normally.
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}", request);
	}
	
	/**
	 * Only the registration number is checked per functionary; createBatchElement reuses this for
	 * each batch element.
	 */
	void validate(FunctionaryDto functionary,StringList messages) {
		validator.validateRegistrationNumber(functionary.getRegistrationNumber(), messages);
	}
	
	/**
	 * Copies the identity fields into a new EmployeeDto in the public-function group and creates
	 * it remotely. It returns the employee identifier that links the local functionary to that
	 * record.
	 */
	String createEmployee(FunctionaryDto functionary,Audit audit) {
		EmployeeService.CreateRequestDto employeeCreationRequestDto = new EmployeeService.CreateRequestDto();
		employeeCreationRequestDto.setData(new EmployeeDto());
		employeeCreationRequestDto.getData().setEmailAddress(functionary.getEmailAddress());
		employeeCreationRequestDto.getData().setRegistrationNumber(functionary.getRegistrationNumber());
		// The group identifier is fetched with the same who and session as the creation, so both
		// remote calls share one audit session.
		employeeCreationRequestDto.getData().setRegistrationNumberGroupIdentifier(registrationNumberGroupClient.getPublicFunctionIdentifier(audit.who, audit.session));
		employeeCreationRequestDto.getData().setFirstName(functionary.getFirstName());
		employeeCreationRequestDto.getData().setLastNames(functionary.getLastNames());
		employeeCreationRequestDto.getData().setGenderIdentifier(functionary.getGenderIdentifier());
		employeeCreationRequestDto.getData().setBirthDate(functionary.getBirthDate());
		employeeCreationRequestDto.setAuditWho(audit.who);
		employeeCreationRequestDto.setAuditSession(audit.session);
		
		CreateResponseDto employeeCreationResponseDto = employeeClient.create(employeeCreationRequestDto);
		LOGGER.log(Level.FINER, "Employé créé. {0}", employeeCreationResponseDto.getIdentifier());
		return employeeCreationResponseDto.getIdentifier();
	}
	
	/**
	 * The order is required: the employee must exist before instantiate, because the functionary
	 * stores the employee identifier that creation returns.
	 */
	public CreateResponseDto create(FunctionaryService.CreateRequestDto request) {
		validateCreateInput(request);
		
		// One audit is shared by the employee call, the persisted entity and the log entry.
		// sessionIsNewIfBlank keeps a caller's session or starts a new one.
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.functionary().creation().identifier()).whatIsCreate()
				.setWho(request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		
		// This remote creation happens before, and apart from, createInTransaction, so the
		// employee record exists before the functionary row is written.
		String employeeIdentifier = createEmployee(request.getData(),audit);
		Functionary functionary = instantiate(request.getData(),employeeIdentifier, audit);
		createInTransaction(functionary);
		
		CreateResponseDto responseDto = new CreateResponseDto();
		// The returned identifier is the functionary's own identifier, generated in instantiate,
		// not the employee's.
		responseDto.setIdentifier(functionary.identifier).setMessage(configuration.functionary().creation().message());
		
		String message = String.format("Fonctionnaire créé. %s",functionary.identifier);
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		return responseDto;
	}
	
	/**
	 * The mapper copies the DTO fields, then a fresh identifier is generated on the entity and the
	 * employee link and audit are attached. In a batch, every functionary receives the same Audit
	 * instance.
	 */
	Functionary instantiate(FunctionaryDto dto,String employeeIdentifier,Audit audit) {
		Functionary functionary = mapper.mapFromDto(dto);
		functionary.generateIdentifier();
		functionary.setEmployeeIdentifier(employeeIdentifier);
		functionary.setAudit(audit);
		return functionary;
	}
	
	/**
	 * The one persistence step, shared by create and by each successful batch element.
	 */
	@Transactional
	void createInTransaction(Functionary functionary) {
		persistence.create(functionary);
	}
	
	/**
	 * Reference and data checks run only on a non-empty list, since references are what match each
	 * element to its employee-creation result.
	 */
	void validateCreateByBatchInput(FunctionaryService.CreateByBatchRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if( !TRUE.equals(isRequestNotValid) ) {
			Boolean isEmpty = validator.validateEmptiness(request.getDatas(), messages);
			if(!TRUE.equals(isEmpty)) {
				validator.validateReferenceBlank(request.getDatas(), messages);
				validator.validateDataNullity(request.getDatas(), messages);
			}
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		// Logs only the element count, never the batch contents.
		LOGGER.log(Level.FINER, "Entreés validées. {0}", "#" + request.getDatas().size());
	}
	
	/**
	 * All employees are created in one remote batch, then each element is settled against that
	 * result by its reference. For example, with elements A, B and C answered as success, failure
	 * and existing, A is persisted and reported as a success if that works, B is reported as a
	 * failure with the employee service's message, and C as existing.
	 */
	public CreateByBatchResponseDto createByBatch(FunctionaryService.CreateByBatchRequestDto request) {
		validateCreateByBatchInput(request);
		
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.functionary().creationByBatch().identifier()).whatIsCreate()
				.setWho(request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		
		CreateByBatchResponseDto employeesCreationResponse = createEmployees(request,audit);
		
		CreateByBatchResponseDto response = new CreateByBatchResponseDto();
		// The total is the number of submitted elements, whatever their outcome.
		response.setTotalCount(request.getDatas().size());
		// Elements are handled one after another, and each one's outcome is written into the
		// shared response.
		request.getDatas().forEach(element -> {
			createBatchElement(employeesCreationResponse,response, element,audit);
		});
		
		response.setMessage(configuration.functionary().creationByBatch().message());
		
		String message = response.formatLogMessage("Fonctionnaires");
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		return response;
	}
	
	/**
	 * Unlike createEmployee, the group identifier is fetched once for the whole batch and stamped
	 * on every EmployeeDto.
	 */
	CreateByBatchResponseDto createEmployees(FunctionaryService.CreateByBatchRequestDto request,Audit audit) {
		String registrationNumberGroupIdentifier = registrationNumberGroupClient.getPublicFunctionIdentifier(audit.who, audit.session);
		List<EmployeeDto> employees = buildEmployees(request, registrationNumberGroupIdentifier);
		
		CreateByBatchResponseDto response = employeeClient.createByBatch(employees,audit.who, audit.session);
		LOGGER.log(Level.FINER, "Employés créés par lot. #{0}, succès = #{1}, échec = #{2}", new Object[]{request.getDatas().size(),response.getSuccesses().size(),response.getFailures().size()});
	
		
		return response;
	}
	
	/**
	 * Each EmployeeDto keeps its element's reference, which is the key createBatchElement uses to
	 * find that element's result in the employee service response.
	 */
	List<EmployeeDto> buildEmployees(FunctionaryService.CreateByBatchRequestDto request,String registrationNumberGroupIdentifier){
		return request.getDatas().stream().map(element -> {
			EmployeeDto employee = new EmployeeDto();
			employee.setReference(element.getReference());
			employee.setEmailAddress(element.getData().getEmailAddress());
			employee.setRegistrationNumber(element.getData().getRegistrationNumber());
			
			employee.setRegistrationNumberGroupIdentifier(registrationNumberGroupIdentifier);
			
			employee.setFirstName(element.getData().getFirstName());
			employee.setLastNames(element.getData().getLastNames());
			employee.setGenderIdentifier(element.getData().getGenderIdentifier());
			employee.setBirthDate(element.getData().getBirthDate());	
			return employee;
		}).toList();
	}
	
	/**
	 * Collects this element's messages from validation, persistence or the employee service, and
	 * records at most one of success or existing, depending on which of the three employee
	 * outcomes applies.
	 */
	void createBatchElement(CreateByBatchResponseDto employeesCreationResponse,CreateByBatchResponseDto response,FunctionaryService.CreateByBatchRequestElementDto element,Audit audit) {
		StringList messages = new StringList();
		validate(element.getData(), messages);
		
		// A functionary is persisted only when its employee was created in this batch, using the
		// employee identifier that the success entry carries.
		if(employeesCreationResponse.isSuccess(element.getReference())) {
			CreateByBatchResponseSuccessDto success = employeesCreationResponse.getSuccess(element.getReference());
        	Functionary functionary = instantiate(element.getData(), success.getIdentifier(), audit);
        	try {
        		createInTransaction(functionary);
        		response.addSuccess(element.getReference(), functionary.getIdentifier());	
        	}catch (Exception exception) {
        		messages.add(exception.toString());
			}
		}else if(employeesCreationResponse.isFailure(element.getReference())){
			CreateByBatchResponseFailureDto failure = employeesCreationResponse.getFailure(element.getReference());
			messages.add(failure.getMessage());
		}else if(employeesCreationResponse.isExisting(element.getReference())) {
			CreateByBatchResponseExistingDto existing = employeesCreationResponse.getExisting(element.getReference());
			response.addExisting(element.getReference(), existing.getIdentifier());
		}
		// A failure entry is added whenever the message list is non-null, and it joins all
		// collected messages into one string.
		if(messages.getList()!=null) {
			response.addFailure(element.getReference(), messages.stringify());	
		}       	
	}
	
	/* Get */

	void validateGetIdentifiersByEmployeesIdentifiersInput(FunctionaryService.GetIdentifiersByEmployeesIdentifiersRequestDto request) {
		// Same shape as the other validators: request check, then the employee identifiers, then
		// audit who, with every message thrown at once.
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if( !TRUE.equals(isRequestNotValid) ) {
			validator.validateEmployeesIdentifiers(request.getEmployeesIdentifiers(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}", request);
	}

	/**
	 * Reads only the local store and makes no remote employee call. Each entry of the
	 * employee-to-functionary identifier map becomes a DTO with just those two identifiers.
	 */
	public Collection<FunctionaryDto> getIdentifiersByEmployeesIdentifiers(FunctionaryService.GetIdentifiersByEmployeesIdentifiersRequestDto request) {
		validateGetIdentifiersByEmployeesIdentifiersInput(request);
		// This audit only carries who and session for the log call; unlike creation it has no
		// identifier, functionality or time.
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		
		Map<String, String> identifiersByEmployeesIdentifiers = persistence.getIdentifiersByEmployeesIdentifiers(request.getEmployeesIdentifiers());
		
		Collection<FunctionaryDto> dtos = identifiersByEmployeesIdentifiers.entrySet().stream()
			.map(entry -> new FunctionaryDto().setIdentifier(entry.getValue()).setEmployeeIdentifier(entry.getKey())).toList();
		
		String message = String.format("Identifiants par identifiants employés obtenus. #%s",dtos.size());
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		return dtos;
	}
	
	void validateGetByIdentifiersInput(FunctionaryService.GetByIdentifiersRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if( !TRUE.equals(isRequestNotValid) ) {
			validator.validateIdentifiers(request.getIdentifiers(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}", request);
	}

	/**
	 * The local functionaries are read first, then their employees are fetched in one remote call
	 * and joined in memory by buildDto.
	 */
	public Collection<FunctionaryDto> getByIdentifiers(FunctionaryService.GetByIdentifiersRequestDto request) {
		validateGetByIdentifiersInput(request);
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		
		//Get Functionaries
		Collection<Functionary> functionaries = persistence.getByIdentifiers(request.getIdentifiers());
		//Get Employees
		Set<String> employeesIdentifiers = functionaries.stream().map(Functionary::getEmployeeIdentifier).collect(Collectors.toSet());
		List<EmployeeDto> employees = employeeClient.getByIdentifiers(employeesIdentifiers, audit.who, audit.session);
		
		Collection<FunctionaryDto> dtos = buildDto(functionaries, employees);
		
		String message = String.format("Fonctionnaires par identifiants obtenus. #%s",dtos.size());
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		return dtos;
	}
	
	/**
	 * Produces one DTO per functionary, in the functionaries' order, choosing each one's employee
	 * from the collection already fetched. If no employee matches, the DTO keeps only its
	 * identifier and a SEVERE entry is logged.
	 */
	Collection<FunctionaryDto> buildDto(Collection<Functionary> functionaries,Collection<EmployeeDto> employees){
		return functionaries.stream().map(functionary -> {
			FunctionaryDto dto = new FunctionaryDto().setIdentifier(functionary.identifier);
			EmployeeDto employee = employeeClient.getByIdentifier(functionary.employeeIdentifier,employees);
			if(employee == null)
				LOGGER.log(Level.SEVERE, "Employé référencée par {0} inexistante", functionary.employeeIdentifier);
			else
				setEmployee(dto, employee);
			return dto;
		}).toList();
	}
	
	void validateGetByRegistrationNumbersInput(FunctionaryService.GetByRegistrationNumbersRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if( !TRUE.equals(isRequestNotValid) ) {
			validator.validateRegistrationNumbers(request.getRegistrationNumbers(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINE, "Entreés validées. {0}", request);
	}

	/**
	 * Resolves in a chain: group identifier, then employees by registration number in that group,
	 * then functionary identifiers by employee identifier, then functionaries, then full employee
	 * records. For example, 3 numbers matching 2 employees, of which 1 has a functionary, yield 1
	 * DTO.
	 */
	public Collection<FunctionaryDto> getByRegistrationNumbers(FunctionaryService.GetByRegistrationNumbersRequestDto request) {
		validateGetByRegistrationNumbersInput(request);
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		
		String registrationNumberGroupIdentifier = registrationNumberGroupClient.getPublicFunctionIdentifier(audit.who, audit.session);
		LOGGER.log(Level.FINER, "Identifiant groupe matricule obtenu. {0}", registrationNumberGroupIdentifier);
		
		Collection<EmployeeDto> employees = employeeClient.getIdentifiersByRegistrationNumbers(registrationNumberGroupIdentifier, request.getRegistrationNumbers(),audit.who, audit.session);
		LOGGER.log(Level.FINER, "Employés par groupe matricule et matricule obtenus. #{0} -> #{1}", new Object[] {request.getRegistrationNumbers().size(),employees.size()});
		
		//Get Functionaries
		Map<String, String> map = persistence.getIdentifiersByEmployeesIdentifiers(employees.stream().map(AbstractIdentifiableDto::getIdentifier).collect(Collectors.toSet()));
		LOGGER.log(Level.FINER, "Identifiants par identifiants employés obtenus. #{0} -> #{1}", new Object[] {employees.size(),map.size()});
		// The LinkedHashSet removes duplicate functionary identifiers and keeps the map's
		// iteration order.
		Collection<Functionary> functionaries = persistence.getByIdentifiers(new LinkedHashSet<>(map.values()));
		LOGGER.log(Level.FINER, "Fonctionnaires par identifiants obtenus. #{0} -> #{1}", new Object[] {map.size(),functionaries.size()});
		
		//Get Employees
		employees = employeeClient.getByIdentifiers(employees.stream().map(AbstractIdentifiableDto::getIdentifier).collect(Collectors.toSet()), audit.who, audit.session);
		LOGGER.log(Level.FINER, "Employés par identifiants obtenus. #{0}", new Object[] {employees.size()});
		
		Collection<FunctionaryDto> dtos = buildDto(functionaries,employees);
		
		String message = String.format("Fonctionnaires par matricules obtenus. #%s",dtos.size());
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		return dtos;
	}
	
	void validateGetByEmailAddressesInput(FunctionaryService.GetByEmailAddressesRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if( !TRUE.equals(isRequestNotValid) ) {
			validator.validateEmailAddresses(request.getEmailAddresses(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}", request);
	}

	/**
	 * Follows the same chain as getByRegistrationNumbers, but starting from email addresses and
	 * with no group lookup.
	 */
	public Collection<FunctionaryDto> getByEmailAddresses(FunctionaryService.GetByEmailAddressesRequestDto request) {
		validateGetByEmailAddressesInput(request);
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		
		LOGGER.log(Level.FINER, "Obtention identifiants employés par adresses email. #{0}", request.getEmailAddresses().size());
		Collection<EmployeeDto> employees = employeeClient.getIdentifiersByEmailAddresses(request.getEmailAddresses(),audit.who, audit.session);
		LOGGER.log(Level.FINER, "Identifiants employés par adresses email obtenus. #{0} -> #{1}", new Object[] {request.getEmailAddresses().size(),employees.size()});
		// The merge function joins identifiers with commas when two employees share an email
		// address, so toMap does not throw on the duplicate key. For example, identifiers a and b
		// under one address give "a,b". The map is built even when FINEST is off.
		LOGGER.log(Level.FINEST, "Identifiants employés par adresses email obtenus. #{0} -> #{1}", new Object[] {request.getEmailAddresses(),
				employees.stream().collect(Collectors.toMap(EmployeeDto::getEmailAddress, AbstractIdentifiableDto::getIdentifier, (first, second) -> first + "," + second))});
		
		Collection<FunctionaryDto> dtos;
		
		// With no matching employee, both the local queries and the second remote call are
		// skipped.
		if(employees.isEmpty())
			dtos = Collections.emptyList();
		else {
			Set<String> employeesIdentifiers = employees.stream().map(AbstractIdentifiableDto::getIdentifier).collect(Collectors.toSet());
			Map<String, String> map = persistence.getIdentifiersByEmployeesIdentifiers(employeesIdentifiers);
			Collection<Functionary> functionaries = persistence.getByIdentifiers(new LinkedHashSet<>(map.values()));	
			LOGGER.log(Level.FINER, "Obtention employés par identifiants. #{0}", request.getEmailAddresses().size());
			employees = employeeClient.getByIdentifiers(employeesIdentifiers, audit.who, audit.session);
			LOGGER.log(Level.FINER, "Employés par identifiants obtenus. #{0} -> #{1}", new Object[] {employeesIdentifiers.size(),employees.size()});
			dtos = buildDto(functionaries,employees);	
		}
	
		String message = String.format("Fonctionnaires par adresses email obtenus. #%s -> #%s",request.getEmailAddresses().size(),dtos.size());
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		return dtos;
	}
	
	/**
	 * Overwrites the DTO's personal fields with the employee's, and takes the employee identifier
	 * from the employee record.
	 */
	void setEmployee(FunctionaryDto functionary,EmployeeDto employee) {
		functionary.setBirthDate(employee.getBirthDate());
		functionary.setEmailAddress(employee.getEmailAddress());
		functionary.setFirstName(employee.getFirstName());
		functionary.setLastNames(employee.getLastNames());
		functionary.setRegistrationNumber(employee.getRegistrationNumber());
		functionary.setGenderIdentifier(employee.getGenderIdentifier());
		functionary.setBirthDate(employee.getBirthDate());
		functionary.setFirstServiceStartDate(employee.getFirstServiceStartDate());
		functionary.setEmployeeIdentifier(employee.getIdentifier());
	}
	
	/**
	 * This request carries no criteria, so only the request itself and its audit who are checked.
	 */
	void validateGetAllRegistrationNumbers(FunctionaryService.GetAllRegistrationNumbersRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if( !TRUE.equals(isRequestNotValid) ) {
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}", request);
	}
	
	/**
	 * Lists every registration number in the public-function group and keeps those whose employee
	 * has a functionary. Each DTO carries only the functionary identifier and the registration
	 * number.
	 */
	public Collection<FunctionaryDto> getAllRegistrationNumbers(FunctionaryService.GetAllRegistrationNumbersRequestDto request) {
		validateGetAllRegistrationNumbers(request);
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		
		String registrationNumberGroupIdentifier = registrationNumberGroupClient.getPublicFunctionIdentifier(audit.who, audit.session);

		List<EmployeeDto> employees = employeeClient.getAllRegistrationNumbers(registrationNumberGroupIdentifier, audit.who, audit.session);
		// There is no merge function, so a registration number that appears twice makes toMap
		// throw IllegalStateException.
		Map<String, String> registrationNumbers = employees.stream().collect(Collectors.toMap(EmployeeDto::getRegistrationNumber, employee -> employee.getIdentifier()));
		// The result is used keyed by employee identifier: its keys are sent to persistence and
		// its values give each DTO's registration number.
		Map<String, String> employeesIdentifiers = mapHelper.swap(String.class, String.class, registrationNumbers);
		
		Map<String, String> identifiers = persistence.getIdentifiersByEmployeesIdentifiers(employeesIdentifiers.keySet());
		
		Collection<FunctionaryDto> functionaries = identifiers.entrySet().stream().map(entry -> {
			return new FunctionaryDto().setIdentifier(entry.getValue()).setRegistrationNumber(employeesIdentifiers.get(entry.getKey()));
		}).toList();
		
		// Unlike the other public methods, this result is only written to the local logger and not
		// sent to the log service.
		String message = String.format("Tous les matricules obtenus. #%s",functionaries.size());
		LOGGER.log(Level.FINE, message);
		return functionaries;
	}
	
	
}
