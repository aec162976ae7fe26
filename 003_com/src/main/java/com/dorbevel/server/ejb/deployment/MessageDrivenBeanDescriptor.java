/*
 * Describes one message-driven bean for deployment. It holds the bean's messaging settings
 * (acknowledge mode, destination, subscription, listener threads, timeouts, credentials and
 * activation configs) and checks them. The private constructor fills in defaults, and callers then
 * fill fields through the setters. initialize() overrides values from vendor activation-config
 * properties when no resource adapter is named, resolves a message-destination-link into a
 * destination location and type, and rejects incomplete setups. initialize(EJBDeploymentContext)
 * then checks the bean class itself, and isDeployed(), getMDBActivationConfigProperties() and
 * createBeanPool() serve the container afterwards.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.deployment.MessageDestination;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.BeanPool;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EJBPackageDeployment;
import com.dorbevel.server.ejb.MessageDrivenBeanPool;
import com.dorbevel.server.ejb.MessageDrivenHome;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.oc4j.admin.management.shared.MDBConfigInfo;

/**
 * Adds to BeanDescriptor the fields and checks that only message-driven beans need; the
 * constructor fixes the bean type to MDB_TYPE and isMessageDriven() always returns true.
 */
public class MessageDrivenBeanDescriptor extends BeanDescriptor {
    /**
     * Used until an acknowledgeMode activation config overrides it in initialize().
     */
    private static final int DEFAULT_ACKNOWLEDGE_MODE = javax.jms.Session.AUTO_ACKNOWLEDGE;

    /**
     * getMessageListener() loads the class with this name unless setMessagingType() has replaced
     * it first.
     */
    private static final String DEFAULT_MESSAGING_TYPE = "javax.jms.MessageListener";

    /*
     * value fields
     */

    private String messageSelector;

    /**
     * Holds one of the javax.jms.Session acknowledge constants; initialize() maps only the strings
     * "Auto-acknowledge" and "Dups-ok-acknowledge" to values.
     */
    private int acknowledgeMode;

    /**
     * When true and no resource adapter is set, initialize() requires a subscription name.
     */
    private boolean durable;

    /**
     * Fully qualified name of the listener interface; getMessageListener() resolves it lazily into
     * messageListener.
     */
    private String messagingType;

    /**
     * Must be JMS_QUEUE_TYPE or JMS_TOPIC_TYPE when set; it may stay null, which the checks in
     * initialize() allow.
     */
    private String destinationType;

    /**
     * Either a message-destination name or "<ejb-jar name>#<message-destination name>"; resolved
     * in initialize() only when no destination location is set yet.
     */
    private String destinationLink;

    /**
     * Activation configs from the standard descriptor; null until the first add and read through
     * getActivationConfigs().
     */
    private List activationConfigs;

    /**
     * Vendor activation configs, null until the first add. initialize() reads them by name when no
     * resource adapter is set, and getMDBActivationConfigProperties() pairs them with
     * activationConfigs by position.
     */
    private List oracleActivationConfigs;

    /**
     * These defaults are applied by the private constructor; initialize() can replace some of them
     * from vendor activation configs.
     */
    protected static final int DEFAULT_LISTENER_THREADS = 1;

    protected static final int DEFAULT_TX_TIMEOUT = 86400;

    protected static final int DEFAULT_DEQUEUE_RETRY_COUNT = 0;

    protected static final int DEFAULT_DEQUEUE_RETRY_INTERVAL = 60;

    protected static final int DEFAULT_MAX_DELIVERY_COUNT = 5;

    public static final String JMS_QUEUE_TYPE = "javax.jms.Queue";

    public static final String JMS_TOPIC_TYPE = "javax.jms.Topic";

    /**
     * Overridden by the receiverThreads config in initialize().
     */
    private int listenerThreads;

    private int transactionTimeout;

    private int dequeueRetryCount;

    private int dequeueRetryInterval;

    private int maxDeliveryCount;

    /**
     * Filled from the destinationName config or else from the resolved destination link; required
     * when there is no resource adapter.
     */
    private String destinationLocation;

    private String connectionFactoryLocation;

    private String resUser = null;

    /**
     * A stored value of "null" is turned into a real null by validateCredentials().
     */
    private String resPassword = null;

