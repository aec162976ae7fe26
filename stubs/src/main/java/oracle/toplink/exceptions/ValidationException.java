// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a wrong setting or use.
package oracle.toplink.exceptions;

public class ValidationException extends TopLinkException {
    public ValidationException(String message, Throwable cause) { super(message, cause); }

    public static ValidationException cannotAcquireDataSource(Object name, Exception e) {
        return new ValidationException("Cannot acquire the data source " + name + ": " + e.getMessage(), e);
    }

    public static ValidationException classFileTransformerThrowsException(Object transformer, String className, Exception e) {
        return new ValidationException("The class transformer " + transformer + " failed on " + className + ": " + e.getMessage(), e);
    }
}
