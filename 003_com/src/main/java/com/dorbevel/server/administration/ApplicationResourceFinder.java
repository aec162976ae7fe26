package com.dorbevel.server.administration;

import com.dorbevel.server.Application;
import com.dorbevel.server.deployment.ResourceInfo;
import com.dorbevel.server.deployment.ResourceProvider;
import com.dorbevel.server.ejb.deployment.EJBReference;

/**
 * Finds default locations in an application and its parents: a resource of a type is the default
 * resource of the first resource provider that handles the type, else the resource bound at the
 * reference's own name; an EJB is found at the name it is linked to.
 */
public class ApplicationResourceFinder implements ResourceFinder {
    private final Application application;

    public ApplicationResourceFinder(Application application) {
        this.application = application;
    }

    public String getLocation(String name, String type) throws InstantiationException {
        // Walks from this application up through its parents. The first provider with a default
        // resource wins, so a child's provider shadows a parent's.
        for (Application app = application; app != null; app = app.getParent()) {
            ResourceProvider[] providers = app.getResourceProviders();
            for (int i = 0; providers != null && i < providers.length; i++) {
                if (!providers[i].getHandledTypes().contains(type)) continue;
                ResourceInfo info = providers[i].getDefaultResource(type);
                // Provider "jms" with default resource "queue" gives
                // "java:comp/resource/jms/queue".
                if (info != null) return "java:comp/resource/" + providers[i].getName() + "/" + info.getName();
            }
        }
        // No provider had a default resource for the type, so the reference's own name is used.
        return name;
    }

    /** The location of the EJB a reference names: its ejb-link (without the module part), else its name. */
    public String getLocation(EJBReference reference) {
        String link = reference.getLink();
        if (link == null) return reference.getName();
        int hash = link.indexOf('#');
        // For the link "orders.jar#Cart" this returns "Cart". Only the first '#' splits.
        return hash < 0 ? link : link.substring(hash + 1);
    }
}
