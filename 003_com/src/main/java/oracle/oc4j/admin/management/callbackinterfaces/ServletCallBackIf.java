package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.List;
import java.util.Properties;

/**
 * Management callback for a servlet of a web module: its declaration in the deployment
 * descriptor.
 */
public interface ServletCallBackIf {
    public String getName();

    public String getDisplayName();

    public String getDescription();

    public String getClassName();

    /**
     * The JSP page the servlet is declared with in place of a class, if any.
     */
    public String getJSPPage();

    public int getLoadOnStartupOrder();

    public Properties getInitParameters();

    public String getRunAsRoleName();

    public List getSecurityRoleReferences();
}
