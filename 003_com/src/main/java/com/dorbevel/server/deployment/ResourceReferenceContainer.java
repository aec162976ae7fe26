/*
 * Gives a component three separate lists of references: resource-refs, resource-env-refs and
 * message destination refs. Each kind has its own add and remove methods, and removal is by the
 * reference object.
 */
package com.dorbevel.server.deployment;

import java.util.List;

/** A component that declares resource, resource-environment and message destination references. */
public interface ResourceReferenceContainer {
    List getResourceReferences();

    List getResourceEnvironmentReferences();

    List getDestinationReferences();

    void addResourceReference(ResourceReference reference);

    void addResourceEnvironmentReference(ResourceEnvironmentReference reference);

    void addDestinationReference(DestinationReference reference);

    void removeResourceReference(ResourceReference reference);

    void removeResourceEnvironmentReference(ResourceEnvironmentReference reference);

    void removeDestinationReference(DestinationReference reference);
}
