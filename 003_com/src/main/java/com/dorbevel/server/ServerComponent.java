package com.dorbevel.server;

import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.xml.XMLConfig;

import java.io.IOException;

import javax.naming.Context;
import javax.naming.NamingException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Base of the module descriptors (application, EJB, web, connector and client archives): an XML
 * configuration with a display name and description, an optional alternate assembly descriptor
 * (alt-dd) and a deployment descriptor that administration can change at run time.
 */
public abstract class ServerComponent extends XMLConfig implements J2EEComponent, ErrorHandler {
    private String displayName;
    private String description;
    private String altDD;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The alternate assembly descriptor the application names for this module, or null. */
    public String getAltDD() {
        return altDD;
    }

    public void setAltDD(String altDD) {
        this.altDD = altDD;
    }

    /** The archive in the deployment context that caches the classes generated for the module. */
    public String getDeploymentCacheName() {
        return "deployment-cache.jar";
    }

    /** Parser warnings about the module's descriptors are logged; errors fail the parse. */
    public void warning(SAXParseException e) {
        // Warnings carry the descriptor line, and the parse goes on.
        java.util.logging.Logger.getLogger(getClass().getName()).warning(getName() + ": line " + e.getLineNumber() + ": " + e.getMessage());
    }

    public void error(SAXParseException e) throws SAXException {
        // Rethrowing stops the parse at the first error instead of letting it continue.
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXException {
        throw e;
    }

    /** The server release the deployment descriptor is written for. */
    public String getDeploymentVersion() {
        // Descriptors are always stamped with this server's release, whatever release they were
        // read with.
        return Server.version;
    }

    /**
     * Changes an environment entry of a deployed component: the new value becomes the entry's
     * runtime value, is stored in the component's deployment descriptor, and replaces the bound
     * value in its java:comp/env context.
     */
    public static void setEnvironmentEntry(ServerComponent config, String name, String value, EnvironmentEntry entry,
            Context environmentContext) throws NamingException, InstantiationException, IOException {
        // Checked before anything changes, so an unknown name leaves both the descriptor and the
        // context untouched.
        if (entry == null) throw new InstantiationException("No env-entry named " + name);
        entry.setRuntimeValue(value);
        // Read after setRuntimeValue so that the bound object is the new value in the entry's
        // type.
        Object typed = entry.getValue();
        // Stored before the rebind, so if storing fails the running context keeps the old value. A
        // null context is only stored.
        config.storeDeployment();
        if (environmentContext != null) environmentContext.rebind(name, typed);
    }
}