    private String subscriptionName;

    /**
     * isDeployed() looks this class name up in the wrapper class context; if it is null while a
     * resource adapter is set, the bean is reported as not deployed.
     */
    private String wrapperClassName;

    /**
     * When non-null, initialize() skips the vendor config overrides and the destination checks,
     * and isDeployed() checks for the wrapper class.
     */
    private String resourceAdapter;

    // OC4J-EXTENSION
    private boolean enabled = true;

    /*
     * non-value fields
     */

    private Class messageListener;

    private MessageDrivenBeanPool beanPool;

    // lazily resolved class references
    static Class descriptorClass;

    /**
     * Cached Class for javax.ejb.MessageDrivenBean, loaded on first use in
     * initialize(EJBDeploymentContext).
     */
    static Class mdbInterfaceClass;

    /**
     * descriptorClass is declared above and still null at this point, so the ternary loads it
     * through classForName before the logger is built.
     */
    private static Logger m_logger = EJBTraceLogger
            .getLogger(descriptorClass == null ? (descriptorClass = classForName("com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor"))
                    : descriptorClass);

    /*
     * constructors
     */

    public MessageDrivenBeanDescriptor(EJBPackage ejbPackage, String ejbName) {
        // The private constructor runs first, so the name is set on a descriptor that already
        // holds all defaults.
        this(ejbPackage);

        this.setName(ejbName);
    }

    /**
     * Sets the bean type and every numeric and messaging default before any setter or initialize()
     * overrides them; the String fields other than messagingType stay null, which initialize()
     * treats as not configured.
     */
    private MessageDrivenBeanDescriptor(EJBPackage ejbPackage) {
        super(ejbPackage);

        this.setDurable(false);

        this.setBeanType(MDB_TYPE);
        this.setAcknowledgeMode(DEFAULT_ACKNOWLEDGE_MODE);
        this.setMessagingType(DEFAULT_MESSAGING_TYPE);
        this.setListenerThreads(DEFAULT_LISTENER_THREADS);
        this.setTransactionTimeout(DEFAULT_TX_TIMEOUT);
        this.setDequeueRetryCount(DEFAULT_DEQUEUE_RETRY_COUNT);
        this.setDequeueRetryInterval(DEFAULT_DEQUEUE_RETRY_INTERVAL);
        this.setMaxDeliveryCount(DEFAULT_MAX_DELIVERY_COUNT);
    }

