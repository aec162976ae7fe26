// Stand-in for the object-relational persistence framework (a host product that cannot be had here): its base exception.
package oracle.toplink.exceptions;

public class TopLinkException extends RuntimeException {
    public TopLinkException(String message) { super(message); }
    public TopLinkException(String message, Throwable cause) { super(message, cause); }
}
