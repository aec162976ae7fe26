/*
 * Holds the server's catalogue of log and error messages. Each public constant is a message key,
 * and CONTENTS pairs those same key strings with English text that may carry numbered placeholders
 * such as {0} or {1}. The keys fall into groups by prefix and number: server startup and shutdown
 * steps, data source administration errors in the OJR01xx range, and application lifecycle steps
 * in the 00JR2xx range. A constant and its CONTENTS row are tied only by an identical string, so a
 * new or changed message means editing both places together. getContents exposes the table as an
 * array of key and text pairs.
 */
package com.dorbevel.server;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Extends LogMessageBundle and overrides only getContents. It adds no instance state, so every
 * instance hands out the same static table.
 */
public class ServerMessageBundle extends LogMessageBundle {
   /**
    * The text of this generic exception key is "Exception encountered:". It ends in a colon and
    * has no placeholder, so the text itself carries no slot for the exception detail.
    */
   public static final String KEY_SERVER_EXCEPTION = "J2EE OJR0000";
   /**
    * The two -ports keys differ in arguments. OJR0001 takes none, while the OJR0002 text has one
    * slot, {0}, placed after its doubled colon.
    */
   public static final String KEY_MISSING_PORTS_VALUE = "J2EE OJR0001";
   public static final String KEY_INVALID_PORTS_VALUE = "J2EE OJR0002";
   public static final String KEY_FAIL_INITIALIZE_DMS = "J2EE OJR0003";
   public static final String KEY_WEBSITE_STATE_ERROR = "J2EE OJR0004";
   /**
    * This key is spelled with an underscore and a digit zero, J2EE_0JR0005, unlike its neighbours.
    * The CONTENTS row uses the same spelling, and since the pairing is by exact string, the two
    * must stay identical.
    */
   public static final String KEY_WEBAPP_NOT_FOUND = "J2EE_0JR0005";
   public static final String KEY_UNABLE_WRITE_WEBSITE = "J2EE OJR0006";
   /**
    * The OJR0007 text takes two arguments in order: {0} the application and {1} the context root
    * being added.
    */
   public static final String KEY_WEBAPP_NOT_FOUND_CTX = "J2EE OJR0007";
   public static final String KEY_GLOBAL_TLDCACHE_FAILURE = "J2EE OJR0008";
   /**
    * Here the prefix switches to a digit zero, 0JR, for 0JR0009 and 0JR0013 through 0JR0022, while
    * OJR0010 to OJR0012 keep the letter O. The strings look alike on screen but compare as
    * different keys.
    */
   public static final String KEY_OC4J_SERVER_STARTUP_FAILURE = "J2EE 0JR0009";
   public static final String KEY_HTTP_SERVER_STARTUP_FAILURE = "J2EE OJR0010";
   public static final String KEY_JMS_SERVER_STARTUP_FAILURE = "J2EE OJR0011";
   public static final String KEY_RMI_SERVER_STARTUP_FAILURE = "J2EE OJR0012";
   public static final String KEY_DEPLOYED_APPLICATION_INIT_FAILURE = "J2EE 0JR0013";
   /**
    * 0JR0014 is a one-argument warning whose text itself says when the condition can be ignored,
    * namely when no transactions pass between OC4J processes.
    */
   public static final String KEY_SERVER_XARESOURCE_INIT_FAILED = "J2EE 0JR0014";
   /**
    * Three check-for-updates keys cover two cases. The value none is 0JR0015, which says no
    * updates will be performed. An invalid value is 0JR0016, falling back to adminClientOnly in
    * IAS mode, or 0JR0017, falling back to all in standalone mode. None of the three takes an
    * argument.
    */
   public static final String KEY_CHECK_FOR_UPDATES_USAGE_INFO = "J2EE 0JR0015";
   public static final String KEY_CHECK_FOR_UPDATES_IAS_SETTING_INFO = "J2EE 0JR0016";
   public static final String KEY_CHECK_FOR_UPDATES_STANDALONE_SETTING_INFO = "J2EE 0JR0017";
   public static final String KEY_CONFIG_UPDATE_FAILURE = "J2EE 0JR0018";
   /**
    * 0JR0019 reports a duplicate application definition found in server.xml that is then ignored,
    * and takes the application as {0}.
    */
   public static final String KEY_DUPLICATE_APPLICATION_ERROR = "J2EE 0JR0019";
   public static final String KEY_STARTING_CONTAINER_MANAGER = "J2EE 0JR0020";
   public static final String KEY_STARTING_CONTAINER_SERVICE = "J2EE 0JR0021";
   public static final String KEY_STARTED_CONTAINER_MANAGER = "J2EE 0JR0022";
   /**
    * Keys from 00JR023 on use a double zero and three digits, J2EE 00JRnnn, rather than the
    * four-digit 0JRnnnn form above. The number alone does not identify a key; the whole string
    * does.
    */
   public static final String KEY_STARTING_JAVA_CACHE = "J2EE 00JR023";
   public static final String KEY_STARTED_JAVA_CACHE = "J2EE 00JR024";
   public static final String KEY_JAVA_CACHE_NOT_AVAILABLE = "J2EE 00JR025";
   public static final String KEY_JAVA_CACHE_START_FAILURE = "J2EE 00JR026";
   public static final String KEY_SERVER_EXTENSION_PRE_INIT = "J2EE 00JR027";
   public static final String KEY_SERVER_EXTENSION_POST_INIT = "J2EE 00JR028";
   public static final String KEY_SET_AUTO_DEPLOYMENT_DIR_FAILURE = "J2EE 00JR029";
   /**
    * Both library class loader texts end in a newline character, so a line built from them carries
    * a trailing line break. 00JR031 also inserts {0} before that newline.
    */
   public static final String KEY_INIT_LIBRARY_CLASSLOADER = "J2EE 00JR030";
   public static final String KEY_INIT_LIBRARY_CLASSLOADER_DETAIL = "J2EE 00JR031";
   public static final String KEY_INIT_SHARED_LIBRARY_CLASSLOADER = "J2EE 00JR032";
   public static final String KEY_ADDING_SHARED_LIBRARY = "J2EE 00JR033";
   /**
    * These are starting and started pairs for the JMS, RMI and HTTP servers. None of these texts
    * has an argument, and the text of 00JR045 begins with a space.
    */
   public static final String KEY_JMS_SERVER_STARTING = "J2EE 00JR034";
   public static final String KEY_JMS_SERVER_STARTED = "J2EE 00JR035";
   public static final String KEY_RMI_SERVER_STARTING = "J2EE 00JR036";
   public static final String KEY_RMI_SERVER_STARTED = "J2EE 00JR037";
   public static final String KEY_RMI_SERVER_READY = "J2EE 00JR038";
   public static final String KEY_PREDEPLOY_STARTUP_CLASSES = "J2EE 00JR039";
   public static final String KEY_PREDEPLOY_STARTUP_CLASSES_FAILURE = "J2EE 00JR040";
   public static final String KEY_POSTDEPLOY_STARTUP_CLASSES = "J2EE 00JR041";
   public static final String KEY_POSTDEPLOY_STARTUP_CLASSES_FAILURE = "J2EE 00JR042";
   public static final String KEY_SYSTEM_MBEANS_REGISTERED = "J2EE 00JR043";
   public static final String KEY_HTTP_SERVER_STARTING = "J2EE 00JR044";
   public static final String KEY_HTTP_SERVER_STARTED = "J2EE 00JR045";
   public static final String KEY_TASK_MANAGER_STARTED = "J2EE 00JR046";
   public static final String KEY_THREAD_POOLS_INITIALIZING = "J2EE 00JR047";
   /**
    * The 00JR048 text is only "{0} initializing", so the whole subject of the message comes from
    * the argument.
    */
   public static final String KEY_THREAD_POOL_INIT = "J2EE 00JR048";
   /**
    * 00JR049 takes no argument and describes the single pool case, in which the connection thread
    * pool is the same as the system thread pool.
    */
   public static final String KEY_CONN_POOL_SAME_AS_SYSTEM_POOL = "J2EE 00JR049";
   public static final String KEY_DONE_THREAD_POOL_INIT = "J2EE 00JR050";
   public static final String KEY_REASSIGN_SYSTEM_STREAMS_EXCEPTION = "J2EE 00JR051";
   public static final String KEY_INIT_SHUTDOWN_HANDLER_EXCEPTION = "J2EE 00JR052";
   /**
    * 00JR053 puts the startup duration at {0} before "secs.". If the text goes through
    * java.text.MessageFormat, an argument of 12.5 gives "ApplicationServer startup in 12.5 secs.",
    * and a Number argument is formatted with the default locale's grouping and decimal marks.
    */
   public static final String KEY_SERVER_START_UP_TIME = "J2EE 00JR053";
   /**
    * Class loader teardown keys run from 00JR054 to 00JR057. 00JR055 and 00JR056 each take the
    * closed loader as {0}, while the opening and closing messages take no argument.
    */
   public static final String KEY_DESTROY_CLASS_LOADERS = "J2EE 00JR054";
   public static final String KEY_CLOSE_SHARED_LIBRARY_LOADERS = "J2EE 00JR055";
   public static final String KEY_CLOSE_LIBRARY_CLASSLOADER = "J2EE 00JR056";
   public static final String KEY_COMPLETE_CLASSLOADER_DESTROY = "J2EE 00JR057";
   public static final String KEY_TM_STARTING = "J2EE 00JR058";
   public static final String KEY_TM_STARTED = "J2EE 00JR059";
   /**
    * Task manager status: 00JR060 has no argument, while 00JR061 and 00JR062 take the task as {0}.
    */
   public static final String KEY_TASKMANAGER_NOTASK_EXECUTING = "J2EE 00JR060";
   public static final String KEY_TASKMANAGER_WAITING_FOR_TASK_COMPLETION = "J2EE 00JR061";
   public static final String KEY_TASKMANAGER_TASK_COMPLETE = "J2EE 00JR062";
   public static final String KEY_STOPPING_CONTAINER_SERVICE = "J2EE 00JR063";
   /**
    * 00JR064 to 00JR088 cover shutdown progress and the server initialization bracket, 00JR087 and
    * 00JR088. Most are plain texts. Those with {0} name an extension provider (00JR077, 00JR078),
    * the thing being destroyed (00JR085) or configured classes (00JR086).
    */
   public static final String KEY_OC4J_START_SHUTDOWN = "J2EE 00JR064";
   public static final String KEY_OC4J_RECVD_CTRL_C = "J2EE 00JR065";
   public static final String KEY_RMI_SERVER_STOPPING = "J2EE 00JR066";
   public static final String KEY_RMI_SERVER_START_DESTROY = "J2EE 00JR067";
   public static final String KEY_RMI_SERVER_DESTROY_COMPLETE = "J2EE 00JR068";
   public static final String KEY_HTTP_SERVER_START_DESTROY = "J2EE 00JR069";
   public static final String KEY_HTTP_SERVER_DESTROY_COMPLETE = "J2EE 00JR070";
   public static final String KEY_JMS_SERVER_START_DESTROY = "J2EE 00JR071";
   public static final String KEY_JMS_SERVER_DESTROY_COMPLETE = "J2EE 00JR072";
   public static final String KEY_TASK_MANAGER_STOPPING = "J2EE 00JR073";
   public static final String KEY_TASK_MANAGER_STOPPED = "J2EE 00JR074";
   public static final String KEY_CONTAINER_SERVICE_STOPPING = "J2EE 00JR075";
   public static final String KEY_CONTAINER_SERVICE_STOPPED = "J2EE 00JR076";
   public static final String KEY_PRE_DESTROY_SERVER_EXTENSION = "J2EE 00JR077";
   public static final String KEY_POST_DESTROY_SERVER_EXTENSION = "J2EE 00JR078";
   public static final String KEY_TM_SHUT_DOWN = "J2EE 00JR079";
   public static final String KEY_IIOP_SERVER_START_SHUTDOWN = "J2EE 00JR080";
   public static final String KEY_IIOP_SERVER_SHUTDOWN_COMPLETE = "J2EE 00JR081";
   public static final String KEY_OC4J_SERVER_SHUTDOWN_COMPLETE = "J2EE 00JR082";
   public static final String KEY_THREADPOOL_START_DESTROY = "J2EE 00JR083";
   public static final String KEY_THREADPOOL_DESTROY_COMPLETE = "J2EE 00JR084";
   public static final String KEY_THREADPOOL_DESTROY = "J2EE 00JR085";
   public static final String KEY_SHUTDOWN_CONFIGURED_CLASSES = "J2EE 00JR086";
   public static final String KEY_START_SERVER_INIT = "J2EE 00JR087";
   public static final String KEY_SERVER_INIT_COMPLETE = "J2EE 00JR088";
   /**
    * Data source administration keys use the OJR01xx range with a letter O. Several of these texts
    * take two or three arguments. In OJR0100, {0} is what was being created and {1} is the data
    * source name already taken.
    */
   public static final String KEY_DSCREATE_COMP_NAME_IN_USE = "J2EE OJR0100";
   /**
    * Names in these texts sit inside doubled apostrophes, ''{1}''. Under java.text.MessageFormat a
    * doubled apostrophe prints one apostrophe, whereas a single one would open a quoted run and
    * leave the placeholder unreplaced, so new texts in this style should keep the doubling.
    */
   public static final String KEY_DSCREATE_JNDI_OCCUPIED = "J2EE OJR0101";
   public static final String KEY_DSCREATE_NAMING_EXCEPTION = "J2EE OJR0102";
   public static final String KEY_DSCREATE_CREATE_MBEAN_EXCEPTION = "J2EE OJR0103";
   public static final String KEY_DSCREATE_NO_CONNECTION_POOL = "J2EE OJR0104";
   public static final String KEY_DSCREATE_CONNECTOR_PROPERTY_SET_EXCEPTION = "J2EE OJR0105";
   /**
    * OJR0106 and OJR0120 check pool existence in opposite directions. The first reports on create
    * that a pool name is already taken; the second reports that the pool to copy does not exist.
    */
   public static final String KEY_DSCREATE_CONNECTION_POOL_EXISTS = "J2EE OJR0106";
   public static final String KEY_DSCREATE_CONNECTION_POOL_EXCEPTION = "J2EE OJR0107";
   /**
    * OJR0104 reports a managed data source initialization that could not find the connection pool
    * named {0}.
    */
   public static final String KEY_DSCOPY_NON_EXISTENT_DS = "J2EE OJR0108";
   public static final String KEY_DSRENAME_NON_EXISTENT_DS = "J2EE OJR0109";
   /**
    * OJR0110 and OJR0111 take no arguments and split the rename checks into a null name and an
    * empty new name.
    */
   public static final String KEY_DSRENAME_NAME_NULL = "J2EE OJR0110";
   public static final String KEY_DSRENAME_NEW_NAME_EMPTY = "J2EE OJR0111";
   /**
    * The OJR0108 text uses {0} twice, so one argument is printed at both positions, with {1} as
    * the name that was not found.
    */
   public static final String KEY_DSRENAME_DSEXISTS = "J2EE OJR0112";
   public static final String KEY_DSRENAME_MISSING_CONFIG = "J2EE OJR0113";
   public static final String KEY_DSREMOVE_NON_EXISTENT_CONNECTION_POOL = "J2EE OJR0114";
   /**
    * OJR0115 has no argument, so the message names neither the pool nor the managed data sources
    * still using it.
    */
   public static final String KEY_DSREMOVE_MANAGED_DATA_SOURCES_EXIST = "J2EE OJR0115";
   public static final String KEY_DSREMOVE_CONNECTION_POOL_EXCEPTION = "J2EE OJR0116";
   /**
    * OJR0117 also repeats {0}, once before and once after the quoted name ''{1}''.
    */
   public static final String KEY_DSREMOVE_NON_EXISTENT_DATA_SOURCE = "J2EE OJR0117";
   /**
    * OJR0118 takes {0} as the JNDI location and {1} as the class of the object found there, which
    * the text contrasts with javax.sql.DataSource.
    */
   public static final String KEY_DSREMOVE_JNDI_OBJECT_NOT_DATASOURCE = "J2EE OJR0118";
   /**
    * OJR0119 takes three arguments in order: the name being removed, the JNDI location looked up,
    * and the exception.
    */
   public static final String KEY_DSREMOVE_NAMING_EXCEPTION = "J2EE OJR0119";
   public static final String KEY_DSCOPY_CONNECTION_POOL_NON_EXISTENT_POOL = "J2EE OJR0120";
   public static final String KEY_DSREMOVE_CONNECTION_FACTORY_FROM_RA = "J2EE OJR0121";
   /**
    * OJR0122 to OJR0125 are short one-argument summaries: unable to create, remove, copy or rename
    * {0}.
    */
   public static final String KEY_DSCANNOT_CREATE = "J2EE OJR0122";
   public static final String KEY_DSCANNOT_REMOVE = "J2EE OJR0123";
   public static final String KEY_DSCANNOT_COPY = "J2EE OJR0124";
   public static final String KEY_DSCANNOT_RENAME = "J2EE OJR0125";
   /**
    * OJR0126 and OJR0127 take three arguments: {0} placed before the word mbean, {1} the quoted
    * mbean name, and {2} the exception.
    */
   public static final String KEY_DSREGISTER_MBEAN_EXCEPTION = "J2EE OJR0126";
   public static final String KEY_DSUNREGISTER_MBEAN_EXCEPTION = "J2EE OJR0127";
   public static final String KEY_DSUNREGISTER_MBEAN_NO_CONNECTION_FACTORY = "J2EE OJR0128";
   public static final String KEY_DSPERSIST_EXCEPTION = "J2EE OJR0129";
   /**
    * Application lifecycle keys use the 00JR2xx form. The 00JR201 text ends in a newline, and the
    * texts for the stopping and stopped keys speak of destroying the application.
    */
   public static final String KEY_APPLICATION_STARTING = "J2EE 00JR200";
   public static final String KEY_APPLICATION_STARTED = "J2EE 00JR201";
   public static final String KEY_APPLICATION_STOPPING = "J2EE 00JR202";
   public static final String KEY_APPLICATION_STOPPED = "J2EE 00JR203";
   public static final String KEY_APP_INIT_CLASSLOADER = "J2EE 00JR204";
   /**
    * 00JR205 has no argument and reports that resource providers are initialized, while 00JR206
    * takes a single provider as {0}. In CONTENTS their rows appear as 206 before 205.
    */
   public static final String KEY_APP_INIT_RESOURCEPROVIDER = "J2EE 00JR205";
   public static final String KEY_APP_INIT_EACH_RESOURCEPROVIDER = "J2EE 00JR206";
   public static final String KEY_APP_INIT_EJBCONTAINER = "J2EE 00JR207";
   public static final String KEY_APP_EJBCONTAINER_INIT_DONE = "J2EE 00JR208";
   public static final String KEY_APP_INIT_CONNECTORS = "J2EE 00JR209";
   public static final String KEY_APP_INIT_EACH_CONNECTOR = "J2EE 00JR210";
   public static final String KEY_APP_INIT_DATASOURCES = "J2EE 00JR211";
   public static final String KEY_APP_INIT_EACH_DATASOURCE = "J2EE 00JR212";
   public static final String KEY_APP_INIT_CLIENTS = "J2EE 00JR213";
   public static final String KEY_APP_COMMIT_CLASSLOADER = "J2EE 00JR214";
   /**
    * 00JR215 takes two arguments: {0} is the class loader found on the thread and {1} is the one
    * it is reset to.
    */
   public static final String KEY_APP_RESET_CLASSLOADER = "J2EE 00JR215";
   /**
    * 00JR216 has no argument, so it does not say which application was already running.
    */
   public static final String KEY_STARTING_RUNNING_APP = "J2EE 00JR216";
   /**
    * 00JR217 takes the component first as {0} and the application second as {1}.
    */
   public static final String KEY_APP_COMPONENT_IN_FAILED_STATE = "J2EE 00JR217";
   public static final String KEY_APP_UNABLE_TO_START = "J2EE 00JR218";
   /**
    * Table of rows, each a two-element array of key string then message text. Rows are not in key
    * order: OJR0010 comes before 0JR0009, and OJR0000 sits after 00JR088. Nothing in this class
    * sorts or indexes them. A key that exists as a constant but has no row, or whose row spells it
    * differently, gets no text from this table.
    */
   private static final Object[][] CONTENTS = new Object[][]{{"J2EE OJR0001", "Missing -ports command line option value."}, {"J2EE OJR0002", "Invalid -ports command line option: : {0}"}, {"J2EE OJR0003", "Unable to initialize DMS: {0}"}, {"J2EE OJR0004", "Website error: {0}"}, {"J2EE_0JR0005", "Application not found: {0}"}, {"J2EE OJR0006", "Unable to write web-site configuration file: {0}"}, {"J2EE OJR0007", "Can not get application {0} for adding context root {1}"}, {"J2EE OJR0008", "Failure building global tld cache at: {0}"}, {"J2EE OJR0010", "Exception starting HTTP server: {0}"}, {"J2EE 0JR0009", "Exception starting up OC4J server. Server exiting."}, {"J2EE OJR0011", "Exception starting JMS server: {0}"}, {"J2EE OJR0012", "Exception starting RMI server: {0}"}, {"J2EE 0JR0013", "Exception initializing deployed application: {0}. {1}"}, {"J2EE 0JR0014", "Exception initializing the Server XAResource: {0}. This will cause all transactions propagated to this server from another OC4J process to fail.  If no transactions are propagated between OC4J processes, this warning can be ignored."}, {"J2EE 0JR0015", "check-for-Updates attribute set in server.xml or the system property 'checkForUpdates' is set to an 'none'. No updates will be performed!"}, {"J2EE 0JR0016", "check-for-Updates attribute set in server.xml or the system property 'checkForUpdates' is set to an invalid value. Defaulting to 'adminClientOnly' mode as the server is running in IAS mode"}, {"J2EE 0JR0017", "check-for-Updates attribute set in server.xml or the system property 'checkForUpdates' is set to an invalid value. Defaulting to 'all' mode as the server is running in standalone mode"}, {"J2EE 0JR0018", "Exception updating application server configuration {0}"}, {"J2EE 0JR0019", "Application: {0} has already defined. Duplicate application definition found in server.xml. Ignoring..."}, {"J2EE 0JR0020", "Container Service enabled. Starting Container Service manager."}, {"J2EE 0JR0021", "Launching container service {0}."}, {"J2EE 0JR0022", "Container Service manager started."}, {"J2EE 00JR023", "JAVACACHE enabled. Starting Java Cache."}, {"J2EE 00JR024", "Java Cache started."}, {"J2EE 00JR025", "JAVACACHE is not available (ClassNotFound) {0}."}, {"J2EE 00JR026", "Unable to start JAVACACHE {0}"}, {"J2EE 00JR027", "Invoking pre init for server extension provider: {0}."}, {"J2EE 00JR028", "Invoking post init for server extension provider: {0}."}, {"J2EE 00JR029", "Caught IOException while setting auto deployment directory. {0}."}, {"J2EE 00JR030", "Initializing library class loader \n"}, {"J2EE 00JR031", "Initializing library class loader {0} \n"}, {"J2EE 00JR032", "Initializing shared library loaders."}, {"J2EE 00JR033", "Initializing shared library {0}. "}, {"J2EE 00JR034", "Starting JMS server"}, {"J2EE 00JR035", "JMS server started."}, {"J2EE 00JR036", "Starting RMI server"}, {"J2EE 00JR037", "RMI server started"}, {"J2EE 00JR038", "RMI server ready"}, {"J2EE 00JR039", "Executing pre-deploy startup class: {0}"}, {"J2EE 00JR040", "Exception while executing pre-deploy startup classes. {0}. Stopping OC4J server"}, {"J2EE 00JR041", "Executing post-deploy startup class: {0}"}, {"J2EE 00JR042", "Exception while executing post-deploy startup classes. {0}. Stopping OC4J server"}, {"J2EE 00JR043", "System MBeans registered"}, {"J2EE 00JR044", "Starting Http server"}, {"J2EE 00JR045", " Http server started"}, {"J2EE 00JR046", "Task Manager started"}, {"J2EE 00JR047", "Application server thread pools initializing"}, {"J2EE 00JR048", "{0} initializing"}, {"J2EE 00JR049", "Single pool scenario. Connection thread pool is the same as system thread pool"}, {"J2EE 00JR050", "Thread pool initialization complete"}, {"J2EE 00JR051", "Security exception while reassiging systemOut and/or systemErr. {0}"}, {"J2EE 00JR052", "Exception while adding a shutdown hook to the JVM. {0}"}, {"J2EE 00JR053", "ApplicationServer startup in {0} secs."}, {"J2EE 00JR054", "Destroying server's class loaders"}, {"J2EE 00JR055", "Closed shared library loader: {0}"}, {"J2EE 00JR056", "Closed library class loader: {0}"}, {"J2EE 00JR057", "Class loaders destroy complete."}, {"J2EE 00JR058", "Starting the transaction manager"}, {"J2EE 00JR059", "Transaction Manager started"}, {"J2EE 00JR060", "Task Manager is currently executing no tasks"}, {"J2EE 00JR061", "Task Manager is currently executing task: {0}."}, {"J2EE 00JR062", "Executing task: {0} completed"}, {"J2EE 00JR063", "Stopping container service: {0}"}, {"J2EE 00JR064", "Starting OC4J server shutdown"}, {"J2EE 00JR065", "OC4J server received CTRL-C"}, {"J2EE 00JR066", "Stopping RMI server."}, {"J2EE 00JR067", "Starting RMI server destroy"}, {"J2EE 00JR068", "RMI server destroy complete"}, {"J2EE 00JR069", "Starting HTTP server destroy"}, {"J2EE 00JR070", "HTTP server destroy complete"}, {"J2EE 00JR071", "Starting JMS server destroy"}, {"J2EE 00JR072", "JMS server destroy complete"}, {"J2EE 00JR073", "Stopping task manager"}, {"J2EE 00JR074", "Task Manager Stopped"}, {"J2EE 00JR075", "Stopping container services"}, {"J2EE 00JR076", "Container services stopped"}, {"J2EE 00JR077", "Invoking pre destroy for server extension provider: {0}"}, {"J2EE 00JR078", "Invoking post destroy for server extension provider: {0}."}, {"J2EE 00JR079", "Shutting down transaction manager"}, {"J2EE 00JR080", "Starting IIOP server shutdown"}, {"J2EE 00JR081", "IIOP server shutdown complete"}, {"J2EE 00JR082", "OC4J server shutdown complete"}, {"J2EE 00JR083", "Destroying server thread pools"}, {"J2EE 00JR084", "Server thread pools destroy complete"}, {"J2EE 00JR085", "Destroying {0}"}, {"J2EE 00JR086", "Shutting down configured classes: {0}"}, {"J2EE 00JR087", "Starting OC4J server initialization"}, {"J2EE 00JR088", "OC4J server initialization complete"}, {"J2EE OJR0000", "Exception encountered:"}, {"J2EE OJR0100", "Exception creating {0}.  There already exists a data source named ''{1}''."}, {"J2EE OJR0101", "Exception creating {0}.  The location ''{1}'' is already in use."}, {"J2EE OJR0102", "Naming Exception binding {0} at location {1}.  Exception: {2}."}, {"J2EE OJR0103", "Exception creating mbean for ''{0}''.  Exception: {1}."}, {"J2EE OJR0104", "Exception Initializing a managed data source.  Could not find the data source connection pool name named ''{0}''."}, {"J2EE OJR0105", "Exception creating Managed DataSource ConnectorPropertySet.  Exception: {0} "}, {"J2EE OJR0106", "Cannot create connection pool.  A connection pool named ''{0}'' already exists. "}, {"J2EE OJR0107", "Exception creating connection pool.  Exception: {0}"}, {"J2EE OJR0108", "Exception copying {0} data source.  The data source ''{1}'' is not an existing {0} data source."}, {"J2EE OJR0109", "Exception getting {0} data source from JNDI.  Exception: {1}."}, {"J2EE OJR0110", "Exception renaming data source.  The name cannot be null."}, {"J2EE OJR0111", "Exception renaming data source.  The new name cannot be empty."}, {"J2EE OJR0112", "Exception renaming data source.  A data source named ''{0}'' already exists."}, {"J2EE OJR0113", "Unable to get the data source configuration for ''{0}''."}, {"J2EE OJR0114", "Exception removing a data source connection pool.  Could not find data source connection pool named: ''{0}''."}, {"J2EE OJR0115", "All managed data sources that use this connection pool must be removed before this connection pool may be removed."}, {"J2EE OJR0116", "Exception removing a data source connection pool.  Exception: {0}"}, {"J2EE OJR0117", "Exception removing {0}.  ''{1}'' is not an existing {0}."}, {"J2EE OJR0118", "The object at location ''{0}'' is not an instance of javax.sql.DataSource.  It is an instance of ''{1}''."}, {"J2EE OJR0119", "Exception removing ''{0}''.  NamingException occurred looking up JNDI location ''{1}''.  Exception: {2}"}, {"J2EE OJR0120", "Cannot copy data source connection pool.  The connection pool ''{0}'' does not exist."}, {"J2EE OJR0121", "Exception removing connection factory from data source connector for data source named ''{0}''.  Exception: {1}"}, {"J2EE OJR0122", "Unable to create {0}."}, {"J2EE OJR0123", "Unable to remove {0}."}, {"J2EE OJR0124", "Unable to copy {0}."}, {"J2EE OJR0125", "Unable to rename {0}."}, {"J2EE OJR0126", "Exception registerring {0} mbean ''{1}''.  Exctption: {2}"}, {"J2EE OJR0127", "Exception unregisterring {0} mbean ''{1}''.  Exctption: {2}"}, {"J2EE OJR0128", "Unable to remove managed data source mbean.  Could not find managed connection factory for data source named ''{0}''."}, {"J2EE OJR0129", "Exception occurred persisting data sources.  Exception: {0}."}, {"J2EE 00JR200", "Starting application: {0}"}, {"J2EE 00JR201", "Application: {0} started \n"}, {"J2EE 00JR202", "Destroying application: {0}"}, {"J2EE 00JR203", "Application: {0} destroy complete"}, {"J2EE 00JR204", "ClassLoader: {0} initialized"}, {"J2EE 00JR206", "Initializing resource provider: {0}"}, {"J2EE 00JR205", "Resource providers initialized"}, {"J2EE 00JR207", "Initializing EJB Container"}, {"J2EE 00JR208", "EJB Container initialized"}, {"J2EE 00JR209", "Initializing connectors"}, {"J2EE 00JR210", "Initializing connector: {0}"}, {"J2EE 00JR211", "Intializing data sources"}, {"J2EE 00JR212", "Initializing data source: {0}"}, {"J2EE 00JR213", "Initializing application clients"}, {"J2EE 00JR214", "Commiting classloader {0}"}, {"J2EE 00JR215", "The classloader associated with this thread is: {0}. Resetting it to: {1}"}, {"J2EE 00JR216", "Starting an application that is already running."}, {"J2EE 00JR217", "Application component {0} in application: {1} is in FAILED state."}, {"J2EE 00JR218", "Unable to start application: {0}"}};

   /**
    * Returns the static CONTENTS array itself, not a copy, so every call and every instance share
    * one table. A caller that changed an element would change it for all of them.
    */
   protected Object[][] getContents() {
      return CONTENTS;
   }
}