    /*
     * implementation of BeanDescriptor
     */
    public void initialize() throws InstantiationException {
        // The base initialization runs first, then the credentials are checked before any
        // activation config is read, so a bad res-user or res-password fails deployment even when
        // every other setting is valid.
        super.initialize();

        validateCredentials();

        // This method pulls information needed to deploy an MDB from vendor
        // specific activation config properties if no resource adapter
        // is declared
        if ((this.getResourceAdapter() == null) && (this.getOracleActivationConfigs().size() > 0)) {
            ActivationConfig config = null;

            // The property name is matched case-insensitively, but each value below is compared
            // case-sensitively, so "auto-acknowledge" would throw.
            config = getConfigProperty("acknowledgeMode");

            if (config != null) {
                if (config.getStringValue().equals("Auto-acknowledge")) {
                    this.setAcknowledgeMode(javax.jms.Session.AUTO_ACKNOWLEDGE);
                } else if (config.getStringValue().equals("Dups-ok-acknowledge")) {
                    this.setAcknowledgeMode(javax.jms.Session.DUPS_OK_ACKNOWLEDGE);
                } else {
                    // Something's really wrong
                    throw new InstantiationException("Unexpected acknowledgeMode value: "
                            + config.getStringValue());
                }
            }

            config = getConfigProperty("connectionFactoryJndiName");

            if (config != null) {
                this.setConnectionFactoryLocation(config.getStringValue());
            }

            // The destinationName is used to find the destination
            config = getConfigProperty("destinationName");

            if (config != null) {
                this.setDestinationLocation(config.getStringValue());
            }

            config = getConfigProperty("destinationType");

            if (config != null) {
                // Only the two JMS type names are accepted; any other value fails deployment here
                // instead of being left for the later checks.
                if (config.getStringValue().equals(JMS_QUEUE_TYPE) || config.getStringValue().equals(JMS_TOPIC_TYPE)) {
                    this.setDestinationType(config.getStringValue());
                } else {
                    // Something's really wrong
                    throw new InstantiationException("Unexpected destinationType value: "
                            + config.getStringValue());
                }
            }

            config = getConfigProperty("messageSelector");

            if (config != null) {
                this.setMessageSelector(config.getStringValue());
            }

            config = getConfigProperty("subscriptionName");

            if (config != null) {
                this.setSubscriptionName(config.getStringValue());
            }

            config = getConfigProperty("subscriptionDurability");

            if (config != null) {
                // Only the exact strings "Durable" and "NonDurable" are accepted; a missing
                // property leaves the constructor's non-durable default.
                if (config.getStringValue().equals("Durable")) {
                    this.setDurable(true);
                } else if (config.getStringValue().equals("NonDurable")) {
                    this.setDurable(false);
                } else {
                    // Something's really wrong
                    throw new InstantiationException("Unexpected subscriptionDurability value: "
                            + config.getStringValue());
                }
            }

            config = getConfigProperty("receiverThreads");

            if (config != null) {
                // A non-numeric value makes Integer.parseInt throw NumberFormatException, which
                // passes out of this method unchanged rather than as an InstantiationException.
                this.setListenerThreads(Integer.parseInt(config.getStringValue()));
            }

            config = getConfigProperty("transactionTimeout");

            if (config != null) {
                this.setTransactionTimeout(Integer.parseInt(config.getStringValue()));
            }

            // The property name read here is "maxDeliveryCnt", not "maxDeliveryCount".
            config = getConfigProperty("maxDeliveryCnt");

            if (config != null) {
                this.setMaxDeliveryCount(Integer.parseInt(config.getStringValue()));
            }
        }

        // If the destination location hasn't been set via activation config
        // properties and the destination link was found, try and set the
        // destination location with the destination link
        if (this.getDestinationLocation() == null && this.getDestinationLink() != null) {
            // link content is either a message-destination name
            // or "<ejb-jar file name>#<message-destination name>"
            String destLinkName = this.getDestinationLink();
            // Stays null when the link has no '#', meaning the destination is looked up in this
            // bean's own package.
            String destLinkJar = null;

            // Determine which jar file if there is one specified
            if (destLinkName != null && destLinkName.indexOf('#') >= 0) {
                // Example: "orders.jar#OrderQueue" gives destLinkJar "orders.jar" and destLinkName
                // "OrderQueue"; only the first '#' splits, so any later '#' stays in the name.
                destLinkJar = destLinkName.substring(0, destLinkName.indexOf('#'));
                destLinkName = destLinkName.substring(destLinkName.indexOf('#') + 1); // Skip
                                                                                      // past
                                                                                      // the #
            }

            // Determine which ejb package file to search for a message-destination
            EJBPackage destinationPackage = null;
            if (destLinkJar == null) {
                // No jar file so search for the name recipient in this package
                destinationPackage = this.getEJBPackage();
            } else {
                // The jar name is resolved through the container of this bean's package, so a link
                // can point at another ejb-jar known to that container; an unknown jar is an
                // assembly error.
                EJBPackageDeployment packageDeployment = this.getEJBPackage().getContainer()
                        .getEJBPackage(destLinkJar);
                if (packageDeployment == null) {
                    throw new InvalidEJBAssemblyException(
                            "Unknown ejb-jar referenced in message-destination-link for '" + this.getName() + "':  '"
                                    + destLinkName, "20.7.2");
                }
                destinationPackage = packageDeployment.getPackage();
            }

            // Now look for the destination
            MessageDestination dest = destinationPackage.getMessageDestination(destLinkName);

            // Did we find the destination
            if (dest == null) {
                // A link whose destination cannot be found is an assembly error rather than a link
                // that is silently ignored.
                throw new InvalidEJBAssemblyException("message-destination-link of message-driven bean '"
                        + this.getName() + "' must match the name of a destination "
                        + "defined by <message-destination> element in the assembly descriptor", "20.7.2");
            } else {
                // Is the type specified in the assembly descriptor?
                if (dest.getType() != null) {
                    // The bean's own type, from a config or a setter, takes priority; the
                    // destination's type only fills in a null.
                    if (this.getDestinationType() == null) {
                        this.setDestinationType(dest.getType());
                    }

                    // If the destination type is defined in both the assembly
                    // descriptor and the EJB descriptor, they must match
                    if (!this.getDestinationType().equals(dest.getType())) {
                        // After the fill above, this fires only when both sides declared a type
                        // and the two differ, for example a bean Queue against a destination
                        // Topic.
                        throw new InstantiationException("destination-link target mismatch for MessageDrivenBean "
                                + this.getName() + ": The target object must be type-compatible with the type "
                                + "declared in assembly descriptor, ie. they must either both be javax.jms.Topic or "
                                + "both be javax.jms.Queue");
                    }

                    // Validate that the destination type is either javax.jms.Topic
                    // or
                    // javax.jms.Queue
                    if (!dest.getType().equals(JMS_QUEUE_TYPE) && !dest.getType().equals(JMS_TOPIC_TYPE)) {
                        // Checked after the mismatch test, so it catches a type that is not a JMS
                        // queue or topic even when both sides agree on it.
                        throw new InstantiationException("Invalid destination type " + dest.getType()
                                + " for destination-link " + destLinkName + ". It must be " + JMS_TOPIC_TYPE + " or "
                                + JMS_QUEUE_TYPE + " or ");
                    }
                }

                // Set the destination location
                if (dest.getLocation() != null) {
                    // Example: a destination named "OrderQueue" with no location gives the
                    // destination location "OrderQueue".
                    this.setDestinationLocation(dest.getLocation());
                } else {
                    // No location set, use the name as a default
                    this.setDestinationLocation(dest.getName());
                }
            }
        }

        // Only do the following validations if there is no resource adapter
        // used by this message driven bean
        if (this.getResourceAdapter() == null) {
            // Where's the destination?
            if (this.getDestinationLocation() == null) {
                // Reached when neither the destinationName config nor a destination link supplied
                // a location.
                throw new InstantiationException("No destination location set for message-driven bean " + this.getName());
            }

            // A destination type, if set, must be a JMS queue or topic
            if (this.getDestinationType() != null && !this.getDestinationType().equals(JMS_QUEUE_TYPE)
                    && !this.getDestinationType().equals(JMS_TOPIC_TYPE)) {
                // Catches a type that was set directly through setDestinationType(), since the
                // config and link paths above have already checked their own values.
                throw new InstantiationException("Invalid destination type " + this.getDestinationType()
                        + " for bean " + this.getName() + ". It must be defined in the assembley descriptor as "
                        + JMS_TOPIC_TYPE + " or " + JMS_QUEUE_TYPE + ".");
            }

            // Do we have a subscription name filled in for a durable
            // subscription?
            if (this.isDurable() && (this.getSubscriptionName() == null)) {
                // A durable JMS subscription is identified by its name, so durability without a
                // subscription name is rejected.
                throw new InstantiationException("MessageDrivenBean '" + this.getName()
                        + "' has empty subscription name");
            }
        }
    }

