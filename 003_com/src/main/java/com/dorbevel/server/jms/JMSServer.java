/*
 * Runs the in-process JMS provider. A JMSServerConfig drives startup: it recovers saved
 * transaction and destination state, opens a listening socket and binds connection factories and
 * destinations into a local name map. That map can be published to a naming context. A dedicated
 * thread accepts client sockets and hands each one to a JMSRequestHandler. Transactions are
 * tracked through two maps that link session ids and integer ids, plus a state map that may be
 * persistent. Admin calls edit the config, sync it to disk and update the live bindings, and stop
 * saves and clears all of it.
 */
package com.dorbevel.server.jms;

import com.dorbevel.io.IOUtils;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.net.SocketNetworkConnection;
import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.Refreshable;
import com.dorbevel.server.Server;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.jms.config.XMLConfigElement;
import com.dorbevel.server.jms.config.XMLConfigElementFactory;
import com.dorbevel.server.jms.config.XMLConfigException;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.JMSConnectionStats;
import javax.management.j2ee.statistics.Stats;
import javax.naming.Context;
import javax.naming.NamingException;

import oracle.oc4j.admin.management.callbackinterfaces.JMSAdministratorCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JMSCallBackIf;
import oracle.oc4j.admin.management.mbeans.JMS;
import oracle.oc4j.admin.management.mbeans.JMSAdministrator;
import oracle.oc4j.admin.management.shared.statistic.JMSStatsImpl;
import oracle.oc4j.security.OC4JSecurity;
import oracle.jms.Tset;

/**
 ** This is the implementation of the JMS provider for the OC4J environment
 **/

public final class JMSServer extends Server implements Runnable, Refreshable, TxMap, JMSAdministratorCallBackIf, JMSCallBackIf {
    /**
     * Read once when the class loads. Together with FORCE_PERSISTENCE and IN_OPMN it decides the
     * starting value of USE_PERSISTENCE.
     */
    private static final boolean BASIC_PERSISTENCE = ((Boolean)JMSServerProxy.getProxy().getPropertiesController().getConfigProperty("oc4j.jms.usePersistence")).booleanValue();
    /**
     * When true, it turns persistence on even when IN_OPMN holds. This is the override half of
     * USE_PERSISTENCE.
     */
    private static final boolean FORCE_PERSISTENCE = ((Boolean)JMSServerProxy.getProxy().getPropertiesController().getConfigProperty("oc4j.jms.forcePersistence")).booleanValue();
    /**
     * Passed as the backlog argument when initializeSocket creates the ServerSocket.
     */
    public static final int     DEFAULT_BACKLOG       = 256;
    public static final int     PORT_DONTLISTEN       = -1;

    public static final String  OPMN_JMS_PORT         = "port.jms";
    /**
     * Read once at class load from the same properties controller as the persistence settings.
     */
    public static final boolean INTRA_SESSION
        = ((Boolean)JMSServerProxy.getProxy().getPropertiesController().getConfigProperty("oc4j.jms.intraSession")).booleanValue();
    
    // The knobs controller holds its listeners weakly, so the knob listeners below are kept here.
    private static final List   s_knobListeners       = new ArrayList();
    /**
     * Records the listener in s_knobListeners and returns it unchanged, so it can be wrapped
     * around the anonymous listener inline. This keeps a strong reference for the life of the
     * class.
     */
    private static ConfigPropertyListener keep(ConfigPropertyListener l) { s_knobListeners.add(l); return l; }
    /**
     * The starting value is the one listenToConfigProperty returns. Later knob changes reach the
     * field through the listener, which calls setPrintStackTrace.
     */
    private static boolean      s_printStackTrace     = ((Boolean)KnobsController.getKnobsController().listenToConfigProperty("oc4j.jms.printStackTrace", keep(new ConfigPropertyListener(){
        public void onConfigPropertyChange(ConfigPropertyEvent event){
            setPrintStackTrace(((Boolean)event.getPropertyValue()).booleanValue());
        }
    })
    )).booleanValue();
    /**
     * Same pattern as s_printStackTrace. getDebug decides whether dumpConfiguration writes
     * anything.
     */
    private static boolean      s_debug               = ((Boolean)KnobsController.getKnobsController().listenToConfigProperty("oc4j.jms.debug", keep(new ConfigPropertyListener(){
        public void onConfigPropertyChange(ConfigPropertyEvent event){
            setDebug(((Boolean)event.getPropertyValue()).booleanValue());
        }
    })
    )).booleanValue();
    /**
     * Same pattern. When true, recoverDestinations keeps XA transaction entries even when no
     * destination refers to them.
     */
    private static boolean      s_rememberAllXids     = ((Boolean)KnobsController.getKnobsController().listenToConfigProperty("oc4j.jms.rememberAllXids", keep(new ConfigPropertyListener(){
        public void onConfigPropertyChange(ConfigPropertyEvent event){
            setRememberAllXids(((Boolean)event.getPropertyValue()).booleanValue());
        }
    })
    )).booleanValue();
    /**
     * Same pattern, changed only through the listener that calls setCheckPermissions.
     */
    private static boolean      s_checkPermissions    = ((Boolean)KnobsController.getKnobsController().listenToConfigProperty("oc4j.jms.checkPermissions", keep(new ConfigPropertyListener(){
        public void onConfigPropertyChange(ConfigPropertyEvent event){
            setCheckPermissions(((Boolean)event.getPropertyValue()).booleanValue());
        }
    })
    )).booleanValue();

    /**
     * True when the system properties contain the key OPMN, whatever its value.
     */
    public static final boolean     IN_OPMN         = System.getProperties().containsKey("OPMN"); // set when running under OPMN
    /**
     * Worked cases: force=true gives true whatever else holds; force=false, basic=true,
     * IN_OPMN=false gives true; force=false, basic=true, IN_OPMN=true gives false.
     * internalSetConfig narrows it further.
     */
    public static       boolean     USE_PERSISTENCE     = FORCE_PERSISTENCE || (BASIC_PERSISTENCE && !IN_OPMN);
    
    //usePersistence controlled by the oc4j.jms.usePersistence Knob,
    //over-ridable with the oc4j.jms.forcePersistence Knob
    
    public static final long    EXPIRATION_INTERVAL = ((Long)JMSServerProxy.getProxy().getPropertiesController().getConfigProperty("oc4j.jms.expirationInterval")).longValue(); // minimum time between checks for expired msgs

    /**
     * recoverState joins this to the persistence directory to name the transaction state file.
     * saveState deletes that file when no transactions remain.
     */
    private static final String STATE_FILE                     = "jms.state";
    /**
     * Extra key that getDestinations adds to each destination's attribute map, holding the
     * destination's canonical name.
     */
    public static final String  OBJECTNAME                     = "ObjectName";
    /**
     * Added by getDestinations only for destinations that have a persistence file.
     */
    public static final String  PERSISTENCE_OBJECTNAME         = "PersistenceObjectName";

    /**
     * Registers this instance through JMSServerProxy and as s_jmsServer, then works out the
     * persistence directory and the instance id. The instance id is the local host address
     * followed by the persistence directory.
     */
    public JMSServer(ApplicationServer as) throws InstantiationException {
        // Done first, so that anything reaching the server through JMSServerProxy during the rest
        // of construction finds this instance.
        JMSServerProxy.setServer(new InContainerProxy(this));

        // The static entry points such as lookup, saveExpired, getJMSServer and add all read this
        // field. destroy sets it back to null.
        s_jmsServer = this;
        m_appServer = as;

        try {
            // determine our instance name
            EnterpriseArchive a = (EnterpriseArchive)m_appServer.getConfig().getDefaultApplicationConfig();
            // This URL is kept for loadDestination, which stamps it onto every destination it
            // loads.
            m_pURL = a.getPersistenceURL();
            // The trailing slash lets loadDestinations append a file name directly, for example
            // "dir/" + "Oc4jJmsExceptionQueue".
            m_pDir = IOUtils.toFile(m_pURL).getPath() + "/";
            s_instanceId = new StringBuffer().append(InetAddress.getLocalHost().getHostAddress()).append(":").append(m_pDir).toString();
        } catch (Throwable t) {
            // The failure is only reported. Construction still completes, and any fields not yet
            // set keep their declared defaults.
            JMSServerMessages.severeServerInstantiation(as, t);
        }
    }

    public String toString() {
        // m_name becomes host:port once initializeSocket has run. run uses this string as the
        // accepting thread's name.
        return (new StringBuffer()).append("JMSServer").append("[").append(m_name).append("]").toString();
    }

    // initialize the JMS server based on JMSServerConfig instance
    public synchronized void setConfig(JMSServerConfig cfg) throws InstantiationException {
        // Any InstantiationException from internalSetConfig is passed to
        // JMSServerMessages.severeSetConfig rather than propagated here. setEnabled reuses this
        // method to reload the configuration.
        try {
            internalSetConfig(cfg);
        } catch (InstantiationException ie) {
            JMSServerMessages.severeSetConfig(cfg, ie);
        }
    }

    /**
     * Applies the configuration. When enabled, it starts the server: stats, state recovery,
     * socket, factories, destinations, the accept thread and the expiry task. When disabled, it
     * only binds factories and destinations. The order of the enabled steps matters, because each
     * one uses what the one before it set up.
     */
    private void internalSetConfig(JMSServerConfig cfg) throws InstantiationException {
        s_traceLogger.entering("internalSetConfig", new Object[]{cfg});
        super.setConfig(cfg);
        m_config = cfg;
        // m_enabled is set from the config before validate, so getEnabled on the next lines
        // reflects the new configuration.
        m_enabled.set(m_config.getEnabled());
        m_config.validate();
        // This assignment can only clear USE_PERSISTENCE. A configuration with no persistence file
        // on any queue or topic switches persistence off even when the knobs ask for it.
        USE_PERSISTENCE = USE_PERSISTENCE && isAnyDestinationPersistent();
        if (getEnabled()) {
            // Must come before initializeSocket and loadDestinations, which write into m_jstats.
            // Those writes would fail while m_jstats is still null.
            initStats();                // get stats for server
            // if we're enabled, actually run the server
            Set    xaDest  = new HashSet();
            Map    xaState = new HashMap();
            // Rebuilds m_stateM, m_tx and m_xt from disk. It fills xaDest with destinations that
            // hold transactions, and xaState with each session id's destination names. The result
            // is true only if XA transactions were found prepared.
            boolean hasXA   = recoverState(xaDest, xaState); // recover persistent state into memory
            // Runs before the factories are bound, because the factories are built from getAddress
            // and getPort, which need m_serverSock.
            initializeSocket();          // get ready to accept connections
            try {
                // An UnknownHostException is converted through JMSUtils.toInstantiationException.
                loadConnectionFactories();
            } catch (UnknownHostException e) {
                JMSUtils.toInstantiationException("loadConnectionFactories", (Exception) e);
            }
            // Receives the recovered XA data so that checkChanges and updateXaState can match it
            // against the destinations actually loaded.
            loadDestinations(hasXA, xaDest, xaState);
            // m_alive must be true before the thread is launched, otherwise the accept loop in run
            // would exit at once.
            m_alive.set(true);
            m_appServer.getConnectionThreadPool().launch(this);
            // Started last, so the expiry task only runs once the destinations it expires are
            // loaded.
            startExpirator();            // start watching for expired messages
        } else {
            // don't allow incoming connections
            JMSServerMessages.infoServerNotListening(this);
            try {
                // In the disabled state, factories and destinations are only bound by location. No
                // socket or destination state is set up here.
                bindConnectionFactories();
            }
            catch(UnknownHostException e) {
                JMSUtils.toInstantiationException("bindConnectionFactories", (Exception) e);
            }

            bindDestinations();
        }
        // Runs on both paths, once the new configuration has been applied.
        JMSUtils.gc(true);           // idle after change in configuration
        // Writes output only when the debug knob is on.
        dumpConfiguration();
        s_traceLogger.exiting("internalSetConfig");
    }

