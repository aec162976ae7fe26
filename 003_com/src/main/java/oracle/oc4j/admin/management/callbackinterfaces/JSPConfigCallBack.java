package oracle.oc4j.admin.management.callbackinterfaces;

import java.io.IOException;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.XMLApplicationServerConfig;
import com.dorbevel.server.http.HttpApplicationConfigContext;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.ServletDescriptor;

/**
 * Reads and changes the global JSP settings: the init parameters of the "jsp" servlet of the
 * server's global web application, which every web application inherits.
 */
public class JSPConfigCallBack {
    public static final String JSP_SERVLET_NAME = "jsp";

    /**
     * Looked up on every call, not cached.
     */
    private HttpApplicationDescriptor getGlobalWebApplication() throws InstantiationException {
        // The cast expects an XML server configuration; any other kind fails here with
        // ClassCastException.
        XMLApplicationServerConfig config = (XMLApplicationServerConfig) ApplicationServer.getInstance().getConfig();
        HttpApplicationConfigContext context = config.getDefaultHttpApplicationConfig();
        if (context == null)
            throw new InstantiationException("The server has no global web application configuration");
        return (HttpApplicationDescriptor) context.getConfiguration();
    }

    private ServletDescriptor getJspServlet() throws InstantiationException {
        return getGlobalWebApplication().getServletDescriptor(JSP_SERVLET_NAME, true);
    }

    /**
     * The parameter's value, or null when it is not set.
     */
    public String getInitParameter(String name) throws InstantiationException {
        return getJspServlet().getInitParameters().getProperty(name);
    }

    public void setInitParameter(String name, String value) throws InstantiationException {
        ServletDescriptor jsp = getJspServlet();
        // A null value removes the parameter, so getInitParameter returns null for it again.
        if (value == null)
            jsp.getInitParameters().remove(name);
        else
            jsp.setProperty(name, value);
    }

    /**
     * Writes the changed global web application configuration.
     */
    public void persistUpdates() throws IOException, InstantiationException {
        // Without this call, parameter changes are only held in memory.
        getGlobalWebApplication().persistUpdates();
    }
}
