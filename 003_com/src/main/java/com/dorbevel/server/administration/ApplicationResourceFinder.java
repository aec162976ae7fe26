package com.dorbevel.server.administration;

import com.dorbevel.server.Application;
import com.dorbevel.server.deployment.ResourceInfo;
import com.dorbevel.server.deployment.ResourceProvider;
import com.dorbevel.server.ejb.deployment.EJBReference;

/**
 * Finds default locations in an application and its parents: a resource of a type is the default
 * resource of the first resource provider that handles the type, else what the application's
 * naming context binds under its name; an EJB is found at the name it is linked to.
 */
public class ApplicationResourceFinder implements ResourceFinder {
    private final Application application;

    public ApplicationResourceFinder(Application application) {
        this.application = application;
    }

    public String getLocation(String name, String type) throws InstantiationException {
        for (Application app = application; app != null; app = app.getParent()) {
            ResourceProvider[] providers = app.getResourceProviders();
            for (int i = 0; providers != null && i < providers.length; i++) {
                if (!providers[i].getHandledTypes().contains(type)) continue;
                ResourceInfo info = providers[i].getDefaultResource(type);
                if (info != null) return "java:comp/resource/" + providers[i].getName() + "/" + info.getName();
            }
        }
        // a resource the server binds under the reference's name (a JMS destination or factory of jms.xml)
        try {
            if (application.getContext() != null && application.getContext().lookup(name) != null) return name;
        } catch (javax.naming.NamingException e) {
            // not bound there either
        }
        throw new InstantiationException("No resource of type " + type + " found for " + name + " in application "
                + application.getName());
    }

    /** The location of the EJB a reference names: its ejb-link (without the module part), else its name. */
    public String getLocation(EJBReference reference) {
        String link = reference.getLink();
        if (link == null) return reference.getName();
        int hash = link.indexOf('#');
        return hash < 0 ? link : link.substring(hash + 1);
    }
}
