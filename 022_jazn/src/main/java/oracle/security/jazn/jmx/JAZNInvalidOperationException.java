package oracle.security.jazn.jmx;

import oracle.security.jazn.JAZNException;

/**
 * Exception thrown when the requested operation is not permitted.
 */
public class JAZNInvalidOperationException extends JAZNException {

        public JAZNInvalidOperationException() {
		super();
	}

	public JAZNInvalidOperationException(String message) {
		super(message);
	}
}
