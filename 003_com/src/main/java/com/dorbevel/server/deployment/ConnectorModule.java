/*
 * Represents a resource adapter (connector) module, built either from a <module> element naming
 * the archive or from a <connector> element that also carries a name, start order, native library,
 * security permissions, config properties and admin object settings. setResourceAdapterDescriptor
 * then merges the adapter's own descriptor into those lists: entries from the element are kept,
 * descriptor entries missing from them are added, and element config properties unknown to the
 * descriptor fail the load. writeOrionXML writes the merged lists back, and the callback methods
 * turn this output and the archive's into strings or persist connector configuration through the
 * owning Application. compareTo orders modules by start order, with undefined orders last.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.connector.deployment.AdminObject;
import com.dorbevel.server.connector.deployment.AdminObjectInstance;
import com.dorbevel.server.connector.deployment.ConfigurationProperty;
import com.dorbevel.server.connector.deployment.ConnectorArchive;
import com.dorbevel.server.connector.deployment.ResourceAdapterDescriptor;
import com.dorbevel.server.connector.deployment.SecurityPermission;
import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import oracle.oc4j.admin.management.callbackinterfaces.ResourceAdapterModuleCallBackIf;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConnectorModule extends Module implements Comparable,
        ResourceAdapterModuleCallBackIf {
    /**
     * Sentinel for a missing <start-order>; writeOrionXML omits the element and compareTo sorts
     * such modules after all modules with a defined order.
     */
    static final int UNDEFINED_STARTORDER = Integer.MAX_VALUE;

    public static final String DATASOURCE_CONNECTOR_MODULE_NAME = "datasources";

    protected String location;

    protected String unpackedPath;

    protected String nativeLibraryPath;

    protected List securityPermissions;

    /**
     * In this class it is read only by writeOrionXML, which enables each security permission
     * before writing it.
     */
    protected boolean grantAllPermissions;

    protected ResourceAdapterDescriptor resourceAdapterDescriptor;

    protected int startOrder = UNDEFINED_STARTORDER;

    protected List configurationProperties;

    protected List adminObjectInstances;

    private Application application;

    private ConnectorArchive archive;

    static final boolean DEBUG_PERSISTENCE = false;

    public ConnectorModule(String path, String name, boolean grantAllPermissions) {
        super(path, name);
        this.grantAllPermissions = grantAllPermissions;
    }

    public ConnectorModule(Node n) throws InstantiationException {
        super(n);

        if (n.getNodeName().equals("module")) {
            // A <module> element supplies only the archive path; the name and the child settings
            // are read only from a <connector> element.
            path = XMLUtils.getSubnodeValue(n, "connector");
        } else {
            path = XMLUtils.getNodeAttribute(n, "path");

            if (path == null) {
                throw new InstantiationException("Missing 'path' attribute in <connector> tag");
            }

            name = XMLUtils.getNodeAttribute(n, "name");

            if (name == null) {
                throw new InstantiationException("Missing 'name' attribute in <connector> tag");
            }

            NodeList childlist = n.getChildNodes();
            if (childlist != null) {
                for (int i = 0; i < childlist.getLength(); i++) {
                    Node c = childlist.item(i);

                    String nodeName = c.getNodeName();

                    if (nodeName.equals("native-library")) {
                        nativeLibraryPath = XMLUtils.getStringValue(c);

                        // An empty text body falls back to a path attribute, so both
                        // <native-library>dir</native-library> and <native-library path="dir"/>
                        // give dir.
                        if (nativeLibraryPath == null
                                || nativeLibraryPath.equals(""))
                            nativeLibraryPath = XMLUtils.getNodeAttribute(c,
                                    "path");
                    } else if (nodeName.equals("security-permission")) {
                        addSecurityPermission(new SecurityPermission(c, true));
                    } else if (nodeName.equals("config-property")) {
                        addConfigurationProperty(new ConfigurationProperty(c,
                                ConfigurationProperty.OC4J_CONFIG_PROPERTY));
                    } else if (nodeName.equals("adminobject-config")) {
                        addAdminObjectInstance(new AdminObjectInstance(c));
                    } else if (nodeName.equals("start-order")) {
                        this.startOrder = XMLUtils.parseInt("start-order",
                                XMLUtils.getStringValue(c));
                    }
                    // other subnodes are ignored
                }
            }
        }
    }

    /**
     * The three lists stay null until their first addition; null means nothing was configured,
     * which the merge steps and writeOrionXML test for.
     */
    protected void addConfigurationProperty(ConfigurationProperty cp) {
        if (configurationProperties == null) {
            configurationProperties = new ArrayList();
        }

        configurationProperties.add(cp);
    }

    public void addAdminObjectInstance(AdminObjectInstance adm) {
        if (adminObjectInstances == null) {
            adminObjectInstances = new ArrayList();
        }

        adminObjectInstances.add(adm);
    }

    public void removeAdminObjectInstance(AdminObjectInstance adm) {
        if (adminObjectInstances != null) {
            adminObjectInstances.remove(adm);
        }
    }

    public void grantAllPermissions() {
        this.grantAllPermissions = true;
    }

    public void setName(String _name) {
        name = _name;
    }

    public void setApplication(Application app) {
        application = app;
    }

    public void addSecurityPermission(SecurityPermission securityPermission) {
        if (securityPermissions == null) {
            securityPermissions = new ArrayList();
        }

        securityPermissions.add(securityPermission);
    }

    /**
     * Falls back to the connector name when location is null.
     */
    public String getLocation() {
        if (location != null)
            return location;

        return name;
    }

    public void setNativeLibraryPath(String _nativeLibraryPath) {
        this.nativeLibraryPath = _nativeLibraryPath;
    }

    /**
     * Builds a fresh Permissions holding every permission of each SecurityPermission entry; with
     * no entries, or only null collections, the result is empty.
     */
    public PermissionCollection getPermissions()
            throws InstantiationException {
        Permissions ps = new Permissions();

        if (securityPermissions != null) {
            Iterator iter = securityPermissions.iterator();

            while (iter.hasNext()) {
                SecurityPermission sp = (SecurityPermission) iter.next();

                PermissionCollection permissions = sp.getPermissions();

                if (permissions != null) {
                    Enumeration e = permissions.elements();

                    while (e.hasMoreElements()) {
                        ps.add((Permission) e.nextElement());
                    }
                }
            }
        }

        return ps;
    }

    /**
     * Must run after the element constructor has filled the lists, since each merge step treats
     * existing entries as overrides; a null descriptor only replaces the stored reference.
     */
    public void setResourceAdapterDescriptor(
            ResourceAdapterDescriptor _resourceAdapterDescriptor)
            throws InstantiationException {
        this.resourceAdapterDescriptor = _resourceAdapterDescriptor;

        if (_resourceAdapterDescriptor != null) {
            setSecurityPermissions(_resourceAdapterDescriptor
                    .getSecurityPermissions());
            loadConfigProperties(_resourceAdapterDescriptor
                    .getResourceAdapterConfigurationProperties());
            loadAdminObjects(_resourceAdapterDescriptor.getAdminObjects());
        }
    }

    /**
     * Adopts the descriptor's list only when no <security-permission> was given, so any explicit
     * permission replaces all descriptor permissions rather than adding to them. The list object
     * itself is kept, so later addSecurityPermission calls add to it.
     */
    protected void setSecurityPermissions(List sp) {
        if (this.securityPermissions == null) {
            this.securityPermissions = sp;
        }
    }

    /**
     * Works in two passes: first each element property must name a property in the descriptor
     * list, else loading fails; then each descriptor property not overridden by name is appended
     * as a clone rather than the descriptor's own object. Example: element Port with descriptor
     * Host and Port gives Port from the element followed by a clone of Host.
     */
    protected void loadConfigProperties(List _configProperties)
            throws InstantiationException {
        if (configurationProperties != null) {
            Iterator oc4jIter = configurationProperties.iterator();
            while (oc4jIter.hasNext()) {
                ConfigurationProperty oc4jProperty = (ConfigurationProperty) oc4jIter
                        .next();
                if (!containsConfigurationProperty(_configProperties,
                        oc4jProperty.getName()))
                    throw new InstantiationException(
                            "resource adapter config-property named "
                                    + oc4jProperty.getName() + " specified in "
                                    + path + " does not exist in ra.xml");
            }
        }
        Iterator iter = _configProperties.iterator();
        while (iter.hasNext()) {
            ConfigurationProperty config = (ConfigurationProperty) iter.next();
            if (config != null
                    && !containsConfigurationProperty(configurationProperties,
                    config.getName()))
                this.addConfigurationProperty((ConfigurationProperty) config
                        .clone());
        }
    }

    /**
     * Same merge as loadConfigProperties, keyed by admin object class, except that an element
     * entry whose class is absent from the descriptor only prints a warning. Each descriptor admin
     * object whose class is not yet configured gets an instance created with a null argument,
     * flagged example-only, and appended.
     */
    protected void loadAdminObjects(List _adminObjects)
            throws InstantiationException {
        if (adminObjectInstances != null) {
            Iterator oc4jIter = adminObjectInstances.iterator();
            while (oc4jIter.hasNext()) {
                AdminObject oc4jAdminObj = (AdminObject) oc4jIter.next();
                if (!containsAdminObjectClass(_adminObjects, oc4jAdminObj
                        .getAdminObjectClass()))
                    System.err
                            .println("Warning: adminobject with adminobject-class named "
                                    + oc4jAdminObj.getAdminObjectClass()
                                    + " specified in "
                                    + getPath()
                                    + " does not exist in ra.xml");
            }
        }
        Iterator iter = _adminObjects.iterator();
        while (iter.hasNext()) {
            AdminObject adminObj = (AdminObject) iter.next();
            if (adminObj != null
                    && !containsAdminObjectClass(adminObjectInstances,
                    adminObj.getAdminObjectClass())) {
                AdminObjectInstance aObj = adminObj.createInstance(null);
                aObj.setIsExampleOnly(true);
                this.addAdminObjectInstance(aObj);
            }
        }
    }

    /**
     * Returns the live list, or the shared immutable empty list when none exist, so callers must
     * not add to the empty result.
     */
    public List getAdminObjectInstances() {
        if (adminObjectInstances == null)
            return Collections.EMPTY_LIST;
        else
            return adminObjectInstances;
    }

    public List getConfigurationProperties() {
        if (configurationProperties == null)
            return Collections.EMPTY_LIST;
        else
            return this.configurationProperties;
    }

    public void setUnpackedPath(String unpackedPath) {
        this.unpackedPath = unpackedPath;
    }

    /**
     * Linear search by name; a null list or name counts as not found, which lets the merge steps
     * run before any property was added.
     */
    private boolean containsConfigurationProperty(List propertyList,
                                                  String propertyName) {
        if (propertyList == null || propertyName == null)
            return false;
        Iterator iter = propertyList.iterator();
        boolean found = false;
        while (iter.hasNext() && !found) {
            ConfigurationProperty configProperty = (ConfigurationProperty) iter
                    .next();
            if (propertyName.equals(configProperty.getName()))
                found = true;
        }
        return found;
    }

    private boolean containsAdminObjectClass(List adminObjectList,
                                             String className) {
        if (adminObjectList == null || className == null)
            return false;
        Iterator iter = adminObjectList.iterator();
        boolean found = false;
        while (iter.hasNext() && !found) {
            AdminObject adminObj = (AdminObject) iter.next();
            if (className.equals(adminObj.getAdminObjectClass()))
                found = true;
        }
        return found;
    }

    public void writeXML(PrintWriter out, String indention) {
        out.println(indention + "<module>");
        out.println(indention + "	<connector>" + XMLUtils.encode(path)
                + "</connector>");
        out.println(indention + "</module>");
    }

    /**
     * Writes child elements in a fixed order: start-order, native-library, permissions, config
     * properties, then admin objects. After setResourceAdapterDescriptor the lists hold the merged
     * descriptor entries too, so those are written as well.
     */
    public void writeOrionXML(PrintWriter out, String indention) {
        out.println(indention + "<connector name=\"" + XMLUtils.encode(name)
                + "\" path=\"" + XMLUtils.encode(path) + "\">");

        if (startOrder != UNDEFINED_STARTORDER)
            out.println(indention + "	<start-order>" + startOrder
                    + "</start-order>");

        if (nativeLibraryPath != null)
            out.println(indention + "	<native-library>"
                    + XMLUtils.encode(nativeLibraryPath) + "</native-library>");

        if (securityPermissions != null) {
            Iterator iter = securityPermissions.iterator();

            while (iter.hasNext()) {
                SecurityPermission permission = (SecurityPermission) iter.next();

                // Enabling here changes the permission objects themselves, not only the output,
                // and can reach descriptor-owned objects adopted by setSecurityPermissions.
                if (grantAllPermissions)
                    permission.enable();

                permission
                        .writeOrionXML(out, indention + "	");
            }
        }

        if (configurationProperties != null) {
            Iterator iter = configurationProperties.iterator();
            while (iter.hasNext()) {
                ConfigurationProperty config = (ConfigurationProperty) iter
                        .next();
                config.writeOrionXML(out, indention + "	");
            }
        }

        if (adminObjectInstances != null) {
            Iterator iter = adminObjectInstances.iterator();
            while (iter.hasNext()) {
                AdminObject adm = (AdminObject) iter.next();
                adm.writeOrionXML(out, indention + "	");
            }
        }

        out.println(indention + "</connector>");
    }

    public String toString() {
        return "<connector name=\"" + XMLUtils.encode(name) + "\" path=\""
                + XMLUtils.encode(path) + "\" />";
    }

    /*
     * *****************************************************************************************
     * * Implementation of the Comparable interface
     * *****************************************************************************************
     */
    public int compareTo(Object o) throws ClassCastException {
        // Throws ClassCastException for any other argument type. Defined orders compare by
        // difference, so 1 against 3 gives -2 and the first sorts earlier; a defined order always
        // precedes an undefined one; equal orders, or two undefined ones, fall back to the
        // hashCode difference.
        ConnectorModule other = (ConnectorModule) o;

        if (startOrder == UNDEFINED_STARTORDER) // if either object
        // doesn't have a
        // startOrder attribute
        // specified
        {
            if (other.getStartOrder() == UNDEFINED_STARTORDER)
                return hashCode() - other.hashCode();
            else
                return 1;
        }

        if (other.getStartOrder() == UNDEFINED_STARTORDER)
            return -1;

        if (startOrder == other.getStartOrder())
            return hashCode() - other.hashCode();
        else
            return startOrder - other.getStartOrder();
    }

    public void setConnectorArchive(ConnectorArchive _connectorArchive) {
        this.archive = _connectorArchive;
    }

    public ConnectorArchive getConnectorArchive() {
        return this.archive;
    }

    public String getNativeLibraryPath() {
        return nativeLibraryPath;
    }

    public int getStartOrder() {
        return this.startOrder;
    }

    /*
     * *****************************************************************************************
     * Implementation of ResourceAdapterModuleCallBackIf
     * *****************************************************************************************
     */

    public void setStartOrder(int startOrder) {
        /* NOOP */
    }

    /*
     * Gets the raw deployment descriptor of the resource adapter archive.
     *
     * @return raw ra.xml of the resource adapter.
     */
    public String getdeploymentDescriptor() {
        // Serializes the archive's standard descriptor into a string; setConnectorArchive must
        // have been called first, and any exception, including one from a missing archive,
        // surfaces as a RuntimeException.
        try {
            StringWriter buffer = new StringWriter();
            PrintWriter writer = new PrintWriter(buffer);
            this.archive.writeXML(writer, "");
            return buffer.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /*
     * Gets the proprietary deployment descriptor information: this module's
     * connector entry followed by the archive's proprietary descriptor.
     */
    public String getproprietaryDeploymentDescriptor() {
        try {
            StringWriter buffer = new StringWriter();
            PrintWriter writer = new PrintWriter(buffer);
            // Writing this module first means grantAllPermissions also enables its permissions as
            // a side effect of this call.
            this.writeOrionXML(writer, "");
            writer.println();
            this.archive.writeOrionXML(writer, "");
            return buffer.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prefers the unpacked location once setUnpackedPath has been called; writeXML, writeOrionXML
     * and toString still use the path field.
     */
    public String getPath() {
        if (unpackedPath != null)
            return unpackedPath;
        else
            return super.getPath();
    }

    public void persistConfigChange() {
        // Does nothing unless an application was set and it reports a server; the server is
        // fetched only for that check, and storage failures are rethrown unchecked.
        if (application != null) {
            ApplicationServer appserver = application.getServer();
            if (appserver != null) {
                try {
                    application.getConfig().storeConnectors();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Is the module a datasource module
     *
     * @return true if the module is datasource module
     */
    public boolean isDataSourceModule() {
        // Compares the module name with the reserved name datasources.
        return getName().equals(DATASOURCE_CONNECTOR_MODULE_NAME);
    }
}