    /**
     * Runs the class-level checks after the base initialization; the interface checks apply only
     * to packages below EJB_3_0, while the modifier checks apply to every version.
     */
    public void initialize(EJBDeploymentContext container) throws InstantiationException {
        super.initialize(container);

        // check that the bean implements the right interfaces
        if ((getPackage().getCompatibility() < EJBPackage.EJB_3_0) && (!(mdbInterfaceClass == null ? (mdbInterfaceClass = classForName("javax.ejb.MessageDrivenBean"))
                : mdbInterfaceClass).isAssignableFrom(this.getEJBClass()))) {
            // For pre-3.0 packages the bean class must implement javax.ejb.MessageDrivenBean; the
            // Class for that interface is loaded once and cached in mdbInterfaceClass.
            throw new InvalidEJBAssemblyException(
                    this.getEJBClass().getName() + " does not implement javax.ejb.MessageDrivenBean", "15.7.2");
        }

        // check the bean implements the listener type
        Class listener = this.getMessageListener();

        // getMessageListener() above runs for every version, so an unloadable messaging type fails
        // even an EJB 3.0 package; only the assignability test is limited to older packages.
        if (getPackage().getCompatibility() < EJBPackage.EJB_3_0 && (!listener.isAssignableFrom(this.getEJBClass()))) {
            throw new InvalidEJBAssemblyException("ejb-class of message-driven bean '" + this.getName()
                    + "' does not implement '" + this.getMessagingType(), "15.7.2");
        }

        // The three modifier checks run in order, so a class that is both non-public and final
        // reports only the public error.
        if (!Modifier.isPublic(this.getEJBClass().getModifiers())) {
            throw new InvalidEJBAssemblyException("ejb-class of message-driven bean '" + this.getName()
                    + "' must be declared public", "15.7.2");
        }

        if (Modifier.isAbstract(this.getEJBClass().getModifiers())) {
            throw new InvalidEJBAssemblyException("ejb-class of message-driven bean '" + this.getName()
                    + "' must not be declared abstract", "15.7.2");
        }

        if (Modifier.isFinal(this.getEJBClass().getModifiers())) {
            throw new InvalidEJBAssemblyException("ejb-class of message-driven bean '" + this.getName()
                    + "' must not be declared final", "15.7.2");
        }
    }

