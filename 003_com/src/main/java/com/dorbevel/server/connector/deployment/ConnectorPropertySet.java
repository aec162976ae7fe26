package com.dorbevel.server.connector.deployment;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A set of properties associated with a JCA connector.
 * 
 */
public class ConnectorPropertySet extends AbstractDescribable implements XMLizable {
    private String location; // JNDI location

    private java.util.List configurationProperties;

    private java.util.List configPropertyNodes;

    private ConnectorArchive archive;

    private String logPath;

    private java.io.PrintWriter logWriter;

    private String connectionFactoryInterface; // Name of the connection factory interface

    private int transactionSupport = OutboundResourceAdapter.UNDEFINED_TRANSACTION;

    private int useWhichConnectionPool;

    private String sharedConnectionPoolName;

    private String connectionPoolImplementationClass;

    private java.util.Properties connectionPoolProperties;

    protected static final String DEFAULT_CONNECTION_POOL_IMPL_CLASS = "oracle.j2ee.connector.ConnectionPoolImpl";

    public static final int USE_POOL_NONE = 0;

    public static final int USE_POOL_PRIVATE = 1;

    public static final int USE_POOL_SHARED = 2;

    private String principalMappingImplementationClass;

    private java.util.Properties principalMappingProperties;

    private PrincipalMappingEntries principalMappingEntries;

    private String jaasApplicationName;

    private int principalMappingMechanism;

    private static final String PRINCIPAL_MAPPING_ENTRIES_IMPL_CLASS = "oracle.j2ee.connector.PrincipalMappingImpl";

    public static final int PRINCIPAL_MAPPING_UNDEFINED = -1;

    public static final int PRINCIPAL_MAPPING_NONE = 0;

    public static final int PRINCIPAL_MAPPING_INTERFACE = 1;

    public static final int PRINCIPAL_MAPPING_ENTRIES = 2;

    public static final int PRINCIPAL_MAPPING_JAAS = 3;

    private List xaRecoveryConfigCredentials;

    public static final String PRINCIPAL_MAPPING_NONE_STRING = "none";

    public static final String PRINCIPAL_MAPPING_ENTRIES_STRING = "principal-mapping-entries";

    public static final String PRINCIPAL_MAPPING_INTERFACE_STRING = "principal-mapping-interface";

    public static final String PRINCIPAL_MAPPING_JAAS_STRING = "jaas-module";

    private static final String CONNECTION_DEFINITION_KEY_ELEMENT = "connectionfactory-interface";

    /**
     * Creates a new PropertySet for a given connector.
     * 
     * @param archive
     *            the ConnectorArchive this PropertySet is part of.
     * @param connectionFactoryInterface
     *            the connection factory interface
     * @param configProperties
     *            the specific connector config properties for this PropertySet
     * @exception InstantiationException
     *                thrown when something goes regarding the parsing of the archive
     */
    public ConnectorPropertySet(ConnectorArchive archive, String connectionFactoryInterface, Map configProperties) throws InstantiationException {
        this.archive = archive;
        this.connectionFactoryInterface = connectionFactoryInterface;
        createConfigProperties(configProperties);
    }

    /**
     * Sets the location associated with the property set
     * 
     * @param location
     *            the location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Adds a configuration property for a specific connector.
     * 
     * @param name
     *            the name of the property
     * @param value
     *            the value (runtime) of the property
     * @exception InstantiationException
     *                thrown if a property with this name was not declared in the connector's deployment
     *                descriptor
     */
    public void addConfigProperty(String name, String value) throws InstantiationException {
        if (name == null) {
            throw new InstantiationException("The name cannot be null.");
        }

        // A null value is stored as an empty string so the runtime value is never null through
        // this entry point.
        if (value == null) {
            value = "";
        }

        // Unlike the XML path, a name not declared in ra.xml throws here and is not added.
        setConfigProperty(name, value); // Replace the run-time value if the config-property already
        // exist

    }

