package oracle.oc4j.security;

import java.security.BasicPermission;

/**
 * A named permission guarding the container's own runtime operations (for instance
 * "assertIsSafe" or "sidechannel.&lt;class&gt;"). Names follow BasicPermission's wildcard rules.
 */
public class OC4JRuntimePermission extends BasicPermission
{
    public OC4JRuntimePermission(String name)
    {
        super(name);
    }

    /**
     * BasicPermission ignores the actions; only the name decides.
     */
    public OC4JRuntimePermission(String name, String actions)
    {
        super(name, actions);
    }
}