    public boolean isMessageDriven() {
        return true;
    }

    public int getAcknowledgeMode() {
        return this.acknowledgeMode;
    }

    public String getMessageSelector() {
        return this.messageSelector;
    }

    public boolean isDurable() {
        return this.durable;
    }

    public String getDestinationLink() {
        return this.destinationLink;
    }

    public String getDestinationType() {
        return this.destinationType;
    }

    public String getMessagingType() {
        return this.messagingType;
    }

    public String getConnectionFactoryLocation() {
        return this.connectionFactoryLocation;
    }

    public String getResUser() {
        return this.resUser;
    }

    public String getResPassword() {
        return this.resPassword;
    }

    public int getDequeueRetryCount() {
        return this.dequeueRetryCount;
    }

    public int getDequeueRetryInterval() {
        return this.dequeueRetryInterval;
    }

    public int getMaxDeliveryCount() {
        return this.maxDeliveryCount;
    }

    public String getDestinationLocation() {
        return this.destinationLocation;
    }

    public int getListenerThreads() {
        return this.listenerThreads;
    }

    public String getResourceAdapter() {
        return this.resourceAdapter;
    }

    public String getSubscriptionName() {
        return this.subscriptionName;
    }

    public int getTransactionTimeout() {
        return this.transactionTimeout;
    }

    public String getWrapperClassName() {
        return this.wrapperClassName;
    }

    /**
     * With nothing added, this returns a shared immutable empty list, so callers must add through
     * addActivationConfigProperty(); otherwise it returns the backing list itself.
     */
    public List getActivationConfigs() {
        if (this.activationConfigs == null) {
            return Collections.EMPTY_LIST;
        }

        return this.activationConfigs;
    }

    /**
     * Creates the list on first use and keeps insertion order, which
     * getMDBActivationConfigProperties() relies on when it pairs entries by index.
     */
    public void addActivationConfigProperty(ActivationConfig newConfig) {
        if (this.activationConfigs == null) {
            this.activationConfigs = new ArrayList();
        }

        this.activationConfigs.add(newConfig);
    }

    /**
     * Linear search of the vendor list with a case-insensitive name match. The first match wins
     * when names repeat, and the result is null when the list is absent or has no match.
     */
    protected ActivationConfig getConfigProperty(String configName) {
        if (this.oracleActivationConfigs == null) {
            return null;
        }

        Iterator i = oracleActivationConfigs.iterator();

        while (i.hasNext()) {
            ActivationConfig currentProperty = (ActivationConfig) i.next();

            if (configName.equalsIgnoreCase(currentProperty.getName())) {
                return currentProperty;
            }
        }

        return null;
    }

    /**
     * Same search as getConfigProperty() but keyed by the name of the given config and
     * case-sensitive; it returns the stored entry, not the argument.
     */
    public ActivationConfig findOracleActivationConfig(ActivationConfig configToFind) {
        if (this.oracleActivationConfigs == null) {
            return null;
        }

        for (int i = 0; i < this.oracleActivationConfigs.size(); i++) {
            ActivationConfig currentConfig = (ActivationConfig) this.oracleActivationConfigs.get(i);

            if (currentConfig.getName().equals(configToFind.getName())) {
                return currentConfig;
            }
        }

        return null;
    }

