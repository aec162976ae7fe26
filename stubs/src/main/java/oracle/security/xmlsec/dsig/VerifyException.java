// Stand-in for the XML-signature toolkit's VerifyException.
package oracle.security.xmlsec.dsig;

public class VerifyException extends Exception {
    public VerifyException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