    // bind ourself to the passed context
    public synchronized void bind(Context ctx) throws InstantiationException {
        try {
            // let anyone trying to resolve this context see our local context
            bindRemote(ctx, m_ctx);
            // Set only after bindRemote returns. If binding throws, the context is not remembered,
            // so later bindThrough and unbind calls skip it.
            m_serverContext = ctx;
        } catch (NamingException ne) {
            JMSServerMessages.severeUnableToBind(ctx, m_ctx, ne);
        }
    }

    // server is going to be shut down
    public void destroy(String reason) {
        // stop gets null so that it only stops and clears state. The single super.destroy call
        // then happens at the end of this method.
        s_traceLogger.entering("destroy", new Object[]{reason});
        stop(null);
        // Cleared before super.destroy, so the static helpers treat the server as gone from this
        // point on.
        s_jmsServer = null;
        super.destroy(reason);
        s_traceLogger.exiting("destroy");
    }

    // utility functions
    
    public ApplicationServer getApplicationServer() {
        return m_appServer;
    }

    /**
     * Pre-increment under the instance lock, so the first call returns 1 and no two calls return
     * the same value until the int overflows.
     */
    public synchronized int getNextID() {
        return ++m_id;
    }

    protected String getVersion() {
        return ApplicationServer.VERSION;
    }

    // package utility functions

    public JMSServerConfig getConfig() {
        return m_config;
    }

    public ServerSocket getSocket() {
        return m_serverSock;
    }

    /**
     * Copies the keys of m_handlers while holding its lock. Callers can iterate the result while
     * handlers are added or removed concurrently.
     */
    public List getClients() {
        ArrayList l;
        synchronized (m_handlers) {
            l = new ArrayList(m_handlers.keySet());
        }
        return l;
    }

    /**
     * These fixed locations match the ones createDefaultCF passes to weakBind.
     */
    public synchronized String getDefaultConnectionFactoryLocation(boolean isXA) {
        return (isXA ? "jms/XAConnectionFactory" : "jms/ConnectionFactory");
    }

    public synchronized String getDefaultQueueConnectionFactoryLocation(boolean isXA) {
        return (isXA ? "jms/XAQueueConnectionFactory" : "jms/QueueConnectionFactory");
    }

    public synchronized String getDefaultTopicConnectionFactoryLocation(boolean isXA) {
        return (isXA ? "jms/XATopicConnectionFactory" : "jms/TopicConnectionFactory");
    }

    public synchronized String getDefaultQueueLocation() {
        return null;
    }

    public synchronized String getDefaultTopicLocation() {
        return null;
    }

