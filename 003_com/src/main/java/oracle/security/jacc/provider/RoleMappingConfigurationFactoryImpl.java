/*
 * Keeps one Config per context id, creating it on first request. Each Config maps a role name to
 * the principals assigned to it, and all access goes through synchronized methods.
 */
package oracle.security.jacc.provider;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The default role mapping factory: keeps each context's mappings in memory for the life of the
 * process.
 */
public class RoleMappingConfigurationFactoryImpl extends RoleMappingConfigurationFactory
{
    private final Map configurations = new HashMap();

    public synchronized RoleMappingConfiguration getRoleMappingConfiguration(String contextID, boolean remove)
    {
        Config c = (Config) configurations.get(contextID);
        // A new Config is already empty, so remove only matters for an existing one. That one is
        // cleared in place rather than replaced, so anyone already holding it sees it emptied.
        if (c == null)
        {
            c = new Config();
            configurations.put(contextID, c);
        }
        else if (remove)
            c.clear();
        return c;
    }

    private static class Config implements RoleMappingConfiguration
    {
        private final Map roles = new HashMap();

        synchronized void clear()
        {
            roles.clear();
        }

        public synchronized void assignPrincipalToRole(Principal p, String role)
        {
            Collection c = (Collection) roles.get(role);
            if (c == null)
            {
                // The set ignores a principal assigned to the same role twice and keeps assignment
                // order.
                c = new LinkedHashSet();
                roles.put(role, c);
            }
            c.add(p);
        }

        public synchronized Collection getPrincipalsAssignedToRole(String role)
        {
            Collection c = (Collection) roles.get(role);
            // Returns copies, so callers cannot change the mapping. Only roles with at least one
            // assignment exist, so an unknown role gives an empty list.
            return (c == null) ? new ArrayList() : new ArrayList(c);
        }

        public synchronized Collection getRoles()
        {
            return new ArrayList(roles.keySet());
        }
    }
}
