// Stand-in for the input validation exception of the ci.gouv.dgbf.extension library, which can't be had.
package ci.gouv.dgbf.extension.server.business;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;
import jakarta.ws.rs.ext.Provider;

/**
 * Holds the messages of an invalid input; its mapper answers them with 400.
 */
public class InputValidationException extends RuntimeException {

    public InputValidationException(String message) {
        super(message);
    }

    @Provider
    public static class Mapper implements ExceptionMapper<InputValidationException> {

        @Override
        public Response toResponse(InputValidationException exception) {
            return Response.status(Response.Status.BAD_REQUEST).type(MediaType.TEXT_PLAIN_TYPE.withCharset("UTF-8"))
                    .entity(exception.getMessage()).build();
        }
    }
}
