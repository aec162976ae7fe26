/*
 * Supplies the key and pattern pairs that ResourceBundle.getBundle finds under this class's fully
 * qualified name, the base name FormattingResourceBundle uses. A lookup in that class calls
 * getString here and then fills the {0} and {1} slots with MessageFormat; a key that is absent
 * comes back unchanged instead of failing. Locale variants would be sibling classes with a locale
 * suffix on the name.
 */
package oracle.oc4j.admin.deploy.shared.util;

import java.util.ListResourceBundle;

/** English messages of the deployment tools, looked up through FormattingResourceBundle. */
public class DeploymentMessages extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its lookup table. Every key and value in the returned
   * array must be non-null, or building that table throws NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key, then its pattern. A key must match, character for character, the string
   * callers pass, including any odd spelling; otherwise the caller gets the bare key. The patterns
   * pass through MessageFormat, so a literal apostrophe added to one must be doubled, or it starts
   * a quoted section and hides the placeholders after it. Patterns without placeholders, such as
   * "connected", come back as they stand.
   */
  static final Object[][] contents = {
    { "deploymentPlan_can_not_be_null", "The deployment plan can not be null." },
    { "deploymentPlan_takes_File_InputStream_as_parameter", "The deployment plan must be a File or an InputStream, not {0}." },
    { "parseTargets_parameter_can_not_be_null", "The targets parameter can not be null." },
    { "support_redeployment_of_single_module", "Only the redeployment of a single module is supported." },
    { "parseDeploymentPlan_file_getAbsolutePath_error", "Unable to parse the deployment plan {0}: {1}" },
    { "parseDeploymnetPlan_getAbsulutePath_unable_to_close_error", "Unable to close the deployment plan {0}: {1}" },
    { "noApplicationId", "No application id" },
    { "getSharedModuleType_not_determine_module_type", "Unable to determine the module type of {0}." },
    { "valid_uri", "valid deployer URI" },
    { "target_all_in_cluster", "all instances of the cluster" },
    { "target_one_in_cluster", "one instance of the cluster" },
    { "target_standalone", "standalone instance" },
    { "opmnPort_in_opmnxml", "the request port in opmn.xml" },
    { "applicationId", "Application id" },
    { "parentApp", "Parent application" },
    { "validateuri_failed", "Unable to connect with the deployer URI: {0}" },
    { "unable_to_get_domain", "Unable to get the domain of {0}: {1}" },
    { "sequential_not_for_noncluster", "Sequential deployment applies only to a cluster." },
    { "unable_to_find_archive", "Unable to find the archive {0}." },
    { "unable_to_deploy_a_directory", "{0} is a directory; only archives can be deployed." },
    { "unable_to_find_deployment_plan", "Unable to find the deployment plan {0}." },
    { "deployment_plan_can_not_be_directory", "The deployment plan {0} is a directory." },
    { "deploy_error", "Deployment failed: {0}" },
    { "application_not_exist", "Cannot {0}: the application {1} does not exist." },
    { "redeploy_failed", "Redeployment failed: {0}" },
    { "undeploy_application_not_exist", "Cannot undeploy the {0} {1}: it does not exist." },
    { "undeploy_failed", "Undeployment failed: {0}" },
    { "bindwebapp_failed", "Binding the web application failed: {0}" },
    { "module_does_not_exist", "The module {0} does not exist in the application {1}." },
    { "cannot_start_application", "Cannot start the application {0}: {1}" },
    { "cannot_stop_application", "Cannot stop the application {0}: {1}" },
    { "ejbmodule_not_exist", "The EJB module {0} does not exist in the application {1}." },
    { "updateEJBModule_failed", "Updating the EJB module failed: {0}" },
    { "modifysharedlibrary_not_find_archive", "Unable to find the code source {0}." },
    { "modifycodesource_not_be_directory", "The code source {0} is a directory." },
    { "modifysharedlibrary_failed", "Modifying the shared library failed: {0}" },
    { "getsharedlibraries_failed", "Listing the shared libraries failed: {0}" },
    { "publishsharedlibrary_not_find_archive", "Unable to find the code source {0}." },
    { "publishsharedlibrary_not_be_directory", "The code source {0} is a directory." },
    { "publishsharedlibrary_failed", "Publishing the shared library failed: {0}" },
    { "setlogoutput_not_null", "The log output can not be null." },
    { "connected", "connected" },
    { "disconnected", "disconnected" },
    { "uri_valid", "{0} is {1}." },
    { "unable_to_get_deployer_uris", "Unable to get the deployer URIs: {0}" },
    { "instance_is_up", "The instance {0} is up." },
    { "instance_is_down", "The instance {0} is down." },
    { "app_not_exist", "The application {0} does not exist." },
    { "iiopClientJar_failed", "Unable to get the IIOP client stubs: {0}" },
  };
}
