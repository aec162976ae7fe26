/*
 * Answers path and display-name queries from a client module and its archive, and changes
 * env-entries in the archive; the application is kept only to name it in the error message.
 */
package com.dorbevel.server.administration;

import com.dorbevel.server.Application;
import com.dorbevel.server.deployment.ApplicationClientArchive;
import com.dorbevel.server.deployment.ClientModule;
import com.dorbevel.server.deployment.EnvironmentEntry;

import java.io.IOException;
import java.util.Iterator;

/** Administers one client module of an application through its descriptor. */
public class DefaultApplicationClientAdministrator implements ApplicationClientAdministrator {
    private final Application application;
    private final ClientModule module;
    private final ApplicationClientArchive archive;

    public DefaultApplicationClientAdministrator(Application application, ClientModule module, ApplicationClientArchive archive) {
        this.application = application;
        this.module = module;
        this.archive = archive;
    }

    public String getPath() {
        return module.getPath();
    }

    public String getDisplayName() {
        // Falls back to the module path when the archive has no display name.
        return archive.getDisplayName() != null ? archive.getDisplayName() : module.getPath();
    }

    public void setEnvironmentEntry(String name, String value) throws InstantiationException, IOException {
        // Scans the entries in order and changes the first whose name matches; name must not be
        // null, because equals is called on it.
        for (Iterator it = archive.getEnvironmentEntries().iterator(); it.hasNext();) {
            EnvironmentEntry entry = (EnvironmentEntry) it.next();
            if (name.equals(entry.getName())) {
                entry.setRuntimeValue(value);
                entry.getValue();
                // The runtime value is set before storing, so if storeDeployment throws
                // IOException the entry keeps the new value in memory.
                archive.storeDeployment();
                return;
            }
        }
        throw new InstantiationException("No env-entry " + name + " in client " + getPath() + " of " + application.getName());
    }
}
