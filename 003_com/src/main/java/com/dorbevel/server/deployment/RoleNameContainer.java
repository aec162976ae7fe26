/*
 * Contract for an object that holds a list of role names, lets callers add and remove names, and
 * accepts property change listeners.
 */
package com.dorbevel.server.deployment;

import java.beans.PropertyChangeListener;
import java.util.List;

public
interface RoleNameContainer
{
    public
    List getRoleNames();

    public
    void addRoleName(String name);

    public
    void removeRoleName(String name);

    public
    void addPropertyChangeListener(PropertyChangeListener l);
}