    /**
     * An absent list is returned as a shared immutable empty list; initialize() uses its size to
     * decide whether to apply the vendor overrides.
     */
    public List getOracleActivationConfigs() {
        if (this.oracleActivationConfigs == null) {
            return Collections.EMPTY_LIST;
        }

        return this.oracleActivationConfigs;
    }

    public void addOracleActivationConfig(ActivationConfig property) {
        if (this.oracleActivationConfigs == null) {
            this.oracleActivationConfigs = new ArrayList();
        }

        this.oracleActivationConfigs.add(property);
    }

    /**
     * Keeps min no greater than a positive max. With max 5, setMinInstances(10) raises max to 10,
     * and the nested setMaxInstances() then finds min equal to max and stops; a max of 0 or less
     * is left unchanged.
     */
    public void setMinInstances(int instances) {
        super.setMinInstances(instances);
        if ((this.getMaxInstances() < instances) && (this.getMaxInstances() > 0)) {
            this.setMaxInstances(instances);
        }
    }

    /**
     * The mirror rule: with min 5, setMaxInstances(3) lowers min to 3, and the nested
     * setMinInstances() finds max equal and does not call back; a max of 0 or less never changes
     * min.
     */
    public void setMaxInstances(int instances) {
        super.setMaxInstances(instances);
        if ((instances > 0) && (this.getMinInstances() > instances)) {
            this.setMinInstances(instances);
        }
    }

