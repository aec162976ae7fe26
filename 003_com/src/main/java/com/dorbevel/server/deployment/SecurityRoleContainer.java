/*
 * Contract for an object that holds SecurityRole entries, with lookup by name, adding and removing
 * roles, and registering property change listeners.
 */
package com.dorbevel.server.deployment;

import java.beans.PropertyChangeListener;
import java.util.List;

public
interface SecurityRoleContainer
{
    public
    List getSecurityRoles();

    public
    SecurityRole getSecurityRole(String name);

    public
    void addSecurityRole(SecurityRole role);

    public
    void removeSecurityRole(SecurityRole role);

    public
    void addPropertyChangeListener(PropertyChangeListener l);
}
