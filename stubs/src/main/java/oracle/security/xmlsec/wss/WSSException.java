// Stand-in for the WS-Security toolkit's WSSException, carrying a WS-Security fault code.
package oracle.security.xmlsec.wss;

public class WSSException extends Exception {
    public static final String INVALID_SECURITY = "wsse:InvalidSecurity";
    public static final String INVALID_SECURITY_TOKEN = "wsse:InvalidSecurityToken";
    public static final String FAILED_AUTHENTICATION = "wsse:FailedAuthentication";
    private final String faultCode;

    public WSSException(String faultCode, String msg) {
        super(msg);
        this.faultCode = faultCode;
    }

    public String getFaultCode() {
        return faultCode;
    }
}
