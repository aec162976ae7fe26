package oracle.security.jazn.util;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;
import oracle.security.jazn.JAZNConfig;

/** Helpers shared by the security provider. */
public class Misc {
    /** Messages are keyed by their English text, which is also what is shown. */
    private static final ResourceBundle MESSAGES = new ResourceBundle() {
        // Every key maps to itself, so getString never throws for a missing key and gives the text
        // as written.
        protected Object handleGetObject(String key) {
            return key;
        }

        public Enumeration getKeys() {
            return Collections.enumeration(Collections.EMPTY_LIST);
        }
    };

    public static ResourceBundle getResourceBundle() {
        return MESSAGES;
    }

    /** The control flag named required, requisite, sufficient or optional (any case). */
    public static LoginModuleControlFlag getCtlFlg(String flag) {
        if ("required".equalsIgnoreCase(flag))
            return LoginModuleControlFlag.REQUIRED;
        if ("requisite".equalsIgnoreCase(flag))
            return LoginModuleControlFlag.REQUISITE;
        if ("sufficient".equalsIgnoreCase(flag))
            return LoginModuleControlFlag.SUFFICIENT;
        if ("optional".equalsIgnoreCase(flag))
            return LoginModuleControlFlag.OPTIONAL;
        // Null or any other name ends here, and the message shows it.
        throw new IllegalArgumentException(MESSAGES.getString("Invalid control flag: ") + flag);
    }

    /** The name of a control flag, as getCtlFlg(String) reads it. */
    public static String getCtlFlg(LoginModuleControlFlag flag) {
        if (flag == LoginModuleControlFlag.REQUIRED)
            return "required";
        if (flag == LoginModuleControlFlag.REQUISITE)
            return "requisite";
        if (flag == LoginModuleControlFlag.SUFFICIENT)
            return "sufficient";
        // Any other value, null included, reads as optional.
        return "optional";
    }

    /** The installation home: the oracle.home property, else the ORACLE_HOME environment variable. */
    public static String getOracleHome() {
        String home = System.getProperty("oracle.home");
        return home != null ? home : System.getenv("ORACLE_HOME");
    }

    /** The j2ee/home directory: the oracle.j2ee.home property, else under the installation home, else the working directory. */
    public static String getJ2eeHome() {
        String home = System.getProperty("oracle.j2ee.home");
        if (home == null && getOracleHome() != null)
            home = getOracleHome() + File.separator + "j2ee" + File.separator + "home";
        return home != null ? home : System.getProperty("user.dir");
    }

    /** The configuration in j2ee/home/config/jazn.xml. */
    public static JAZNConfig getJ2eeHomeJAZNConfig() {
        // The path follows getJ2eeHome, so it may lie under the working directory.
        return JAZNConfig.getXMLConfig(getJ2eeHome() + File.separator + "config" + File.separator + "jazn.xml");
    }
}