    public void setDestinationLink(String destinationLink) {
        this.destinationLink = destinationLink;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public void setMessagingType(String messagingType) {
        this.messagingType = messagingType;
    }

    public void setDurable(boolean durable) {
        this.durable = durable;
    }

    public void setMessageSelector(String messageSelector) {
        this.messageSelector = messageSelector;
    }

    public void setAcknowledgeMode(int acknowledgeMode) {
        this.acknowledgeMode = acknowledgeMode;
    }

    protected void setConnectionFactoryLocation(String connectionFactoryLocation) {
        this.connectionFactoryLocation = connectionFactoryLocation;
    }

    protected void setResUser(String resUser) {
        this.resUser = resUser;
    }

    protected void setResPassword(String resPassword) {
        this.resPassword = resPassword;
    }

    protected void setDequeueRetryCount(int dequeueRetryCount) {
        this.dequeueRetryCount = dequeueRetryCount;
    }

    protected void setDequeueRetryInterval(int dequeueRetryInterval) {
        this.dequeueRetryInterval = dequeueRetryInterval;
    }

    public void setMaxDeliveryCount(int maxDeliveryCount) {
        this.maxDeliveryCount = maxDeliveryCount;
    }

    protected void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    protected void setListenerThreads(int listenerThreads) {
        this.listenerThreads = listenerThreads;
    }

    public void setResourceAdapter(String resourceAdapter) {
        this.resourceAdapter = resourceAdapter;
    }

    protected void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    protected void setTransactionTimeout(int transactionTimeout) {
        this.transactionTimeout = transactionTimeout;
    }

    public void setWrapperClassName(String wrapperClassName) {
        this.wrapperClassName = wrapperClassName;
    }

    private void setMessageListener(String value) throws InstantiationException {
        try {
            // Loads and initializes the class through the package's EJB class loader, so a
            // listener interface packaged with the application is found; a missing class becomes
            // an InstantiationException naming the messaging type.
            this.messageListener = Class.forName(value, true, this.getEJBPackage().getEJBClassLoader());
        } catch (ClassNotFoundException e) {
            throw new InstantiationException("Unable to load class for messaging-type : " + value);
        }
    }

    /**
     * The loaded class is cached, so changing messagingType after the first call does not change
     * what this returns.
     */
    public Class getMessageListener() throws InstantiationException {
        if (this.messageListener == null) {
            this.setMessageListener(this.getMessagingType());
        }

        return this.messageListener;
    }

    public AbstractEJBHome createHomeInstance(EJBContainer container, ClassLoader loader) {
        return null;
    }

    /**
     * Builds one MDBConfigInfo for each standard activation config flagged as an element property,
     * carrying the declared value and the deployed value from the vendor list; without a resource
     * adapter the result is an empty list.
     */
    public List getMDBActivationConfigProperties() {
        int i = 0;
        List msgProps = new ArrayList();
        String name;
        String value;
        String deployedValue;

        if (this.getResourceAdapter() != null) {
            List configs = this.getActivationConfigs();
            ActivationConfig currentConfig;

            for (i = 0; i < configs.size(); ++i) {
                currentConfig = (ActivationConfig) configs.get(i);

                if (currentConfig.isElementActivationConfigProperty()) {
                    name = currentConfig.getName();

                    value = currentConfig.getStringValue();

                    // The index i runs over the whole standard list, so the vendor list must hold
                    // matching entries in the same order and at least as many of them.
                    deployedValue = ((ActivationConfig) this.getOracleActivationConfigs().get(i)).getStringValue();

                    msgProps.add(new MDBConfigInfo(name, value, deployedValue));
                }
            }
        }

        return msgProps;
    }

    public String isDeployed() {
        // Returns null when deployed and a reason string otherwise; a reason from the base class
        // is kept as is, and the wrapper-class check runs only when a resource adapter is set.
        String reason = super.isDeployed();

        if (reason == null) {
            // Look for deployment
            if (this.getResourceAdapter() != null) {
                String wrapperClassName = this.getWrapperClassName();

                if (wrapperClassName == null) {
                    reason = "Deployment for class " + this.getName() + " not found";
                } else {
                    Context ctx = null;

                    try {
                        ctx = this.getEJBPackage().getDeployment().getWrapperClassContext();

                        // The wrapper class counts as deployed only if a lookup of
                        // "<wrapperClassName>.class" succeeds; any exception, including one from
                        // obtaining the context, gives the same reason text.
                        ctx.lookup(getWrapperClassName() + ".class");
                    } catch (Exception e) {
                        reason = "Deployment for class " + this.getName() + " not found";
                    } finally {
                        // The context is closed on both paths, and a failure to close is ignored
                        // so that it cannot replace the computed reason.
                        try {
                            if (ctx != null) {
                                ctx.close();
                            }
                        } catch (NamingException e1) {
                        }
                    }
                }
            }
        }

        return reason;
    }

    public BeanDescriptorXMLFactory getBeanDescriptorXMLFactory() {
        return MessageDrivenBeanDescriptorXMLFactory.getInstance();
    }

    /**
     * Runs from initialize() before any other check. For example, no user with password "x" fails,
     * user "app" with no password fails, and user "app" with password "null" passes and leaves the
     * password null.
     */
    private void validateCredentials() throws InstantiationException {
        /**
         * Without res-user, a res-password is not allowed. With res-user, it must not be empty or the "null" string,
         * and a res-password is required. A res-password of "null" stands for a null password.
         */
        if (this.resUser == null) { // no res-user supplied
            if (this.resPassword != null) { // non-null password
                throw new InstantiationException("no res-user supplied with non-null res-password");
            }
        } else { // some res-user supplied
            if (this.resUser.equals("") || this.resUser.equals("null")) {
                throw new InstantiationException("res-user cannot be set to empty or \"null\" string");
            } else { // now, we have a valid resUser
                if (this.resPassword == null) {
                    throw new InstantiationException("res-user supplied with null res-password. "
                            + "If you do want to set a null password, set its value to \"null\" string");
                }
            } // valid resUser

        } // need to handle resUser

        // Done after validation, so the "null" string has already satisfied the password-required
        // rule before it is cleared.
        if (this.resPassword != null && this.resPassword.equals("null")) {
            this.resPassword = null; // forget about the "null" string
        }
    }

    protected BeanPool createBeanPool(Object home) {
        // The home must be a MessageDrivenHome; any other type makes the cast throw
        // ClassCastException.
        return new MessageDrivenBeanPool(this, (MessageDrivenHome) home);
    }

    // OC4J-Extension
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Resolves the class with Class.forName and rethrows a missing class as NoClassDefFoundError
     * with the original exception as its cause, so the static initializers that call this need no
     * checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
