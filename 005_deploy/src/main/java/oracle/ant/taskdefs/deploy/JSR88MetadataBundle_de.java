/*
 * Supplies German texts for the message keys. Java's resource bundle lookup picks this class for a
 * German locale because of the _de suffix on the base bundle name. When loaded through
 * ResourceBundle.getBundle, keys not found here are looked up in the base bundle, which acts as
 * its parent. The key set is not the same as the base bundle's: it has install_shared_library and
 * missing_codeSource rows but no publish_ or modify_shared_library rows, so those publish and
 * modify messages come from the base bundle in English.
 */
package oracle.ant.taskdefs.deploy;

import java.util.ListResourceBundle;

public class JSR88MetadataBundle_de extends ListResourceBundle {

    /**
     * Same contract as the base bundle: ListResourceBundle builds its table from this static
     * array.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Non-ASCII letters are written as Unicode escapes so the source stays ASCII. The {n} markers
     * keep the base bundle's numbering because tasks pass arguments by position. The
     * Unable_to_get_a_deployment_manager text here holds only the first sentence, without the
     * troubleshooting paragraphs of the base text.
     */
    static final Object[][] contents = {
        { "missing_attribute", "Fehler: {0}-Attribut ist nicht angegeben." },
        { "Unable_to_get_a_deployment_manager", "Deployment Manager kann nicht abgerufen werden." },
        { "single_bind_starting", "Binden von Web-Anwendung beginnt f\u00fcr {0} mit Web-Modul {1} in Anwendung {2} als {3}." },
        { "bind_starting", "Binden von Web-Anwendung an {0} in Anwendung {1} beginnt." },
        { "bind_completed", "Binden von Web-Anwendung erfolgreich abgeschlossen." },
        { "bind_failed", "Binden von Web-Anwendung nicht erfolgreich." },
        { "deployment_starting", "Anwendung {0} wird bereitgestellt." },
        { "deployment_complete", "Anwendungsbereitsteller f\u00fcr {0} COMPLETES." },
        { "deployment_failed", "Deployment nicht erfolgreich f\u00fcr {0}." },
        { "perform_redeployment", "Erneutes Deployment von {0} wird durchgef\u00fchrt." },
        { "error", "Fehler: " },
        { "install_shared_library", "Shared Library {0} wird installiert." },
        { "install_shared_library_completes", "Installieren von Shared Library COMPLETES." },
        { "install_shared_library_failed", "Fehler: Installieren von Shared Library nicht erfolgreich." },
        { "missing_codeSource", "Fehler: codeSource-Attribut fehlt in der Task." },
        { "application_starting", "Anwendung {0} wird gestartet."},
        { "application_started", "Anwendung {0} gestartet."},
        { "application_not_started", "Anwendung {0} konnte nicht gestartet werden."},
        { "application_stopping", "Anwendung {0} wird gestoppt."},
        { "application_stopped", "Anwendung {0} gestoppt."},
        { "application_not_stopped", "Anwendung {0} konnte nicht gestoppt werden."},
        { "undeploy_connector", "Deployment f\u00fcr Connector {0} r\u00fcckg\u00e4ngig machen."},
        { "undeploy_connector_completes", "R\u00fcckg\u00e4ngigmachen von Deployment f\u00fcr Connector {0} COMPLETES."},
        { "undeploy_application", "Deployment von Anwendung {0} r\u00fcckg\u00e4ngig machen."},
        { "undeploy_application_completes", "R\u00fcckg\u00e4ngigmachen von Deployment f\u00fcr Anwendung {0} COMPLETES."},
        { "undeploy_failed", "R\u00fcckg\u00e4ngigmachen von Deployment nicht erfolgreich f\u00fcr {0}." },
        { "update_ejb_module", "EJB-Modul {0} in Anwendung {1} mit Datei {2} wird aktualisiert." },
        { "missing_ejb_module_name", "Fehler: Name des EJB-Moduls fehlt in der Task." },
        { "missing_deployment_name", "Fehler: deploymentName fehlt in der Task." },
        { "missing_file_name", "Fehler: Dateiname fehlt in der Task." },
        { "unable_find_file_name", "Fehler: Archiv {0} kann nicht gefunden werden." },
        { "cannot_be_directory", "Fehler: {0} ist ein Verzeichnis, kein Archiv." },
        { "should_be_a_jar", "Fehler: {0} ist keine JAR-Datei." },
        { "update_ejb_module_completes", "Aktualisieren von EJB-Modul {0} COMPLETES." },
        { "update_ejb_module_failed", "Aktualisieren des EJB-Moduls nicht erfolgreich f\u00fcr {0}." },

        // The names
        { "OC4J_TASKS_DISPLAY_NAME", "OC4J-ANT-Tasks" },
        { "OC4J_JSR88_TASKS", "OC4J-Deployment-Tasks" },
        { "OC4J_WEBSERVICES_TASKS", "OC4J-Web Services-Tasks" },
        { "redeploy_application", "Erneutes Deployment von Anwendung {0}." },
        { "redeploy_application_completes", "Erneutes Deployment von Anwendung {0} COMPLETES." },
        { "redeploy_failed", "Erneutes Deployment von Anwendung {0} FAILED." }
    };
}
