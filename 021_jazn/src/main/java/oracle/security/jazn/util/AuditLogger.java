/*
 * Sends audit messages to a dedicated logger writing under log/security/audit, but only when the
 * oracle.security.audit.enable system property allows it. The switch is read once at class load,
 * getAuditLogger builds the single instance on first use, and info drops messages when auditing is
 * off.
 */
package oracle.security.jazn.util;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLHandler;

public class AuditLogger {
    public static final String AUDIT_LOGGER = "oracle.j2ee.security.audit";

    private static Logger _audLog = null;
    private static AuditLogger _auditLogger = null;
    private static boolean _isAuditON = false;

    static {
        String audenable = System.getProperty("oracle.security.audit.enable");
        if (audenable != null) {
            // Only "true" or "yes", in any case, turns auditing on; a missing property or any
            // other value leaves it off.
            _isAuditON = (audenable.equalsIgnoreCase("true")) || (audenable.equalsIgnoreCase("yes")) ? true : false ;
        }
        
    }
    private AuditLogger() {
        // Audit records are written to log/security/audit.
        if (_isAuditON) {
            // initialize the logger
            _audLog = Logger.getLogger(AUDIT_LOGGER);
            File logdir = new File("log");
            File secdir = new File(logdir, "security");
            File auddir = new File(secdir, "audit");

            Handler audhandler =
               new ODLHandler(
                auddir.getPath());
            // Records go only to the audit handler, not to parent handlers, and INFO is the lowest
            // level kept, which matches what info logs.
            _audLog.setUseParentHandlers(false);
            _audLog.addHandler(audhandler);
            _audLog.setLevel(Level.INFO);
        }
    }


    public static AuditLogger getAuditLogger() {
        if (_auditLogger == null)
            _auditLogger = new AuditLogger();
        return _auditLogger;
    }

    public static boolean isAuditON() {
        return _isAuditON;
    }

    public void info(String msg) {
        if (_audLog != null) {
            _audLog.info(msg);
        }
    }
}