    /**
     * Scans every entry bound in m_ctx and returns the locations whose object is an instance of
     * type. Passing Destination.class, for example, yields every destination location.
     */
    public synchronized Set getImplementations(Class type) {
        Set     ret  = new HashSet();
        Iterator iter = m_ctx.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            if(type.isAssignableFrom(entry.getValue().getClass())) {
                ret.add(entry.getKey());
            }
        }
        return ret;
    }

    public synchronized String list() throws Exception {
        return m_config.list();
    }

    public synchronized void sync() throws Exception {
        m_config.sync();
    }

    public synchronized String validateSelector(String selector) throws JMSException {
        // Delegates the selector check to JMSServerUtils.check and returns its result.
        return JMSServerUtils.check(selector);
    }

    public synchronized boolean areSelectorsEqual(String selector1, String selector2) throws JMSException {
        // Comparison is done by JMSServerUtils.compare on the two selector strings.
        return JMSServerUtils.compare(selector1, selector2);
    }

    /**
     * A null argument counts as a request to enable. Nothing happens unless the request differs
     * from the current state. The new flag is written and synced to the config file before the
     * live server changes.
     */
    public synchronized boolean setEnabled(Boolean enable) throws Exception {
        boolean toenable = (enable == null) ? true : enable.booleanValue();

        if(getEnabled() != toenable) {
            m_config.setEnabled(enable);
            m_config.sync();
            // When testAndSet reports true, the server is stopped with a reason, which makes stop
            // also call super.destroy. Otherwise the configuration is reapplied and every bound
            // location is republished.
            if(m_enabled.testAndSet(toenable)) {
                stop("Administrator requested disable");
            }
            else {  // reload config
                setConfig(m_config);
                rebind();
            }
        }

        // The result is read back from m_enabled after the change, not taken from the argument.
        return getEnabled();
    }

    public synchronized boolean getEnabled() {
        return m_enabled.test();
    }

    public synchronized void server(String hostname, String port) throws Exception {
        // The host is passed through unfold and the port through fold and trim before going to the
        // configuration.
        m_config.server(JMSUtils.unfold(hostname), JMSUtils.fold(port).trim());
    }

    // add a connection factory to the jms.xml file. If it's a new factory, put
    // it into the live configuation. if it's an update, update the live
    // configuration
    public synchronized void addFactory(int domain, Map config) throws Exception {
        // The factory is added to the config and synced first. It is then built and bound through
        // bindThrough only if it has a location.
        ServerConnectionFactory sfact = null;
        try {
            // Set only when m_config.addFactory returns. A failure inside that call leaves it
            // null, so the cleanup below skips removal.
            sfact = m_config.addFactory(domain, config);
            m_config.sync();
            if(isBindable(sfact)) {
                bindThrough(sfact.getLocation(), makeFactory(sfact));
            }
        } catch(Exception e) {
            // Undoes the addition by location. Errors from the cleanup are discarded so that the
            // original exception e is the one rethrown.
            try {
                if(sfact != null) {
                    removeFactory(JMSUtils.unfold(sfact.getLocation()));
                }
            } catch(Throwable t) {
            }
            throw e;
        }
    }

    // remove a connection factory
    public synchronized void removeFactory(String location) throws Exception {
        // Unbinding errors are discarded, so a factory that was never bound can still be removed
        // from the configuration.
        try {
            unbind(location);
        } catch(Throwable t) { // keep this logically atomic
        }
        m_config.removeFactory(JMSUtils.unfold(location));
        m_config.sync();
    }

    // add a new destination from admin
    public synchronized void addDestination(boolean isQ, Map config) throws Exception {
        // Warns only when the new destination names a persistence file while persistence is off
        // and the server is not running under OPMN. The count passed is 1, for this single
        // destination.
        if(!JMSUtils.isNull(((String)config.get("persistence-file"))) && !USE_PERSISTENCE && !IN_OPMN)
            JMSServerMessages.warningPersistenceDisabled(this, 1);
        // need_undo is true only between the config add and the final step. If any step in that
        // window throws, the finally block rolls back the runtime entry and the config entry.
        boolean need_undo = false;
        try {
            m_config.addDestination(isQ, config);
            need_undo = true;
            m_config.sync();
            // The live destination is built from the same attribute map that was just written to
            // the configuration.
            DorbevelDestination d = isQ ? new DorbevelQueue(config, null) : new DorbevelTopic(config, null);
            loadDestination(d);
            // Rewrites the persisted destination list so that recovery after a restart includes
            // the new destination.
            m_stateM.put(CONFIGURATION, m_pDestList);
            need_undo = false;
        } finally {
            if(need_undo) {
                String name = (String)config.get("name");
                if(!JMSUtils.isNull(name)) {
                    try {
                        // Each rollback step has its own catch, so a failure removing the live
                        // destination does not skip removing the config entry.
                        removeDestination(name);
                    } catch(Throwable t) {}
                    try {
                        m_config.removeDestination(name);
                        m_config.sync();
                    } catch(Throwable t) {}
                }
            }
        }
    }

    // remove destination at runtime
    public synchronized void removeDestination(String name) throws Exception {
        // The single-argument form forces removal and deletes the persistence file.
        removeDestination(name, Boolean.TRUE, Boolean.TRUE);
    }

    public synchronized void removeDestination(String name, Boolean force, Boolean removePFile) throws Exception {
        // A null force or removePFile is treated as false. The name is passed through unfold
        // before lookup, the same way the admin add paths handle their arguments.
        name = JMSUtils.unfold(name);
        boolean  boolForce  = (force == null)      ? false : force.booleanValue();
        boolean  boolRemove = (removePFile == null) ? false : removePFile.booleanValue();

        Map                 destMap = m_provider.getDestinationMap();
        DorbevelDestination d       = null;

        if(destMap.containsKey(name)) {
            // The destination map holds ServerDestination wrappers, so the DorbevelDestination is
            // taken from getDestination.
            d = (DorbevelDestination)((ServerDestination)destMap.get(name)).getDestination();
        } else {
            // An unknown name is reported through J2EE JMS3204 via
            // JMSUtils.toInstantiationException.
            JMSUtils.toInstantiationException(JMSServerMessages.getMessage("J2EE JMS3204", this, name));
        }
        // A refusal (exception queue, or active destination without force) is passed to the
        // caller. Other unload errors are swallowed so that the config entry is still removed.
        try {
            unloadDestination(d, boolForce, boolRemove);
        } catch(IllegalArgumentException e) {
            throw e;
        } catch(IllegalStateException e) {
            throw e;
        } catch(Throwable t) {
        }
        // Runs whether or not unloading succeeded, unless one of the two refusals above was
        // rethrown.
        m_config.removeDestination(name);
        m_config.sync();
    }

    // return List<Map<String> destination descriptors
    public synchronized List getDestinations() throws Exception {
        // Builds one attribute map per live destination from m_provider, then adds OBJECTNAME and,
        // for persistent destinations, PERSISTENCE_OBJECTNAME.
        List          destList = new ArrayList();
        Map           destMap;
        DorbevelDestination d;
        Iterator      iter = m_provider.getDestinationMap().entrySet().iterator();

        while(iter.hasNext()) {
            ServerDestination sdest = (ServerDestination)((Map.Entry)iter.next()).getValue();
            d       = (DorbevelDestination)sdest.getDestination();
            // The ObjectName keys are written into the map that getAttributeMap returns.
            destMap = d.getAttributeMap();
            destMap.put(OBJECTNAME, sdest.getCanonicalName());
            if(!JMSUtils.isNull(d.getPersistenceFile())) {
                destMap.put(PERSISTENCE_OBJECTNAME, sdest.getPersistenceCanonicalName());
            }
            destList.add(destMap);
        }
        return destList;
    }

    // return List<Map<String> factory descriptors
    public synchronized List getConnectionFactories() throws Exception {
        List factList = new ArrayList();
        // The plain, queue and topic factory lists are concatenated in that order, and each one
        // contributes its attribute map.
        List facts = new ArrayList(m_config.getConnectionFactories());
        facts.addAll(m_config.getQueueConnectionFactories());
        facts.addAll(m_config.getTopicConnectionFactories());
        Iterator iter = facts.iterator();
        while(iter.hasNext()) {
            ServerConnectionFactory config = (ServerConnectionFactory)iter.next();
            factList.add(config.getAttributeMap());
        }
        return factList;
    }

    public synchronized Map getConfigProperties() throws Exception {
        // Properties come from the knobs controller, not from m_config.
        return KnobsController.getKnobsController().getConfigProperties();
    }

    public synchronized void setConfigProperty(String name, String value) throws Exception {
        // The knob change is applied first, then the configuration is synced to disk.
        KnobsController.getKnobsController().setConfigProperty(name, value);
        m_config.sync();
    }

    // formal, explicitly typed methods supporting the MBeans interface
    public void addFactory(String domain, String location, String host, String port, String username, String password, String clientID,
                           Boolean isXA) throws Exception {
        // A null isXA counts as false. Only arguments that are non-null after unfold go into the
        // map, so unset options are left out of the factory config, and XA is marked by the "xa"
        // key.
        boolean boolXA = (isXA == null) ? false : isXA.booleanValue();
        Map info = new HashMap();
        info.put("location",JMSUtils.unfold(location));
        if (JMSUtils.unfold(host)!=null)
            info.put("host",JMSUtils.unfold(host));
        if (JMSUtils.unfold(port)!=null)
            info.put("port",JMSUtils.unfold(port));
        if (JMSUtils.unfold(username)!=null)
            info.put("username",JMSUtils.unfold(username));
        if (JMSUtils.unfold(password)!=null)
            info.put("password",JMSUtils.unfold(password));
        if (JMSUtils.unfold(clientID)!=null)
            info.put("clientID",JMSUtils.unfold(clientID));
        if (boolXA)
            info.put("xa","xa");
        addFactory(JMSUtils.toDomain(domain), info);
    }
    
    public void addDestination(String domain, String name, String location, String pfile, String desc) throws Exception {
        // Only "queue" or "topic", in any letter case, are accepted. Anything else is rejected
        // with J2EE JMS3202 before any change is made.
        if (!domain.equalsIgnoreCase("queue") && !domain.equalsIgnoreCase("topic")) {
            throw new JMSException(JMSServerMessages.getMessage("J2EE JMS3202",
                                                                this,
                                                                domain));
        }
        Map info = new HashMap();
        info.put("name",JMSUtils.unfold(name));
        info.put("location",JMSUtils.unfold(location));
        // Unlike addFactory's string form, every value is put even when unfold returns null.
        // addDestination(boolean, Map) then checks "persistence-file" with JMSUtils.isNull.
        info.put("persistence-file",JMSUtils.unfold(pfile));
        info.put("description",JMSUtils.unfold(desc));
        addDestination(("queue".equalsIgnoreCase(domain)), info);
    }        

    static JMSServer getServer() {
        // The security assertion runs before the singleton is handed out.
        OC4JSecurity.assertIsSafe();
        return s_jmsServer;
    }

    // support for JSR77 naming
    public String getMetricPath() {
        return "/JMS";
    }

    // support for JSR77 statistics
    public Stats getJSR77Stats() {
        return m_stats;
    }

    public int getNumConnections() {
        // Reads the "connections" event count kept by m_jstats.
        return m_jstats.getEventCount("connections");
    }

    // support for XML config listeners
    public void addXMLConfigListener(ObjectName name, XMLConfigElementFactory fact) throws XMLConfigException {
        m_broadcaster.addXMLConfigListener(name, fact);
    }

    public void removeXMLConfigListener(ObjectName name, XMLConfigElementFactory fact) throws XMLConfigException {
        m_broadcaster.removeXMLConfigListener(name, fact);
    }

    public void setXMLConfigElement(XMLConfigElement xce) throws XMLConfigException {
        // The broadcaster takes the element first. Any failure from the following sync is wrapped
        // in an XMLConfigException.
        m_broadcaster.setXMLConfigElement(xce);
        try {
            m_config.sync();
        } catch(Throwable t) {
            throw new XMLConfigException(t);
        }
    }

    // support for RefreshThread
    public void hasChanged(List l) {
        // A refresh thread polls this. When the config reports it was updated on disk, this server
        // adds itself to l, so it is later called through refresh.
        if(m_config.isUpdated()) {
            s_traceLogger.fine("jms.xml has been modified on disk");
            l.add(this);
        }
    }

    public void refresh() {
        try {
            // Disk changes are merged into the in-memory config and the result is synced back. A
            // failure is only logged, so the refresh thread carries on.
            m_config.refresh(); // attempt to merge in disk changes with in-memory changes
            s_traceLogger.fine("Merged internal config with manual changes to jms.xml");
            m_config.sync();
        } catch(Throwable t) {
            JMSServerMessages.severeConfigUpdate(m_config, t);
        }
    }

    // Runnable stuff
    public void run() {
        // Accept loop for the listening socket. It records start-time stats, then hands each
        // accepted client to connect on the request thread pool until the server stops.
        Socket          client;

        s_traceLogger.entering("run");
        // The name comes from toString, for example "JMSServer[myhost:9127]".
        Thread.currentThread().setName(toString());

        // initialize pertinent statistics
        long time = System.currentTimeMillis();
        // The stats and the JMS MBean both receive the same start time and task manager interval.
        m_jstats.state("startTime", new Long(time), true);
        m_jstats.state("taskManagerInterval", new Long(m_config.getTaskManagerInterval()), true);

        JMS mbean = (JMS)m_jstats.getMBean();
        if (mbean != null) {
           mbean.setstartTime(time);
           mbean.settaskManagerInterval(m_config.getTaskManagerInterval());
        }

        // With no listening socket (for example, the port was already in use, also after a
        // reconfiguration closed the old one) the thread just ends after recording stats.
        if(m_serverSock != null) {
            // m_serverSock is checked again on each pass, because stop sets it to null after
            // closing it.
            while(m_alive.test() && m_serverSock != null) {
                try {
                    client = m_serverSock.accept();
                    // Nagle's algorithm is switched off, so small JMS frames are sent without
                    // waiting to be coalesced.
                    client.setTcpNoDelay(true); // allow immediate packet dispatch
                    // The true argument makes connect run the handler on the request thread pool,
                    // so this loop returns to accept at once.
                    connect(new SocketNetworkConnection(client), true);
                } catch(IOException e) {
                    // stop closes the socket, which makes accept throw. Reading m_alive tells that
                    // shutdown apart from a transient error.
                    if(!m_alive.test()) { //  socket is closing, should be done
                        break;
                    }
                    // On other IO errors the loop yields and retries, without ending the thread.
                    Thread.yield();      // something's bad. Lose focus
                }
            }
        }
        s_traceLogger.exiting("run");
    }

    // implementation of TxMap interface
    public synchronized int getTx(Object sessionID) {
        if(JMSUtils.isNull(sessionID) || !m_tx.containsKey(sessionID)) {
            return 0;
        } else {
            return ((Integer)m_tx.get(sessionID)).intValue();
        }
    }

    /**
     * A positive id belongs to a local transaction and a negative one to an XA transaction, as
     * assigned by addTx.
     */
    public synchronized Object getTxid(int txid) {
        Integer id = new Integer(txid);
        return (txid == 0 ? null : m_xt.get(id));
    }

    /**
     * Looks up the session for txid through m_xt, then its saved MyTrans in m_stateM. Any id
     * without a stored record gives false.
     */
    public synchronized boolean isCommitted(int txid) {
        MyTrans t = (MyTrans)m_stateM.get(m_xt.get(new Integer(txid)));
        return t != null && t.isCommitted();
    }

    public synchronized boolean isRolledback(int txid) {
        MyTrans t = (MyTrans)m_stateM.get(m_xt.get(new Integer(txid)));
        return t != null && t.isRolledback();
    }

    public synchronized boolean isOpen(int txid) {
        MyTrans t = (MyTrans)m_stateM.get(m_xt.get(new Integer(txid)));
        return t != null && t.isOpen();
    }

    /**
     * Only persistent work is recorded. The first prepare for a session stores a MyTrans in the
     * XOPEN state under the session's current id, and later calls for the same session leave that
     * record unchanged.
     */
    void prepare(SessionID xid, boolean isPersistent) {
        if(!isPersistent) {
            return;
        }
        if(m_stateM.containsKey(xid)) {
            return;
        } else {
            m_stateM.put(xid, new MyTrans(getTx(xid), ServerFile.STORE_XOPEN));
        }
    }

    /**
     * Collects the session ids whose saved MyTrans is XA (negative id) and still open. Non-session
     * keys, such as the CONFIGURATION entry, are skipped.
     */
    SessionID[] recover() {
        Set xids = new HashSet();

        for(Iterator iter = m_stateM.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry)iter.next();
            Object    xid   = entry.getKey();

            if(! (xid instanceof SessionID)) continue;
            MyTrans   t     = (MyTrans)entry.getValue();

            if(!t.isXA() || !t.isOpen()) {
                continue;
            }
            xids.add(xid);
        }
        return (SessionID[])xids.toArray(new SessionID[0]);
    }

    /**
     * For persistent work, it replaces the session's stored record with XDONE on commit or FREE on
     * rollback, keeping the same id. Sessions without a transaction id are left alone.
     */
    void preTx(Object sessionID, boolean isCommit, boolean isPersistent) throws JMSException {
        if(!isPersistent) {
            return;
        }
        try {
            int id;
            if((id = getTx(sessionID)) != 0) {
                m_stateM.put(sessionID, new MyTrans(id, isCommit ? ServerFile.STORE_XDONE : ServerFile.STORE_FREE));
            }
        } catch(Throwable t) {
            // Errors are converted into a JMSException whose message names the session and the
            // commit flag.
            JMSUtils.toJMSException((new StringBuffer()).append("preTx(").append(sessionID).append(",").append(isCommit).append(")").toString(),
                                    t);
        }
    }

    void postTx(Object sessionID, boolean isPersistent) {
        try {
            // m_tx.remove returns the session's Integer id, which is then removed from m_xt, so
            // both directions are cleared in one step.
            m_xt.remove(m_tx.remove(sessionID));
            if(isPersistent) {
                // The saved MyTrans is dropped only for persistent work, matching prepare and
                // preTx, which store one only then.
                m_stateM.remove(sessionID);
            }
        } catch(Throwable t) {
            // Cleanup errors are only traced, because the transaction has already finished.
            s_traceLogger.fine("postTx({0})", new Object[]{sessionID}, t);
        }
    }

    /**
     * Gives the session a unique id. Probing starts at m_txid and the id is negated for XA. A
     * session that already has an id keeps it.
     */
    void addTx(SessionID sessionID, boolean isXA) {
        if(m_tx.containsKey(sessionID)) {
            return;
        }
        // The start value marks where a full wrap-around probe ends.
        int     start = m_txid;

        do {
            // Local and XA sessions share the counter but use opposite signs. With m_txid=3, a
            // local session tries 3 and an XA session tries -3, and each checks only its own key.
            Integer i = new Integer(isXA ? -m_txid : m_txid);
            if(!m_xt.containsKey(i)) {
                // m_txid is not advanced on success, so the next call probes the value just taken,
                // finds it used and moves on. For example, 1 is taken, so the next id is 2.
                m_tx.put(sessionID, i);
                m_xt.put(i, sessionID);
                return;
            }
            ++m_txid;
            // Once m_txid passes Integer.MAX_VALUE it overflows to a negative value. Resetting to
            // 1 keeps the ids non-zero, and the sign is left to express XA only.
            if(m_txid <= 0) {     // wrap around after overflow
                m_txid = 1;
            }
        } while(start != m_txid);
        // Reached only after every counter value has been tried and found in use. The failure is
        // reported as J2EE JMS2510.
        JMSUtils.toRuntimeException(JMSServerMessages.getMessage("J2EE JMS2510", this, sessionID));
    }

    // configuration support
    private void dumpConfiguration() {
        // Logs three sorted blocks: knob values, bound objects that are not Destinations (the
        // factories), and bound Destinations. A failure is traced and not propagated.
        if(!getDebug()) {
            return;
        }
        try {
            String knobs = "Control Knobs:\n";
            Object[] objs = Knobs.getKnobs();
            Arrays.sort(objs);
            for(int i = 0; i < objs.length; i++) {
                String k = ((Knobs)objs[i]).getProperty();
                Object v = ((Knobs)objs[i]).getValue();
                knobs = (new StringBuffer()).append(knobs).append("    ").append(k).append("=").append(v).append("\n").toString();
            }
            s_traceLogger.fine(knobs);
            // The keys of m_ctx are sorted once and reused for both the factory block and the
            // destination block. Each block picks its entries with an instanceof Destination test.
            objs = m_ctx.keySet().toArray();
            Arrays.sort(objs);
            String cf = "Connection Factories:\n";
            for(int i = 0; i < objs.length; i++) {
                Object k = objs[i];
                Object v = m_ctx.get(k);
                if(!(v instanceof Destination)) {
                    cf = (new StringBuffer()).append(cf).append("    ").append(k).append("=").append(v).append("\n").toString();
                }
            }
            s_traceLogger.fine(cf);
            String d = "Destinations:\n";
            for(int i = 0; i < objs.length; i++) {
                Object k = objs[i];
                Object v = m_ctx.get(k);
                if(v instanceof Destination) {
                    d = (new StringBuffer()).append(d).append("    ").append(k).append("=").append(v).append("\n").toString();
                }
            }
            s_traceLogger.fine(d);
        } catch(Throwable e) {
            s_traceLogger.throwing("dumpConfiguration", e);
        }
    }

    public static boolean getPrintStackTrace() {
        return s_printStackTrace;
    }

    /**
     * Private, and within the class called only from the knob listener, so it changes only when
     * the knob changes.
     */
    private static void setPrintStackTrace(boolean printStackTrace) {
        s_printStackTrace = printStackTrace;
    }

    public static boolean getDebug() { 
        return s_debug; 
    }

    private static void setDebug(boolean debug) {
        s_debug = debug;
    }

    public static boolean getCheckPermissions() {
        return s_checkPermissions; 
    }

    private static void setCheckPermissions(boolean checkPermissions) {
        s_checkPermissions = checkPermissions;
    }

    public static boolean getRememberAllXids() { 
        return s_rememberAllXids; 
    }

    private static void setRememberAllXids(boolean rememberAllXids) {
        s_rememberAllXids = rememberAllXids;
    }

    // bind & unbind.
    public synchronized void unbindall() {
        // Unbinds every known location from the external context, if one is linked, then empties
        // the local map.
        if(m_serverContext != null) {
            ContextUtils.unbind(m_serverContext, m_ctx.keySet());
        }
        m_ctx.clear();
    }

    public synchronized void unbind(String location) throws NamingException {
        // The external unbind runs first. If it throws NamingException, the local entry is kept,
        // so the two views stay the same.
        if(m_serverContext != null) {
            m_serverContext.unbind(location);
        }
        m_ctx.remove(location);
    }

    // since the bindConnectionFactories binds after the persistent config is loaded, we'd like to
    // rebind() in case the config changed on disk while we were down
    public synchronized void rebind() throws InstantiationException {
        // Republishes every entry in m_ctx, for example after setEnabled reloaded the
        // configuration. Failures are logged, not thrown.
        try {
            if(m_serverContext != null) {
                bindRemote(m_serverContext, m_ctx);
            }
        } catch(NamingException ne) {
            JMSServerMessages.severeUnableToBind(m_serverContext, m_ctx, ne);
        }
    }

    // non-public JMSServer
    private synchronized void stop(String reason) {
        // Shutdown runs only when testAndSet(false) on m_alive returns true, and a repeated stop
        // otherwise does nothing. The steps run in order: stop expiry, close the socket, end
        // handlers, save state, clear state, close stats, then sync a dirty config.
        s_traceLogger.entering("stop(", new Object[]{JMSUtils.fold(reason)});
        try {
            if(m_alive.testAndSet(false)) {
                stopExpirator();
                try {
                    if(m_serverSock != null) {
                        // Closing the socket makes the blocked accept in run throw. The run loop
                        // then sees m_alive and exits.
                        m_serverSock.close();
                        m_serverSock = null;
                    }
                } catch(Throwable t) {
                    s_traceLogger.throwing("stop", t);
                }
                // Handlers are ended before saveState, so the connections and destinations it
                // closes no longer have live handlers.
                shutHandlers();
                saveState();
                clearState();
                m_jstats.close();
                // Stats are recreated by initStats when the server starts again. Until then
                // getStats returns null.
                m_jstats = null;
                try {
                    if(m_config.isDirty()) {
                        s_traceLogger.fine("JMSServer: saving new configuration({0})", new Object[]{m_config});
                        m_config.sync();
                    }
                } catch(Throwable t) {
                    JMSServerMessages.severeStoreConfig(m_config, t);
                }
                // only when a reason is provided is the server destroyed as well;
                // without one, the server is merely stopped and its state cleared
                if(!JMSUtils.isNull(reason)) {
                    super.destroy(reason);
                }
            }
        } finally {
            s_traceLogger.exiting("stop");
        }
    }

    JMSStats getStats() {
        return m_jstats;
    }

    synchronized java.net.InetAddress getAddress() throws InstantiationException {
        if(m_serverSock == null) {
            JMSUtils.toInstantiationException(JMSServerMessages.getMessage("J2EE JMS2500", this));
        }
        InetAddress addr = m_serverSock.getInetAddress();
        if(!addr.getHostAddress().equals("127.0.0.1")) {
            addr = JMSUtils.normalize(addr);
        }
        return addr;
    }

    /**
     * A factory is bindable when its location is not null by JMSUtils.isNull. Factories without a
     * location are configured but never bound.
     */
    synchronized boolean isBindable(ServerConnectionFactory cfg) {
        if(!JMSUtils.isNull(cfg.getLocation())) {
            return true;
        } else {
            return false;
        }
    }

    synchronized int getPort() throws InstantiationException {
        // 9127 is the port asked for when no configuration exists yet. JMSServerUtils.getPort
        // derives the final port from that value or from the configured one.
        return JMSServerUtils.getPort(m_config == null ? 9127 : m_config.getPort());
    }

    // special routine used by ServerDestinations to expire msgs
    static synchronized void saveExpired(com.dorbevel.server.jms.DorbevelMessage msg, com.dorbevel.server.jms.ConsumerInfo cons) {
        // Returns quietly when no server exists or no exception destination has been loaded, so
        // expiry during shutdown drops the message.
        if(s_jmsServer == null || s_jmsServer.m_eDest == null) {
            return; // bail if OC4J is going down
        }
        try {
            // The expired message is wrapped together with its consumer info by
            // JMSServerUtils.wrapExpired. The result is placed on the exception destination that
            // loadDestination recorded. Errors are only traced.
            s_jmsServer.m_eDest.enq(null, null, false, JMSServerUtils.wrapExpired(msg, cons));
        } catch(Throwable t) {
            s_traceLogger.fine("saveExpired", t);
        }
    }

    static synchronized Object lookup(String location) {
        // Returns null when no server exists. Otherwise it returns the object bound locally under
        // that location, whether or not it was published remotely.
        return(s_jmsServer == null ? null : s_jmsServer.m_ctx.get(location));
    }

    JMSProvider getProvider() {
        return m_provider;
    }

    // static routines and funcs
    static synchronized JMSCommands getJMSServer(java.net.InetAddress addr,
                                                 int port,
                                                 String user,
                                                 String password) throws JMSException {
        // Answers only for the live server's own endpoint. The address is normalized on both sides
        // before comparing, and the port must equal the socket's local port, otherwise null is
        // returned.
        if(s_jmsServer == null) {
            return null;
        }
        try {
            ServerSocket soc = s_jmsServer.m_serverSock;
            if(soc == null) {
                return null;
            } else {
                addr = JMSUtils.normalize(addr);
                if(!(JMSUtils.normalize(soc.getInetAddress()).equals(addr)) || soc.getLocalPort() != port) {
                    return null;
                }
            }
        } catch(Throwable t) {
            JMSUtils.toJMSException("getJMSServer", t);
        }
        // The endpoint matched, so authentication is delegated to the two-argument form.
        return getJMSServer(user, password);
    }

    /**
     * Authenticates the caller and returns the provider as the command interface. An empty user
     * name falls back to the thread's user or the anonymous user. A named user must exist and
     * authenticate with the folded password.
     */
    static synchronized JMSCommands getJMSServer(String u, String p) throws JMSException {
        User      u2;
        JMSCommands ret = null;

        try {
            if(JMSUtils.isNull(u)) {
                if((u2 = s_jmsServer.getUser(u)) == null) {
                    u2 = getDefaultJMSUser();
                }
                if(u2 == null) {
                    // Reached only when neither the thread nor the application server supplies a
                    // user. Reported as J2EE JMS2501.
                    JMSUtils.toJMSSecurityException(JMSServerMessages.getMessage("J2EE JMS2501", s_jmsServer, u, p));
                }
            } else if((u2 = s_jmsServer.getUser(u)) == null) {
                JMSUtils.toJMSSecurityException(JMSServerMessages.getMessage("J2EE JMS2502", s_jmsServer, u, p));
            } else if(!u2.authenticate(JMSUtils.fold(p))) {
                JMSUtils.toJMSSecurityException(JMSServerMessages.getMessage("J2EE JMS2503", s_jmsServer, u, p, u2));
            }
            ret = s_jmsServer.m_provider;
        } catch(Throwable t) {
            // Any failure, including the security ones, goes through JMSUtils.toJMSException with
            // the "getJMSServer" label.
            JMSUtils.toJMSException("getJMSServer", t);
        }
        return ret;
    }

    synchronized User getUser(String user) {
        User tUser = ThreadState.getUser(null);
        // An empty name resolves to the user on the current thread, or to the anonymous user when
        // there is none. Any other name is looked up in the application server.
        return JMSUtils.isNull(user) ? (tUser == null ? getDefaultJMSUser() : tUser) : m_appServer.getUser(user);
    }

    private static User getDefaultJMSUser() {
        // Reads through s_jmsServer, so it needs a live server instance.
        return s_jmsServer.getApplicationServer().getAnonymousUser();
    }

    private User getAdmin() {
        // The admin user is fetched once and cached in m_admin for later checks.
        if(m_admin == null) {
            m_admin = m_appServer.getAdminUser();
        }
        return m_admin;
    }

    /**
     * A caller with AdministrationPermission passes at once. Otherwise the caller must be the
     * admin user, either as the same object or by the same name. A null caller, or no admin user,
     * fails with J2EE JMS2504.
     */
    synchronized void checkAdmin(String cmd, User who) throws JMSException {
        if (who!=null && who.hasPermission(com.dorbevel.server.AdministrationPermission.INSTANCE))
             return;
        if(getAdmin() == null || who == null || (getAdmin() != who && !((getAdmin().getName()).equals(who.getName())))) {
            JMSUtils.toJMSException(JMSServerMessages.getMessage("J2EE JMS2504", this, who, cmd));
        }
    }

    static synchronized void verifyServer(JMSCommands svr) throws JMSException {
        // When a server is live, only its own provider is accepted. With no server, the check
        // passes.
        if(s_jmsServer != null && s_jmsServer.m_provider != svr) {
            JMSUtils.toJMSException(JMSServerMessages.getMessage("J2EE JMS2505",
                                                                 svr,
                                                                 s_jmsServer.m_provider));
        }
    }

    /**
     * Socket clients get their handler on the request thread pool. Other connections run the
     * handler on the calling thread, so the call returns only when the handler's run returns.
     */
    synchronized void connect(com.dorbevel.net.NetworkConnection client, boolean isSocket) throws IOException {
        if(isSocket) {
            m_appServer.getRequestThreadPool().launch(new com.dorbevel.server.jms.JMSRequestHandler(this, client));
        } else {
            new com.dorbevel.server.jms.JMSRequestHandler(this, client).run();
        }
    }

    void addClient(com.dorbevel.server.jms.JMSRequestHandler h) {
        synchronized(m_handlers) {
            // Counts a new handler, then stores the value returned by the activeHandlers phase,
            // keyed by the handler.
            m_jstats.event("requestHandlers");
            m_handlers.put(h, new Long(m_jstats.phase("activeHandlers")));
        }
    }

    void removeClient(com.dorbevel.server.jms.JMSRequestHandler h) {
        synchronized(m_handlers) {
            Long h2;
            // The stored value is handed back to phase only when the handler was still registered,
            // so a second removal is ignored.
            if((h2 = (Long)m_handlers.remove(h)) != null) {
                m_jstats.phase("activeHandlers", h2.longValue());
            }
        }
    }

    boolean isAlive() {
        return m_alive.test();
    }

    void expireMessages() {
        // Called from the expiry task in startExpirator. JMSUtils.gc runs first, then the provider
        // expires messages.
        JMSUtils.gc(true);
        m_provider.expireMessages();
    }

    static synchronized void add(JMSConnectionStats stats) {
        try {
            // Both methods do nothing when no server or stats object exists, and errors are only
            // traced, so connection bookkeeping never throws here.
            if(s_jmsServer != null && s_jmsServer.m_stats != null) {
                s_jmsServer.m_stats.add(stats);
            }
        } catch(Throwable t) {
            s_traceLogger.fine("add({0})", new Object[]{stats}, t);
        }
    }

    static synchronized void remove(JMSConnectionStats stats) {
        try {
            if(s_jmsServer != null && s_jmsServer.m_stats != null) {
                s_jmsServer.m_stats.remove(stats);
            }
        } catch(Throwable t) {
            s_traceLogger.fine("remove({0})", new Object[]{stats}, t);
        }
    }

    /**
     * Chooses the queue, topic or plain getConnectionFactory according to the concrete type. Each
     * call gets the server's current address and port, so a socket must already be open.
     */
    private ConnectInfo makeFactory(ServerConnectionFactory cfg) throws InstantiationException, UnknownHostException   {
        ConnectInfo ret = null;

        if(cfg instanceof ServerQueueConnectionFactory) {
            ret = ((ServerQueueConnectionFactory)cfg).getConnectionFactory(getAddress(),
                                                                            getPort());
        }
        else if(cfg instanceof ServerTopicConnectionFactory) {
            ret = ((ServerTopicConnectionFactory)cfg).getConnectionFactory(getAddress(),
                                                                           getPort());
        } else {
            ret = cfg.getConnectionFactory(getAddress(),
                                                                      getPort());
        }

        return ret;
    }

    /**
     * Installs one task in the task manager, which runs it at the configured interval. The task
     * calls expireMessages only when more than EXPIRATION_INTERVAL ms have passed since its last
     * run. For example, with a 1000 ms interval and 30000 ms EXPIRATION_INTERVAL, about one run in
     * thirty does work.
     */
    private void startExpirator() {
        if(m_task == null) {
            final JMSServer me = this;
            m_task = new Runnable() {
                    // The first expiry cannot happen until EXPIRATION_INTERVAL has passed since
                    // the task was created.
                    private long m_last = System.currentTimeMillis();
                    public void run() {
                        if((System.currentTimeMillis() - m_last) <= EXPIRATION_INTERVAL) {
                            return;
                        }
                        me.expireMessages();
                        // The timestamp is taken after expiry finishes, so the gap is measured
                        // from the end of the last pass.
                        m_last = System.currentTimeMillis();
                    }
                };
            m_appServer.getTaskManager().addTask(m_task, m_config.getTaskManagerInterval());
        }
    }

    private void stopExpirator() {
        // Removes and forgets the task, so a later startExpirator installs a new one. Errors are
        // traced only, so stop can go on.
        try {
            if(m_task != null) {
                m_appServer.getTaskManager().removeTask(m_task);
                m_task = null;
            }
        } catch(Throwable t) {
            s_traceLogger.throwing("stopExpirator", t);
        }
    }

    /**
     * Reuses the current socket when it already listens on the requested port and address.
     * Otherwise it closes that socket and binds a new one. It then records the address and port in
     * stats and the MBean, and sets m_name to host:port.
     */
    private void initializeSocket() throws InstantiationException {
        int port = getPort();
        InetAddress addr = m_config.getAddress();

        if(m_serverSock != null) {
            int lport = m_serverSock.getLocalPort();
            InetAddress laddr = m_serverSock.getInetAddress();

            // For example, a reconfiguration that keeps port 9127 on the same address returns
            // here, and clients stay connected.
            if(port == lport && addr.equals(laddr)) {
                return;
            } else {
                try {
                    // Close errors are only traced, and m_serverSock is cleared either way before
                    // the new bind.
                    m_serverSock.close();
                } catch(Throwable t) {
                    s_traceLogger.fine("initializeSocket", t);
                }
                m_serverSock = null;
            }
        }
        try {
            // If the port is taken, only a severe message is logged and m_serverSock stays null; the
            // accept loop and getAddress both check for that.
            m_serverSock = new ServerSocket(port, DEFAULT_BACKLOG, addr);
        } catch (java.net.BindException bex) {
            JMSServerMessages.severePortInUse(port);
        } catch (Throwable t) {
            // Other bind failures go through JMSUtils.toInstantiationException.
            JMSUtils.toInstantiationException("initializeSocket", t);
        }

        // Logged even when the bind failed with a BindException.
        s_traceLogger.fine("JMSServer listening on port: {0}", new Object[]{new Integer(port)});

        // fix address and port stats 
        InetAddress naddr = JMSUtils.normalize(addr);
        // Stats receive both the configured address and its normalized form. The normalized host
        // name goes into m_name.
        m_jstats.state("address", addr, true);
        m_jstats.state("host", naddr, true);
        m_jstats.state("port", new Integer(port), true);
        
        JMS mbean = (JMS)m_jstats.getMBean();
        if (mbean != null) {
           mbean.setaddress(addr);
           mbean.setport(port);
        }
        m_name = (new StringBuffer()).append(naddr.getHostName()).append(":").append(port).toString();
    }

    /**
     * Calls die on a copy of the handler set taken under the lock. Handlers removing themselves
     * through removeClient during this loop do not disturb the iteration.
     */
    private void shutHandlers() {
        try {
            Set s = null;
            synchronized(m_handlers) {
                s = new HashSet(m_handlers.keySet());
            }
            for(Iterator iter = s.iterator(); iter.hasNext();) {
                ((JMSRequestHandler)iter.next()).die();
            }
        } catch(Throwable t) {
            s_traceLogger.throwing("shutHandlers", t);
        }
    }

    /**
     * Each step has its own catch, so a failure closing connections does not stop the destinations
     * from closing or the state map from being saved.
     */
    private void saveState() {
        JMSUtils.gc(true);

        // close all connections
        try {
            m_provider.closeAllConnections();
        } catch(Throwable t) {
            s_traceLogger.throwing("saveState", t);
        }
        // close all destinations
        try {
            saveDestinations();
        } catch(Throwable t) {
            s_traceLogger.throwing("saveState", t);
        }
        // close the transaction state map
        try {
            if(m_stateM instanceof PersistentMap) {
                ((PersistentMap)m_stateM).close();
                // When no transaction ids remain in m_tx, the state file holds nothing
                // recoverable. It is deleted after the map is closed.
                if(m_tx.size() == 0) {
                    new File(m_stateF).delete(); // drop unused transaction state
                }
            }
        } catch(Throwable t) {
            s_traceLogger.throwing("saveState", t);
        }
    }

    /**
     * Tries to close every destination and collects the failures instead of stopping at the first.
     * Any failures are reported together through JMSUtils.toJMSException.
     */
    private void saveDestinations() throws Throwable {
        List exList = new ArrayList();
        Map dest = m_provider.getDestinationMap();

        // walk through the list of destinations and close each one
        for(Iterator iter = dest.entrySet().iterator(); iter.hasNext();) {
            ServerDestination sdest = (ServerDestination)((Map.Entry) iter.next()).getValue();

            try {
                sdest.close();
            } catch(Throwable t) {
                exList.add(t);
            }
        }
        if(exList.size() > 0) {
            JMSUtils.toJMSException("saveDestinations", exList);
        }
    }

    /**
     * Empties the handler map, every binding, the provider state and both transaction id maps.
     * recoverState calls it first so that a restart begins from empty maps.
     */
    private void clearState() {
        try {
            m_handlers.clear();
            unbindall();
            m_provider.clearState();
            m_tx.clear();
            m_xt.clear();
        } catch(Throwable t) {
            s_traceLogger.throwing("clearState", t);
        }
    }

    /**
     * Binds plain, queue and topic factories from the config in that order. Each is built with the
     * server address and port. bind rejects a location that is already taken.
     */
    private void bindConnectionFactories() throws InstantiationException, UnknownHostException {
        Iterator iter = null;

        iter = m_config.getConnectionFactories().iterator();
        while(iter.hasNext()){
            ServerConnectionFactory cfg = (ServerConnectionFactory)iter.next();
            if(isBindable(cfg)) {
                bind(cfg.getLocation(),cfg.getConnectionFactory(getAddress(),getPort()));
            }
        }

        iter = m_config.getQueueConnectionFactories().iterator();
        while(iter.hasNext()){
            ServerQueueConnectionFactory cfg = (ServerQueueConnectionFactory)iter.next();
            if(isBindable(cfg)) {
                bind(cfg.getLocation(),cfg.getConnectionFactory(getAddress(),getPort()));
            }
        }

        iter = m_config.getTopicConnectionFactories().iterator();
        while(iter.hasNext()){
            ServerTopicConnectionFactory cfg = (ServerTopicConnectionFactory)iter.next();
            if(isBindable(cfg)) {
                bind(cfg.getLocation(),cfg.getConnectionFactory(getAddress(),getPort()));
            }
        }
    }

    private void loadConnectionFactories() throws InstantiationException, UnknownHostException {
        // Configured factories are bound first, so weakBind in createDefaultCF leaves any
        // configured factory at a default location in place.
        bindConnectionFactories();
        createDefaultCF();
    }

    /**
     * Does nothing when disabled. Otherwise it adds six default factories at the standard
     * locations, each pointed at this server's address and port.
     */
    private void createDefaultCF() throws InstantiationException {
        if(!getEnabled()) {
            return;
        }

        int port = getPort();
        InetAddress addr = getAddress();

        weakBind("jms/ConnectionFactory", new DorbevelConnectionFactory(addr,
                                                                port,
                                                                null,
                                                                null,
                                                                null,
                                                                false,
                                                                2));
        weakBind("jms/XAConnectionFactory", new DorbevelXAConnectionFactory(addr,
                                                                    port,
                                                                    null,
                                                                    null,
                                                                    null));
        weakBind("jms/QueueConnectionFactory", new DorbevelQueueConnectionFactory(addr,
                                                                      port,
                                                                      null,
                                                                      null,
                                                                      null,
                                                                      false));
        weakBind("jms/XAQueueConnectionFactory", new DorbevelXAQueueConnectionFactory(addr,
                                                                          port,
                                                                          null,
                                                                          null,
                                                                          null));
        weakBind("jms/TopicConnectionFactory", new DorbevelTopicConnectionFactory(addr,
                                                                      port,
                                                                      null,
                                                                      null,
                                                                      null,
                                                                      false));
        weakBind("jms/XATopicConnectionFactory", new DorbevelXATopicConnectionFactory(addr,
                                                                          port,
                                                                          null,
                                                                          null,
                                                                          null));
    }

    private boolean recoverState(Set xaDest, Map xaState) throws InstantiationException {
        // Clears the in-memory maps before opening the saved state, so recovery is not mixed with
        // the previous run's entries.
        clearState();
        boolean hasXA = false;
        try {
            // The separator is added only when m_pDir lacks one. For example, "persist/" gives
            // "persist/jms.state".
            m_stateF = (new StringBuffer()).append(m_pDir).append(m_pDir.endsWith("/") ? "" : "/").append(STATE_FILE).toString();
            // With persistence on, the state survives restarts in the state file. Otherwise a
            // HashMap holds it only for this run.
            m_stateM = (USE_PERSISTENCE) ? (Map)new PersistentMap(m_stateF, true, true,
                                                                  true
                                          ) : (Map)(new HashMap());
            hasXA = recoverDestinations(xaDest, xaState);
        } catch(Throwable e) {
            // Any failure is converted through JMSUtils.toInstantiationException with the cause's
            // message.
            JMSUtils.toInstantiationException(e.getMessage(), e);
        }
        return hasXA;
    }

    /**
     * Rebuilds the id maps from the saved state and finds which transactions the persisted
     * destinations still reference. It then drops the entries nobody uses. The return value is
     * true when at least one saved transaction is an uncommitted XA one.
     */
    private boolean recoverDestinations(Set xaDest, Map xaState) throws Throwable {
        List dest = null;
        int lCommit = 0, lRollback = 0, xaPrepared = 0;
        Iterator iter = null;

        // restore persistent destination registry and transaction list
        iter = m_stateM.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            Object    key   = entry.getKey();

            // The CONFIGURATION key holds the saved destination list and not a transaction, so it
            // is skipped in the id bookkeeping.
            if(CONFIGURATION.equals(key)) {
                dest = (List)entry.getValue();
                continue;
            }
            MyTrans trans = (MyTrans)entry.getValue();

            // set up transactional unit
            Integer tx = new Integer(trans.getTxid());
            // Both directions are restored, so mergeState can map a txid found in a destination
            // file back to its session.
            m_xt.put(tx, key);
            m_tx.put(key, tx);

            // Each saved transaction is counted once: committed first, then XA, with the remainder
            // counted as rollbacks. For example, XDONE with a negative id counts as a commit.
            if(trans.isCommitted()) {
                ++lCommit;
            } else if(trans.isXA()) {
                ++xaPrepared;
            } else {
                ++lRollback;
            }

            // keep track of all xids
            if(getRememberAllXids()) {
                // With the knob on, every saved key gets an empty destination set. updateXaState
                // then gives each one a TxDestinations entry.
                xaState.put(key, new HashSet());
            }
        }

        // recover destinations
        Set    xaUsed = new HashSet();
        if(dest != null) {
            JMSServerMessages.infoRecoveringTxns(this, lCommit, lRollback, xaPrepared);
            // Runs only when a destination list was saved. Without one, no destination files are
            // scanned and xaUsed stays empty.
            recoverDestinations(dest, xaState, xaDest, xaUsed);
        }
        // forget xid's which weren't used
        iter = m_stateM.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            Object    key   = entry.getKey();
            if(CONFIGURATION.equals(key)) {
                continue;
            }
            MyTrans trans = (MyTrans)entry.getValue();

            Integer tx = new Integer(trans.getTxid());
            // An entry survives if a destination file referenced it, or if it is XA while the
            // remember-all knob is on. Everything else is removed from both id maps and from the
            // state map.
            if(!xaUsed.contains(key) && (!getRememberAllXids() || !trans.isXA())) {
                m_xt.remove(tx);
                m_tx.remove(key);
                // Removal goes through the iterator to avoid a ConcurrentModificationException
                // while walking m_stateM.
                iter.remove();
            }
        }
        return xaPrepared > 0;
    }

    /**
     * Opens each saved destination just long enough to scan its transaction ids and merge them
     * into the recovered state, then closes it. Failures are collected, so the other destinations
     * are still scanned.
     */
    private void recoverDestinations(List l, Map xaState, Set xaDest, Set xaUsed) throws Throwable {
        int i;
        List exList = new ArrayList();
        ServerDestination sdest;

        for(i = 0; i < l.size(); i++) {
            try {
                DorbevelDestination d = (DorbevelDestination)l.get(i);
                JMSServerMessages.infoRecoveringLocalTxns(this, d);

                sdest = ServerDestination.createDestination(this, d);

                // merge the destination's pending transactions into the recovered state
                mergeState(sdest, xaState, xaDest, xaUsed, sdest.getFile().scanTransactions());
                // Closed right after scanning. loadDestinations later creates the live instance.
                sdest.close();
            } catch(Throwable t) {
                exList.add(t);
            }
        }
        if(exList.size() != 0) {
            // All collected failures are reported together after the loop.
            JMSUtils.toInstantiationException("recoverDestinations", exList);
        }
    }

    /**
     * Does nothing for a destination with no pending transactions. Otherwise it marks the
     * destination as holding transactions, and for each txid it adds the destination name to that
     * session's set and marks the session as used.
     */
    private void mergeState(ServerDestination sdest, Map xaState, Set xaDest, Set xaUsed, Integer[] trans) throws Throwable {
        int i;

        if(trans == null || trans.length == 0) return;
        xaDest.add(sdest.getDestination());
        // merge individual destination state with registry
        for(i = 0; i < trans.length; i++) {
            // The session comes from m_xt as restored by recoverDestinations. A txid with no saved
            // record maps to null and is stored under a null key.
            SessionID sessionID = (SessionID)m_xt.get(trans[i]);
            Set sdests = (Set)xaState.get(sessionID);
            if(sdests == null) {
                xaState.put(sessionID, sdests = new HashSet());
            }
            // Names are stored, not objects, because the destination is closed after scanning.
            // updateXaState turns the names back into live destinations.
            sdests.add(JMSUtils.getName(sdest.getDestination()));
            xaUsed.add(sessionID);
        }
    }

    // bind a destination to the internal JNDI
    private void bindDestination(DorbevelDestination dest) throws InstantiationException {
        // bindThrough adds the binding locally and publishes it to the external context when one
        // is linked. Any failure is converted into an InstantiationException.
        try {
            bindThrough(dest.getLocation(), dest);
        } catch(Throwable t) {
            JMSUtils.toInstantiationException("bindDestination", t);
        }
    }

    private void unbindDestination(DorbevelDestination dest) {
        // A NamingException is only traced, so unloading goes on even when the location was never
        // published.
        try {
            unbind(dest.getLocation());
        } catch(NamingException nex) {
            s_traceLogger.fine("unbindDestination", nex);
        }
    }

    // destination manipulation
    private void unloadDestination(DorbevelDestination dest, boolean force, boolean removeF) throws Exception {
        // The exception queue can never be unloaded, and the refusal is signalled with
        // IllegalArgumentException. removeDestination passes this type through unchanged.
        if(dest.equals(m_eQueue)) {
            throw new IllegalArgumentException(JMSServerMessages.getMessage("J2EE JMS2513"));
        }
        Map                 destMap = m_provider.getDestinationMap();
        ServerDestination   sdest;

        // An unknown name is also refused with IllegalArgumentException, as J2EE JMS3204.
        if(destMap.containsKey(dest.getName())) {
            sdest = (ServerDestination)destMap.get(dest.getName());

            // lock against live connections
            synchronized(sdest) {  
                // Locking the ServerDestination makes the active check and the teardown a single
                // step. Without force, an active destination is refused with
                // IllegalStateException.
                if(!force && sdest.isActive()) {
                    throw new IllegalStateException(JMSServerMessages.getMessage("J2EE JMS2515", this, dest.getName()));
                } else {
                    // Each teardown step has its own catch, so a failure unbinding still lets
                    // durable consumers unload and the destination close.
                    try {
                        unbindDestination(dest);
                    } catch(Throwable t) {
                    }
                    try {
                        ConsumerInfo.unloadConsumers(sdest.listDurableConsumers());
                    } catch(Throwable t) {
                    }
                    try {
                        sdest.close();
                    } catch(Throwable t) {
                    }
                }
            }
            // The destination leaves the provider map even if closing it failed.
            destMap.remove(dest.getName());

            String file = dest.getPersistenceFile();
            if(!JMSUtils.isNull(file)) {
                m_pFileMap.remove(file);
                m_pDestList.remove(dest);
                // The persisted list is rewritten so that recovery no longer expects this
                // destination. The file is deleted only when removeF is set, and a failed delete
                // is only warned about.
                m_stateM.put(CONFIGURATION, m_pDestList);
                if(removeF && !(new File(file)).delete()) {
                    JMSServerMessages.warningPersistenceFileRemoval(this, file, dest.getName());
                }
            }
        } else {
            throw new IllegalArgumentException(JMSServerMessages.getMessage("J2EE JMS3204", this, dest.getName()));
        }
    }

    /**
     * Registers one destination with the provider. Duplicate names (J2EE JMS2506) and duplicate
     * persistence files (J2EE JMS2507) are rejected first. It then creates the server-side
     * destination, restores durable subscribers, records persistence, notes the exception queue
     * and binds the location.
     */
    private void loadDestination(DorbevelDestination dest) throws Exception {
        Map    dest2 = m_provider.getDestinationMap();
        String name = JMSUtils.getName(dest);

        if(dest2.containsKey(name)) {
            JMSUtils.toInstantiationException(JMSServerMessages.getMessage("J2EE JMS2506", this, dest));
        }

        // add persistence stuff
        if(m_pURL != null) {
            // Called before getPersistenceFile on the next line, so the file path used below
            // reflects this URL.
            dest.setPersistenceURL(m_pURL);    // fix unspecified persistence dirs (url != null)
        }
        String file = dest.getPersistenceFile();
        if(m_pFileMap.containsKey(file)) {
            JMSUtils.toInstantiationException(JMSServerMessages.getMessage("J2EE JMS2507", this, file, m_pFileMap.get(file)));
        }

        ServerDestination sdest = ServerDestination.createDestination(this, dest);
        // Registered before the durable consumers load and before binding, so the provider already
        // knows the destination when those steps run.
        dest2.put(name, sdest);
        ConsumerInfo.loadConsumers(sdest.listDurableConsumers());  // re-establish durable subscribers

        // Only destinations with a persistence file go into m_pFileMap and m_pDestList. The
        // persisted CONFIGURATION list therefore contains only these.
        if(!JMSUtils.isNull(file)) {
            m_pFileMap.put(file, dest);
            m_pDestList.add(dest);
        }

        // saveExpired uses m_eDest as its target, and unloadDestination refuses to remove
        // m_eQueue.
        if(name.equals("jms/Oc4jJmsExceptionQueue")) {
            m_eQueue = (DorbevelQueue)dest;
            m_eDest  = sdest;
        }
        // bind destination
        bindDestination(dest);
    }

    /**
     * Loads the built-in exception queue and every configured queue and topic. Failures are
     * collected, and the persistence warning is issued when needed. It verifies saved XA
     * destinations before replacing the persisted list, then maps the recovered XA state onto the
     * live destinations.
     */
    private void loadDestinations(boolean hasXA, Set xaDest, Map xaState) throws InstantiationException {
        // Cleared because loadDestination appends to both. A reload would otherwise find the
        // previous entries and reject every persistent destination as a duplicate file.
        m_pDestList.clear();
        m_pFileMap.clear();

        // merge in destinations
        HashMap all = new HashMap();
        // The exception queue gets a persistence file only when persistence is on. Because the
        // configured mappings are added afterwards, a configured entry under the same key replaces
        // this default.
        all.put("jms/Oc4jJmsExceptionQueue", new DorbevelQueue("jms/Oc4jJmsExceptionQueue",
                                                        "jms/Oc4jJmsExceptionQueue",
                                                        USE_PERSISTENCE ? ((new StringBuffer()).append(m_pDir).append("Oc4jJmsExceptionQueue").toString()) : null));

        all.putAll(m_config.getQueueMappings());
        all.putAll(m_config.getTopicMappings());

        Iterator iter = all.entrySet().iterator();
        List exList = new ArrayList();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            DorbevelDestination dest = (DorbevelDestination)entry.getValue();
            try {
                loadDestination(dest);
            } catch(Throwable t) {
                exList.add(t);
            }
        }
        // Every destination has been tried before the collected failures are reported.
        if(exList.size() != 0) {
            JMSUtils.toInstantiationException(exList);
        }

        // The warning counts the destinations that asked for persistence while it is off and the
        // server is not under OPMN.
        if(m_pDestList.size()!= 0 && !USE_PERSISTENCE && !IN_OPMN) {
            JMSServerMessages.warningPersistenceDisabled(this, m_pDestList.size());
        }

        // make sure that previously used xa destinations are still persistent
        if(hasXA) {
            // Must run before the next line, because checkChanges reads the old list stored under
            // CONFIGURATION, and that line overwrites it with the new one.
            checkChanges(xaDest);
        }
        m_stateM.put(CONFIGURATION, m_pDestList);
        // Runs last, so every destination name in xaState can be looked up among the destinations
        // just loaded.
        updateXaState(xaState);      // patch xa state with instantiated destinations
    }

    /**
     * Disabled-state counterpart of loadDestinations. It binds each configured queue and then each
     * topic without creating server-side destinations. The first failure ends the binding and is
     * reported.
     */
    private void bindDestinations() throws InstantiationException {
        List exList = new ArrayList();
        Iterator iter = null;

        try {
            
            iter = m_config.getQueueMappings().entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
                DorbevelQueue q = (DorbevelQueue)entry.getValue();
                bindDestination(q);
            }

            iter = m_config.getTopicMappings().entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
                DorbevelTopic t = (DorbevelTopic)entry.getValue();
                bindDestination(t);
            }
        
        }
        catch(Throwable t)
        {
            exList.add(t);
        }
        

        if(exList.size() != 0) {
            JMSUtils.toInstantiationException("bindDestinations", exList);
        }
    }

    /**
     * True as soon as any configured queue or topic names a persistence file. internalSetConfig
     * uses it to switch persistence off when none does.
     */
    private boolean isAnyDestinationPersistent() {
        Iterator iter = null;
        
        iter = m_config.getQueueMappings().entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            DorbevelQueue q = (DorbevelQueue)entry.getValue();
            if (!JMSUtils.isNull(q.getPersistenceFile()))
                return true;
        }
        
        iter = m_config.getTopicMappings().entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            DorbevelTopic t = (DorbevelTopic)entry.getValue();
            if (!JMSUtils.isNull(t.getPersistenceFile()))
                return true;
        }

        return false;
    }

    // sync persistent config with pre-existing config
    private void checkChanges(Set xaDest) throws InstantiationException {
        // check changes which would alter durable XA destinations
        List oList = (List)m_stateM.get(CONFIGURATION);
        // Nothing to check when no destination list was saved before.
        if(oList == null || oList.size() == 0) return;
        Set oSet = new HashSet(oList);
        Set pSet = new HashSet(m_pDestList);
        Iterator iter = oSet.iterator();

        while(iter.hasNext()) {
            DorbevelDestination d = (DorbevelDestination)iter.next();

            // if system queue, skip it
            if(d.getName().equals("jms/Oc4jJmsExceptionQueue")) {
                continue;
            }
            // if it was a persistent XA destination and it's gone now, complain
            if(!JMSUtils.isNull(d.getPersistenceFile()) && xaDest.contains(d) && !pSet.contains(d)) {
                JMSUtils.toInstantiationException(JMSServerMessages.getMessage("J2EE JMS2511", this, ppConfig(oList), ppConfig(m_pDestList)));
            }
        }
    }

    // pretty print dest list
    private static String ppConfig(List l) {
        // Concatenates ServerDestination.toXML for each destination, skipping the built-in
        // exception queue, so the error text shows only configured destinations.
        String ret = "";
        Iterator iter = l.iterator();
        while(iter.hasNext()) {
            DorbevelDestination d = (DorbevelDestination)iter.next();
            if(d.getName().equals("jms/Oc4jJmsExceptionQueue")) {
                continue;
            }
            ret = (new StringBuffer()).append(ret).append(ServerDestination.toXML(d)).toString();
        }
        return ret;
    }

    // recast XA state in terms of faulted destinations
    private void updateXaState(Map oldState) {
        // Rebuilds the provider's XA map from scratch. Each session id gets a TxDestinations
        // filled with the live ServerDestinations whose names were recorded during recovery.
        Map dest = m_provider.getDestinationMap();
        Map xaState = m_provider.getXaState();

        // Cleared first, so sessions from an earlier load do not survive into this one.
        xaState.clear();

        for(Iterator iter = oldState.keySet().iterator(); iter.hasNext();) {
            SessionID                               sessionID = (SessionID)iter.next();
            Set         oldDests = (Set)oldState.get(sessionID);
            TxDestinations newDests = (TxDestinations)xaState.get(sessionID);
            if(newDests == null) {
                xaState.put(sessionID, newDests = new TxDestinations());
            }
            for(Iterator niter = oldDests.iterator(); niter.hasNext();) {
                // put actual destinations, not names
                newDests.add((ServerDestination)dest.get(niter.next()));
            }
        }
    }

    /**
     * Registers the administrator MBean, which only logs if it fails. It then creates a fresh
     * JMSStats tied to a new JMS MBean, takes the statistics object from that MBean and starts the
     * connection and handler phases that addClient and removeClient use.
     */
    private void initStats() {
        try {
            JMXSupport.forceAdd(new JMSAdministrator(this));
        } catch(Throwable t) {
            s_traceLogger.fine("initStats", t);
        }
        m_jstats = JMSStats.create("", "JMS", "JMS");

        JMS m_jmsResource = new JMS(this);
        m_jstats.setMBean(m_jmsResource);

        m_stats  = (JMSStatsImpl)m_jmsResource.getstats();
        m_jstats.initPhase("activeConnections");
        m_jstats.initPhase("activeHandlers");
        m_jstats.state("stats", m_stats, true);
        // Knob values are recorded into the same stats object.
        Knobs.state(m_jstats);
    }

    // the factories and destinations are for remote (RMI) clients too, so an application context publishes them
    private static void bindRemote(Context ctx, Map bindings) throws NamingException {
        // A plain context receives all entries through ContextUtils.bind. An ApplicationContext
        // gets each entry rebound as a remote binding, so an existing name is replaced.
        if(!(ctx instanceof com.dorbevel.server.ApplicationContext)) {
            ContextUtils.bind(ctx, bindings, true);
            return;
        }
        for(Iterator iter = bindings.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            ((com.dorbevel.server.ApplicationContext) ctx).rebind((String) entry.getKey(), entry.getValue(), com.dorbevel.server.rmi.RMIBinding.REMOTE);
        }
    }

    /**
     * Binds only when the location is free, so an earlier binding, such as a configured factory,
     * takes precedence over the default.
     */
    private void weakBind(String location, Object bean) throws InstantiationException {
        if(!m_ctx.containsKey(location)) {
            m_ctx.put(location, bean);
        }
    }

    /**
     * Refuses to replace an existing local binding and reports both the old and new objects in
     * J2EE JMS2509.
     */
    private void bind(String location, Object bean) throws InstantiationException {
        if(m_ctx.containsKey(location)) {
            JMSUtils.toInstantiationException(JMSServerMessages.getMessage("J2EE JMS2509", this, location, m_ctx.get(location), bean));
        }
        m_ctx.put(location, bean);
    }

    /**
     * Binds locally, then publishes to the external context if one is linked. If publishing fails,
     * the local entry is removed and the exception still propagates, so the two views do not drift
     * apart.
     */
    private void bindThrough(String location, Object bean) throws InstantiationException, NamingException {
        bind(location, bean);
        if(m_serverContext != null) {
            boolean success = false;
            try {
                bindRemote(m_serverContext, java.util.Collections.singletonMap(location, bean));
                success = true;
            } finally {
                if(!success) {
                    m_ctx.remove(location);
                }
            }
        }
    }

    // the id a persistence file's lock holds: the server's host and persistence directory; empty in
    // the tools that open persistence files outside the server
    static String s_instanceId = "";
    /**
     * Shared by all static and instance logging in this class.
     */
    private static final JMSTraceLogger s_traceLogger = new JMSTraceLogger(JMSServer.class);
    // Context which this server is bound into, if linked to an external context
    private Context                           m_serverContext = null;

    // JSR77/stats stuff
    private String                            m_name            = "";
    /**
     * Created by initStats and set to null by stop. Methods that record stats rely on initStats
     * having run first.
     */
    private JMSStats                          m_jstats          = null;
    /**
     * The statistics object taken from the JMS MBean in initStats. The static add and remove
     * methods update it with per-connection stats.
     */
    private JMSStatsImpl                      m_stats           = null;
    
    // container stuff
    private final JMSProvider                 m_provider      = new JMSProvider(this);
    /**
     * Source of thread pools, the task manager, users and the persistence location.
     */
    private final ApplicationServer           m_appServer;

    // network and configuration stuff
    private ServerSocket                      m_serverSock    = null;
    /**
     * Set by internalSetConfig. getPort treats a null value as meaning the default port.
     */
    private JMSServerConfig                   m_config        = null;
    /**
     * Replaced in the constructor by the directory of the default application's persistence URL,
     * with a trailing slash.
     */
    private String                            m_pDir          = "../persistence";
    /**
     * Stamped onto every destination by loadDestination when it is not null.
     */
    private URL                               m_pURL          = null;
    private long                              m_start         = -1;
    private User                              m_admin         = null;
    /**
     * Controls the accept loop. It is set true just before the accept thread launches and cleared
     * by stop.
     */
    private final Tset                        m_alive         = new Tset(false);
    /**
     * Reflects the config's enabled flag. getEnabled reads it, and setEnabled changes it.
     */
    private final Tset                        m_enabled       = new Tset(true);
    /**
     * The expiry task while it is installed, and null otherwise. startExpirator installs a task
     * only when this is null.
     */
    private Runnable                          m_task          = null;

    // id counter
    private int                               m_id            = 0;
    // Map<JMSRequestHandler h, Long>
    private final Map                         m_handlers      = new HashMap();

    /**
     * Local view of every bound location: factories and destinations keyed by name. bind,
     * weakBind, unbind and bindRemote all read or change it.
     */
    private final Map                         m_ctx           = new HashMap();

    // transactions
    private String                            m_stateF        = null;
    /**
     * Keyed by session id for transactions (values are MyTrans) and by CONFIGURATION for the list
     * of persistent destinations. It is persistent when persistence is on.
     */
    private Map                               m_stateM        = null;
    /**
     * Session id to Integer txid. addTx and recovery fill it, and postTx and clearState empty it.
     */
    private final Map                         m_tx            = new HashMap();
    /**
     * Reverse of m_tx, txid to session id. The two maps are always changed together.
     */
    private final Map                         m_xt            = new HashMap();
    /**
     * Next txid to probe in addTx. It stays in the range 1..Integer.MAX_VALUE.
     */
    private int                               m_txid          = 1;

    // destination stuff
    private DorbevelQueue                       m_eQueue        = null;
    /**
     * Server-side exception destination, the target of saveExpired. It is set when the exception
     * queue loads.
     */
    private ServerDestination                 m_eDest         = null;

    // destinations stuff
    private static final String               CONFIGURATION   = "OC4J JMS Destinations";
    /**
     * Destinations with a persistence file, in load order. This list is what gets saved under
     * CONFIGURATION.
     */
    private final List                        m_pDestList     = new ArrayList();
    /**
     * Persistence file to destination. It stops two destinations from sharing one file.
     */
    private final Map                         m_pFileMap      = new HashMap();
    private final XMLConfigBroadcaster        m_broadcaster   = XMLConfigBroadcaster.getBroadcaster();
    /**
     * Set by the constructor and cleared by destroy. Every static helper checks it before use.
     */
    private static JMSServer                  s_jmsServer     = null;

    // structure that persists transaction state
    private static final class MyTrans implements java.io.Serializable {
        /**
         * Negative for XA transactions and positive for local ones, as assigned by addTx.
         */
        private final int  m_txid;
        /**
         * One of the ServerFile store codes. The three predicates below compare against XDONE,
         * FREE and XOPEN.
         */
        private final byte m_state;

        /**
         * Records are created by prepare in the XOPEN state, and by preTx in XDONE on commit or
         * FREE on rollback.
         */
        MyTrans(int txid, byte state) {
            m_txid = txid;
            m_state = state;
        }

        public String toString() {
            return (new StringBuffer()).append("MyTrans").append("[").append("txid=").append(m_txid).append(",").append("state=").append(ServerFile.pp(m_state)).append("]").toString();
        }

        public int getTxid() {
            return m_txid;
        }

        /**
         * The sign of the id carries the XA flag, so no separate field is needed in the persisted
         * form.
         */
        public boolean isXA() {
            return m_txid < 0;
        }

        /**
         * Compares against STORE_XDONE, the state preTx records on commit.
         */
        public boolean isCommitted() {
            return m_state == ServerFile.STORE_XDONE;
        }

        /**
         * A rollback is stored as STORE_FREE by preTx.
         */
        public boolean isRolledback() {
            return m_state == ServerFile.STORE_FREE;
        }

        /**
         * Open means prepared but not yet finished. recover returns sessions in this state when
         * their transaction is XA.
         */
        public boolean isOpen() {
            return m_state == ServerFile.STORE_XOPEN;
        }
    }
}