    /**
     *
     * Creates the config properties from the connector archive and check to see if the given properties
     * overrides any of them
     * 
     * @param configProperties
     *            the given properties, may be null
     * @exception InstantiationException
     *                thrown if the given properties does not exist
     */
    private void createConfigProperties(Map configProperties) throws InstantiationException {
        ResourceAdapterDescriptor resourceAdapter = archive.getResourceAdapterDescriptor();
        OutboundResourceAdapter outboundRA = null;

        if (resourceAdapter != null) {
            outboundRA = resourceAdapter.getOutboundResourceAdapter();
        }

        if (outboundRA != null) {
            ConnectionDefinition connDef = null;
            connDef = outboundRA.getConnectionDefinition(connectionFactoryInterface);

            // A null connDef means either no interface was named while the adapter declares
            // several connection definitions, or the named interface is not declared; the two
            // messages tell those cases apart.
            if (connDef == null) {
                if (connectionFactoryInterface == null) {
                    throw new InstantiationException("For resource adapters that are compliant with " + "Connector Architecture 1.5 specifications and contain more than one " + "<connection-definition> element, there must be a connectionfactory-interface " + "element specified under each connector-factory element defined in oc4j-ra.xml");
                } else {
                    throw new InstantiationException("Unable to find connection definition in ra.xml for " + "connectionfactory interface specified in connection-factory element: " + connectionFactoryInterface + ".");
                }
            }

            List configList = connDef.getConfigurationProperties();

            if (configList != null) {
                // Each property set gets its own list of clones, so runtime values set here never
                // alter the shared ConnectionDefinition read from the archive.
                configurationProperties = new java.util.ArrayList();

                Iterator iter = configList.iterator();

                while (iter.hasNext()) {
                    ConfigurationProperty config = (ConfigurationProperty) iter.next();

                    // A null entry in the descriptor list is skipped for the clone, yet
                    // config.getName() below is still called on it whenever configProperties is
                    // non-null.
                    if (config != null) {
                        configurationProperties.add(config.clone());
                    }

                    if (configProperties != null) {
                        for (Iterator it = configProperties.entrySet().iterator(); it.hasNext(); ) {
                            Map.Entry entry = (Map.Entry) it.next();
                            String name = entry.getKey().toString();

                            // The outer loop runs once per declared property and the inner loop
                            // scans every supplied entry, so the name match is case-insensitive
                            // here but setConfigProperty below matches case-sensitively; a key
                            // differing only in case therefore throws instead of overriding.
                            if (name.equalsIgnoreCase(config.getName())) {
                                String value = entry.getValue().toString();
                                setConfigProperty(name, value);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the transaction support for the associated connector as defined in the property set file (.xml).
     * 
     * @param value
     *            the transaction support value
     * @exception InstantiationException
     *                thrown if the transaction support level is not recognized
     */
    public void setTransactionSupport(int value) throws InstantiationException {
        // phase 1: Is it a valid support level?
        if ((value != OutboundResourceAdapter.NO_TRANSACTION) && //
                (value != OutboundResourceAdapter.LOCAL_TRANSACTION) && //
                (value != OutboundResourceAdapter.XA_TRANSACTION)) {
            throw new InstantiationException("Invalid transaction support level value: " + value + ".");
        }

        // phase 2: Supported by the RA?
        ResourceAdapterDescriptor resourceAdapter = archive.getResourceAdapterDescriptor();
        OutboundResourceAdapter outboundRA = null;

        if (resourceAdapter != null) {
            outboundRA = resourceAdapter.getOutboundResourceAdapter();
        }

        // The adapter's own level is an upper bound: a request above what the outbound adapter
        // declares is refused, and with no outbound adapter any level 1 to 3 is accepted.
        if ((outboundRA != null) && (outboundRA.getTransactionSupport() < value)) {
            throw new InstantiationException("Transaction support level is not supported by resource adapter.");
        }

        // It is valid
        transactionSupport = value;
    }

    /**
     * Returns an integer value representing the transaction support level declared for this connector.
     * 
     * @return the transaction support level, or 0 if none was set.
     */
    public int getTransactionSupport() {
        return transactionSupport;
    }

    /**
     * Creates a new PropertySet for a given connector alongside with its associated DOM.
     * 
     * @param archive
     *            the archive associated with the connector.
     * @param parent
     *            the DOM to parse to retrieve the information.
     * @exception InstantiationException
     *                thrown when something goes regarding the parsing of the archive
     */
    public ConnectorPropertySet(ConnectorArchive archive, Node parent) throws InstantiationException {
        this.archive = archive;

        setName(XMLUtils.getNodeAttribute(parent, "connector-name"));

        if (getName() == null) {
            throw new InstantiationException("Missing 'connector-name' attribute in <connector-factory> tag");
        }

        location = XMLUtils.getNodeAttribute(parent, "location");

        if (location == null) {
            throw new InstantiationException("Missing 'location' attribute in <connector-factory> tag");
        }

        NodeList nodes = parent.getChildNodes();

        if (nodes != null) {
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                String nodeName = node.getNodeName();

                // Names starting with "#" are DOM text, comment and similar nodes, such as
                // whitespace between elements, and are skipped instead of being rejected as
                // unknown subtags.
                if (nodeName.startsWith("#")) {
                    continue;
                }

                if (nodeName.equals("description")) {
                    setDescription(XMLUtils.getStringValue(node));
                } else if (nodeName.equals("managedconnectionfactory-class")) {
                    // The old element is rejected outright rather than ignored, so a descriptor
                    // still using it fails deployment with a message naming its replacement.
                    throw new InstantiationException("managedconnectionfactory-class element has been replaced " + "by connectionfactory-interface which should contain the name of the " + "connection factory interface");
                } else if (nodeName.equals(ConnectorPropertySet.CONNECTION_DEFINITION_KEY_ELEMENT)) {
                    connectionFactoryInterface = XMLUtils.getStringValue(node);
                } else if (nodeName.equals("log")) {
                    parseLoggingNode(node);
                } else if (nodeName.equals("connection-pooling")) {
                    parsePoolingConfig(node);
                } else if (nodeName.equals("config-property")) {
                    addConfigPropertyNode(node);
                } else if (nodeName.equals("security-config")) {
                    parseSecurityConfig(node);
                } else if (nodeName.equals("xa-recovery-config")) {
                    parseXAReoveryConfig(node);
                } else {
                    throw new InstantiationException("Unknown connector-factory subtag: " + nodeName);
                }
            }
        }

        // The child loop must run first so connectionFactoryInterface is known before the ra.xml
        // properties are looked up; a lookup failure is only printed, leaving
        // configurationProperties null so every later config-property falls into the warning path
        // of parseConfigurationProperty.
        try {
            createConfigProperties(null);
        } catch (InstantiationException e) {
            System.err.println(e.getMessage());
        }

        // config-property nodes are held back until createConfigProperties has built the declared
        // list, because setConfigProperty can only override names already present in it.
        if (configPropertyNodes != null) {
            Iterator iter = configPropertyNodes.iterator();

            while (iter.hasNext()) {
                Node configPropertyNode = (Node) iter.next();
                parseConfigurationProperty(configPropertyNode);
            }

            // The buffered DOM nodes are dropped once applied so the parsed tree is not kept alive
            // by this object.
            configPropertyNodes = null; // No longer needed
        }
    }

    private void printConfigProperties() {
        if (configurationProperties != null) {
            Iterator iter = configurationProperties.iterator();

            while (iter.hasNext()) {
                ConfigurationProperty config = (ConfigurationProperty) iter.next();
                System.out.println(config);
            }
        }
    }

    private void addConfigPropertyNode(Node node) {
        if (configPropertyNodes == null) {
            configPropertyNodes = new java.util.ArrayList();
        }

        configPropertyNodes.add(node);
    }

    /**
     * Creates a new PropertySet for a given connector
     * 
     * @param name
     *            the name of the property set
     */
    public ConnectorPropertySet(String name) {
        setName(name);
    }

    /**
     * Creates a new PropertySet for a given connector alongside with its connection factory interface
     * 
     * @param name
     *            the name of the property set
     * @param _connectionFactoryInterface
     *            The interface for the Connection Factory
     */
    public ConnectorPropertySet(String name, String _connectionFactoryInterface) {
        this(name);
        connectionFactoryInterface = _connectionFactoryInterface;
    }

    private void parseXAReoveryConfig(Node parent) throws InstantiationException {
        NodeList list = parent.getChildNodes();

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.getLength(); i++) {
            Node childnode = list.item(i);
            String childname = childnode.getNodeName();

            if (childname.startsWith("#")) {
                continue;
            }

            if (childname.equals("password-credential")) {
                parseXARecoveryPasswordCredential(childnode);
            } else {
                throw new InstantiationException("Unknown xa-recovery-config subtag: " + childname);
            }
        }
    }

    private void parseXARecoveryPasswordCredential(Node parent) throws InstantiationException {
        NodeList list = parent.getChildNodes();

        if (list == null) {
            return;
        }

        String username = null;
        String password = null;

        for (int i = 0; i < list.getLength(); i++) {
            Node childnode = list.item(i);
            String childname = childnode.getNodeName();

            if (childname.startsWith("#")) {
                continue;
            }

            if (childname.equals("username")) {
                username = XMLUtils.getStringValue(childnode);
            } else if (childname.equals("password")) {
                password = XMLUtils.getStringValue(childnode);
            } else {
                throw new InstantiationException("Unknown xa-recovery-config subtag: " + childname);
            }
        }

        addXaRecoveryConfigCredentials(new PrincipalHolder(username, password));
    }

    public void addXaRecoveryConfigCredentials(PrincipalHolder principalHolder) {
        if (xaRecoveryConfigCredentials == null) {
            xaRecoveryConfigCredentials = new java.util.ArrayList();
        }

        xaRecoveryConfigCredentials.add(principalHolder);
    }

    public List getXARecoveryConfigCredentials() {
        // Returns the shared immutable empty list when none were added; otherwise the live list,
        // so changes by the caller affect this object.
        if (xaRecoveryConfigCredentials == null) {
            return Collections.EMPTY_LIST;
        }

        return xaRecoveryConfigCredentials;
    }

    public void clearXARecoveryConfigCredentials() {
        xaRecoveryConfigCredentials = null;
    }

    /**
     * parses the DOM for logging information options.
     * 
     * @param parent
     *            the DOM node to parse
     * @exception InstantiationException
     *                thrown when something goes regarding the parsing of the archive
     */
    protected void parseLoggingNode(Node parent) throws InstantiationException {
        NodeList list = parent.getChildNodes();

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            String name = node.getNodeName();

            // Only "file" children are handled; any other child, including text nodes, is ignored
            // here rather than rejected as in the other parsers. A later file element replaces the
            // earlier log writer.
            if (name.equals("file")) {
                logPath = XMLUtils.getNodeAttribute(node, "path");

                if (logPath == null) {
                    throw new InstantiationException("<log> tag with < file> subtag with missing path " + "attribute in " + archive.getDeploymentDescriptorPath());
                }

                setLogWriter(logPath);
            }
        }
    }

    /**
     * parses for connection pooling information. 'use-connection-pool' specifies the name of the shared
     * connection pool.
     * 
     * @param parent
     *            the DOM node to parse
     * @exception InstantiationException
     *                thrown when something goes regarding the parsing of the property set
     */
    protected void parsePoolingConfig(Node parent) throws InstantiationException {
        NodeList list = parent.getChildNodes();

        if (list == null) {
            return;
        }

        // The use attribute is read only after the null-list check, so a node without a child list
        // keeps the earlier pool mode; a missing attribute means private.
        useWhichConnectionPool = encodeUseWhichConnectionPool(XMLUtils.getNodeAttribute(parent, "use"));

        for (int i = 0; i < list.getLength(); i++) {
            Node childnode = list.item(i);
            String childname = childnode.getNodeName();

            if (childname.equals("use-connection-pool")) {
                sharedConnectionPoolName = XMLUtils.getStringValue(childnode);
            } else if (childname.equals("connectionpool-impl-class")) {
                connectionPoolImplementationClass = XMLUtils.getStringValue(childnode);
            } else if (childname.equals("property")) {
                String propertyName = XMLUtils.getNodeAttribute(childnode, "name");
                String propertyValue = XMLUtils.getNodeAttribute(childnode, "value");

                if (propertyName == null) {
                    throw new InstantiationException("connection-pooling property tag in " + archive.getDeploymentDescriptorPath() + " with missing name attribute");
                }

                if (propertyValue == null) {
                    throw new InstantiationException("connection-pooling property tag in " + archive.getDeploymentDescriptorPath() + " with missing value attribute");
                }

                setConnectionPoolProperty(propertyName, propertyValue);
            }
        }

        // Checked after the whole loop because use-connection-pool may appear in any order among
        // the children.
        if (useWhichConnectionPool == USE_POOL_SHARED && sharedConnectionPoolName == null) {
            throw new InstantiationException("use-connection-pool must be specified when use=\"shared\".");
        }
    }

    /**
     * parses the DOM for any security specifications.
     * 
     * @param parent
     *            the DOM node to parse
     * @exception InstantiationException
     *                thrown when something goes wrong
     */
    protected void parseSecurityConfig(Node parent) throws InstantiationException {
        NodeList list = parent.getChildNodes();

        if (list == null) {
            return;
        }

        // UNDEFINED here means no use attribute; the first recognised child element then chooses
        // the mechanism, while an explicit attribute always wins over the children.
        principalMappingMechanism = encodeUseWhichMappingMechanism(XMLUtils.getNodeAttribute(parent, "use"));

        for (int i = 0; i < list.getLength(); i++) {
            Node childnode = list.item(i);
            String childname = childnode.getNodeName();

            if (childname.startsWith("#")) {
                continue;
            }

            if (childname.equals(ConnectorPropertySet.PRINCIPAL_MAPPING_INTERFACE_STRING)) {
                if (principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_UNDEFINED) {
                    principalMappingMechanism = ConnectorPropertySet.PRINCIPAL_MAPPING_INTERFACE;
                }

                // The properties object is created fresh before parsing because
                // parsePrincipalMappingInterface writes into it without a null check; a second
                // interface element discards earlier properties.
                principalMappingProperties = new java.util.Properties();
                parsePrincipalMappingInterface(childnode);
            } else if (childname.equals(ConnectorPropertySet.PRINCIPAL_MAPPING_ENTRIES_STRING)) {
                if (principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_UNDEFINED) {
                    principalMappingMechanism = ConnectorPropertySet.PRINCIPAL_MAPPING_ENTRIES;
                }

                principalMappingEntries = new PrincipalMappingEntries(childnode);
            } else if (childname.equals(ConnectorPropertySet.PRINCIPAL_MAPPING_JAAS_STRING)) {
                if (principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_UNDEFINED) {
                    principalMappingMechanism = ConnectorPropertySet.PRINCIPAL_MAPPING_JAAS;
                }

                parseJaasModule(childnode);
            } else {
                throw new InstantiationException("Unknown security-config subtag: " + childname);
            }
        }

        // By default no mapping
        if (principalMappingMechanism == ConnectorPropertySet.PRINCIPAL_MAPPING_UNDEFINED) {
            principalMappingMechanism = ConnectorPropertySet.PRINCIPAL_MAPPING_NONE;
        }
    }

    /**
     * parses the jaas-module element for the JAAS application name.
     */
    protected void parseJaasModule(Node parent) throws InstantiationException {
        NodeList list = parent.getChildNodes();

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.getLength(); i++) {
            Node childnode = list.item(i);
            String childname = childnode.getNodeName();

            if (childname.startsWith("#")) {
                continue;
            }

            if (childname.equals("jaas-application-name")) {
                jaasApplicationName = XMLUtils.getStringValue(childnode);
            } else {
                throw new InstantiationException("Unknown principal-mapping-interface subtag: " + childname);
            }
        }

        // The check runs after the loop so an absent or empty child list still fails, unless
        // getChildNodes returned null, which returns early.
        if (jaasApplicationName == null) {
            throw new InstantiationException("Missing 'jaas-application-name' attribute in <jaas-module> tag");
        }
    }

    /**
     * parses the principal-mapping-interface element for the implementation class and its properties.
     */
    protected void parsePrincipalMappingInterface(Node parent) throws InstantiationException {
        NodeList list = parent.getChildNodes();

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.getLength(); i++) {
            Node childnode = list.item(i);
            String childname = childnode.getNodeName();

            if (childname.startsWith("#")) {
                continue;
            }

            if (childname.equals("impl-class")) {
                principalMappingImplementationClass = XMLUtils.getStringValue(childnode);
            } else if (childname.equals("property")) {
                String propertyName = XMLUtils.getNodeAttribute(childnode, "name");
                String propertyValue = XMLUtils.getNodeAttribute(childnode, "value");

                if (propertyName == null) {
                    throw new InstantiationException("Missing 'name' attribute in the property tag in " + "<principal-mapping-interface> in file " + archive.getDeploymentDescriptorPath());
                }

                if (propertyValue == null) {
                    throw new InstantiationException("Missing 'value' attribute in the property tag in " + "<principal-mapping-interface> in file " + archive.getDeploymentDescriptorPath());
                }

                principalMappingProperties.setProperty(propertyName, propertyValue);
            } else {
                throw new InstantiationException("Unknown principal-mapping-interface subtag: " + childname);
            }
        }

        // Checked after the loop so impl-class may come before or after the property elements.
        if (principalMappingImplementationClass == null) {
            throw new InstantiationException("Missing 'principalmapping-impl-class' attribute in " + "<security-config> tag");
        }
    }

    /**
     * parses a config-property element. Properties not declared in ra.xml are added with a warning.
     */
    protected void parseConfigurationProperty(Node parent) throws InstantiationException {
        String name = XMLUtils.getNodeAttribute(parent, "name");

        if (name == null) {
            throw new InstantiationException("Missing 'name' attribute in <config-property> tag");
        }

        String value = XMLUtils.getNodeAttribute(parent, "value");

        if (value == null) {
            throw new InstantiationException("Missing 'value' attribute in <config-property> tag");
        }

        // An override for a name not declared in ra.xml is kept anyway as a new property with
        // empty extra fields, after printing a warning, instead of failing deployment.
        try {
            setConfigProperty(name, value);
        } catch (InstantiationException e) {
            System.err.println("Warning: " + e.getMessage());

            if (configurationProperties == null) {
                configurationProperties = new java.util.ArrayList();
            }

            configurationProperties.add(new ConfigurationProperty(name, "", "", value));
        }
    }

    /**
     * Sets the config property of the connector. If the config property is not found (specified in the connector
     * archive), an InstantiationException is thrown.
     * 
     * @param name
     *            the name of the property to set
     * @param value
     *            the value (runtime) of the property.
     * @exception InstantiationException
     *                thrown if the config property cannot be found.
     */
    public void setConfigProperty(String name, String value) throws InstantiationException {
        // Only the first property with an exactly matching name is updated; the loop stops once
        // found, so a duplicate name later in the list keeps its old value.
        boolean found = false;

        if (configurationProperties != null) {
            Iterator iter = configurationProperties.iterator();

            while (iter.hasNext() && !found) {
                ConfigurationProperty config = (ConfigurationProperty) iter.next();

                if (name.equals(config.getName())) {
                    found = true;
                    config.setRuntimeValue(value);
                }
            }
        }

        // An unknown name is an error here; callers that must tolerate it, such as
        // parseConfigurationProperty, catch this exception.
        if (!found) {
            throw new InstantiationException("config-property named " + name + " specified in " + archive.getDeploymentDescriptorPath() + " does not exist in ra.xml");
        }
    }

    /**
     * A null attribute gives UNDEFINED so the caller can infer the mechanism from child elements;
     * an unrecognised value throws. Matching ignores case.
     */
    private int encodeUseWhichMappingMechanism(String mappingMechanismString) throws InstantiationException {
        int code = ConnectorPropertySet.PRINCIPAL_MAPPING_UNDEFINED;

        if (mappingMechanismString != null) {
            if (mappingMechanismString.equalsIgnoreCase(ConnectorPropertySet.PRINCIPAL_MAPPING_ENTRIES_STRING)) {
                code = ConnectorPropertySet.PRINCIPAL_MAPPING_ENTRIES;
            } else if (mappingMechanismString.equalsIgnoreCase(ConnectorPropertySet.PRINCIPAL_MAPPING_INTERFACE_STRING)) {
                code = ConnectorPropertySet.PRINCIPAL_MAPPING_INTERFACE;
            } else if (mappingMechanismString.equalsIgnoreCase(ConnectorPropertySet.PRINCIPAL_MAPPING_JAAS_STRING)) {
                code = ConnectorPropertySet.PRINCIPAL_MAPPING_JAAS;
            } else if (mappingMechanismString.equalsIgnoreCase(ConnectorPropertySet.PRINCIPAL_MAPPING_NONE_STRING)) {
                code = ConnectorPropertySet.PRINCIPAL_MAPPING_NONE;
            } else {
                throw new InstantiationException("Invalid use attribute value '" + mappingMechanismString + "' in security-config element.");
            }
        }

        return code;
    }

    /**
     * Unknown codes, including UNDEFINED, are written as "none", so a round trip through XML turns
     * them into NONE.
     */
    private String decodeUseWhichMappingMechanism(int mappingMechanism) {
        String result;

        switch (mappingMechanism) {
        case ConnectorPropertySet.PRINCIPAL_MAPPING_NONE:
            result = ConnectorPropertySet.PRINCIPAL_MAPPING_NONE_STRING;
            break;
        case ConnectorPropertySet.PRINCIPAL_MAPPING_INTERFACE:
            result = ConnectorPropertySet.PRINCIPAL_MAPPING_INTERFACE_STRING;
            break;
        case ConnectorPropertySet.PRINCIPAL_MAPPING_ENTRIES:
            result = ConnectorPropertySet.PRINCIPAL_MAPPING_ENTRIES_STRING;
            break;
        case ConnectorPropertySet.PRINCIPAL_MAPPING_JAAS:
            result = ConnectorPropertySet.PRINCIPAL_MAPPING_JAAS_STRING;
            break;
        default:
            result = ConnectorPropertySet.PRINCIPAL_MAPPING_NONE_STRING;
            break;
        }

        return result;
    }

    /**
     * A missing attribute means a private pool; only shared, private and none, in any case, are
     * accepted.
     */
    private int encodeUseWhichConnectionPool(String poolToUseString) throws InstantiationException {
        int poolCode = ConnectorPropertySet.USE_POOL_PRIVATE; // default is private connection pool

        if (poolToUseString != null) {
            if (poolToUseString.equalsIgnoreCase("shared")) {
                poolCode = ConnectorPropertySet.USE_POOL_SHARED;
            } else if (poolToUseString.equalsIgnoreCase("private")) {
                poolCode = ConnectorPropertySet.USE_POOL_PRIVATE;
            } else if (poolToUseString.equalsIgnoreCase("none")) {
                poolCode = ConnectorPropertySet.USE_POOL_NONE;
            } else {
                throw new InstantiationException("Invalid use attribute value '" + poolToUseString + "' in connection-pooling element.");
            }
        }

        return poolCode;
    }

    /**
     * Unknown codes are written as "none", which on re-read disables pooling rather than restoring
     * the private default.
     */
    private String decodeUseWhichConnectionPool(int poolToUseInt) {
        String result;

        switch (poolToUseInt) {
        case ConnectorPropertySet.USE_POOL_NONE:
            result = "none";
            break;
        case ConnectorPropertySet.USE_POOL_PRIVATE:
            result = "private";
            break;
        case ConnectorPropertySet.USE_POOL_SHARED:
            result = "shared";
            break;
        default:
            result = "none";
            break;
        }

        return result;
    }

    /**
     * Returns the name of the shared connection pool name
     * 
     * @return the connection pool name
     */
    public String getSharedConnectionPoolName() {
        // The name is returned only in shared mode; a name kept while the mode is private or none
        // reads as null.
        if (useWhichConnectionPool == USE_POOL_SHARED) {
            return sharedConnectionPoolName;
        }

        return null;
    }

    /**
     * Returns the name of the connectionpool-impl-class. If the connectionpool-impl-class is not defined, returns
     * DEFAULT_CONNECTION_POOL_IMPL_CLASS;
     * 
     * @return the name of the connectionpool-impl-class
     */
    public String getConnectionPoolImplementationClass() {
        if (connectionPoolImplementationClass == null) {
            return ConnectorPropertySet.DEFAULT_CONNECTION_POOL_IMPL_CLASS;
        }

        return connectionPoolImplementationClass;
    }

    /**
     * Sets the name of the connectionpool-impl-class.
     * 
     * @param connectionPoolImplementationClass
     */
    public void setConnectionPoolImplementationClass(String connectionPoolImplementationClass) {
        this.connectionPoolImplementationClass = connectionPoolImplementationClass;
    }

    /**
     * Returns true if no connection pool should be used
     * 
     * @return true if no connection pool should be used
     */
    public boolean isConnectionPoolDisabled() {
        return (useWhichConnectionPool == USE_POOL_NONE);
    }

    /**
     * Returns one of: ConnectorPropertySet.USE_POOL_NONE, ConnectorPropertySet.USE_POOL_PRIVATE, or
     * ConnectorPropertySet.USE_POOL_SHARED
     * 
     * @return one of: ConnectorPropertySet.USE_POOL_NONE, ConnectorPropertySet.USE_POOL_PRIVATE, or
     *         ConnectorPropertySet.USE_POOL_SHARED
     */
    public int getUseWhichConnectionPool() {
        return useWhichConnectionPool;
    }

    /**
     * Sets the value of the useWhichConnectionPool field. The field should be set to one of the following:
     * ConnectorPropertySet.USE_POOL_NONE, ConnectorPropertySet.USE_POOL_PRIVATE, or
     * ConnectorPropertySet.USE_POOL_SHARED.
     * 
     * @param useWhichConnectionPool
     */
    public void setUseWhichConnectionPool(int useWhichConnectionPool) {
        // Invalid input is replaced by USE_POOL_PRIVATE in the parameter itself, so the final
        // assignment stores the corrected value.
        if ((useWhichConnectionPool != USE_POOL_PRIVATE) && //
                (useWhichConnectionPool != USE_POOL_SHARED) && //
                (useWhichConnectionPool != USE_POOL_NONE)) {
            if (logWriter != null) {
                logWriter.println("Invalid value passed to setUseWhichConnectionPool. Value of " + "USE_POOL_PRIVATE is assumed.");
            }

            useWhichConnectionPool = USE_POOL_PRIVATE;
        }

        this.useWhichConnectionPool = useWhichConnectionPool;
    }

    /**
     * Sets the name of the shared connection pool
     * 
     * @param connectionPoolName
     */
    public void setSharedConnectionPoolName(String connectionPoolName) {
        sharedConnectionPoolName = connectionPoolName;
    }

    /**
     * Returns one of PRINCIPAL_MAPPING_UNDEFINED, PRINCIPAL_MAPPING_NONE, PRINCIPAL_MAPPING_ENTRIES,
     * PRINCIPAL_MAPPING_INTERFACE, or PRINCIPAL_MAPPING_JAAS
     */
    public int getPrincipalMappingMechanism() {
        return principalMappingMechanism;
    }

    /**
     * Sets the principal mapping mechanism. The mechanism should be one of: PRINCIPAL_MAPPING_UNDEFINED,
     * PRINCIPAL_MAPPING_NONE, PRINCIPAL_MAPPING_ENTRIES, PRINCIPAL_MAPPING_INTERFACE, or PRINCIPAL_MAPPING_JAAS
     */
    public void setPrincipalMappingMechanism(int newMechanism) {
        principalMappingMechanism = newMechanism;
    }

    /**
     * Returns the name of the JAAS application name specified in the archive.
     * 
     * @return the JAAS application name
     */
    public String getJaasApplicationName() {
        return jaasApplicationName;
    }

    /**
     * Sets the name of the JAAS application name specified in the archive.
     * 
     * @param name
     */
    public void setJaasApplicationName(String name) {
        jaasApplicationName = name;
    }

    /**
     * Returns the PrincipalMappingEntries associated with this ConnectorPropertySet.
     * 
     * @return PrincipalMappingEntries
     */
    public PrincipalMappingEntries getPrincipalMappingEntries() {
        return principalMappingEntries;
    }

    /**
     * Returns the name of the principalmapping-impl-class. If the mapping mechanism is "principal mapping
     * entries" or "none", returns "oracle.j2ee.connector.PrincipalMappingImpl". Otherwise the configured
     * principalmapping-impl-class is returned, which may be null.
     * 
     * @return the name of the principalmapping-impl-class, or null.
     */
    public String getPrincipalMappingImplementationClass() {
        // For ENTRIES and NONE the built-in entries implementation is always used, whatever class
        // was configured.
        if ((principalMappingMechanism == PRINCIPAL_MAPPING_ENTRIES) || (principalMappingMechanism == PRINCIPAL_MAPPING_NONE)) {
            return PRINCIPAL_MAPPING_ENTRIES_IMPL_CLASS;
        }

        return principalMappingImplementationClass;
    }

    /**
     * Sets the name of the principalmapping-impl-class. If the mapping mechanism is set to "principal mapping
     * interface", the class name must be an implementation of the PrincipalMappingInterface.
     * 
     * @param clazz
     */
    public void setPrincipalMappingImplementationClass(String clazz) {
        principalMappingImplementationClass = clazz;
    }

    /**
     * Returns the set of properties associated with this ConnectorPropertySet. Each of the properties correspond
     * to a &lt;property&gt; tag in connection-pooling: &lt;connection-pooling use="private"&gt;
     * &lt;connectionpool-impl-class&gt;ConnectionPool &lt;/connectionpool-impl-class&gt;
     * &lt;property&gt;name="poolName" value="aPoolName"&lt;/property&gt; ...
     * &lt;/connection-pooling&gt;
     * 
     * @return the Set of connection pool properties.
     */
    public Properties getConnectionPoolProperties() {
        return this.connectionPoolProperties;
    }

    /**
     * Set the specified connection pool property to the specified value. If the name is not currently defined
     * in the connection pool properties, it is added to the list. If an ConnectionPoolProperties object does not
     * exist for this ConnectorPropertySet, one is created.
     * 
     * @param name
     *            name of the property to set
     * @param value
     *            value of the property
     */
    public void setConnectionPoolProperty(String name, String value) {
        if (connectionPoolProperties == null) {
            connectionPoolProperties = new Properties();
        }

        connectionPoolProperties.setProperty(name, value);
    }

    /**
     * Returns the principal mapping properties. For principal mapping entries, a single "xmlconfig" property
     * holds the entries; for the principal mapping interface, the properties of the
     * &lt;principal-mapping-interface&gt; element are returned.
     * 
     * @return the principal mapping properties, or null.
     */
    public java.util.Properties getPrincipalMappingProperties() {
        // Entries are passed as their XML text under the single key "xmlconfig"; this requires
        // principalMappingEntries to be set whenever the mechanism is ENTRIES.
        if (principalMappingMechanism == PRINCIPAL_MAPPING_ENTRIES) {
            java.util.Properties prop = new java.util.Properties();

            prop.setProperty("xmlconfig", principalMappingEntries.toString());

            return prop;
        } else if (principalMappingMechanism == PRINCIPAL_MAPPING_INTERFACE) {
            return principalMappingProperties;
        } else { // returns null for NONE, JAAS and UNDEFINED
            return null;
        }
    }

    /**
     * Returns the list of configurations information regarding this configuration.
     * 
     * @return a List of ConfigurationProperty objects.
     */
    public java.util.List getConfigurationProperties() {
        // The shared empty list is immutable, so callers must not add to the result when nothing
        // was configured.
        if (configurationProperties == null) {
            return Collections.EMPTY_LIST;
        }

        return configurationProperties;
    }

    /**
     * Sets the list of configurations information regarding this configuration.
     * 
     * @param _configurationProperties
     *            the list of ConfigurationProperty objects.
     */
    public void setConfigurationProperties(java.util.List _configurationProperties) {
        configurationProperties = _configurationProperties;
    }

    /**
     * Returns the PrintWriter associated with this connector.
     * 
     * @return the PrintWriter
     */
    public java.io.PrintWriter getLogWriter() {
        return logWriter;
    }

    /**
     * Sets the PrintWriter associated with this connector.
     * 
     * @param log
     *            the name of the log file
     * @exception InstantiationException
     *                thrown when the log file cannot be created/opened
     */
    public void setLogWriter(String log) throws InstantiationException {
        if (log == null) {
            logWriter = null;
            return;
        }

        try {
            // Absolute paths are opened directly and truncated; relative paths are resolved
            // against the deployment context and opened in append mode. If that lookup returns
            // null the writer is left unchanged.
            if (new File(log).isAbsolute()) {
                logWriter = new PrintWriter(new FileWriter(log), true);
            } else {
                Context logPathContext = ContextUtils.getContext(archive.getDeploymentContext(), log, false);

                if (logPathContext != null) {
                    logWriter = new PrintWriter(new FileWriter(logPathContext.getNameInNamespace(), true), true);
                }
            }
        } catch (Exception e) {
            // must throw because of error on creating the log file
            throw new InstantiationException("Error occurs while creating a log file \"" + log + "\" for a <connector-property>. Exception is: " + e);
        }
    }

    /**
     * Returns the logPath associated with this connector.
     * 
     * @return the logPath
     */
    public String getLogPath() {
        return logPath;
    }

    /**
     * Sets the log path associated with this connector.
     * 
     * @param newPath
     *            the log path
     */
    public void setLogPath(String newPath) {
        logPath = newPath;
    }

    /**
     * Returns the name of the interface of the connection factory
     * 
     * @return the name of the connection factory interface
     */
    public String getConnectionFactoryInterface() {
        return connectionFactoryInterface;
    }

    /*************************************************************************
     * XMLizable interface
     ************************************************************************/
    public void writeXML(java.io.PrintWriter out, String indention) throws java.io.IOException {
    }

    public void writeOrionXML(java.io.PrintWriter out, String indention) throws java.io.IOException {
        // The element and attribute names written here mirror those accepted by the DOM
        // constructor, so output can be read back by it.
        out.println(indention + "<connector-factory location=\"" + XMLUtils.encode(location) + "\" connector-name=\"" + XMLUtils.encode(getName()) + "\">");

        // description
        if (getDescription() != null) {
            out.println(indention + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");
        }

        // configuration properties
        if (configurationProperties != null) {
            Iterator iterator = configurationProperties.iterator();

            while (iterator.hasNext()) {
                ((ConfigurationProperty) iterator.next()).writeOrionXML(out, indention + "\t");
            }
        }

        // connection pooling
        out.println(indention + "\t<connection-pooling use=\"" + decodeUseWhichConnectionPool(useWhichConnectionPool) + "\">");

        // The shared pool name is written even when the mode is not shared, although
        // getSharedConnectionPoolName hides it then.
        if (sharedConnectionPoolName != null) {
            out.println(indention + "\t\t<use-connection-pool>" + XMLUtils.encode(sharedConnectionPoolName) + "</use-connection-pool>");
        }

        if (connectionPoolImplementationClass != null) {
            out.println(indention + "\t\t<connectionpool-impl-class>" + XMLUtils.encode(connectionPoolImplementationClass) + "</connectionpool-impl-class>");
        }

        if (connectionPoolProperties != null) {
            XMLUtils.writeCompressedMap(connectionPoolProperties, "property", out, "name", "value", indention + "\t\t");
        }

        out.println(indention + "\t</connection-pooling>");

        // security config
        if (principalMappingMechanism != ConnectorPropertySet.PRINCIPAL_MAPPING_UNDEFINED) {
            out.println(indention + "\t<security-config use=\"" + XMLUtils.encode(decodeUseWhichMappingMechanism(principalMappingMechanism)) + "\">");

            if (principalMappingEntries != null) {
                principalMappingEntries.writeXML(out, indention + "\t\t");
            }

            if (principalMappingImplementationClass != null) {
                out.println(indention + "\t\t<" + PRINCIPAL_MAPPING_INTERFACE_STRING + ">");
                out.println(indention + "\t\t\t<impl-class>" + XMLUtils.encode(principalMappingImplementationClass) + "</impl-class>");

                if (principalMappingProperties != null) {
                    XMLUtils.writeCompressedMap(principalMappingProperties, "property", out, "name", "value", indention + "\t\t\t");
                }

                out.println(indention + "\t\t</" + PRINCIPAL_MAPPING_INTERFACE_STRING + ">");
            }

            if (jaasApplicationName != null) {
                out.println(indention + "\t\t<" + PRINCIPAL_MAPPING_JAAS_STRING + ">");
                out.println(indention + "\t\t\t<jaas-application-name>" + XMLUtils.encode(jaasApplicationName) + "</jaas-application-name>");
                out.println(indention + "\t\t</" + PRINCIPAL_MAPPING_JAAS_STRING + ">");
            }

            out.println(indention + "\t</security-config>");
        }

        // log
        if (logPath != null) {
            out.println(indention + "\t<log>");
            out.println(indention + "\t\t<file path=\"" + XMLUtils.encode(logPath) + "\"/>");
            out.println(indention + "\t</log>");
        }

        if (connectionFactoryInterface != null) {
            out.println(indention + "\t<" + ConnectorPropertySet.CONNECTION_DEFINITION_KEY_ELEMENT + ">" + XMLUtils.encode(connectionFactoryInterface) + "</" + ConnectorPropertySet.CONNECTION_DEFINITION_KEY_ELEMENT + ">");
        }

        if (xaRecoveryConfigCredentials != null) {
            out.println(indention + "\t<xa-recovery-config>");

            Iterator iter = xaRecoveryConfigCredentials.iterator();

            while (iter.hasNext()) {
                PrincipalHolder xaUser = (PrincipalHolder) iter.next();
                out.println(indention + "\t\t<password-credential>");

                String username = null;
                String password = null;

                // A null holder still produces a password-credential element, with username and
                // password encoded from null.
                if (xaUser != null) {
                    username = xaUser.getUser();
                    password = xaUser.getObfuscatedPassword();
                }

                out.println(indention);
                out.println("\t\t\t<username>" + XMLUtils.encode(username) + "</username>\n");

                out.println(indention);
                out.println("\t\t\t<password>" + XMLUtils.encode(password) + "</password>\n");

                out.println(indention + "\t\t</password-credential>");
            }

            out.println(indention + "\t</xa-recovery-config>");
        }

        out.println(indention + "</connector-factory>");
    }

    /**
     * Equality is by name only; an object built without a name throws NullPointerException when
     * compared, and hashCode is not overridden alongside.
     */
    public boolean equals(Object other) {
        if (other instanceof ConnectorPropertySet) {
            return ((ConnectorPropertySet) other).getName().equals(getName());
        }

        return false;
    }

    public String getLocation() {
        return location;
    }

    /**
     * A private pool counts as defined once any connection-pooling property has been set,
     * regardless of the use mode.
     */
    public boolean isPrivatePoolDefined() {
        return connectionPoolProperties != null;
    }

    public void persistConfigChange() {
        archive.persistConfigChange();
    }

    public void createPrincipalMappings() {
        try {
            // Starts an empty set of mapping entries from a null node; a construction failure is
            // ignored and keeps the previous entries.
            principalMappingEntries = new PrincipalMappingEntries((Node) null);
        } catch (InstantiationException ie) {
            // ignored
        }
    }
}
