/*
 * Supplies the default message texts for the deployment tasks as a Java resource bundle. Each row
 * of contents pairs a key with a text, and the tasks fetch texts by key through their localization
 * helper, for example deployment_failed when a deploy throws. The {n} markers line up with the
 * arguments a task passes with the key. Rows cover deployment, binding, start and stop, undeploy,
 * shared library and EJB module update messages, plus display names of task groups.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

public class JSR88MetadataBundle extends ListResourceBundle {

    /**
     * ListResourceBundle calls this to build its lookup table; returning the static array means
     * every instance serves the same rows.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys must match the strings the tasks request exactly, and this base bundle serves any key a
     * locale bundle lacks. Texts with several markers depend on argument order. For example,
     * single_bind_starting expects the web site, module, application and context root as {0} to
     * {3}, which is the order JSR88BindWebApp passes them.
     */
    static final Object[][] contents = {
        { "missing_attribute", "Error: {0} attribute is not specified." },
        { "Unable_to_get_a_deployment_manager", "Unable to get a deployment manager.\n\nThis is typically the result of an invalid deployer URI format being supplied, the target server not being in a started state or incorrect authentication details being supplied.\n\nMore information is available by enabling logging -- please see the Oracle Containers for J2EE Configuration and Administration Guide for details." },
        { "single_bind_starting", "Web application binding starting for {0} with web module {1} within application {2} as {3}." },
        { "bind_starting", "Start binding web application to {0} within application {1}." },
        { "bind_completed", "Web application binding completed successfully." },
        { "bind_failed", "Web application binding failed." },
        { "deployment_starting", "Deploying application {0}." },
        { "deployment_complete", "Application deployer for {0} COMPLETES." },
        { "deployment_failed", "Deployment failed for {0}." },
        { "perform_redeployment", "Performing redeployment of {0}." },
        { "error", "Error: " },
        { "publish_shared_library", "Publishing shared library {0}." },
        { "publish_shared_library_completes", "Publish shared library COMPLETES." },
        { "publish_shared_library_failed", "Error: Publish shared library failed." },
        { "modify_shared_library", "Modifying shared library {0}." },
        { "modify_shared_library_completes", "Modify shared library COMPLETES." },
        { "modify_shared_library_failed", "Error: Modify shared library failed." },
        { "application_starting", "Starting application {0}."},
        { "application_started", "Application {0} started."},
        { "application_not_started", "Could not start application {0}."},
        { "application_stopping", "Stopping application {0}."},
        { "application_stopped", "Application {0} stopped."},
        { "application_not_stopped", "Could not stop application {0}."},
        { "undeploy_connector", "Undeploy connector {0}."},
        { "undeploy_connector_completes", "Undeploy connector {0} COMPLETES."},
        { "undeploy_application", "Undeploy application {0}."},
        { "undeploy_application_completes", "Undeploy application {0} COMPLETES."},
        { "undeploy_failed", "Undeploy failed for {0}." },
        { "update_ejb_module", "Updating EJB module {0} in application {1} with the file {2}." },
        { "missing_ejb_module_name", "Error: the EJB module name is missing in the task." },
        { "missing_deployment_name", "Error: the deploymentName is missing in the task." },
        { "missing_file_name", "Error: the file name is missing in the task." },
        { "unable_find_file_name", "Error: Unable to find the archive {0}." },
        { "cannot_be_directory", "Error: {0} is a directory, not an archive." },
        { "should_be_a_jar", "Error: {0} is not a .jar file." },
        { "update_ejb_module_completes", "Update EJB module {0} COMPLETES." },
        { "update_ejb_module_failed", "Update EJB module failed for {0}." },

        // The names
        { "OC4J_TASKS_DISPLAY_NAME", "OC4J Ant Tasks" },
        { "OC4J_JSR88_TASKS", "OC4J Deployment Tasks" },
        { "OC4J_WEBSERVICES_TASKS", "OC4J Web Services Tasks" },
        { "redeploy_application", "Redeploying application {0}." },
        { "redeploy_application_completes", "Redeploy application {0} COMPLETES." },
        { "redeploy_failed", "Redepoy application {0} FAILED." }
    };
}
