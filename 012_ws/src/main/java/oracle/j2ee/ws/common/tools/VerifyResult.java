package oracle.j2ee.ws.common.tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/** Outcome of a verification: passed or not, and a message key with its arguments describing the failure. */
public class VerifyResult {
    /**
     * Keys found here take precedence over the assembler messages of the same key.
     */
    private static final Map TEXTS = new HashMap();
    static {
        TEXTS.put("ejb.jar.notFound", "The EJB jar {0} does not exist.");
        TEXTS.put("ejb.xml.notFound", "No META-INF/ejb-jar.xml found in {0}.");
        TEXTS.put("no.session.bean", "The EJB module declares no session bean.");
        TEXTS.put("ejb.statful.not.supported", "Stateful session beans cannot be exposed as web services.");
        TEXTS.put("ejb.not.found", "The EJB {0} is not declared in ejb-jar.xml.");
        TEXTS.put("verifier.exception", "Error while verifying the EJB {0}.");
    }

    private boolean m_ok;
    private String m_key;
    private Object[] m_args;
    private Throwable m_throwable;

    public VerifyResult(boolean ok) { m_ok = ok; }

    public boolean isOk() { return m_ok; }
    public void setOk(boolean ok) { m_ok = ok; }
    public String getKey() { return m_key; }
    public void setKey(String key) { m_key = key; }
    public Object[] getArgs() { return m_args; }
    public void setArgs(Object[] args) { m_args = args; }
    /** The exception that made the verification fail, if any. */
    public Throwable getThrowable() { return m_throwable; }
    public void setThrowable(Throwable t) { m_throwable = t; }

    /** The key's text (from the verifier texts, else the assembler messages) with the arguments filled in. */
    public String getMessage() {
        // With no key there is only a generic text chosen by the ok flag.
        if (m_key == null) return m_ok ? "ok" : "verification failed";
        String pattern = (String) TEXTS.get(m_key);
        // Keys not listed above are looked up in the assembler messages.
        if (pattern == null) pattern = oracle.j2ee.ws.tools.wsa.WSACore.getMsgString(m_key);
        try {
            // Null args return the pattern unformatted; a pattern MessageFormat rejects is
            // returned as it stands.
            return m_args == null ? pattern : MessageFormat.format(pattern, m_args);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }
}
