/*
 * Supplies English text for message keys through ListResourceBundle. getContents hands the static
 * key/value table to the standard ResourceBundle lookup, which returns the text stored for a key.
 * The keys cover deployment operations, connector deploy and undeploy warnings, EJB, application
 * client and application lifecycle, unpacking, upload and resource adapter JNDI binding. The keys
 * that ConnectorModuleDeployer and ConnectorModuleUnDeployer pass to sendNotification appear here,
 * for example NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR and UNABLE_TO_REMOVE_CONNECTOR_DIR, so renaming
 * a key means changing those calls to match.
 */
package oracle.oc4j.admin.internal;

import java.util.ListResourceBundle;

/**
 * Internal messages constants.
 *
 */
public class Messages extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it builds its lookup table, so each row must be a
   * two-element pair of a String key and its value; a null key or value is rejected at that point.
   */
  public Object[][] getContents()
  {
    // Returns the one static array itself, so every instance of this bundle shares the same table.
    return messages_;
  }

  /**
   * Keys must match exactly, including case and spaces; "COMPILING EJB GENERATED CODE" has spaces,
   * not underscores. Each value joined with "+" is a constant expression, so it becomes one string
   * at compile time. Numbered placeholders show the argument positions a caller supplies:
   * OPERATION_COMPLETES_TIME uses {0} through {3}, so it takes four arguments.
   * NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR has a single {0}, and the deployer sends it with a
   * one-element array holding the deployment name. UNDEPLOY_PREVIOUS_DEPLOYMENT and
   * UNABLE_TO_REMOVE_CONNECTOR_DIR have no placeholders and are sent without arguments.
   */
  private static final Object[][] messages_ =
  {

  {"NOTIFICATION",                  "Notification"},
  {"ERROR",                         "ERROR"},
  {"WARNING",                       "WARNING"},
  {"RUNTIME_EXCEPTION",             "Exception:  {0}"},
  {"RESTART_MSG",                   "WARNING: Requires container restart for changes to take effect."},
  {"START_OPERATION",               "{0} for {1}" + " STARTS."},
  {"OPERATION_COMPLETES_TIME",      "{0} for {1}" + " COMPLETES." +
                                  " Operation time: {2} {3}"},
  {"OPERATION_COMPLETES_AND_RESTART_REQUIRED_TIME",
                                  "{0} for {1}" + " COMPLETES." +
                                  " Operation time: {2} {3}" +
                                  ". WARNING: Requires default application " +
                                  "restart for changes to take effect."},
  {"OPERATION_COMPLETES",           "{0} for {1}" + " COMPLETES."},
  {"OPERATION_COMPLETES_AND_RESTART_REQUIRED",
                                  "{0} for {1}" + " COMPLETES. " +
                                  "WARNING: Requires default application " +
                                  "restart for changes to take effect."},
  {"OPERATION_CANCELLED",           "{0} for {1}" + " CANCELLED."},
  {"OPERATION_FAILED",              "{0} for {1}" + " FAILED."},

  {"DO_NOT_UNDEPLOY_PREVIOUS_DEPLOYMENT",
   "Do not undeploy previous deployment"},
  {"UNDEPLOY_PREVIOUS_DEPLOYMENT","Undeploy previous deployment"},
  {"COPY_ARCHIVE_TO",               "Copy the archive to {0}"},
  {"INITIALIZE_BEGINS",             "Initialize {0} begins..."},
  {"INITIALIZE_ENDS",               "Initialize {0} ends..."},
  {"BIND_WEB_APPS_BEGINS",          "Binding web application(s) to site {0}" + " begins..."},
  {"BIND_WEB_APPS_ENDS",            "Binding web application(s) to site {0}" + " ends..."},

  {"DELETING",                      "Deleting: {0}"},
  {"WARNING_UNABLE_TO_REMOVE_APP_DIR",
   "WARNING." + " Unable to remove application directory: {0}"},
  {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_DEPLOYMENT",
   "WARNING." + " Unable to undeploy the previous deployment for application: {0}"},
  {"WARNING_UNABLE_TO_REMOVE_FILE_AFTER_DEPLOYMENT",
   "WARNING." + " Unable to remove ear and war files after deployment"},
  {"NO_PREVIOUS_DEPLOYMENT_FOR_CONNECTOR",
   "No previous deployment for connector: {0}"},

  {"WARNING_UNABLE_TO_UNDEPLOY_PREVIOUS_CONNECTOR_DEPLOYMENT",
   "WARNING." + " Unable to undeploy the previous deployment for connector: {0}"},
  {"WARNING_SQLERROR",              "SQL Error occured while deployment: {0}"},

  {"COPY_FILE_TO",                  "Copy files to: {0}"},
  {"BINDING_WEBMODULE_TO_SITE",
  "Binding {0} web-module for application {1} to site {2}" +
  " under context root {3}"},
  {"REMOVING_ALL_WEB_BINDINGS_FOR_APPLICATION",
   "Removing all web binding(s) for" + " application {0} from" +
   " all web site(s)"},

  //
  // EJB module messages.
  //
  {"PROCESSING_EJB_MODULE",         "Processing EJB module: {0}"},
  {"COMPILING EJB GENERATED CODE",
                                  "Compiling EJB generated code"},
  {"ERROR_DEPLOYING_EJB_HOMES",     "Error deploying EJB homes for: {0}"},
  {"ERROR_LOADING_PACKAGE_FOR_APP", "Error loading package at: {0}" + " for application: {1}"},
  {"INITIALIZING_EJB_SESSIONS",     "Initializing EJB sessions"},
  {"ERROR_PROCESSING_ARCHIVE_WHILE_DEPLOYING_PACKAGE_AT",
                                  "Error when processing archive," +
                                  " while deploying package at {0}"},
  {"ERROR_WHILE_COMPILING_EJB_COMPONENT",
                                  "Error while compiling EJB component: {0}"},
  {"ERROR_INITIALIZING_EJB_MODULE_MALFORMED_URL",
                                  "Error initializing ejb-module," +
                                  " malformed URL."},
  {"ERROR_INITIALIZING_EJB_MODULE", "Error initializing ejb-module"},

  {"INITIALIZING_SERVLET_FOR_WEB_APP",
                                  "Initializing Servlet: {0}" +
                                  " for web application {1}"},
  {"STARTING_UP_RESOURCE_ADAPTER",  "Starting up resource adapter"},
  {"STARTING_UP_RESOURCE_ADAPTERS", "Starting up resource adapters"},

  {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER",
    "Warning. Unable to set up connection factory to location {0}" +
    " for a resource adapter deployed as stand-alone."
  },
  {"WARNING_CANNOT_SET_CONNECTION_FACTORY_FOR_RESOURCE_ADAPTER_IN",
    "Warning. Unable to set up connection factory to location {0}" +
    " for a resource adapter in {1}"
  },
  {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER",
    "Warning. Unable to set up administered object to location {0}" +
    " for a resource adapter deployed as stand-alone."
  },
  {"WARNING_CANNOT_SET_ADMIN_OBJECT_FOR_RESOURCE_ADAPTER_IN",
    "Warning. Unable to set up administered object to location {0}" +
    " for a resource adapter in {1}"
  },
  {"WARNING_CANNOT_START_RESOURCE_ADAPTER",
    "Warning. Unable to start a resource adapter" +
    " deployed as stand-alone."
  },
  {"WARNING_CANNOT_START_RESOURCE_ADAPTER_IN",
    "Warning. Unable to start a resource adapter" +
    " in {0}"
  },
  {"INSTALLING_APPLICATION_CLIENT", "Installing application client {0}"},
  {"ERROR_CREATING_CONTEXT_FOR",    "Error creating context for {0}"},
  {"ERROR_LOOKUP_CONTEXT_FOR",      "Error looking up context for {0}"},
  {"IO_ERROR_DEPLOYING",            "IO Error deploying {0}"},
  {"ERROR_LOADING_APP_CLIENT",      "Error loading application-client at: {0}"},
  {"STARTING_APP_CLIENT",           "Starting application client: {0}"},
  {"MISSING_REQUIRED_USER_FOR_APP_CLIENT_IN_AUTO_START",
   "No user specified for application-client {0}." +
    " This is required when auto-start is set."},
  {"STOPPING_APPLICATION_CLIENTS",  "Stopping application clients"},

  {"STARTING_APPLICATION",          "Starting application : {0}"},
  {"RUNNING_APPLICATION",           "Started application : {0}"},
  {"STOPPING_APPLICATION",          "Stopping application : {0}"},
  {"STOPPED_APPLICATION",           "Stopped application : {0}"},
  {"FAILED_APPLICATION",            "application : {0}" +
                                  " is in failed state"},
  {"ERROR_STOPPING_APPLICATION",    "Error while" + " stopping application : {0}"},

  {"INITIALIZING_DATASOURCES",      "Initializing DataSource(s)"},
  {"INITIALIZING_CLASSLOADER",      "Initializing ClassLoader(s)"},
  {"EJB_CONTAINER_INITIALIZING",    "Initializing EJB container"},

  {"LOADING_CONNECTORS",            "Loading connector(s)"},

  {"COMMITING_CLASSLOADER",         "Committing ClassLoader(s)"},


  {"ERROR_STORING_WEBSERVICE_DEPLOYMENT_DESC",
                                  "Error storing oracle webservice " +
                                  "deployment descriptor for web " +
                                  "application: {0}"},
  {"ERROR_COMPILING_GENERATED_ARTIFACTS",
                                  "Error compiling generated artifacts: {0}"},

  {"REMOVING_EVERYTHING_UNDER",     "Removing everything under: {0}"},

  {"WARNING_APPLICATIONSERVER_AUTOUNPACK",    "WARNING: Error during auto unpack of {0}"},
  {"UNPACKING",                     "Unpacking {0}"},
  {"DONE_UNPACKING",                "Done unpacking {0}"},
  {"ERROR_UNPACKING",               "Error while unpacking {0}"},
  {"REGISTERING_APP_MBEAN",         "Registering JMX application MBean {0}"},
  {"ERROR_REGISTERING_APP_MBEAN",   "Error while trying to create and register JMX application MBean {0}"},

  {"UPLOAD_CANCELLED",              "Upload operation for {0} is cancelled"},
  {"INSTALL_COMPLETE",              "Installation of File {0} completed successfully."},
  {"INSTALL_FAILED",                "File {0} uploading and subsequent installation failed."},
  {"UPLOADING",                     "Uploading file {0} ..."},

  {"DATASOURCES_FROM_DEPL_PLAN",    "Using data-sources content from the deployment plan."},
  {"JAZNDATA_FROM_DEPL_PLAN",       "Using jazn-data content from the deployment plan."},

  {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED",
    "Warning. JNDI location not defined in resource adapter {0}." +
    " This may affect recovery in imported transactions."
  },
  {"WARNING_RESOURCE_ADAPTER_JNDI_NOT_DEFINED_IN",
    "Warning. JNDI location not defined in resource adapter {0}" +
    " in application {1}." +
    " This may affect recovery in imported transactions."
  },
  {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE",
    "Warning. Failed to bind ResourceAdapterWrapper." +
    " JNDI location {0} is already in use by an object of type {1}." +
    " Resource adapter is {2}."
  },
  {"WARNING_RESOURCE_ADAPTER_JNDI_ALREADY_IN_USE_IN",
    "Warning. Failed to bind ResourceAdapterWrapper." +
    " JNDI location {0} is already in use by an object of type {1}." +
    " Resource adapter is {2} in application {3}."
  },
  {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED",
    "Warning. Failed to bind ResourceAdapterWrapper to JNDI location {0}" +
    " due to error {1}. Resource adapter is {2}."
  },
  {"WARNING_RESOURCE_ADAPTER_JNDI_BIND_FAILED_IN",
    "Warning. Failed to bind ResourceAdapterWrapper to JNDI location {0}" +
    " due to error {1}. Resource adapter is {2} in application {3}."
  },
  {"EMBEDDED_RESOURCE_ADAPTER_NOT_LOADED",
    "Resource adapter packaged in application {0} cannot be loaded" +
    " due to this error: {1}."
  },
  {"UNABLE_TO_REMOVE_CONNECTOR_DIR",
   "Unable to remove RA under connectors directory (in use). " +
   "Please remove manually after shutdown."
  },
  {"UNABLE_TO_REMOVE_CONNECTOR_DIR_IN_APP_DEPLOY",
   "Unable to remove RA under application-deployment directory (in use). " +
   "Please remove manually after shutdown."
  },
  {"WARNING_APPLICATION_DOESNOT_EXIT_FOR_UNDEPLOY",
    "Warning. Unable to undeploy application {0} because" +
    " it does not exist."
  },
  {"WARNING_UNABLE_TO_REPORT_ERROR","Warning. Unable to report error: {0}"},
  {"WARNING_UNABLE_TO_REPORT_ERROR_MSGID","Warning. Unable to report error ({0}): {1}"}

  };

}
