// Stand-in for the XML-signature toolkit's SigningException.
package oracle.security.xmlsec.dsig;

public class SigningException extends Exception {
    public SigningException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
